/*
 * Draws the home category strip: each model gets a title and an icon. A tap posts a NamedPairEvent
 * with the model's id and name on the shared RxBus instead of calling a listener. Cell width is
 * set at bind time so that at most five cells share the screen width.
 */
package com.yj.czd.adapter.home;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.czd.R;
import com.yj.czd.entity.response.ColumnAndCourseBean;
import com.yj.czd.course.CourseEvents.NamedPairEvent;
import com.yj.czd.share2.ImageLoader2;
import com.jalbeno.czduserlibrary.click.ThrottleClickListener;
import com.mellerel.apilibrary.rx.RxBus;
import com.mellerel.commonslibrary.utils.DensityUtil;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter {
  public TypeAdapter(@Nullable List data) {
    super(R.layout.rv_item_home_type, data);
  }

  protected void bindModelItem(BaseViewHolder holder, final ColumnAndCourseBean.ModelsBean model) {
    LinearLayout layout = (LinearLayout) holder.getView(R.id.rv_layout_type);
    // 更新宽度
    int width = DensityUtil.getScreenWidth(mContext);
    // Width uses the item count capped at 5. On a 1080px screen, 3 models give 360px cells, and 8
    // models give 216px cells with the rest reached by scrolling. The zero check guards the
    // division.
    int size = getData().size();
    if (size > 5) {
      size = 5;
    }
    if (size != 0) {
      int avWidth = width / size;
      ViewGroup.LayoutParams params = layout.getLayoutParams();
      params.width = avWidth;
      layout.setLayoutParams(params);
    }

    holder.setText(R.id.tv_title, model.getModelName());
    ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
    ImageLoader2.loadImage(mContext, model.getModelIcon(), iv_icon);

    // This listener uses isFastClick from ThrottleClickListener, not the DebouncedClickListener
    // used by the other adapters.
    holder.itemView.setOnClickListener(new ThrottleClickListener() {
      @Override public void onClick(View v) {
        if (!isFastClick()) {
          NamedPairEvent event = new NamedPairEvent(model.getId(), model.getModelName());
          // Whatever subscribes to NamedPairEvent on the RxBus decides what the tap does; this
          // adapter has no listener of its own.
          RxBus.getInstance().post(event);
        }
      }
    });

  }

  @Override protected void convert(BaseViewHolder helper, Object item) {
    bindModelItem(helper, (ColumnAndCourseBean.ModelsBean) item);
  }
}

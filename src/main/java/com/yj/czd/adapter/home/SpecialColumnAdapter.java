/*
 * Shows column cards with a bold title, the author, intros, a rounded cover, the latest lesson
 * number and the buyer count, and opens the column's main screen on tap. convert casts each
 * element to ColumnItemBean for bindColumnItem, which fills the views and attaches a debounced
 * click listener to the card. The extras carry the column id and model id only when they are
 * non-null, plus a visitor flag read from the login state at tap time.
 */
package com.yj.czd.adapter.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.entity.response.ColumnItemBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.column.ColumnMainActivity;
import com.yj.czd.share2.IntentLauncher;
import com.mellerel.commonslibrary.utils.DensityUtil;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.List;

public class SpecialColumnAdapter extends BaseQuickAdapter {
  public SpecialColumnAdapter(@Nullable List data) {
    super(R.layout.rv_item_special_column, data);
  }

  protected void bindColumnItem(BaseViewHolder holder, final ColumnItemBean column) {
    holder.setTypeface(R.id.tv_column_name, Typeface.defaultFromStyle(Typeface.BOLD));
    holder.setText(R.id.tv_column_name, column.getColumnName());
    holder.setText(R.id.tv_column_author, column.getAuthorName());
    // Both intro fields go through StringUtils.toDisplayText instead of being set raw.
    holder.setText(R.id.tv_column_author_info, StringUtils.toDisplayText(column.getAuthorIntro()));
    holder.setText(R.id.tv_column_short_info, StringUtils.toDisplayText(column.getColumnInfo()));

    SimpleDraweeView ivIcon = (SimpleDraweeView) holder.getView(R.id.iv_video_preview);
    // The hierarchy is rebuilt on every bind, with a 5dp corner radius converted to pixels for
    // this context and fit-center scaling.
    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
        .setRoundingParams(new RoundingParams().setCornersRadius(DensityUtil.dip2px(mContext, 5))
        ).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build();
    ivIcon.setHierarchy(hierarchy);
    ivIcon.setImageURI(column.getColumnOuterImg());
    // The newest volume is put into the update text, so 12 gives 更新至第12课.
    holder.setText(R.id.tv_update_periods, "更新至第" + column.getNewestVolume() + "课");
    // The purchase label gets the same fixed text on every card; it does not depend on the
    // column's data.
    holder.setText(R.id.tv_buy_status, "已购买");
    // The buy count is followed by the person suffix, so 350 shows as "350人".
    holder.setText(R.id.tv_buy_numbers, column.getBuyCount() + "人");

    holder.itemView.setOnClickListener(new DebouncedClickListener() {
      @Override public void onClick(View v) {
        if (!isRapidClick()) {
          Bundle bundle = new Bundle();
          // Null ids are left out of the bundle, so the target screen finds the key missing rather
          // than present with a null value.
          if (column.getId() != null) {
            bundle.putString("com.yj.czd.config.Key.column_id", column.getId());
          }
          if (column.getModelId() != null) {
            bundle.putString("com.yj.czd.config.Key.model_id", column.getModelId());
          }
          bundle.putBoolean("com.yj.czd.config.Key.is_visitor", !UserManager.isLoggedIn());
          IntentLauncher.startActivityWithExtras(mContext, ColumnMainActivity.class, bundle);
        }
      }
    });
  }

  @Override protected void convert(BaseViewHolder helper, Object item) {
    bindColumnItem(helper, (ColumnItemBean) item);
  }
}

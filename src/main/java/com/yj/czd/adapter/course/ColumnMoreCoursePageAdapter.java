/*
 * Binds course items into rows of the shared course layout and, on a tap, opens the course detail
 * screen that matches the item's media type. convert casts each list element to CourseItemBean and
 * passes it to bindCourseItem, which fills four text views and attaches a new debounced click
 * listener to the row. The click builds a Bundle holding the media id and a visitor flag, and that
 * flag comes from the login state at the moment of the tap.
 */
package com.yj.czd.adapter.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.czd.R;
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.course.CourseInfoActivity;
import com.yj.czd.moudle.course.ImageTextCourseInfoActivity;
import com.yj.czd.moudle.course.VoiceCourseInfoActivity;
import com.yj.czd.share2.IntentLauncher;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.List;

public class ColumnMoreCoursePageAdapter extends BaseQuickAdapter {
  public ColumnMoreCoursePageAdapter(@Nullable List data) {
    super(R.layout.rv_course_item_info, data);
  }

  protected void bindCourseItem(BaseViewHolder holder, final CourseItemBean item) {
    // When getWhichVolume is empty the number view is blanked, so the surrounding lesson text
    // never shows on its own; a volume of "3" becomes 第3课.
    holder.setText(R.id.tv_course_number,
        StringUtils.isNotEmpty(item.getWhichVolume()) ? "第" + item.getWhichVolume() + "课" : "");
    holder.setText(R.id.tv_course_name, item.getMediaName());
    holder.setText(R.id.tv_create_time, item.getCreateTime());
    holder.setText(R.id.tv_course_desc, item.getDescription());

    holder.itemView.setOnClickListener(new DebouncedClickListener() {
      @Override public void onClick(View view) {
        // When isRapidClick() returns true, the tap is ignored.
        if (!isRapidClick()) {
          String mediaType = item.getMediaType();
          Bundle bundle = new Bundle();
          bundle.putString("com.yj.czd.config.Key.media_id", item.getId());
          bundle.putBoolean("com.yj.czd.config.Key.is_visitor", !UserManager.isLoggedIn());

          // Only "V", "A" and "T" map to a screen. Any other media type, null included, does
          // nothing, because equals is called on the literal.
          if ("V".equals(mediaType)) {
            IntentLauncher.startActivityWithExtras(mContext, CourseInfoActivity.class, bundle);
          } else if ("A".equals(mediaType)) {
            IntentLauncher.startActivityWithExtras(mContext, VoiceCourseInfoActivity.class,
                bundle);
          } else if ("T".equals(mediaType)) {
            IntentLauncher.startActivityWithExtras(mContext, ImageTextCourseInfoActivity.class,
                bundle);
          }
        }
      }
    });
  }

  @Override protected void convert(BaseViewHolder helper, Object item) {
    bindCourseItem(helper, (CourseItemBean) item);
  }
}

/*
 * Shows course cards with a bold title, the author, intros, a rounded icon, total duration, visit
 * count and a watched label, and opens the detail screen matching the media type on tap. convert
 * casts each element to CourseItemBean for bindCourseItem. Unlike ColumnMoreCoursePageAdapter, the
 * click extras carry the column id as well as the media id, each only when it passes
 * StringUtils.isNotEmpty. A visitor flag, read from the login state at tap time, goes with them.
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
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.course.CourseInfoActivity;
import com.yj.czd.moudle.course.ImageTextCourseInfoActivity;
import com.yj.czd.moudle.course.VoiceCourseInfoActivity;
import com.yj.czd.share2.CommonUtils;
import com.yj.czd.share2.IntentLauncher;
import com.mellerel.commonslibrary.utils.DensityUtil;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.List;

public class SpecialCourseAdapter extends BaseQuickAdapter {
  public SpecialCourseAdapter(@Nullable List data) {
    super(R.layout.rv_item_special_course, data);
  }

  protected void bindCourseItem(BaseViewHolder holder, final CourseItemBean course) {
    holder.setTypeface(R.id.tv_course_name, Typeface.defaultFromStyle(Typeface.BOLD));
    holder.setText(R.id.tv_course_name, course.getMediaName());
    holder.setText(R.id.tv_course_author, course.getAuthorName());
    holder.setText(R.id.tv_course_author_info, StringUtils.toDisplayText(course.getAuthorIntro()));
    holder.setText(R.id.tv_course_short_info, StringUtils.toDisplayText(course.getMediaIntro()));

    SimpleDraweeView ivIcon = (SimpleDraweeView) holder.getView(R.id.iv_video_preview);
    // The hierarchy is rebuilt on every bind with 5dp rounded corners and fit-center scaling, the
    // same settings as the column cards.
    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
        .setRoundingParams(new RoundingParams().setCornersRadius(DensityUtil.dip2px(mContext, 5))
        ).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build();
    ivIcon.setHierarchy(hierarchy);
    ivIcon.setImageURI(course.getMediaIcon());
    // totalTime is parsed as a long, so a non-empty, non-numeric value throws
    // NumberFormatException. When totalTime is empty, the view is cleared.
    if (StringUtils.isNotEmpty(course.getTotalTime())) {
      // The parsed Long goes to CommonUtils.formatDurationCn, which produces the duration text
      // that is shown.
      holder.setText(R.id.tv_watch_total_time, CommonUtils.formatDurationCn(
          Long.valueOf(course.getTotalTime())
      ));
    } else {
      // Clearing matters on recycled rows; without it, the previous course's duration would stay
      // visible.
      holder.setText(R.id.tv_watch_total_time, "");
    }
    // The visit count is followed by the times suffix, so 42 shows as "42次".
    holder.setText(R.id.tv_watch_times, course.getVisitCount() + "次");
    holder.setText(R.id.tv_watch_desc, "已观看");

    holder.itemView.setOnClickListener(new DebouncedClickListener() {
      @Override public void onClick(View v) {
        if (!isRapidClick()) {
          String mediaType = course.getMediaType();
          Bundle bundle = new Bundle();
          // Ids that fail StringUtils.isNotEmpty are left out of the extras, so the target screen
          // finds the key absent rather than empty.
          if (StringUtils.isNotEmpty(course.getId())) {
            bundle.putString("com.yj.czd.config.Key.media_id", course.getId());
          }
          if (StringUtils.isNotEmpty(course.getColumnId())) {
            bundle.putString("com.yj.czd.config.Key.column_id", course.getColumnId());
          }
          bundle.putBoolean("com.yj.czd.config.Key.is_visitor", !UserManager.isLoggedIn());
          // Only "V", "A" and "T" start a screen. Any other media type leaves the tap with no
          // navigation.
          if ("V".equals(mediaType)) {
            IntentLauncher.startActivityWithExtras(mContext, CourseInfoActivity.class, bundle);
          } else if ("A".equals(mediaType)) {
            IntentLauncher.startActivityWithExtras(mContext, VoiceCourseInfoActivity.class, bundle);
          } else if ("T".equals(mediaType)) {
            IntentLauncher.startActivityWithExtras(mContext, ImageTextCourseInfoActivity.class, bundle);
          }
        }
      }
    });
  }

  @Override protected void convert(BaseViewHolder helper, Object item) {
    bindCourseItem(helper, (CourseItemBean) item);
  }
}

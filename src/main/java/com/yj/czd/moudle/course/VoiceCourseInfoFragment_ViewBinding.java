/*
 * Looks up in the inflated layout each of the eight views that VoiceCourseInfoFragment marks with
 * @BindView and writes them into the fragment's package-private fields. The fragment's
 * ButterKnife.bind call in initView leads here, and its onDestroy calls unbind to set the same
 * fields back to null.
 */
package com.yj.czd.moudle.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;

public class VoiceCourseInfoFragment_ViewBinding<T extends VoiceCourseInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VoiceCourseInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvShortDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_short_desc_title, "field 'tvShortDescTitle'", TextView.class);
    target.tvCourseShortDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseShortDesc'", TextView.class);
    target.layoutColumnOutline = Utils.findRequiredViewAsType(source, R.id.layout_course_outline, "field 'layoutColumnOutline'", LinearLayout.class);
    target.ivCourseOutline = Utils.findRequiredViewAsType(source, R.id.iv_course_outline, "field 'ivCourseOutline'", SimpleDraweeView.class);
    target.tvCourseSuitCrowdDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_suit_crowd_desc, "field 'tvCourseSuitCrowdDesc'", TextView.class);
    target.tvCourseSubscribeDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_subscribe_desc, "field 'tvCourseSubscribeDesc'", TextView.class);
    target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_newest_commnets, "field 'flComment'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_newest_comment, "field 'mRvComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once per binding; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShortDescTitle = null;
    target.tvCourseShortDesc = null;
    target.layoutColumnOutline = null;
    target.ivCourseOutline = null;
    target.tvCourseSuitCrowdDesc = null;
    target.tvCourseSubscribeDesc = null;
    target.flComment = null;
    target.mRvComment = null;

    // Dropping target marks this binding used up.
    this.target = null;
  }
}

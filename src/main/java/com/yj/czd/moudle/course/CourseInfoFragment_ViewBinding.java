/*
 * Binds the comment fragment's twelve view fields from a root view by resource id and clears them
 * again. The constructor looks up each view and assigns it to the matching field on the target.
 * unbind sets those fields to null and then drops the target, so each binding instance can be
 * cleared only once.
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

public class CourseInfoFragment_ViewBinding<T extends CourseInfoFragment> implements Unbinder {
    /**
     * Held until unbind; a null value marks a binding that has already been cleared.
     */
    protected T target;

    @UiThread
    public CourseInfoFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field description is used in that error message.
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        target.tvWatchNumers = Utils.findRequiredViewAsType(source, R.id.tv_course_watch_number, "field 'tvWatchNumers'", TextView.class);
        target.tvCommentAmounts = Utils.findRequiredViewAsType(source, R.id.tv_course_message_amount, "field 'tvCommentAmounts'", TextView.class);
        target.tvCourseUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_course_update_time, "field 'tvCourseUpdateTime'", TextView.class);
        target.tvShortDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_short_desc_title, "field 'tvShortDescTitle'", TextView.class);
        target.tvCourseShortDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseShortDesc'", TextView.class);
        target.layoutColumnOutline = Utils.findRequiredViewAsType(source, R.id.layout_course_outline, "field 'layoutColumnOutline'", LinearLayout.class);
        target.ivCourseOutline = Utils.findRequiredViewAsType(source, R.id.iv_course_outline, "field 'ivCourseOutline'", SimpleDraweeView.class);
        target.tvCourseSuitCrowdDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_suit_crowd_desc, "field 'tvCourseSuitCrowdDesc'", TextView.class);
        target.tvCourseSubscribeDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_subscribe_desc, "field 'tvCourseSubscribeDesc'", TextView.class);
        // The id here is spelled as in the layout, so it must stay in step with the layout
        // resource.
        target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_newest_commnets, "field 'flComment'", FrameLayout.class);
        target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_newest_comment, "field 'mRvComment'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails fast instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the fragment drop its references to views whose layout is being
        // released.
        target.tvCourseName = null;
        target.tvWatchNumers = null;
        target.tvCommentAmounts = null;
        target.tvCourseUpdateTime = null;
        target.tvShortDescTitle = null;
        target.tvCourseShortDesc = null;
        target.layoutColumnOutline = null;
        target.ivCourseOutline = null;
        target.tvCourseSuitCrowdDesc = null;
        target.tvCourseSubscribeDesc = null;
        target.flComment = null;
        target.mRvComment = null;

        // Clearing the target makes this instance single use, which the check above relies on.
        this.target = null;
    }
}

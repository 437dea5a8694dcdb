/*
 * Binds the image-and-text course activity's eleven view fields from its root view by resource id
 * and clears them again. The constructor finds each view and assigns it to the target's field.
 * unbind sets the same fields to null and forgets the target, so a second unbind throws.
 */
package com.yj.czd.moudle.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;

public class ImageTextCourseInfoActivity_ViewBinding<T extends ImageTextCourseInfoActivity>
        implements Unbinder {
    /**
     * A null value means unbind has already run.
     */
    protected T target;

    @UiThread
    public ImageTextCourseInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, naming the
        // field in its message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.layoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left_icon, "field 'layoutLeft'", LinearLayout.class);
        target.tvContentHeadline = Utils.findRequiredViewAsType(source, R.id.tv_content_headline, "field 'tvContentHeadline'", TextView.class);
        target.tvReadTimes = Utils.findRequiredViewAsType(source, R.id.tv_read_times, "field 'tvReadTimes'", TextView.class);
        target.tvCourseContentPart1 = Utils.findRequiredViewAsType(source, R.id.tv_course_content_part1, "field 'tvCourseContentPart1'", TextView.class);
        target.tvCourseContentPart2 = Utils.findRequiredViewAsType(source, R.id.tv_course_content_part2, "field 'tvCourseContentPart2'", TextView.class);
        target.ivCourseCover = Utils.findRequiredViewAsType(source, R.id.iv_course_cover, "field 'ivCourseCover'", SimpleDraweeView.class);
        target.mLayoutSubscribe = Utils.findRequiredViewAsType(source, R.id.layout_subscribe, "field 'mLayoutSubscribe'", RelativeLayout.class);
        target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
        target.tvSubscribeMoney = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_money, "field 'tvSubscribeMoney'", TextView.class);
        target.tvOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tv_original_money, "field 'tvOriginalMoney'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the activity holds no references to these views.
        target.toolbar = null;
        target.layoutLeft = null;
        target.tvContentHeadline = null;
        target.tvReadTimes = null;
        target.tvCourseContentPart1 = null;
        target.tvCourseContentPart2 = null;
        target.ivCourseCover = null;
        target.mLayoutSubscribe = null;
        target.mLayoutComment = null;
        target.tvSubscribeMoney = null;
        target.tvOriginalMoney = null;

        // Clearing the target ends this binding's use.
        this.target = null;
    }
}

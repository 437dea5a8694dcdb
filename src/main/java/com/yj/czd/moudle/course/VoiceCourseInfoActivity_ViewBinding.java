/*
 * Connects the activity's @BindView fields to their views and disconnects them again.
 * ButterKnife.bind in the activity creates this class for the activity, and the constructor
 * assigns each field from the given root view. Each view is looked up by id with
 * findRequiredViewAsType, which throws if a view is missing or of the wrong type; the quoted field
 * name appears in that error. unbind sets every field back to null and then drops the target, so a
 * second unbind throws.
 */
package com.yj.czd.moudle.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.widget.player.VidsVoicePlayer;

public class VoiceCourseInfoActivity_ViewBinding<T extends VoiceCourseInfoActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null on unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public VoiceCourseInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The id and the expected class here must match the layout; a mismatch fails as soon as the
    // activity binds, rather than at first use.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.layoutLeftBack = Utils.findRequiredViewAsType(source, R.id.layout_left_icon, "field 'layoutLeftBack'", LinearLayout.class);
    target.ivLeftIcon = Utils.findRequiredViewAsType(source, R.id.iv_left_icon, "field 'ivLeftIcon'", ImageView.class);
    target.rvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'rvRightTitle'", TextView.class);
    target.ivCourseIntro = Utils.findRequiredViewAsType(source, R.id.iv_course_intro, "field 'ivCourseIntro'", SimpleDraweeView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvWatchNumers = Utils.findRequiredViewAsType(source, R.id.tv_course_watch_number, "field 'tvWatchNumers'", TextView.class);
    target.tvCommentAmounts = Utils.findRequiredViewAsType(source, R.id.tv_course_message_amount, "field 'tvCommentAmounts'", TextView.class);
    target.tvCourseUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_course_update_time, "field 'tvCourseUpdateTime'", TextView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    // The player view must be a VidsVoicePlayer in the layout, or binding fails here.
    target.mVidsVoicePlayer = Utils.findRequiredViewAsType(source, R.id.ali_video_player_voice, "field 'mVidsVoicePlayer'", VidsVoicePlayer.class);
    target.mLayoutSubscribe = Utils.findRequiredViewAsType(source, R.id.layout_subscribe, "field 'mLayoutSubscribe'", RelativeLayout.class);
    target.tvSubscribeMoney = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_money_and_period, "field 'tvSubscribeMoney'", TextView.class);
    target.tvOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tv_original_money, "field 'tvOriginalMoney'", TextView.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    target.etCommentInfo = Utils.findRequiredViewAsType(source, R.id.et_comment_info, "field 'etCommentInfo'", EditText.class);
    target.btnSendComment = Utils.findRequiredViewAsType(source, R.id.btn_send_comment, "field 'btnSendComment'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, once target is null, throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected, but any activity code that touches them
    // after unbind will throw a NullPointerException.
    target.mToolbar = null;
    target.tvCenterTitle = null;
    target.layoutLeftBack = null;
    target.ivLeftIcon = null;
    target.rvRightTitle = null;
    target.ivCourseIntro = null;
    target.mTabs = null;
    target.mAppbar = null;
    target.mCollapsingToolbar = null;
    target.tvCourseName = null;
    target.tvWatchNumers = null;
    target.tvCommentAmounts = null;
    target.tvCourseUpdateTime = null;
    target.mViewpager = null;
    target.mLayoutBottom = null;
    target.mLayoutContent = null;
    target.mVidsVoicePlayer = null;
    target.mLayoutSubscribe = null;
    target.tvSubscribeMoney = null;
    target.tvOriginalMoney = null;
    target.mLayoutComment = null;
    target.etCommentInfo = null;
    target.btnSendComment = null;

    // Clearing target is what makes a later unbind throw.
    this.target = null;
  }
}

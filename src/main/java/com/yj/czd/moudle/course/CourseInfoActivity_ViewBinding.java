/*
 * Binds the course activity's annotated view fields: the constructor looks up each view in source
 * by id, checks its type and assigns it to the target, and unbind clears those fields again.
 * Creating the binding is what fills the fields, and unbind can succeed only once, because it
 * nulls target and a second call throws.
 */
package com.yj.czd.moudle.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yj.czd.R;

/**
 * target is held from construction until unbind; a null target marks the binding as cleared.
 */
public class CourseInfoActivity_ViewBinding<T extends CourseInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CourseInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type; the quoted
    // string names the field in that error.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mLayoutSubscribe = Utils.findRequiredViewAsType(source, R.id.layout_subscribe, "field 'mLayoutSubscribe'", RelativeLayout.class);
    target.tvSubscribeMoney = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_money, "field 'tvSubscribeMoney'", TextView.class);
    target.tvOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tv_original_money, "field 'tvOriginalMoney'", TextView.class);
    target.mLayoutComment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mLayoutComment'", LinearLayout.class);
    target.etCommentInfo = Utils.findRequiredViewAsType(source, R.id.et_comment_info, "field 'etCommentInfo'", EditText.class);
    target.btnSendComment = Utils.findRequiredViewAsType(source, R.id.btn_send_comment, "field 'btnSendComment'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views after unbinding.
    target.mTabs = null;
    target.mViewpager = null;
    target.mLayoutBottom = null;
    target.mLayoutContent = null;
    target.mLayoutSubscribe = null;
    target.tvSubscribeMoney = null;
    target.tvOriginalMoney = null;
    target.mLayoutComment = null;
    target.etCommentInfo = null;
    target.btnSendComment = null;

    this.target = null;
  }
}

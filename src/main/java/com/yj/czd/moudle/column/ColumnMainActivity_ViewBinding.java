/*
 * Binds ColumnMainActivity's view fields to views inside a layout and clears them again; it is the
 * Butter Knife binding class that ButterKnife.bind(this) in ColumnMainActivity.initIntent uses.
 * The constructor looks up each annotated field's id under source and assigns the view to the
 * field. unbind nulls the same fields and then drops its target, so it can run only once per
 * binding.
 */
package com.yj.czd.moudle.column;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yj.czd.R;

public class ColumnMainActivity_ViewBinding<T extends ColumnMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ColumnMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // the layout or the view has a different type. Layout ids must therefore stay in step with the
    // @BindView annotations.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.layoutLeftBack = Utils.findRequiredViewAsType(source, R.id.layout_left_icon, "field 'layoutLeftBack'", LinearLayout.class);
    target.ivLeftIcon = Utils.findRequiredViewAsType(source, R.id.iv_left_icon, "field 'ivLeftIcon'", ImageView.class);
    target.mCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'mCenterTitle'", TextView.class);
    target.mTvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    target.ivColumnIntro = Utils.findRequiredViewAsType(source, R.id.iv_column_intro, "field 'ivColumnIntro'", ImageView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mLayoutSubscribe = Utils.findRequiredViewAsType(source, R.id.layout_subscribe, "field 'mLayoutSubscribe'", RelativeLayout.class);
    target.tvSubscribeMoneyAndPeriod = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_money_and_period, "field 'tvSubscribeMoneyAndPeriod'", TextView.class);
    target.tvOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tv_original_money, "field 'tvOriginalMoney'", TextView.class);
    target.mLayoutJoinCourse = Utils.findRequiredViewAsType(source, R.id.layout_join_course, "field 'mLayoutJoinCourse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity holds no references to the bound views.
    target.mTabs = null;
    target.mViewpager = null;
    target.mAppbar = null;
    target.mCollapsingToolbar = null;
    target.mToolbar = null;
    target.layoutLeftBack = null;
    target.ivLeftIcon = null;
    target.mCenterTitle = null;
    target.mTvRightTitle = null;
    target.ivColumnIntro = null;
    target.mLayoutContent = null;
    target.mLayoutSubscribe = null;
    target.tvSubscribeMoneyAndPeriod = null;
    target.tvOriginalMoney = null;
    target.mLayoutJoinCourse = null;

    // Clearing target is what makes a repeated call fail at the check above.
    this.target = null;
  }
}

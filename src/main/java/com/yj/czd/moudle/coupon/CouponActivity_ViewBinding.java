/*
 * Connects CouponActivity's three bound fields to their views in the inflated layout and clears
 * them on unbind. The superclass binding handles the toolbar fields first.
 */
package com.yj.czd.moudle.coupon;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class CouponActivity_ViewBinding<T extends CouponActivity> extends CommonToolbarActivity_ViewBinding<T> {
  @UiThread
  public CouponActivity_ViewBinding(T target, View view) {
    super(target, view);

    // Each lookup is required, so a layout without one of these ids fails here instead of leaving
    // a null field.
    target.mViewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.parentView = Utils.findRequiredViewAsType(view, R.id.page_parent, "field 'parentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind(), so its fields can still be nulled
    // afterwards.
    T target = this.target;
    super.unbind();

    target.mViewpager = null;
    target.mTabs = null;
    target.parentView = null;
  }
}

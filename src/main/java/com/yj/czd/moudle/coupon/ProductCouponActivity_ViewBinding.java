/*
 * Connects ProductCouponActivity's six bound fields to views in the inflated layout by id and
 * nulls them again on unbind. The toolbar's own fields are handled by the superclass binding.
 */
package com.yj.czd.moudle.coupon;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class ProductCouponActivity_ViewBinding<T extends ProductCouponActivity> extends CommonToolbarActivity_ViewBinding<T> {
  @UiThread
  public ProductCouponActivity_ViewBinding(T target, View view) {
    super(target, view);

    // Every lookup is required, so a missing id or a view of the wrong type fails at bind time
    // rather than leaving a null field.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ll_rv_parent = Utils.findRequiredViewAsType(view, R.id.ll_parent, "field 'll_rv_parent'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(view, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.ivEmptyBg = Utils.findRequiredViewAsType(view, R.id.iv_empty_bg, "field 'ivEmptyBg'", ImageView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(view, R.id.tv_empty_desc, "field 'tvEmptyDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    // Held in a local before super.unbind(), so the six fields can still be cleared after the
    // parent's unbinding runs.
    T target = this.target;
    super.unbind();

    target.mSwipeRefreshLayout = null;
    target.ll_rv_parent = null;
    target.mRecyclerView = null;
    target.rlEmpty = null;
    target.ivEmptyBg = null;
    target.tvEmptyDesc = null;
  }
}

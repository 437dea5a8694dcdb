/*
 * Binds DeliveryAddressActivity's swipe layout, list and add button from its layout, and sends
 * add-button taps through a debounced listener to clickNewAddress. The button is kept in
 * viewAddNewAddress so unbind can remove its listener after clearing the three fields.
 */
package com.yj.czd.moudle.mine;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class DeliveryAddressActivity_ViewBinding<T extends DeliveryAddressActivity> extends CommonToolbarActivity_ViewBinding<T> {
  private View viewAddNewAddress;

  @UiThread
  public DeliveryAddressActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView fails with this description if btn_add_new_address is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_add_new_address, "field 'btn_add_new_address' and method 'clickNewAddress'");
    target.btn_add_new_address = Utils.castView(view, R.id.btn_add_new_address, "field 'btn_add_new_address'", Button.class);
    viewAddNewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNewAddress();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the fields can still be cleared whatever the superclass does
    // with this.target.
    T target = this.target;
    super.unbind();

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.btn_add_new_address = null;

    viewAddNewAddress.setOnClickListener(null);
    viewAddNewAddress = null;
  }
}

/*
 * Adds MoreColumnActivity's refresh layout and recycler view to the bindings made by the parent
 * CommonToolbarActivity binding, and clears them again on unbind.
 */
package com.yj.czd.moudle.column;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class MoreColumnActivity_ViewBinding<T extends MoreColumnActivity> extends CommonToolbarActivity_ViewBinding<T> {
  @UiThread
  public MoreColumnActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind, so the two fields below can still be cleared afterwards
    // through this local reference.
    T target = this.target;
    super.unbind();

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}

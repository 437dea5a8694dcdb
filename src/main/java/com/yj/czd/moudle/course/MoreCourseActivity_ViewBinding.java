/*
 * Binds the refresh layout and the list of MoreCourseActivity by id from the inflated source view,
 * after the parent binding has bound its own views.
 */
package com.yj.czd.moudle.course;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class MoreCourseActivity_ViewBinding<T extends MoreCourseActivity> extends CommonToolbarActivity_ViewBinding<T> {
  @UiThread
  public MoreCourseActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read before the parent unbind, and both views are then nulled so the activity
    // holds no references to them.
    T target = this.target;

    super.unbind();

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}

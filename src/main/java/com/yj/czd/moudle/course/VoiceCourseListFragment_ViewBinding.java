/*
 * Binds VoiceCourseListFragment's single view field, mRecyclerView, when the fragment calls
 * ButterKnife.bind, and sets it back to null in unbind.
 */
package com.yj.czd.moudle.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yj.czd.R;

public class VoiceCourseListFragment_ViewBinding<T extends VoiceCourseListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VoiceCourseListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no recycler_view of type RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}

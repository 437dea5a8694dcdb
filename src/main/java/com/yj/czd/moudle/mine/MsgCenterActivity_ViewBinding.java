/*
 * Binds the pager and tab views on top of the toolbar activity's binding; super binds the base
 * views first.
 */
package com.yj.czd.moudle.mine;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class MsgCenterActivity_ViewBinding<T extends MsgCenterActivity> extends CommonToolbarActivity_ViewBinding<T> {

  @UiThread
  public MsgCenterActivity_ViewBinding(T activity, View source) {
    super(activity, source);

    activity.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    activity.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind, which may clear this.target, so the two fields below can still be
    // nulled.
    T target = this.target;

    super.unbind();

    target.mViewpager = null;
    target.mTabs = null;
  }
}

/*
 * Binds OrderRecordActivity's ViewPager and TabLayout fields after the toolbar binding runs,
 * failing if either id is missing or has the wrong type. unbind runs the base unbind and then sets
 * both fields to null.
 */
package com.yj.czd.moudle.order;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class OrderRecordActivity_ViewBinding<T extends OrderRecordActivity> extends CommonToolbarActivity_ViewBinding<T> {
    @UiThread
    public OrderRecordActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    }

    @Override
    public void unbind() {
        OrderRecordActivity target = (OrderRecordActivity) this.target;
        super.unbind();

        target.mViewpager = null;
        target.mTabs = null;
    }
}

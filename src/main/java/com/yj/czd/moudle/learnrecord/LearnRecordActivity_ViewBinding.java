/*
 * Binds the activity's ViewPager and TabLayout from the given view after the base toolbar
 * bindings, and clears both fields again on unbind.
 */
package com.yj.czd.moudle.learnrecord;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity_ViewBinding;

public class LearnRecordActivity_ViewBinding<T extends LearnRecordActivity> extends CommonToolbarActivity_ViewBinding<T> {
    @UiThread
    public LearnRecordActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup requires the id to exist as the given view type. Otherwise the lookup raises
        // an error that names the quoted field.
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mViewpager = null;
        target.mTabs = null;
    }
}

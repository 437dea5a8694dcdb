/*
 * Sets the activity's eight toolbar view fields from a source view and clears them again. The
 * constructor looks up each id with ButterKnife's findRequired helpers, which throw when a view is
 * missing, so any layout passed in must have all eight ids. The typed lookups also fail when the
 * view is of the wrong class. unbind nulls each field and then target.
 */
package com.yj.czd.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.yj.czd.R;

public class CommonToolbarActivity_ViewBinding<T extends CommonToolbarActivity>
        implements Unbinder {
    protected T target;



    @UiThread
    public CommonToolbarActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.layoutLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_left_icon, "field 'layoutLeft'", LinearLayout.class);
        target.tvLeftTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        target.tvCenterTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
        target.tvRightTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
        target.layoutRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_right_icon, "field 'layoutRight'", LinearLayout.class);
        target.ivRightIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
        // The divider is a plain View field, so it uses the untyped lookup with no class check.
        target.viewDivider = butterknife.internal.Utils.findRequiredView(source, R.id.tool_bar_view_divider, "field 'viewDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null after the first unbind, so a second call throws rather than clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mToolbar = null;
        target.layoutLeft = null;
        target.tvLeftTitle = null;
        target.tvCenterTitle = null;
        target.tvRightTitle = null;
        target.layoutRight = null;
        target.ivRightIcon = null;
        target.viewDivider = null;
        this.target = null;
    }
}

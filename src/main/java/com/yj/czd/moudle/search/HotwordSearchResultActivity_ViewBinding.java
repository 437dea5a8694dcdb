/*
 * Connects HotwordSearchResultActivity's @BindView fields to the views under a given root: the
 * constructor looks up each id in source and assigns the result to the matching field, and unbind
 * sets those fields back to null. Utils.findRequiredViewAsType fails when an id is absent or has
 * another type, and the quoted field name labels that failure.
 */
package com.yj.czd.moudle.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.czd.R;

public class HotwordSearchResultActivity_ViewBinding<T extends HotwordSearchResultActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; cleared by unbind so the binding keeps no reference to it.
     */
    protected T target;

    @UiThread
    public HotwordSearchResultActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_icon, "field 'ivLeftBack'", ImageView.class);
        target.etKeywords = Utils.findRequiredViewAsType(source, R.id.et_key_words_show, "field 'etKeywords'", EditText.class);

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'layoutContent'", LinearLayout.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'layoutEmpty'", RelativeLayout.class);
        target.ivEmptyBg = Utils.findRequiredViewAsType(source, R.id.iv_empty_bg, "field 'ivEmptyBg'", ImageView.class);
        target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'tvEmptyDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once; a second call finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.ivLeftBack = null;
        target.etKeywords = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.layoutContent = null;
        target.layoutEmpty = null;
        target.ivEmptyBg = null;
        target.tvEmptyDesc = null;

        // Clearing the reference last is what lets the check above catch a repeated unbind.
        this.target = null;
    }
}

/*
 * Connects the activity's view fields to the views under a given root by id, and later clears
 * them. The constructor looks up each required view and casts it to the field's type. unbind sets
 * the same fields back to null and drops its target reference.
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

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or its view has another type, so the
    // layout must contain all nine views.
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
    // A second unbind finds target already null and throws instead of clearing again.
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

    // Dropping the reference last is what lets the check above catch a repeated call.
    this.target = null;
  }
}

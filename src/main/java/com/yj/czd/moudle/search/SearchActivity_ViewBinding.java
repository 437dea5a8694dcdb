/*
 * Binds the search screen's views. The constructor looks up each id in the source view and assigns
 * it, cast to its expected type, to the matching field of the target activity. unbind sets every
 * one of those fields back to null. It must be constructed after the layout is inflated, and
 * unbind may run only once.
 */
package com.yj.czd.moudle.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yj.czd.R;
import com.yj.czd.widget.flowlayout.TagFlowLayout;
import com.mellerel.commonslibrary.view.ClearEditText;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws, naming the field, when an id is missing or the view has
     * another type, so the layout and the field types must agree.
     */
    @UiThread
    public SearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.ivLeftBack = Utils.findRequiredViewAsType(source, R.id.iv_left_icon, "field 'ivLeftBack'", ImageView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.etKeyWords = Utils.findRequiredViewAsType(source, R.id.et_key_words, "field 'etKeyWords'", ClearEditText.class);
        target.layoutSearchRecords = Utils.findRequiredViewAsType(source, R.id.layout_search_records, "field 'layoutSearchRecords'", LinearLayout.class);
        target.rvSearchRecords = Utils.findRequiredViewAsType(source, R.id.rv_search_records, "field 'rvSearchRecords'", RecyclerView.class);
        target.layoutHotSearch = Utils.findRequiredViewAsType(source, R.id.layout_hot_search_recommend, "field 'layoutHotSearch'", LinearLayout.class);
        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
        target.layoutHistoryRecords = Utils.findRequiredViewAsType(source, R.id.layout_history_records, "field 'layoutHistoryRecords'", LinearLayout.class);
        target.rvHistoryRecord = Utils.findRequiredViewAsType(source, R.id.rv_history_records, "field 'rvHistoryRecord'", RecyclerView.class);
        target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDeleteHistory'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.ivLeftBack = null;
        target.tvCancel = null;
        target.etKeyWords = null;
        target.layoutSearchRecords = null;
        target.rvSearchRecords = null;
        target.layoutHotSearch = null;
        target.tagFlowLayout = null;
        target.layoutHistoryRecords = null;
        target.rvHistoryRecord = null;
        target.ivDeleteHistory = null;

        // Clearing the target reference marks the binding as cleared and releases the activity
        // from this object.
        this.target = null;
    }
}

/*
 * Shows each past search string as one row of the rv_item_search_history layout; the list library
 * calls convert for every bound row, and convert hands off to bindKeyword.
 */
package com.yj.czd.adapter.search;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.czd.R;

import java.util.List;

/**
 * 历史搜索记录
 */

public class HistoryRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String keyword; // 搜索关键词

    public HistoryRecordAdapter(@Nullable List<String> data, String keyword) {
        super(R.layout.rv_item_search_history, data);
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindKeyword(helper, item);
    }

    /**
     * 设置搜索关键字
     */
    protected void bindKeyword(BaseViewHolder helper, String item) {
        // The raw string is shown as is, with no highlighting.
        helper.setText(R.id.tv_key_name, item);
    }
}

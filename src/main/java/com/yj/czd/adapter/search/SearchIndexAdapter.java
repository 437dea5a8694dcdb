/*
 * Renders search suggestions in the search-history row layout and colors every occurrence of the
 * current keyword in each suggestion. convert passes each item to bindSearchResult, which picks
 * the text according to the keyword field. highlightMatches then finds the match offsets and
 * applies color spans. setKeyword changes the keyword for rows bound afterwards.
 */
package com.yj.czd.adapter.search;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.czd.R;
import com.yj.czd.entity.response.CommonSearchRespBean;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索索引
 */

public class SearchIndexAdapter extends BaseQuickAdapter<CommonSearchRespBean.SearchResultItem, BaseViewHolder> {

    private String keyword; // 搜索关键词

    public SearchIndexAdapter(@Nullable List<CommonSearchRespBean.SearchResultItem> data, String keyword) {
        super(R.layout.rv_item_search_history, data);
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonSearchRespBean.SearchResultItem item) {
        bindSearchResult(helper, item);
    }

    /**
     * 设置搜索文字
     */
    protected void bindSearchResult(BaseViewHolder helper, CommonSearchRespBean.SearchResultItem item) {
        // With a keyword, the name is shown with every match colored, followed by the author when
        // one exists. If the name is empty, the text is cleared. Without a keyword, the description is
        // shown.
        TextView tvKeyName = helper.getView(R.id.tv_key_name);
        // highlightMatches is only called inside this check, so its match string is non-empty
        // here.
        if(StringUtils.isNotEmpty(keyword)){ // 关键字不为空
            if (StringUtils.isNotEmpty(item.getName())) { // 大标题不为空
                if(StringUtils.isNotEmpty(item.getAuthorName())){ // 作者姓名不为空
                    // With name "Java入门" and author "X", the shown text is "Java入门 作者:X", and the
                    // keyword is colored in the author part too.
                    highlightMatches(tvKeyName, item.getName() + " 作者:" + item.getAuthorName(), keyword,
                            mContext.getResources().getColor(R.color.bg_layout_subscribe));
                }else{
                    highlightMatches(tvKeyName, item.getName(), keyword,
                            mContext.getResources().getColor(R.color.bg_layout_subscribe));
                }
            }else{
                tvKeyName.setText("");
            }
        }else{ // 关键字为空
            tvKeyName.setText(item.getDescription());
        }
    }

    /**
     * 设置搜索关键字
     */
    public void setKeyword(String keyword) {
        // Only rows bound after this call use the new keyword; rows on screen keep their old spans
        // until they are rebound.
        this.keyword = keyword;
    }

    /**
     * 高亮搜索关键词
     */
    public void highlightMatches(TextView mTvBullet, String text, String match, int color) {
        String currentText = text;
        String currentMatch = match;
        List<Integer> locations = new ArrayList<>();
        int matchLength = currentMatch.length();
        // relativeLocation maps an index in the shortened text back to an index in the full text.
        int relativeLocation = 0;
        // Each search resumes just after the previous match, so matches never overlap. In "abcab"
        // with "ab", indexOf first gives 0; the rest "cab" gives 1, which becomes offset 3; then
        // "" ends the loop, leaving offsets 0 and 3.
        while (true) {
            int location = currentText.indexOf(currentMatch);

            if (location != -1) {
                relativeLocation += location;
                locations.add(relativeLocation);

                relativeLocation += matchLength;
                currentText = text.substring(relativeLocation);
            }

            if (location == -1)
                break;
        }

        // Matching is case-sensitive; each offset gets a span matchLength characters long, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading onto text inserted at either
        // edge.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        for (int location : locations) {
            spannable.setSpan(new ForegroundColorSpan(color),
                    location, location + matchLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTvBullet.setText(spannable);
    }
}

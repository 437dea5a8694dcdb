/*
 * Declares the callbacks a search presenter uses to push data into its screen: hot words,
 * recommended words, a first page of search results and further pages of results. It extends
 * MvpView, so any implementation also serves as the view side of the presenter pairing.
 */
package com.yj.czd.moudle.search.view;

import com.yj.czd.entity.response.CommonSearchRespBean;
import com.yj.czd.entity.response.HotwordRecommendRespBean;
import com.yj.czd.entity.response.HotwordSearchRespBean;
import com.mellerel.commonslibrary.base.MvpView;

import java.util.List;

public interface SearchView extends MvpView {

    /**
     * 展示热门搜索
     */
    void showHotwords(List<HotwordSearchRespBean.HotwordDetailBean> list);

    /**
     * 展示推荐词
     */
    void showRecommendHotwords(List<HotwordRecommendRespBean.HotwordRecommendBean> list);

    /**
     * 显示搜索结果
     */
    void showSearchResults(List<CommonSearchRespBean.SearchResultItem> list);

    /**
     * 显示更多搜索结果
     */
    void showMoreSearchResults(List<CommonSearchRespBean.SearchResultItem> list);
}

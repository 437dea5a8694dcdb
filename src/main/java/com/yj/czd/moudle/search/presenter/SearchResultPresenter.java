/*
 * Declares the requests a search screen can make: keyword search, paged keyword search, hot word
 * records and recommended hot words.
 */
package com.yj.czd.moudle.search.presenter;

import com.mellerel.commonslibrary.base.Presenter;

public interface SearchResultPresenter extends Presenter {

    void loadSearchResults(String keywords,int page,int pageSize);

    void loadHotwordRecords(int status, int pageNum, int pageSize);

    void requestHotWords();

    /**
     * 分页搜索
     */
    void loadAccurateResults(String keywords, int pageNum, int pageSize);
}

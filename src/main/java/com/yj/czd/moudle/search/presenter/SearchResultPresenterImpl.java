/*
 * Fetches search results and hot words from the API service and passes them to the attached
 * SearchView. requestHotWords and loadSearchResults subscribe through ApiClient.execute and only
 * log errors. loadHotwordRecords and loadAccurateResults build an Rx chain instead. The chain
 * passes the response through RxUtils.handleResponse, maps it to its item list while setting each
 * item's itemType, and applies RxUtils.schedulersTransformer. Those two report errors to the view
 * as a toast. In every path, a null list from the server reaches the view as an empty list, and
 * data is delivered only while the view is attached.
 */
package com.yj.czd.moudle.search.presenter;

import io.reactivex.functions.Function;

import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.response.CommonSearchRespBean;
import com.yj.czd.entity.response.HotwordRecommendRespBean;
import com.yj.czd.entity.response.HotwordSearchRespBean;
import com.yj.czd.moudle.search.view.SearchView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.rx.RxUtils;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each request below runs only while canLoadData() is true, and it is registered through
 * addDisposable. Every callback calls hideLoading() first, so the loading indicator is cleared
 * after a success and after both kinds of error.
 */
public class SearchResultPresenterImpl extends BasePresenter<SearchView> implements SearchResultPresenter {

    /**
     * Log tag used by every callback below.
     */
    private static final String TAG = SearchResultPresenterImpl.class.getName();

    /**
     * The view given here is the one every callback below reports to.
     */
    public SearchResultPresenterImpl(SearchView view) {
        super(view);
    }

    @Override
    public void requestHotWords() {
        if(canLoadData()){
            // Only this request shows a loading message first; its callbacks below clear it.
            view.showLoading(R.string.loading);
            addDisposable(ApiClient.execute(ApiClient.getService().getHotWords(),
                    new BaseSubscriber<HotwordRecommendRespBean>(){
                        @Override
                        public void onSuccess(HotwordRecommendRespBean response) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getSearchResultByKeyword获取数据成功onSuccess:"+new Gson().toJson(response));
                            if(isViewAttached()){
                                // A missing hot word list is passed on as an empty list, so the
                                // view never receives null.
                                if(response.getHotWordDTOS() == null){
                                    view.showRecommendHotwords(new ArrayList<HotwordRecommendRespBean.HotwordRecommendBean>());
                                }else {
                                    view.showRecommendHotwords(response.getHotWordDTOS());
                                }
                            }
                        }

                        // Server errors on this request are only logged; the view sees no message.
                        @Override
                        public void onServerError(int errorCode, String errorMsg) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getSearchResultByKeyword获取数据失败onError："+errorCode+","+errorMsg);
                        }

                        // Failures are likewise only logged.
                        @Override
                        public void onFailure(String message) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getSearchResultByKeyword获取数据失败onError："+message);
                        }
                    }));
        }
    }

    @Override
    public void loadSearchResults(String keywords,int page,int pageSize) {
        if(canLoadData()){
            // Same pattern as requestHotWords, but without a loading message, and results go to
            // showSearchResults.
            addDisposable(ApiClient.execute(ApiClient.getService().searchContent(keywords,page,pageSize),
                    new BaseSubscriber<CommonSearchRespBean>(){
                        @Override
                        public void onSuccess(CommonSearchRespBean response) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getSearchResultByKeyword获取数据成功onSuccess:"+new Gson().toJson(response));
                            if(isViewAttached()){
                                if(response.getResultDTOList() == null){
                                    view.showSearchResults(new ArrayList<CommonSearchRespBean.SearchResultItem>());
                                }else {
                                    view.showSearchResults(response.getResultDTOList());
                                }
                            }
                        }

                        @Override
                        public void onServerError(int errorCode, String errorMsg) {
                            // As in requestHotWords, errors here reach only the log.
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getSearchResultByKeyword获取数据失败onError："+errorCode+","+errorMsg);
                        }

                        @Override
                        public void onFailure(String message) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getSearchResultByKeyword获取数据失败onError："+message);
                        }
                    }));
        }
    }


    @Override
    public void loadHotwordRecords(int status, int pageNum, int pageSize) {
        if (canLoadData()) {
            // The whole chain is registered with addDisposable as the one subscription that
            // subscribeWith returns. The raw response first goes through RxUtils.handleResponse,
            // and map then receives a HotwordSearchRespBean.
            addDisposable(ApiClient.getService().searchHotWordRecords(status, pageNum, pageSize)
                    .compose(RxUtils.handleResponse())
                    .map(new Function<HotwordSearchRespBean,List<HotwordSearchRespBean.HotwordDetailBean>>() {
                        @Override
                        public List<HotwordSearchRespBean.HotwordDetailBean> apply(HotwordSearchRespBean bean) throws Exception {
                            //防止出现数据异常
                            if (bean.getHotWordRecordDTOS() == null) return new ArrayList<HotwordSearchRespBean.HotwordDetailBean>();
                            // Tags each record from its product type: "C" becomes 1, "M" 2 and "L"
                            // 3. Any other value, including null, leaves itemType unchanged
                            // because the constant is the receiver of equals.
                            for(HotwordSearchRespBean.HotwordDetailBean itemBean : bean.getHotWordRecordDTOS()) {
                                try {
                                    if ("C".equals(itemBean.getProductType())) {
                                        itemBean.itemType = 1;
                                    }else if ("M".equals(itemBean.getProductType())) {
                                        itemBean.itemType = 2;
                                    }else if ("L".equals(itemBean.getProductType())) {
                                        itemBean.itemType = 3;
                                    }
                                } catch (Exception e) {
                                    // A failure while tagging one item is only printed, and the
                                    // loop moves on to the next item.
                                    e.printStackTrace();
                                }
                            }
                            // The list returned is the bean's own list, with its items changed in
                            // place.
                            return bean.getHotWordRecordDTOS();
                        }
                    })
                    .compose(RxUtils.schedulersTransformer())
                    .subscribeWith(new BaseSubscriber<List<HotwordSearchRespBean.HotwordDetailBean>>() {
                        @Override
                        public void onSuccess(List<HotwordSearchRespBean.HotwordDetailBean> hotwordDetailBeen) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getHotwordSearchPageList获取数据成功onSuccess:"+new Gson().toJson(hotwordDetailBeen));
                            if(isViewAttached()){
                                if(hotwordDetailBeen == null){
                                    view.showHotwords(new ArrayList<HotwordSearchRespBean.HotwordDetailBean>());
                                }else {
                                    view.showHotwords(hotwordDetailBeen);
                                }
                            }
                        }

                        @Override
                        public void onServerError(int errorCode, String errorMsg) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getHotwordSearchPageList获取数据失败onError："+errorCode+","+errorMsg);
                            // Unlike the two ApiClient.execute requests, failures here are shown
                            // to the user through showToast.
                            if(isViewAttached()){
                                view.showToast(errorMsg);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getHotwordSearchPageList获取数据失败onError："+message);
                            if(isViewAttached()){
                                view.showToast(message);
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void loadAccurateResults(String keywords, int pageNum, int pageSize) {
        if (canLoadData()) {
            // Same chain as loadHotwordRecords, for one page of keyword results; pageNum is
            // whatever page the caller passes.
            addDisposable(ApiClient.getService().searchContentPage(keywords, pageNum, pageSize)
                    .compose(RxUtils.handleResponse())
                    .map(new Function<CommonSearchRespBean,List<CommonSearchRespBean.SearchResultItem>>() {
                        @Override
                        public List<CommonSearchRespBean.SearchResultItem> apply(CommonSearchRespBean bean) throws Exception {
                            //防止出现数据异常
                            if (bean.getResultDTOList() == null) return new ArrayList<CommonSearchRespBean.SearchResultItem>();
                            for(CommonSearchRespBean.SearchResultItem itemBean : bean.getResultDTOList()){
                                try {
                                    // Same mapping as for hot word records, but read from getType:
                                    // "C" to 1, "M" to 2, "L" to 3, and anything else unchanged.
                                    if("C".equals(itemBean.getType())) {
                                        itemBean.itemType = 1;
                                    }else if("M".equals(itemBean.getType())) {
                                        itemBean.itemType = 2;
                                    }else if("L".equals(itemBean.getType())) {
                                        itemBean.itemType = 3;
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            return bean.getResultDTOList();
                        }
                    })
                    .compose(RxUtils.schedulersTransformer())
                    .subscribeWith(new BaseSubscriber<List<CommonSearchRespBean.SearchResultItem>>() {
                        @Override
                        public void onSuccess(List<CommonSearchRespBean.SearchResultItem> list) {
                            view.hideLoading();
                            // Logs the mapped list, not the raw response.
                            ApiLogger.logError(TAG,"getSearchResultAccurate获取数据成功onSuccess:"+new Gson().toJson(list));
                            if(isViewAttached()){
                                if(list == null){
                                    view.showMoreSearchResults(new ArrayList<CommonSearchRespBean.SearchResultItem>());
                                }else {
                                    // The search screen appends this page to its list and decides
                                    // from its size whether more pages remain.
                                    view.showMoreSearchResults(list);
                                }
                            }
                        }

                        @Override
                        public void onServerError(int errorCode, String errorMsg) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getSearchResultAccurate获取数据失败onError："+errorCode+","+errorMsg);
                            if(isViewAttached()){
                                // On the search screen, a message that arrives past page 1 also
                                // puts the footer into retry mode. Example: if page 3 fails, the
                                // next footer tap requests page 3 again.
                                view.showToast(errorMsg);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            view.hideLoading();
                            ApiLogger.logError(TAG,"getSearchResultAccurate获取数据失败onError："+message);
                            if(isViewAttached()){
                                // Network and other failures take the same route as server errors.
                                view.showToast(message);
                            }
                        }
                    })
            );
        }
    }
}

/*
 * Runs the screen's two network requests and hands the results to a YiyuantingView. Each request
 * is sent only when canLoadData() allows it. It is executed through ApiClient and registered with
 * addDisposable. Its BaseSubscriber callbacks log the outcome, then call the view only while it is
 * attached. The list request calls hideLoading on every outcome, while the play auth request
 * reports only success to the view and just logs its errors.
 */
package com.yj.czd.moudle.yiyuanting.presenter;

import com.google.gson.Gson;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.CommonPageRequest;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.YiyuantingBean;
import com.yj.czd.moudle.yiyuanting.view.YiyuantingView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.List;

public class YiyuantingPresenterImpl extends BasePresenter<YiyuantingView> implements YiyuantingPresenter {
    private static final String TAG = YiyuantingPresenterImpl.class.getName();

    public YiyuantingPresenterImpl(YiyuantingView view) {
        super(view);
    }

    @Override
    public void requestPageList(CommonPageRequest yiyuantingRequest) {
        if (canLoadData()) {
            // On server error or failure, loading is hidden, the message logged and shown through
            // showToast, and showPageList is not called, so the view gets no list.
            addDisposable(ApiClient.execute(ApiClient.getService().listListenMore(yiyuantingRequest), new BaseSubscriber<List<YiyuantingBean>>() {

                @Override
                public void onSuccess(List<YiyuantingBean> result) {
                    // The whole result list is serialized with Gson only for this log line, so
                    // every successful load pays for a full JSON encode of the page.
                    ApiLogger.logError(TAG, "getYiyuantingPageList获取数据成功onSuccess:" + new Gson().toJson(result));
                    // hideLoading sits outside the attach check; only the delivery of the list is
                    // guarded by isViewAttached.
                    view.hideLoading();
                    if (isViewAttached()) view.showPageList(result);
                }

                @Override
                public void onServerError(int code, String message) {
                    view.hideLoading();
                    ApiLogger.logError(TAG, "getYiyuantingPageList获取数据失败onError：" + code + "," + message);
                    if (isViewAttached()) view.showToast(message);

                }

                @Override
                public void onFailure(String message) {
                    view.hideLoading();
                    ApiLogger.logError(TAG, "getYiyuantingPageList获取数据失败onError：" + message);
                    if (isViewAttached()) view.showToast(message);

                }
            }));
        }
    }

    @Override
    public void requestPlayAuth(String userId, String videoId) {
        if (canLoadData()) {
            // Unlike requestPageList, no outcome of this request calls hideLoading.
            addDisposable(ApiClient.execute(ApiClient.getService().getVideoPlayAuth(userId, videoId), new BaseSubscriber<AliyunPlayAuthBean>() {

                @Override
                public void onSuccess(AliyunPlayAuthBean result) {
                    // the play auth is a credential, so it is not written to the log
                    ApiLogger.logError(TAG, "getPlayAuth获取数据成功onSuccess");
                    if (isViewAttached()) view.showPlayAuth(result);
                }

                @Override
                public void onServerError(int code, String message) {
                    // Server and network errors here are only logged; the view gets neither a
                    // toast nor a callback, so it hears nothing when the play auth fails.
                    ApiLogger.logError(TAG, "getPlayAuth获取数据失败onError：" + code + "," + message);
                    if (isViewAttached()) return;

                }

                @Override
                public void onFailure(String message) {
                    ApiLogger.logError(TAG, "getPlayAuth获取数据失败onError：" + message);
                    if (isViewAttached()) return;

                }
            }));
        }
    }

}

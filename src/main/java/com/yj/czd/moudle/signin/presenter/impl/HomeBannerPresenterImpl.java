/*
 * Loads the home banner through ApiClient and hands the result to a HomeBannerView. loadBanner
 * first checks canLoadData, then passes the disposable from ApiClient.execute to the base class's
 * addDisposable. The view is called only on success, through showHomeBanner.
 */
package com.yj.czd.moudle.signin.presenter.impl;

import com.google.gson.Gson;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.response.CommonBannerBean;
import com.yj.czd.moudle.signin.presenter.HomeBannerPresenter;
import com.yj.czd.moudle.signin.view.HomeBannerView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.BasePresenter;

public class HomeBannerPresenterImpl extends BasePresenter<HomeBannerView> implements HomeBannerPresenter {

    private static final String TAG = HomeBannerPresenterImpl.class.getName();

    public HomeBannerPresenterImpl(HomeBannerView view) {
        super(view);
    }

    /**
     * Fetches the home banner with the fixed arguments 5 and "S". Errors
     * are only logged, and the view is not told.
     */
    @Override
    public void loadBanner() {
        // canLoadData comes from BasePresenter; when it returns false no request is made and the
        // view hears nothing.
        if (!canLoadData()) {
            return;
        }
        // The disposable returned by ApiClient.execute goes to addDisposable rather than being
        // kept in a field here.
        addDisposable(ApiClient.execute(ApiClient.getService().getBanner(5, "S"), new BaseSubscriber<CommonBannerBean>() {
            @Override
            public void onSuccess(CommonBannerBean bean) {
                // The bean is serialized with Gson only for this log line, then passed unchanged
                // to the view.
                ApiLogger.logError(TAG, "getHomeBanner获取数据成功onSuccess:" + new Gson().toJson(bean));
                view.showHomeBanner(bean);
            }

            @Override
            public void onServerError(int code, String message) {
                ApiLogger.logError(TAG, "getHomeBanner获取数据onError:" + code + "," + message);
            }

            @Override
            public void onFailure(String message) {
                ApiLogger.logError(TAG, "getHomeBanner获取数据onError:" + message);
            }
        }));
    }
}

/*
 * Drives the sign-in screen: each public method checks canLoadData, starts one ApiClient request
 * and passes its disposable to addDisposable. Successful results reach the SignInView only while
 * isViewAttached is true. Only the wisdom-words request wraps itself in showLoading and
 * hideLoading, calling hideLoading on each of its three outcomes. The methods share no state
 * besides the inherited view and disposables, so they can be called in any order.
 */
package com.yj.czd.moudle.signin.presenter.impl;

import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.response.JifenRecommendRespBean;
import com.yj.czd.entity.response.SignInContinuousDayBean;
import com.yj.czd.entity.response.WisdomWordBean;
import com.yj.czd.moudle.signin.presenter.SignInPresenter;
import com.yj.czd.moudle.signin.view.SignInView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.BasePresenter;

public class SignInPresenterImpl extends BasePresenter<SignInView> implements SignInPresenter {

    private static final String TAG = SignInPresenterImpl.class.getName();

    public SignInPresenterImpl(SignInView view) {
        super(view);
    }


    /**
     * Fetches the continuous sign-in record, whose point balance the view shows. It is the only
     * request here whose failures reach the view through showError().
     */
    @Override
    public void loadSignInDays() {
        if (!canLoadData()) {
            return;
        }
        // getSignContinuousDays takes no arguments, and the SignInContinuousDayBean it yields goes
        // to the view as is.
        addDisposable(ApiClient.execute(ApiClient.getService().getSignContinuousDays(), new BaseSubscriber<SignInContinuousDayBean>() {

            @Override
            public void onSuccess(SignInContinuousDayBean bean) {
                ApiLogger.logError(TAG, "getSignInContinuousDay获取数据成功onSuccess:" + new Gson().toJson(bean));
                // The attach check covers the view going away while the request was still in
                // flight.
                if (isViewAttached()) {
                    view.showSignInContinuousDay(bean);
                }
            }

            @Override
            public void onServerError(int code, String message) {
                ApiLogger.logError(TAG, "getSignInContinuousDay获取数据失败onError：" + code + "," + message);
                view.showError();
            }

            @Override
            public void onFailure(String message) {
                ApiLogger.logError(TAG, "getSignInContinuousDay获取数据失败onError：" + message);
                view.showError();
            }
        }));
    }


    /**
     * Shows a loading indicator, fetches the day's wisdom words and passes them to the view;
     * failures are logged only and the view gets no error call.
     */
    @Override
    public void getEverydayWisdomWords() {
        if (!canLoadData()) {
            return;
        }
        // showLoading runs before the request starts, so each of the three callbacks below must
        // call hideLoading or the indicator would stay on screen.
        view.showLoading(R.string.loading);
        addDisposable(ApiClient.execute(ApiClient.getService().getWisdomWord(), new BaseSubscriber<WisdomWordBean>() {

            @Override
            public void onSuccess(WisdomWordBean bean) {
                // hideLoading comes before the attach check, so it runs even when the words are
                // not shown.
                view.hideLoading();
                ApiLogger.logError(TAG, "getEverydayWisdomWords获取数据成功onSuccess:" + new Gson().toJson(bean));
                if (isViewAttached()) {
                    view.showEverydayWisdomWords(bean);
                }
            }

            @Override
            public void onServerError(int code, String message) {
                view.hideLoading();
                ApiLogger.logError(TAG, "getEverydayWisdomWords获取数据失败onError：" + code + "," + message);
            }

            @Override
            public void onFailure(String message) {
                view.hideLoading();
                ApiLogger.logError(TAG, "getEverydayWisdomWords获取数据失败onError：" + message);
            }
        }));
    }

    /**
     * Fetches the points-mall recommendation for the view; server errors and failures are only
     * logged.
     */
    @Override
    public void getJifenMallRecommend() {
        if (!canLoadData()) {
            return;
        }
        addDisposable(ApiClient.execute(ApiClient.getService().getPointShoppingList(), new BaseSubscriber<JifenRecommendRespBean>() {
            @Override
            public void onSuccess(JifenRecommendRespBean bean) {
                ApiLogger.logError(TAG, "getJifenMallRecommend获取数据成功onSuccess:" + new Gson().toJson(bean));
                if (isViewAttached()) {
                    // The view gets two fields taken from the bean, the product list and the mall
                    // link URL, rather than the bean itself.
                    view.showJifenMallRecommend(bean.getProductDTOList(), bean.getPointShoppingLinkUrl());
                }
            }

            @Override
            public void onServerError(int code, String message) {
                ApiLogger.logError(TAG, "getJifenMallRecommend获取数据失败onError：" + code + "," + message);
            }

            @Override
            public void onFailure(String message) {
                ApiLogger.logError(TAG, "getJifenMallRecommend获取数据失败onError：" + message);
            }
        }));
    }
}

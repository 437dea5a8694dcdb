/*
 * Each request runs only when canLoadData() allows it; it then shows a loading indicator, sends
 * one ApiClient service call and registers the returned disposable with the base presenter. Every
 * callback hides the loading first and logs through ApiLogger, using Gson to serialize success
 * bodies. It then forwards the bean to the matching PayView method, or the message to showToast.
 * The first two requests forward only when isViewAttached() holds, while the pay-success errors
 * call showToast without that check.
 */
package com.yj.czd.moudle.pay.presenter;

import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.OrderPayInfoRequest;
import com.yj.czd.entity.request.PrePayOrderRequest;
import com.yj.czd.entity.response.OrderPayInfoBean;
import com.yj.czd.entity.response.OrderPaySuccessBean;
import com.yj.czd.entity.response.PrePayOrderInfoBean;
import com.yj.czd.moudle.pay.view.PayView;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.commonslibrary.base.BasePresenter;

/**
 * view, canLoadData, isViewAttached and addDisposable all come from BasePresenter.
 */
public class PayPresenterImpl extends BasePresenter<PayView> implements PayPresenter {

    private static final String TAG = PayPresenterImpl.class.getName();

    public PayPresenterImpl(PayView view) {
        super(view);
    }

    @Override
    public void requestPrePayInfo(PrePayOrderRequest request) {
        // When canLoadData() is false nothing happens: no loading, no request and no callback, so
        // the view is never told.
        if (canLoadData()) {
            view.showLoading(R.string.loading);
            // Registering the subscription with addDisposable hands its lifetime to the base
            // presenter.
            addDisposable(ApiClient.execute(ApiClient.getService().settlePrePayOrder(request), new BaseSubscriber<PrePayOrderInfoBean>() {
                @Override
                public void onSuccess(PrePayOrderInfoBean orderPayInfoBean) {
                    // hideLoading is called before the attach check, so it reaches the view even
                    // when the result is then dropped.
                    view.hideLoading();
                    // Success is logged through logError, with the whole bean written out as JSON.
                    ApiLogger.logError(TAG, "getPrePayProductInfo获取数据成功onSuccess:" + new Gson().toJson(orderPayInfoBean));
                    if (isViewAttached()) {
                        view.showPrePayOrderInfo(orderPayInfoBean);
                    }
                }

                @Override
                public void onServerError(int errorCode, String msg) {
                    view.hideLoading();
                    ApiLogger.logError(TAG, "getPrePayProductInfo获取数据失败onError：" + errorCode + "," + msg);
                    if (isViewAttached()) {
                        view.showToast(msg);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    view.hideLoading();
                    ApiLogger.logError(TAG, "getPrePayProductInfo获取数据失败onError：" + msg);
                    if (isViewAttached()) {
                        view.showToast(msg);
                    }
                }
            }));
        }
    }

    @Override
    public void requestPayInfo(OrderPayInfoRequest request) {
        if (canLoadData()) {
            view.showLoading(R.string.loading);
            // Uses the createOrder service call; its result goes to showOrderPayInfo.
            addDisposable(ApiClient.execute(ApiClient.getService().createOrder(request), new BaseSubscriber<OrderPayInfoBean>() {
                @Override
                public void onSuccess(OrderPayInfoBean orderPayInfoBean) {
                    view.hideLoading();
                    ApiLogger.logError(TAG, "getPayInfo获取数据成功onSuccess:" + new Gson().toJson(orderPayInfoBean));
                    if (isViewAttached()) {
                        view.showOrderPayInfo(orderPayInfoBean);
                    }
                }

                @Override
                public void onServerError(int errorCode, String msg) {
                    view.hideLoading();
                    ApiLogger.logError(TAG, "getPayInfo获取数据失败onError：" + errorCode + "," + msg);
                    if (isViewAttached()) {
                        view.showToast(msg);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    view.hideLoading();
                    ApiLogger.logError(TAG, "getPayInfo获取数据失败onError：" + msg);
                    if (isViewAttached()) {
                        view.showToast(msg);
                    }
                }
            }));
        }
    }

    @Override
    public void requestPaySuccessInfo(String paySuccessOrderNumber) {
        if (canLoadData()) {
            view.showLoading(R.string.loading);
            // The order number is passed straight to getOrderPointInfo, and the result goes to
            // showOrderPaySuccess.
            addDisposable(ApiClient.execute(ApiClient.getService().getOrderPointInfo(paySuccessOrderNumber),
                    new BaseSubscriber<OrderPaySuccessBean>() {
                @Override
                public void onSuccess(OrderPaySuccessBean orderPaySuccessBean) {
                    view.hideLoading();
                    ApiLogger.logError(TAG, "getPaySuccessOrderInfo获取数据成功onSuccess:" + new Gson().toJson(orderPaySuccessBean));
                    if (isViewAttached()) {
                        view.showOrderPaySuccess(orderPaySuccessBean);
                    }
                }

                @Override
                public void onServerError(int errorCode, String msg) {
                    view.hideLoading();
                    ApiLogger.logError(TAG, "getPaySuccessOrderInfo获取数据失败onError：" + errorCode + "," + msg);
                    // Unlike the success path, errors here reach showToast with no isViewAttached
                    // check; on ProductBuySuccessActivity that call is what unlocks the back key.
                    view.showToast(msg);
                }

                @Override
                public void onFailure(String msg) {
                    view.hideLoading();
                    ApiLogger.logError(TAG, "getPaySuccessOrderInfo获取数据失败onError：" + msg);
                    view.showToast(msg);
                }
            }));
        }
    }
}

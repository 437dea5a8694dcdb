/*
 * Sends coupon requests through ApiClient and reports the results to a CouponView. Each call runs
 * only when canLoadData allows it and registers its subscription with addDisposable. Every outcome
 * calls view.hideLoading first. A page of coupons goes to showCoupons and a successful redemption
 * to showEmpty, both only while the view is attached, and every failure message goes to showToast.
 */
package com.yj.czd.moudle.coupon.presenter;

import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.entity.request.CouponItemPageRequest;
import com.yj.czd.entity.response.CouponInfoBean;
import com.yj.czd.moudle.coupon.contract.CouponView;
import com.yj.czd.api.ApiClient;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.List;

public class CouponPresenterImpl extends BasePresenter<CouponView> implements CouponPresenter {

    private static final String TAG = CouponPresenterImpl.class.getName();

    public CouponPresenterImpl(CouponView view) {
        super(view);
    }

    @Override
    public void fetchCoupons(CouponItemPageRequest couponItemPageRequest) {
        if (canLoadData()) {
            addDisposable(
                    ApiClient.execute(ApiClient.getService().listCoupons(couponItemPageRequest), new BaseSubscriber<List<CouponInfoBean>>() {
                        @Override
                        public void onSuccess(List<CouponInfoBean> couponBeans) {
                            // The whole response is serialized with Gson only for this log line.
                            ApiLogger.logError(TAG, "getCouponItemPageList获取数据成功onSuccess:" + new Gson().toJson(couponBeans));
                            view.hideLoading();
                            if (isViewAttached()) {
                                view.showCoupons(couponBeans);
                            }
                        }

                        @Override
                        public void onServerError(int errorCode, String errorMsg) {
                            // Both failure paths pass their message to showToast, which the
                            // fragments use to mark a failed later page.
                            view.hideLoading();
                            ApiLogger.logError(TAG, "getCouponItemPageList获取数据失败onError：" + errorCode + "," + errorMsg);
                            view.showToast(errorMsg);
                            if (!isViewAttached()) {
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            view.hideLoading();
                            ApiLogger.logError(TAG, "getCouponItemPageList获取数据失败onError：" + msg);
                            view.showToast(msg);
                            if (!isViewAttached()) {
                            }
                        }
                    })
            );
        }
    }

    @Override
    public void convertCoupon(String code) {
        if (canLoadData()) {
            // Shows a processing indicator, which each outcome below clears with hideLoading.
            view.showLoading(R.string.prompt_processing);
            addDisposable(
                    ApiClient.execute(ApiClient.getService().convertCoupon(code), new BaseSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object couponBeans) {
                            ApiLogger.logError(TAG, "convertCouponByCode获取数据成功onSuccess:" + new Gson().toJson(couponBeans));
                            view.hideLoading();
                            if (isViewAttached()) {
                                // The view reloads its list on this signal; the response body
                                // itself is only logged.
                                view.showEmpty();
                            }
                        }

                        @Override
                        public void onServerError(int errorCode, String errorMsg) {
                            ApiLogger.logError(TAG, "convertCouponByCode获取数据失败onError：" + errorCode + "," + errorMsg);
                            view.hideLoading();
                            // On failure showEmpty is not called, so the view's redemption dialog
                            // stays open.
                            view.showToast(errorMsg);
                        }

                        @Override
                        public void onFailure(String msg) {
                            ApiLogger.logError(TAG, "convertCouponByCode获取数据失败onError：" + msg);
                            view.hideLoading();
                            view.showToast(msg);
                        }
                    })
            );
        }
    }
}

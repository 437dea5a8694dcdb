/*
 * Serves the prepay coupon list: fetchPrePayCoupons sends the order request to listSuitableCoupons
 * and hands the result to a CouponListView. It shows a loading indicator before the call and hides
 * it on every outcome. Coupons then go to appendCoupons only while the view is attached; an error
 * message goes to showToast. Of the three requests this class implements, only fetchPrePayCoupons
 * sends anything.
 */
package com.yj.czd.moudle.coupon.presenter;

import com.google.gson.Gson;
import com.yj.czd.R;
import com.yj.czd.entity.request.CouponItemPageRequest;
import com.yj.czd.entity.request.PrePayOrderRequest;
import com.yj.czd.entity.response.CouponInfoBean;
import com.yj.czd.moudle.coupon.contract.CouponListView;
import com.yj.czd.api.ApiClient;
import com.mellerel.apilibrary.utils.ApiLogger;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.mellerel.commonslibrary.base.BasePresenter;

import java.util.List;

public class ProductCouponPresenterImpl extends BasePresenter<CouponListView> implements PrePayCouponPresenter {

    private static final String TAG = ProductCouponPresenterImpl.class.getName();

    public ProductCouponPresenterImpl(CouponListView view) {
        super(view);
    }

    @Override
    public void fetchCoupons(CouponItemPageRequest couponItemPageRequest) {
    }

    @Override
    public void convertCoupon(String code) {
    }

    @Override
    public void fetchPrePayCoupons(PrePayOrderRequest prePayOrderRequest) {
        // When canLoadData is false the whole call is skipped, so no loading indicator appears
        // either.
        if (canLoadData()) {
            view.showLoading(R.string.loading);
            addDisposable(
                    ApiClient.execute(ApiClient.getService().listSuitableCoupons(prePayOrderRequest), new BaseSubscriber<List<CouponInfoBean>>() {
                        @Override
                        public void onSuccess(List<CouponInfoBean> couponItemBeans) {
                            view.hideLoading();
                            ApiLogger.logError(TAG, "getProductUsefulCouponList获取数据成功onSuccess:" + new Gson().toJson(couponItemBeans));
                            // Coupons are delivered only while the view is attached; the indicator
                            // has already been hidden either way.
                            if (isViewAttached()) {
                                view.appendCoupons(couponItemBeans);
                            }
                        }

                        @Override
                        public void onServerError(int errorCode, String errorMsg) {
                            // Both failure paths clear the loading indicator before showing the
                            // message.
                            view.hideLoading();
                            ApiLogger.logError(TAG, "getProductUsefulCouponList获取数据失败onError：" + errorCode + "," + errorMsg);
                            view.showToast(errorMsg);
                            if (!isViewAttached()) {
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            view.hideLoading();
                            ApiLogger.logError(TAG, "getProductUsefulCouponList获取数据失败onError：" + msg);
                            view.showToast(msg);
                            if (!isViewAttached()) {
                            }
                        }
                    })
            );
        }
    }
}

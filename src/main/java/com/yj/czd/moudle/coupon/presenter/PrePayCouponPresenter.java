/*
 * Adds to the coupon requests a fetch of the coupons that suit a prepay order.
 */
package com.yj.czd.moudle.coupon.presenter;

import com.yj.czd.entity.request.PrePayOrderRequest;

public interface PrePayCouponPresenter extends CouponPresenter {
    void fetchPrePayCoupons(PrePayOrderRequest prePayOrderRequest);
}

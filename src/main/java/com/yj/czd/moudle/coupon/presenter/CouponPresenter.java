/*
 * Declares the two coupon requests a view can make: fetching one page of coupons, and redeeming a
 * code.
 */
package com.yj.czd.moudle.coupon.presenter;

import com.yj.czd.entity.request.CouponItemPageRequest;
import com.mellerel.commonslibrary.base.Presenter;

public interface CouponPresenter extends Presenter {
    void fetchCoupons(CouponItemPageRequest couponItemPageRequest);

    void convertCoupon(String code);
}

/*
 * Coupon list view that can also add more coupons after those already shown.
 */
package com.yj.czd.moudle.coupon.contract;

import com.yj.czd.entity.response.CouponInfoBean;

import java.util.List;

public interface CouponListView extends CouponView{
    void appendCoupons(List<CouponInfoBean> coupons);
}

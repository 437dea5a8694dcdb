/*
 * View contract for showing a list of coupons or an empty state, built on MvpView.
 */
package com.yj.czd.moudle.coupon.contract;

import com.yj.czd.entity.response.CouponInfoBean;
import com.mellerel.commonslibrary.base.MvpView;

import java.util.List;

public interface CouponView extends MvpView {
    void showCoupons(List<CouponInfoBean> roomInfo);
    void showEmpty();
}

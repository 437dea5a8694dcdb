package com.yj.czd.entity.request;

/**
 * Body of coupon/list; couponStatus 0 usable, 1 used, -1 expired.
 */
public class CouponItemPageRequest extends CommonPageRequest {

    private int couponStatus;

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }
}

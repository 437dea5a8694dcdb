/*
 * Read-only record of one coupon, filled only by deserializing a reply. Status and type come as
 * strings here, while CouponItemPageRequest sends the status as an int.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * A coupon; couponType "1" money off, "2" free; couponStatus "0" usable, "1" used, "-1" expired.
 */
public class CouponInfoBean extends ResultInfo {

    private String couponId;
    private String couponName;
    private String couponType;
    private String couponStatus;
    /**
     * reduceFee is a boxed Double, so it can be null, and unboxing it without a check throws;
     * canUseFee and endUseTime stay strings.
     */
    private Double reduceFee;
    private String canUseFee;
    private String endUseTime;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public Double getReduceFee() {
        return reduceFee;
    }

    public String getCanUseFee() {
        return canUseFee;
    }

    public String getEndUseTime() {
        return endUseTime;
    }
}

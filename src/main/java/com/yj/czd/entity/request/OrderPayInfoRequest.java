/*
 * Adds how the order is paid to the inherited productId and productType; like its parent it has
 * setters only.
 */
package com.yj.czd.entity.request;

/**
 * Body of order/create: the product and how it is paid.
 */
public class OrderPayInfoRequest extends PrePayOrderRequest {

    private String payType;
    /**
     * The three booleans default to false, so balance, third-party payment and coupon are all off
     * unless set; couponId is a separate string that nothing here ties to useCoupon.
     */
    private boolean balanceDeduct;
    private boolean userThirdParty;
    private boolean useCoupon;
    private String couponId;

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setBalanceDeduct(boolean balanceDeduct) {
        this.balanceDeduct = balanceDeduct;
    }

    public void setUserThirdParty(boolean userThirdParty) {
        this.userThirdParty = userThirdParty;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}

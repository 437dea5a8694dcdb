/*
 * Everything an order-detail page shows: the product and author, the price breakdown, and the
 * order number, time and pay type.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * One order; useCoupon 1 when a coupon was used, balance is what the balance paid.
 */
public class OrderDetailBean extends ResultInfo {

    private String productImgUrl;
    private String productName;
    private String authorName;
    private String authorIntro;
    private String productPrice;
    /**
     * Only 1 marks a used coupon, so check it before showing couponDeductFee.
     */
    private int useCoupon;
    private String couponDeductFee;
    /**
     * A boxed Double, so it is null when the response omits it; unboxing it into a double then
     * throws NullPointerException.
     */
    private Double balance;
    private String dealPrice;
    private String orderNo;
    /**
     * A string here, unlike the long createTime in some other beans, so it is shown or parsed as
     * sent.
     */
    private String createTime;
    private String payType;

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorIntro() {
        return authorIntro;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getUseCoupon() {
        return useCoupon;
    }

    public String getCouponDeductFee() {
        return couponDeductFee;
    }

    public Double getBalance() {
        return balance;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayType() {
        return payType;
    }
}

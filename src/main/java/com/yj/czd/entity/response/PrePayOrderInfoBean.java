/*
 * Data for the confirm-payment page: the product and its author, the price, the user's balance and
 * the chosen coupon.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * The product to pay for, the user's balance and the coupon chosen for it (or null).
 */
public class PrePayOrderInfoBean extends ResultInfo {

    private String image;
    private String productName;
    private String authorName;
    private String authorIntro;
    /**
     * price and userBalance are boxed Doubles and stay null when absent, so unbox them only after
     * a null check.
     */
    private Double price;
    private Double userBalance;
    private CouponInfoBean couponInfoDTO;

    public String getImage() {
        return image;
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

    public Double getPrice() {
        return price;
    }

    public Double getUserBalance() {
        return userBalance;
    }

    public CouponInfoBean getCouponInfoDTO() {
        return couponInfoDTO;
    }
}

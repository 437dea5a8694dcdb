/*
 * One row of the purchase history: product image and name, time, price paid and order number.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * One bought product; createTime in epoch milliseconds.
 */
public class OrderRecordBean extends ResultInfo {

    private String imgUrl;
    private String productName;
    /**
     * Epoch milliseconds held as a string; parse it to a long before formatting it as a date.
     */
    private String createTime;
    private String buyPrice;
    private String orderNo;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }
}

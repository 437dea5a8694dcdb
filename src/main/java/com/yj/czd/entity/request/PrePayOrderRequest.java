/*
 * Holds the product id and type that OrderPayInfoRequest inherits; both are strings set through
 * setters and left null if never set.
 */
package com.yj.czd.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * The product to be paid for (settle/page, suitable/coupon/list).
 */
public class PrePayOrderRequest extends BaseRequest {

    private String productId;
    private String productType;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}

/*
 * Result of a completed payment: order number, pay time and type, and the points the order earned.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * A paid order and the points it earned.
 */
public class OrderPaySuccessBean extends ResultInfo {

    /**
     * Boxed, so it is null when no points are sent, and unboxing it then throws.
     */
    private Integer orderPoint;
    private String orderNo;
    private String payTime;
    private String payType;

    public Integer getOrderPoint() {
        return orderPoint;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }
}

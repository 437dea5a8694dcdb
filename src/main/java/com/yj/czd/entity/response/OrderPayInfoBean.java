/*
 * Answer to creating an order: the order number, the chosen pay type and, for the WX_PAY type, the
 * fields a WeChat payment request is built from.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

import java.io.Serializable;

/**
 * A created order and how to pay it; wxPayInfoDTO only for WX_PAY.
 */
public class OrderPayInfoBean extends ResultInfo {

    private String orderNo;
    private String payType;
    /**
     * Null for other pay types, so check payType or null before reading it.
     */
    private WxPayInfoDTOBean wxPayInfoDTO;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayType() {
        return payType;
    }

    public WxPayInfoDTOBean getWxPayInfoDTO() {
        return wxPayInfoDTO;
    }

    /**
     * The fields keep the snake_case names of the response, and so do their getters: partner id,
     * prepay id, nonce, timestamp, package and sign.
     */
    public static class WxPayInfoDTOBean implements Serializable {

        private String sign;
        private String partner_id;
        private String prepay_id;
        private String nonce_str;
        /**
         * A string, passed on as sent rather than converted to a number.
         */
        private String timestamp;
        private String app_package;

        public String getSign() {
            return sign;
        }

        public String getPartner_id() {
            return partner_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getApp_package() {
            return app_package;
        }
    }
}

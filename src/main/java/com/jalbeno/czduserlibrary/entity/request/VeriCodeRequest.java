/*
 * Carries only the phone number that an SMS verification code is sent to.
 */
package com.jalbeno.czduserlibrary.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * 发送短信验证码的请求
 */
public class VeriCodeRequest extends BaseRequest {

    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

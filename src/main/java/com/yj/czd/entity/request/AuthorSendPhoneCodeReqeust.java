/*
 * Carries only the mobile number for sending an SMS code, set through its one setter.
 */
package com.yj.czd.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * Body of sms/send.
 */
public class AuthorSendPhoneCodeReqeust extends BaseRequest {

    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

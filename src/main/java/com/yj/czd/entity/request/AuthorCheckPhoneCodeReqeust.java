package com.yj.czd.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * Body of sms/check; core is the SMS code.
 */
public class AuthorCheckPhoneCodeReqeust extends BaseRequest {

    private String core;
    private String mobile;

    public void setCore(String core) {
        this.core = core;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

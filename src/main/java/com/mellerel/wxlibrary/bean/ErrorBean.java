/*
 * Carries the errmsg text of a failed WeChat reply, which is read back only through getErrMsg.
 */
package com.mellerel.wxlibrary.bean;

/**
 * 微信接口的错误结果
 */
public class ErrorBean {
    private String errmsg;

    public String getErrMsg() {
        return errmsg;
    }
}

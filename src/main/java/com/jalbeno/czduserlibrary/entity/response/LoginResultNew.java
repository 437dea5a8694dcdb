/*
 * The user returned after login or registration: a numeric id, a mobile number and a head image
 * URL, all read-only through getters; id reads 0 if it is never filled.
 */
package com.jalbeno.czduserlibrary.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * 登录或注册成功后返回的用户
 */
public class LoginResultNew extends ResultInfo {

    private int id;
    private String mobile;
    private String headimgurl;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}

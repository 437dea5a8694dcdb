/*
 * Holds the username and password for a password login; both fields are set only through setters,
 * and unset ones stay null.
 */
package com.jalbeno.czduserlibrary.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * 密码登录的请求
 */
public class LoginRequestNew extends BaseRequest {

    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Collects the phone number, password, SMS code, source and recommender mobile for registration.
 * Every field is write-only here and is filled one by one through setters before the object is
 * passed on as a BaseRequest; any field left unset stays null.
 */
package com.jalbeno.czduserlibrary.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * 验证码+密码注册的请求
 */
public class RegisterRequest extends BaseRequest {

    private String phone;
    private String password;
    private String code;
    private String source;
    private String recommenderMobile;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRecommenderMobile(String recommenderMobile) {
        this.recommenderMobile = recommenderMobile;
    }
}

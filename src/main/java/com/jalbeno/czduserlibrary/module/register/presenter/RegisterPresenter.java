package com.jalbeno.czduserlibrary.module.register.presenter;

import com.jalbeno.czduserlibrary.entity.request.RegisterRequest;
import com.mellerel.commonslibrary.base.Presenter;

/**
 * Register-screen actions. Every method returns nothing, and results reach the screen later
 * through RegisterView callbacks.
 */
public interface RegisterPresenter extends Presenter {
    /**
     * 请求验证码
     * @param phone 手机号
     */
    void  requestVeriCode( String phone );

    /**
     * 注册
     * @param registerRequest request
     */
    void register(RegisterRequest registerRequest);

    /**
     * 获取用户登录记录
     * @param type passed unchanged to getLoginRecord as its type; registration sends 2, login 1
     */
    void loadLoginRecord( Integer type );

    /**
     * 获取协议地址
     */
    void loadAgreement();

    /**
     * 校验手机号是否已被使用
     * @param phone phone of account
     */
    void checkPhoneRegistered( String phone );
}

/*
 * Callbacks the register presenter drives: messages and registration errors, signals for a sent
 * code, a finished registration and a free phone number, plus showing the agreement bean and
 * phone-check errors.
 */
package com.jalbeno.czduserlibrary.module.register.view;

import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.commonslibrary.base.MvpView;

public interface RegisterView  extends MvpView {
    /**
     * 展示提示信息
     * @param message string
     */
    void showMessage(String message );
    /**
     * 注册失败
     */
    void showRegisterError(String errorMsg);
    /**
     * 注册成功
     */
    void onRegisterSuccess();
    /**
     * 注册注册监听
     */
    void  onCodeSent();
    /**
     * 显示协议内容
     */
    void showAgreement( H5ConfigUrlBean urlBean );

    /**
     * 显示手机号校验错误
     * @param errorMsg error
     */
    void showPhoneCheckError( String errorMsg );

    /**
     * 校验手机号没有被注册过
     */
    void onPhoneUnregistered();

}

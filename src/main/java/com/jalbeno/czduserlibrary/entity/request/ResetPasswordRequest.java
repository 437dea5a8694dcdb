/*
 * Holds the new password, entered twice, for a reset. Unlike the change request it carries no
 * original password, and nothing here compares the two values.
 */
package com.jalbeno.czduserlibrary.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * 找回密码时重置密码的请求
 */
public class ResetPasswordRequest extends BaseRequest {

    private String newPassword;
    private String newPasswordAgain;

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNewPasswordAgain(String newPasswordAgain) {
        this.newPasswordAgain = newPasswordAgain;
    }
}

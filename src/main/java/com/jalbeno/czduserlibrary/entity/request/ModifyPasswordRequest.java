/*
 * Carries the current password plus the new one typed twice for a password change. Nothing in the
 * class compares the two new values, so any check that they agree happens outside it.
 */
package com.jalbeno.czduserlibrary.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * 修改密码的请求
 */
public class ModifyPasswordRequest extends BaseRequest {

    private String originalPassword;
    private String newPassword;
    private String newPasswordAgain;

    public void setOriginalPassword(String originalPassword) {
        this.originalPassword = originalPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNewPasswordAgain(String newPasswordAgain) {
        this.newPasswordAgain = newPasswordAgain;
    }
}

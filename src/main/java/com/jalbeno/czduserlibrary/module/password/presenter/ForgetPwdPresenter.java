/*
 * Presenter contract for the forgotten-password flow: send an SMS code to a phone, validate that
 * code, then reset the password.
 */
package com.jalbeno.czduserlibrary.module.password.presenter;

import com.jalbeno.czduserlibrary.entity.request.ResetPasswordRequest;
import com.jalbeno.czduserlibrary.entity.request.ValidateCodeRequest;
import com.mellerel.commonslibrary.base.Presenter;

public interface ForgetPwdPresenter extends Presenter {

    void requestVeriCode(String phone);

    void resetPassword(ResetPasswordRequest loginRequest);

    void validateCode(ValidateCodeRequest codeRequest);

}

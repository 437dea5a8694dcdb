/*
 * Callbacks for a password screen: a message, code sent, password reset and completion.
 */
package com.jalbeno.czduserlibrary.module.password.view;

import com.mellerel.commonslibrary.base.MvpView;

public interface PasswordView extends MvpView
{
    void showMessage(String message);

    void onCodeSent(String errorMsg);

    void onPasswordReset();

    void onComplete();
}

package com.jalbeno.czduserlibrary.module.login.view;

import com.mellerel.commonslibrary.base.MvpView;

/**
 * View contract for login screens; adds message display and onLoggedIn to MvpView.
 */
public interface LoginView extends MvpView {

    void showMessage(String message);

    void onLoggedIn();
}

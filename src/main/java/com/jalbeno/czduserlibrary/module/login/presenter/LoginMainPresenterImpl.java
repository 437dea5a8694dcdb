/*
 * Presenter for the main login screen that holds its view through BasePresenter; its login and
 * fetchLoginRecord bodies are empty, so both calls do nothing and no view callback is ever made.
 */
package com.jalbeno.czduserlibrary.module.login.presenter;

import com.jalbeno.czduserlibrary.module.login.view.LoginUiView;
import com.mellerel.commonslibrary.base.BasePresenter;

public class LoginMainPresenterImpl extends BasePresenter<LoginUiView> implements LoginMainPresenter {

    public LoginMainPresenterImpl(LoginUiView view) {
        super(view);
    }

    @Override
    public void login(String username, String password) {

    }

    @Override
    public void fetchLoginRecord(int type) {

    }
}

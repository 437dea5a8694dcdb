/*
 * Login presenter contract: a username and password login, plus a login-record fetch keyed by an
 * integer type.
 */
package com.jalbeno.czduserlibrary.module.login.presenter;

import com.mellerel.commonslibrary.base.Presenter;

public interface LoginPresenter extends Presenter {
    void login(String username, String password);


    void fetchLoginRecord(int type);


}

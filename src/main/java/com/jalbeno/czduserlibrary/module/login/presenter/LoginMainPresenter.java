/*
 * Gives the main login screen its own presenter type with LoginPresenter's methods.
 */
package com.jalbeno.czduserlibrary.module.login.presenter;

public interface LoginMainPresenter extends LoginPresenter {

}

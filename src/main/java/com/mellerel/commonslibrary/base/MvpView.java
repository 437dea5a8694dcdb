/*
 * Calls a presenter makes on its view: loading, toasts, network and liveness checks.
 */
package com.mellerel.commonslibrary.base;

public interface MvpView {
    void showLoading(int id);

    void hideLoading();

    void showToast(String msg);

    boolean checkNetwork();

    boolean isActive();
}

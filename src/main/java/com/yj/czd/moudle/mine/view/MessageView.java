/*
 * Declares the callbacks for a completed password change and for an error message.
 */
package com.yj.czd.moudle.mine.view;

import com.mellerel.commonslibrary.base.MvpView;

public interface MessageView extends MvpView {

    void onPasswordChanged();

    void showErrorMessage(String message);

}

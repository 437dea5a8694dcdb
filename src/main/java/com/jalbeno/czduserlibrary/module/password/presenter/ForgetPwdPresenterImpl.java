/*
 * Drives the network calls for both forgotten-password screens and reports each outcome back to
 * the PasswordView it was built with. Each method runs only when canLoadData() allows it, shows a
 * loading message, and hands a Retrofit Call from UserApiHelper.getUserService() to
 * UserApiHelper.execute. The loading message is hidden in both callbacks. Success maps to one view
 * callback per method: sending a code to onCodeSent, validating to onComplete, resetting to
 * onPasswordReset. Any error passes the server message to showMessage. The presenter declares no
 * fields of its own beyond the view from BasePresenter.
 */
package com.jalbeno.czduserlibrary.module.password.presenter;

import com.jalbeno.czduserlibrary.R;
import com.jalbeno.czduserlibrary.api.UserApiHelper;
import com.jalbeno.czduserlibrary.entity.request.ResetPasswordRequest;
import com.jalbeno.czduserlibrary.entity.request.ValidateCodeRequest;
import com.jalbeno.czduserlibrary.entity.request.VeriCodeRequest;
import com.jalbeno.czduserlibrary.module.password.view.PasswordView;
import com.mellerel.apilibrary.RequestDispatcher;
import com.mellerel.apilibrary.entity.http.ResultInfo;
import com.mellerel.commonslibrary.base.BasePresenter;

import retrofit2.Call;

public class ForgetPwdPresenterImpl extends BasePresenter<PasswordView> implements ForgetPwdPresenter {


    public ForgetPwdPresenterImpl(PasswordView view) {
        super(view);
    }


    @Override
    public void requestVeriCode(String phone) {
        // When canLoadData() is false the call is dropped without any loading or message shown to
        // the user.
        if (canLoadData()) {
            final VeriCodeRequest request = new VeriCodeRequest();
            request.setPhone(phone);
            view.showLoading(R.string.prompt_processing);

            Call loginCall = UserApiHelper.getUserService().sendCode(request);
            UserApiHelper.execute(loginCall, new RequestDispatcher.ResultCallback<ResultInfo>() {
                @Override
                public void onSuccess(ResultInfo resultInfo) {
                    // Success callbacks touch the view only while it is still attached, since the
                    // response can arrive after the screen has closed.
                    if (isViewAttached()) {
                        view.hideLoading();
                        // tells the view that the code has been sent
                        view.onCodeSent("");
                    }
                }

                @Override
                public void onError(int code, String errorMessage) {
                    view.hideLoading();
                    view.showMessage(errorMessage);
                }
            });

        }
    }


    @Override
    public void resetPassword(ResetPasswordRequest loginRequest) {
        // The request is passed to the service unchanged, holding only the two passwords the reset
        // screen set.
        if (canLoadData()) {
            Call registerCallCall = UserApiHelper.getUserService().resetPassword(loginRequest);
            view.showLoading(R.string.content_progress_dialog_change_pwd);
            UserApiHelper.execute(registerCallCall, new RequestDispatcher.ResultCallback<ResultInfo>() {
                @Override
                public void onSuccess(ResultInfo resultInfo) {
                    if (isViewAttached()) {
                        view.hideLoading();
                        // Success is reported through onPasswordReset(), which the reset
                        // screen uses to show a toast and close both steps.
                        view.onPasswordReset();
                    }
                }

                @Override
                public void onError(int code, String errorMessage) {
                    view.hideLoading();
                    view.showMessage(errorMessage);

                }
            });
        }
    }

    @Override
    public void validateCode(ValidateCodeRequest codeRequest) {
        if (canLoadData()) {
            Call registerCallCall = UserApiHelper.getUserService().validateCode(codeRequest);
            view.showLoading(R.string.prompt_processing);
            UserApiHelper.execute(registerCallCall, new RequestDispatcher.ResultCallback<ResultInfo>() {
                @Override
                public void onSuccess(ResultInfo resultInfo) {
                    if (isViewAttached()) {
                        view.hideLoading();
                        view.onComplete();
                    }
                }

                @Override
                public void onError(int code, String errorMessage) {
                    view.hideLoading();
                    view.showMessage(errorMessage);

                }
            });
        }
    }

}

/*
 * Runs the network side of password login for a LoginView through UserApiHelper. login shows a
 * loading dialog, sends the credentials and then tells the view of success or error, saving the
 * result in UserManager. fetchLoginRecord runs with no UI, turning the record into the first-login
 * day count and date strings that it stores in UserManager. Each call first checks canLoadData.
 */
package com.jalbeno.czduserlibrary.module.login.presenter;

import com.google.gson.Gson;
import com.jalbeno.czduserlibrary.R;
import com.jalbeno.czduserlibrary.UserManager;
import com.jalbeno.czduserlibrary.api.UserApiHelper;
import com.jalbeno.czduserlibrary.entity.request.LoginRequestNew;
import com.jalbeno.czduserlibrary.entity.response.LoginResultNew;
import com.jalbeno.czduserlibrary.entity.response.UserLoginRecord;
import com.jalbeno.czduserlibrary.module.login.view.LoginView;
import com.mellerel.apilibrary.RequestDispatcher.ResultCallback;
import com.mellerel.apilibrary.entity.http.HttpResponse;
import com.mellerel.commonslibrary.base.BasePresenter;
import com.mellerel.commonslibrary.utils.DateUtils;
import com.mellerel.commonslibrary.utils.LogUtils;

import retrofit2.Call;

public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter {

    public LoginPresenterImpl(LoginView view) {
        super(view);
    }

    /*登陆接口调取*/
    @Override
    public void login(String username, String password) {
        // When canLoadData() is false, nothing happens: no dialog, no request and no message.
        if (canLoadData()) {
            LoginRequestNew loginRequestNew=new LoginRequestNew();
            loginRequestNew.setUsername(username);
            loginRequestNew.setPassword(password);
            Call<HttpResponse<LoginResultNew>> call = UserApiHelper.getUserService().login(loginRequestNew);
            // Shown before the request is sent; both onSuccess and onError hide it again.
            view.showLoading(R.string.content_progress_dialog_login);
            UserApiHelper.execute(call, new ResultCallback<LoginResultNew>() {
                @Override
                public void onSuccess(LoginResultNew loginResult) {
                    /* success */
                    view.hideLoading();
                    // The view is told of success before the result is saved, and the result is
                    // saved only while the view is still attached.
                    if (isViewAttached()) {
                        /*通知页面登陆成功*/
                        view.onLoggedIn();
                        // A null result still counts as a success for the view, but nothing is
                        // stored.
                        if (loginResult != null) {
                            /*保存登陆数据*/
                            UserManager.getInstance().saveLoginResult(loginResult);
                        }
                    }
                }

                @Override
                public void onError(int code, String message) {
                    view.hideLoading();
                    if (isViewAttached()) {
                        // Only the message reaches the view; the error code is dropped.
                        view.showMessage(message);
                    }
                }
            });
        }
    }


    /*获取用户是否首次登陆的信息*/
    @Override
    public void fetchLoginRecord(int type) {
        if (canLoadData()) {
            // The type is passed straight to the service; CzdLoginByPwdActivity sends 1. No
            // loading UI is shown.
            Call<HttpResponse<UserLoginRecord>> call = UserApiHelper.getUserService().getLoginRecord(type);
            UserApiHelper.execute(call, new ResultCallback<UserLoginRecord>() {
                @Override
                public void onSuccess(UserLoginRecord record) {
                    /* success */
                    LogUtils.log("LoginPresenterImpl","通知成功:"+new Gson().toJson(record));
                    // A missing day count is stored as "0"; otherwise the number is stored as
                    // text, for example 12 becomes "12".
                    if (record.getUserLoginDays() == null) {
                        UserManager.getInstance().saveDistanceFirstLoginDays("0");
                    } else {
                        UserManager.getInstance().saveDistanceFirstLoginDays(record.getUserLoginDays() + "");
                    }
                    // userFirstLoginTime is a primitive, so it is 0 when the response lacks it,
                    // and that 0 is formatted and stored too.
                    UserManager.getInstance().saveUserFirstLoginTime(DateUtils.formatDate(record.getUserFirstLoginTime()));
                }

                @Override
                public void onError(int code, String message) {
                    // Failure is only logged, so UserManager keeps whatever day count and
                    // first-login date it held before.
                    LogUtils.log("LoginPresenterImpl","通知失败:"+code+","+message);
                }
            });
        }

    }
}

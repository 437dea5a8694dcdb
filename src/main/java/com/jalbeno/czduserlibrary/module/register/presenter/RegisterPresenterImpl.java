/*
 * Drives the registration screen: each method first asks canLoadData(), then sends one
 * user-service request through UserApiHelper.execute and handles the reply in an anonymous
 * ResultCallback. Replies go to the RegisterView held by BasePresenter, mostly only while
 * isViewAttached() holds. A successful registration stores the returned LoginResultNew in the
 * UserManager singleton. The login-record call writes first-login data there without touching the
 * view, and agreement and login-record failures are only logged.
 */
package com.jalbeno.czduserlibrary.module.register.presenter;

import com.google.gson.Gson;
import com.jalbeno.czduserlibrary.R;
import com.jalbeno.czduserlibrary.UserManager;
import com.jalbeno.czduserlibrary.api.UserApiHelper;
import com.jalbeno.czduserlibrary.entity.request.RegisterRequest;
import com.jalbeno.czduserlibrary.entity.request.VeriCodeRequest;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.jalbeno.czduserlibrary.entity.response.LoginResultNew;
import com.jalbeno.czduserlibrary.entity.response.RegisterVeriCodeBean;
import com.jalbeno.czduserlibrary.entity.response.UserLoginRecord;
import com.jalbeno.czduserlibrary.module.register.view.RegisterView;
import com.mellerel.apilibrary.RequestDispatcher;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.utils.DateUtils;
import com.mellerel.commonslibrary.base.BasePresenter;

/**
 *  注册
 */
public class RegisterPresenterImpl extends BasePresenter<RegisterView> implements RegisterPresenter {

    /**
     * Hands the view to BasePresenter; every callback below reaches it through the inherited view
     * field.
     */
    public RegisterPresenterImpl(RegisterView view) {
        super(view);
    }

    @Override
    public void requestVeriCode(String phone) {
        // When canLoadData() is false nothing is sent and the view gets no callback.
        if( canLoadData() ){
            // 请求短信验证码
            VeriCodeRequest request = new VeriCodeRequest();
            request.setPhone( phone );
            UserApiHelper.execute(UserApiHelper.getUserService().sendRegisterCode(request), new RequestDispatcher.ResultCallback<RegisterVeriCodeBean>() {
                @Override
                public void onSuccess(RegisterVeriCodeBean data) {
                    // The response body is not read; success only closes loading and tells the
                    // view the code went out.
                    if( isViewAttached() ){
                        view.hideLoading();
                        view.onCodeSent();
                    }

                }

                @Override
                public void onError(int code, String message) {
                    if( isViewAttached() ){
                        view.hideLoading();
                        view.showMessage( message );
                    }
                }
            });
        }
    }

    @Override
    public void register(RegisterRequest registerRequest) {
        // The loading dialog shown here is closed by hideLoading in both callbacks.
        if( canLoadData() ){
            // 显示加载框
            view.showLoading(R.string.content_progress_dialog_register);
            // 注册
            UserApiHelper.execute(UserApiHelper.getUserService().register(registerRequest), new RequestDispatcher.ResultCallback<LoginResultNew>() {
                @Override
                public void onSuccess(LoginResultNew loginResult) {
                    // The view hears of success first; a null result still counts as success, but
                    // nothing is logged or saved.
                    if( isViewAttached() ){
                        view.hideLoading();
                        view.onRegisterSuccess();
                        if( loginResult != null ){
                            LogUtils.log("regist successful", loginResult.getMobile());
                            // 保存用户数据
                            UserManager.getInstance().saveLoginResult(loginResult);
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    view.hideLoading();
                    if( isViewAttached() ){
                        // The server's message goes to showRegisterError rather than the general
                        // showMessage used for code requests.
                        view.showRegisterError( message );
                    }
                }
            });
        }
    }

    @Override
    public void loadLoginRecord(Integer type) {
        // The reply is stored only in UserManager, and the success path never touches the view.
        if( canLoadData() ){
            // 上传标识
            UserApiHelper.execute(UserApiHelper.getUserService().getLoginRecord(type), new RequestDispatcher.ResultCallback<UserLoginRecord>() {
                @Override
                public void onSuccess(UserLoginRecord data) {
                    LogUtils.log("RegisterPresenterImpl", "通知成功:" + new Gson().toJson(data));
                    // A missing day count is stored as "0"; otherwise the number is made text by
                    // concatenation, so 12 is saved as "12".
                    if( data.getUserLoginDays() == null ){
                        UserManager.getInstance().saveDistanceFirstLoginDays("0");
                    }else{
                        UserManager.getInstance().saveDistanceFirstLoginDays( "" + data.getUserLoginDays());
                    }
                    UserManager.getInstance().saveUserFirstLoginTime( DateUtils.format( data.getUserFirstLoginTime()) );
                }

                @Override
                public void onError(int errorCode, String message) {
                    // Failure is only logged, so UserManager keeps whatever day count and time it
                    // held before.
                    LogUtils.log("LoginPresenterImpl", "通知失败:" + errorCode + "," + message);
                }
            });
        }

    }

    @Override
    public void loadAgreement() {
        // Asks the config endpoint for the entry keyed "agreement" and passes the whole bean to
        // showAgreement.
        if( canLoadData() ){
            // 获取协议地址
            UserApiHelper.execute(UserApiHelper.getUserService().getConfigUrl("agreement"), new RequestDispatcher.ResultCallback<H5ConfigUrlBean>() {
                @Override
                public void onSuccess(H5ConfigUrlBean data) {
                    if( isViewAttached() ){
                        view.showAgreement( data );
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    LogUtils.log("RegisterPresenterImpl", "获取协议失败:" + errorCode + "," + message);
                }
            });
        }
    }

    @Override
    public void checkPhoneRegistered(String phone) {
        // The result is read from the outcome alone: any successful reply, whatever its body,
        // means the phone is free, and an error carries the server's reason to the view.
        if( canLoadData() ){
            // 校验手机号（账号）
            UserApiHelper.execute(
                    UserApiHelper.getUserService().checkPhone( phone ),
                    new RequestDispatcher.ResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            LogUtils.log("RegisterPresenterImpl", "checkPhoneIsRegister校验成功:" + new Gson().toJson(data));
                            if( isViewAttached() ){
                                view.onPhoneUnregistered();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            LogUtils.log("RegisterPresenterImpl", "checkPhoneIsRegister失败:" + errorCode + "," + message);
                            view.showPhoneCheckError( message );
                        }
                    }
            );
        }
    }
}

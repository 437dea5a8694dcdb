/*
 * Password login screen. initLayout finds the input views and attaches throttled click streams. A
 * login tap validates the phone and password, then hands them to LoginPresenterImpl, which calls
 * back onLoggedIn or showMessage. onLoggedIn opens the main activity in a fresh task, finishes
 * this screen and asks the presenter to fetch the login record.
 */
package com.jalbeno.czduserlibrary.module.login;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import io.reactivex.functions.Consumer;

import com.jakewharton.rxbinding2.view.RxView;
import com.jalbeno.czduserlibrary.R;
import com.jalbeno.czduserlibrary.base.BasePresenterActivity;
import com.jalbeno.czduserlibrary.module.login.presenter.LoginPresenter;
import com.jalbeno.czduserlibrary.module.login.presenter.LoginPresenterImpl;
import com.jalbeno.czduserlibrary.module.login.view.LoginView;
import com.jalbeno.czduserlibrary.module.password.ForgetPwdValidatePhoneActivity;
import com.mellerel.commonslibrary.view.PasswordEditText;
import com.mellerel.commonslibrary.utils.ActivityRouter;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;
import com.mellerel.commonslibrary.base.BaseFragment;

import java.util.concurrent.TimeUnit;

/**
 * @Description: 用户密码登陆页面
 */
public class CzdLoginByPwdActivity extends BasePresenterActivity<LoginPresenter> implements LoginView {

    private AutoCompleteTextView usernameInput;
    private PasswordEditText passwordInput;
    private LinearLayout forgetPwdLayout;
    private LinearLayout loginLayout;

    @Override
    public LoginPresenter createPresenter() {
        // Delegates to newPresenter, which binds a new LoginPresenterImpl to this view on
        // every call.
        return newPresenter();
    }


    public LoginPresenter newPresenter(){
        return new LoginPresenterImpl(this);
    }

    @Override
    protected View createContentView() {
        // Inflated with a null root, so the layout's root layout_* attributes are not applied
        // against a parent.
        return LayoutInflater.from(this).inflate(R.layout.czd_activity_login_by_pwd, null);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // The casts must match the widget types in czd_activity_login_by_pwd, or initLayout throws
        // ClassCastException.
        usernameInput = (AutoCompleteTextView) findViewById(R.id.tv_username);
        passwordInput = (PasswordEditText) findViewById(R.id.tv_password);
        forgetPwdLayout = (LinearLayout) findViewById(R.id.layout_bottom_left);
        loginLayout = (LinearLayout)findViewById(R.id.layout_right);

        // Has to run after the lookups above, because it subscribes to clicks on loginLayout and
        // forgetPwdLayout.
        setupClickListeners();
    }

    private void setupClickListeners() {
        //登陆
        RxView.clicks(loginLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        attemptLogin();
                    }
                });
        //忘记密码
        RxView.clicks(forgetPwdLayout).throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ActivityRouter.startActivity(CzdLoginByPwdActivity.this, ForgetPwdValidatePhoneActivity.class);
            }
        });
    }

    private void attemptLogin() {
        // Both inputs are trimmed, so a password made only of spaces counts as empty, and edge
        // spaces are never sent.
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        //校验手机号
        if (StringUtils.isEmpty(username)) {
            ToastUtils.showCenteredToast(getApplicationContext(), R.string.prompt_input_mobile_number);
        } else if (!username.startsWith("1")) {
            // Only the first character is checked: "13800000000" passes and "0755123" gets this
            // toast, with no length check. The checks run in order, so an empty phone is reported
            // before an empty password.
            ToastUtils.showCenteredToast(getApplicationContext(), R.string.prompt_error_invalid_phone_number);
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showCenteredToast(getApplicationContext(), R.string.error_password_required);
        } else {
            // Reached only when all three checks pass; the presenter shows a loading dialog and
            // later calls onLoggedIn or showMessage.
            getPresenter().login(username, password);
        }
    }

    /**
     * Called from LoginPresenterImpl's success callback before it saves the login result. The main
     * activity is started and this screen finished first; fetchLoginRecord(1) is then requested,
     * and its callbacks write only to UserManager, never to this view.
     */
    @Override
    public void onLoggedIn() {
        ToastUtils.showCenteredToast(getApplicationContext(), R.string.prompt_login_successful);
        // The main activity is resolved by its class name through reflection, so this library
        // needs no compile-time reference to it.
        startActivityByName(this, "com.yj.czd.MainActivity");
        finish();
        /*调取接口，获取用户首次登陆信息状态*/
        getPresenter().fetchLoginRecord(1);
    }

    /**
     * 通过类名启动Activity
     *
     */
    public static void startActivityByName(Context context, String className){
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, clazz);
        // NEW_TASK together with CLEAR_TASK empties the current task, so the login screens beneath
        // are destroyed and Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void showMessage(String message) {
        // Shows the server message from the presenter's onError unchanged; the error code is not
        // shown.
        ToastUtils.showCenteredText(getApplicationContext(), message);
    }


    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public BaseFragment createContentFragment() {
        return null;
    }
}

/*
 * Entry screen for signing in, offering a browse-without-login link, phone login, WeChat login and
 * registration. onCreate restyles the base toolbar and sets UserManager's login flag, and
 * onDestroy clears it, so the flag is true while this screen exists. Three of the four taps go
 * through two-second throttled Rx click streams; the WeChat tap uses a plain listener.
 */
package com.jalbeno.czduserlibrary.module.login;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.jakewharton.rxbinding2.view.RxView;
import com.jalbeno.czduserlibrary.R;
import com.jalbeno.czduserlibrary.UserManager;
import com.jalbeno.czduserlibrary.base.BasePresenterActivity;
import com.jalbeno.czduserlibrary.module.login.presenter.LoginMainPresenter;
import com.jalbeno.czduserlibrary.module.login.presenter.LoginMainPresenterImpl;
import com.jalbeno.czduserlibrary.module.login.view.LoginUiView;
import com.jalbeno.czduserlibrary.module.register.RegisterActivity;
import com.mellerel.commonslibrary.utils.ActivityRouter;
import com.mellerel.commonslibrary.base.BaseFragment;
import com.mellerel.wxlibrary.WeChatHelper;

import java.util.concurrent.TimeUnit;

public class CzdLoginMainActivity extends BasePresenterActivity<LoginMainPresenter> implements LoginUiView {
    private TextView loginByPhoneText;
    private TextView loginByWechatText;
    private TextView registerText;

    @Override
    public LoginMainPresenter createPresenter() {
        return newPresenter();
    }


    public LoginMainPresenter newPresenter(){
        return new LoginMainPresenterImpl(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // titleView, toolbar and rightMenuView come from the base class and are used only after
        // super.onCreate has run.
        super.onCreate(savedInstanceState);
        titleView.setVisibility(View.GONE);
        setRightMenuText("随便看看");
        // A null navigation icon removes the toolbar's back arrow.
        toolbar.setNavigationIcon(null);
        Drawable right = getResources().getDrawable(R.drawable.ic_right_back);
        rightMenuView.setCompoundDrawablesWithIntrinsicBounds(null, null,right, null);
        rightMenuView.setTextColor(getResources().getColor(R.color.tv_color_look_around));
        // setCompoundDrawablePadding takes pixels, so this is 12 px, not 12 dp.
        rightMenuView.setCompoundDrawablePadding(12);
        // Paired with the reset in onDestroy; the flag stays true even while the task is in the
        // background.
        UserManager.getInstance().setLoginFlag(true);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.czd_activity_login_main, null);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        loginByPhoneText = (TextView) findViewById(R.id.tv_login_by_phone);
        loginByWechatText = (TextView) findViewById(R.id.tv_login_by_wechat);
        registerText = (TextView) findViewById(R.id.tv_register);
        registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Runs after the lookups, because the click streams need loginByPhoneText,
        // loginByWechatText and registerText.
        setupClickListeners();
    }

    private void setupClickListeners() {
        // 随便看看
        RxView.clicks(rightMenuView)
                .throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //去首页,并清除其他页面
                        ActivityRouter.startActivityByName(CzdLoginMainActivity.this, "com.yj.czd.MainActivity", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Finishing after the launch removes this screen, and its onDestroy then
                        // clears the login flag.
                        finish();
                    }
                });
        // 手机号登录
        RxView.clicks(loginByPhoneText)
                .throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // This screen is not finished. A successful password login clears the
                        // whole task, which destroys this screen as well and resets the flag.
                        ActivityRouter.startActivity(CzdLoginMainActivity.this, CzdLoginByPwdActivity.class);
                    }
                });

        // 微信登录
        loginByWechatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not throttled, unlike the other buttons, so each tap calls WeChatHelper login
                // again.
                WeChatHelper.getInstance().login();
            }
        });
        // 注册
        RxView.clicks(registerText)
                .throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ActivityRouter.startActivity(CzdLoginMainActivity.this, RegisterActivity.class);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing, so onDestroy does not
        // run and the login flag stays set.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().setLoginFlag(false);
    }

    /**
     * Left empty; LoginMainPresenterImpl never calls back into its view.
     */
    @Override
    public void showMessage(String message) {

    }


    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public BaseFragment createContentFragment() {
        return null;
    }

    /**
     * Left empty for the same reason: login on this screen's presenter does nothing.
     */
    @Override
    public void onLoggedIn() {

    }
}

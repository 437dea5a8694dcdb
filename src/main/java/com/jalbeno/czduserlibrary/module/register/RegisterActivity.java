/*
 * Runs the first registration step: the user enters a mobile number, ticks the agreement box and
 * submits. Clicks on the views are throttled, and submitPhone checks the input on the device
 * before asking the presenter whether the number is registered. The presenter answers through the
 * RegisterView callbacks. onPhoneUnregistered then requests a verification code, and onCodeSent
 * opens RegisterStep2Activity with the number. Later steps get the number from intent extras, not
 * from this screen's presenter.
 */
package com.jalbeno.czduserlibrary.module.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jalbeno.czduserlibrary.R;
import com.jalbeno.czduserlibrary.base.BasePresenterActivity;
import com.jalbeno.czduserlibrary.click.ThrottleClickListener;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.jalbeno.czduserlibrary.module.login.CzdLoginByPwdActivity;
import com.jalbeno.czduserlibrary.module.register.presenter.RegisterPresenter;
import com.jalbeno.czduserlibrary.module.register.presenter.RegisterPresenterImpl;
import com.jalbeno.czduserlibrary.module.register.view.RegisterView;
import com.jalbeno.czduserlibrary.module.web.WebActivity;
import com.mellerel.commonslibrary.base.BaseFragment;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.ActivityRouter;
import com.mellerel.commonslibrary.util.PhoneUtils;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

/**
 * Implements the full RegisterView contract. The code for this step only fills in the phone-check,
 * code, agreement and message callbacks.
 */
public class RegisterActivity extends BasePresenterActivity implements RegisterView
{
    private TextView loginByPwdText;
    private EditText mobileEdit;
    private LinearLayout rightLayout;
    private CheckBox agreementCheckBox;
    private TextView protocolText;
    private String phone;

    /**
     * Delegates to newPresenter. Every handler casts getPresenter() to RegisterPresenter, so the
     * presenter made here must implement that interface.
     */
    @Override
    public Presenter createPresenter()
    {
        return newPresenter();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView()
    {
        return LayoutInflater.from(this).inflate(R.layout.czd_activity_register, null);
    }

    /**
     * The views are looked up first. bindClicks must come after, because it subscribes on these
     * fields.
     */
    @Override
    public void initLayout()
    {
        super.initLayout();
        loginByPwdText = (TextView) findViewById(R.id.tv_login_by_pwd);
        mobileEdit = (EditText) findViewById(R.id.et_mobile_number);
        rightLayout = (LinearLayout) findViewById(R.id.layout_right);
        agreementCheckBox = (CheckBox) findViewById(R.id.cbx_agreement);
        protocolText = (TextView) findViewById(R.id.tv_protocol);
        bindClicks();
    }

    private void bindClicks()
    {
        // throttleFirst keeps only the first click in each 2-second window. bindToLifecycle ends the
        // subscription with the activity lifecycle.
        RxView.clicks(loginByPwdText).throttleFirst(2, TimeUnit.SECONDS).compose(this.<Object> bindToLifecycle()).subscribe(new Consumer<Object>()
        {
            // Opens the password login screen instead of registering.
            @Override
            public void accept(Object o) throws Exception
            {
                ActivityRouter.startActivity(RegisterActivity.this, CzdLoginByPwdActivity.class);
            }
        });

        RxView.clicks(protocolText).throttleFirst(2, TimeUnit.SECONDS).compose(this.<Object> bindToLifecycle()).subscribe(new Consumer<Object>()
        {
            // Asks for the agreement page. The answer arrives in showAgreement, which opens it in
            // WebActivity.
            @Override
            public void accept(Object o) throws Exception
            {

                ((RegisterPresenter)getPresenter()).loadAgreement();
            }
        });

        // Protocol taps also go through this listener, which drops the taps that isFastClick
        // reports.
        protocolText.setOnClickListener(new ThrottleClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!isFastClick())
                {
                    ((RegisterPresenter)getPresenter()).loadAgreement();
                }

            }
        });

        // Tapping the right-hand layout starts the submit checks.
        RxView.clicks(rightLayout)
                .throttleFirst(2, TimeUnit.SECONDS)//两秒钟之内只取一个点击事件，防抖操作
                .compose(this.<Object> bindToLifecycle())
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        submitPhone();
                    }
                });

    }

    /**
     * The checks run in order, and the first failure shows its toast and stops: empty input, then
     * mobile format, then the agreement box. For example "12345" is not empty but fails
     * isMobileNumber, so only the invalid-number toast appears and the presenter is not called.
     */
    private void submitPhone()
    {
        // Kept in a field because onPhoneUnregistered and onCodeSent read it later,
        // when the presenter answers.
        phone = mobileEdit.getText().toString();
        if (StringUtils.isEmpty(phone))
        {
            ToastUtils.showCenteredToast(getApplicationContext(), R.string.prompt_input_mobile_number);
        }
        else if (!PhoneUtils.isMobileNumber(phone))
        {
            ToastUtils.showCenteredToast(getApplicationContext(), R.string.prompt_error_invalid_phone_number);
        }
        else if (!agreementCheckBox.isChecked())
        {
            ToastUtils.showCenteredToast(getApplicationContext(), R.string.prompt_read_and_agree_agreement);
        }
        else
        {
            //检测注册状态
            ((RegisterPresenter)getPresenter()).checkPhoneRegistered(phone);
        }
    }

    @Override
    public int getTitleResId()
    {
        return 0;
    }

    @Override
    public BaseFragment createContentFragment()
    {
        return null;
    }

    public RegisterPresenter newPresenter()
    {
        return new RegisterPresenterImpl(this);
    }

    /**
     * Shows the sent toast, then passes the number under "register_phone", the key that
     * RegisterStep2Activity reads in onCreate.
     */
    @Override
    public void onCodeSent()
    {
        ToastUtils.showCenteredToast(getApplicationContext(), R.string.send_vericode_successful);
        Intent intent = new Intent(RegisterActivity.this, RegisterStep2Activity.class);
        intent.putExtra("register_phone", phone);
        startActivity(intent);
    }

    @Override
    public void showMessage(String message)
    {
        ToastUtils.showCenteredText(getApplicationContext(), message);
    }

    /**
     * Left empty. The registration request itself is sent from RegisterStep3Activity.
     */
    @Override
    public void onRegisterSuccess()
    {

    }

    @Override
    public void showRegisterError(String message)
    {

    }

    /**
     * Continues the flow that submitPhone started, with the same number. The next step of the flow
     * is onCodeSent.
     */
    @Override
    public void onPhoneUnregistered()
    {
        ((RegisterPresenter)getPresenter()).requestVeriCode(phone);
    }

    /**
     * Phone-check failures are shown the same way as showMessage, as centred text.
     */
    @Override
    public void showPhoneCheckError(String message)
    {
        ToastUtils.showCenteredText(getApplicationContext(), message);
    }

    /**
     * Opens the agreement title and URL in WebActivity, with its toolbar shown and the share
     * action hidden.
     */
    @Override
    public void showAgreement(H5ConfigUrlBean bean)
    {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("web_title", bean.getTitle());
        intent.putExtra("web_url", bean.getUrl());
        intent.putExtra("show_web_toolbar", true);
        intent.putExtra("show_web_toolbar_share", false);
        startActivity(intent);
    }
}

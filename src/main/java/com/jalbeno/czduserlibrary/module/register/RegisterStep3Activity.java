/*
 * Runs the last registration step: collects a password and a recommender number and builds a
 * RegisterRequest. The request also holds the phone and SMS code carried from step two, and the
 * presenter submits it. On success the screen opens the app's main activity in a fresh task and
 * asks the presenter for a login record. On failure it shows the message as a toast.
 */
package com.jalbeno.czduserlibrary.module.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalbeno.czduserlibrary.R;
import com.jalbeno.czduserlibrary.UserManager;
import com.jalbeno.czduserlibrary.base.BasePresenterActivity;
import com.jalbeno.czduserlibrary.click.ThrottleClickListener;
import com.jalbeno.czduserlibrary.entity.request.RegisterRequest;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.jalbeno.czduserlibrary.module.register.presenter.RegisterPresenter;
import com.jalbeno.czduserlibrary.module.register.presenter.RegisterPresenterImpl;
import com.jalbeno.czduserlibrary.module.register.view.RegisterView;
import com.mellerel.commonslibrary.base.BaseFragment;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.util.PasswordUtils;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;
import com.mellerel.commonslibrary.view.ClearEditText;
import com.mellerel.commonslibrary.view.PasswordEditText;

public class RegisterStep3Activity extends BasePresenterActivity implements RegisterView
{
    private String smsCode,phone;
    private PasswordEditText passwordEdit;
    private ClearEditText recommendEdit;
    private LinearLayout rightLayout;

    @Override
    public Presenter createPresenter()
    {
        return newPresenter();
    }

    /**
     * The extras are read after super.onCreate. That is early enough, because they are only used
     * when the user submits, not while the layout is built.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        smsCode = intent.getStringExtra("sms_code");
        phone = intent.getStringExtra("register_phone");
    }

    @Override
    protected View createContentView()
    {
        return LayoutInflater.from(this).inflate(R.layout.czd_activity_register_step3, null);
    }

    @Override
    public void initLayout()
    {
        super.initLayout();
        passwordEdit = (PasswordEditText) findViewById(R.id.et_new_password);
        recommendEdit = (ClearEditText) findViewById(R.id.et_recommend_mobile_no);
        rightLayout = (LinearLayout) findViewById(R.id.layout_right);

        rightLayout.setOnClickListener(new ThrottleClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!isFastClick())
                {
                    submitPassword();
                }
            }
        });
    }

    /**
     * Both fields are trimmed first. An empty password, or one shorter than six characters, stops
     * with a toast; for example "  abc12 " trims to five characters and is rejected. The
     * recommender number is passed on with no check, even when it is empty.
     */
    private void submitPassword()
    {
        String password = passwordEdit.getText().toString().trim();
        String recommendMobileNo = recommendEdit.getText().toString().trim();

        if (StringUtils.isEmpty(password))
        {
            ToastUtils.showCenteredToast(getApplicationContext(), R.string.error_password_required);
        }
        else if (password.length() < 6)
        {
            ToastUtils.showCenteredToast(getApplicationContext(), R.string.error_password_short);
        }
        else
        {
            doRegister(password, recommendMobileNo);
        }
    }

    /**
     * The password is passed through PasswordUtils.handlePassword with 2000, and only that result
     * goes into the request. The phone and code come from the extras read in onCreate.
     */
    private void doRegister(String password, String recommendMobileNo)
    {
        RegisterRequest request = new RegisterRequest();
        request.setPhone(phone);
        password = PasswordUtils.handlePassword(password, 2000);
        request.setPassword(password);
        request.setCode(smsCode);

        // The build flavor, taken from the app build config that UserManager holds, is sent as the
        // registration source.
        String appChannel = UserManager.getInstance().getAppBuildConfig().FLAVOR;
        LogUtils.log("czd_register", "渠道：" +  appChannel);
        request.setSource(appChannel);
        request.setRecommenderMobile(recommendMobileNo);
        ((RegisterPresenter)getPresenter()).register(request);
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
     * Opens the main activity first, then calls loadLoginRecord(2) on the presenter.
     */
    @Override
    public void onRegisterSuccess()
    {
        ToastUtils.showLongCenteredToast(getApplicationContext(), R.string.prompt_register_successful);
        startActivityByName(this, "com.yj.czd.MainActivity");
        ((RegisterPresenter)getPresenter()).loadLoginRecord(2);
    }

    /**
     * Finds the activity by its class name at runtime instead of by a reference in the code.
     * NEW_TASK together with CLEAR_TASK removes the existing task, so Back does not return to the
     * registration screens.
     */
    public static void startActivityByName(Context context, String fullPath)
    {
        Class aClass = null;
        try
        {
            aClass = Class.forName(fullPath);
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, aClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Registration failures are shown as centred text with the presenter's message.
     */
    @Override
    public void showRegisterError(String message)
    {
        ToastUtils.showCenteredText(getApplicationContext(), message);
    }

    /**
     * This step only calls register and loadLoginRecord, so the other callbacks stay empty.
     */
    @Override
    public void onPhoneUnregistered()
    {

    }

    @Override
    public void showPhoneCheckError(String message)
    {

    }

    @Override
    public void showAgreement(H5ConfigUrlBean bean)
    {

    }

    @Override
    public void onCodeSent()
    {

    }

    @Override
    public void showMessage(String message)
    {

    }
}

/*
 * Runs the second registration step: shows the number the code was sent to, runs a 60-second
 * resend countdown and collects the SMS code. startCountdown hides the resend button while it
 * counts and shows it again when the count completes. A resend tap asks the presenter for a new
 * code, and onCodeSent restarts the countdown. Submitting a code of four or more characters opens
 * RegisterStep3Activity with the code and the number. This screen does not check the code with the
 * server.
 */
package com.jalbeno.czduserlibrary.module.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbeno.czduserlibrary.R;
import com.jalbeno.czduserlibrary.base.BasePresenterActivity;
import com.jalbeno.czduserlibrary.click.ThrottleClickListener;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.jalbeno.czduserlibrary.module.register.presenter.RegisterPresenter;
import com.jalbeno.czduserlibrary.module.register.presenter.RegisterPresenterImpl;
import com.jalbeno.czduserlibrary.module.register.view.RegisterView;
import com.jalbeno.czduserlibrary.widget.SecurityCodeView;
import com.mellerel.commonslibrary.base.BaseFragment;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Uses the same RegisterView contract as the other steps and fills in only onCodeSent and
 * showMessage.
 */
public class RegisterStep2Activity extends BasePresenterActivity implements RegisterView
{
    /**
     * Number from step one. It is reused for the hint, for resend requests and in the extras for
     * step three.
     */
    private String phone;
    private TextView phoneInfoText;
    private SecurityCodeView codeView;
    private LinearLayout rightLayout;
    private TextView smsDescText;
    private Button sendAgainButton;

    @Override
    public Presenter createPresenter()
    {
        return newPresenter();
    }

    public RegisterPresenter newPresenter()
    {
        return new RegisterPresenterImpl(this);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        // Set by RegisterActivity under "register_phone". It is null if the activity is started
        // without that extra. Read before super.onCreate, whose initLayout already shows it.
        phone = getIntent().getStringExtra("register_phone");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView()
    {
        return LayoutInflater.from(this).inflate(R.layout.czd_activity_register_step2, null);
    }

    @Override
    public void initLayout()
    {
        super.initLayout();
        phoneInfoText = (TextView) findViewById(R.id.tv_phone_info);
        codeView = (SecurityCodeView) findViewById(R.id.edit_security_code);
        rightLayout = (LinearLayout) findViewById(R.id.layout_right);
        smsDescText = (TextView) findViewById(R.id.tv_sms_desc);
        sendAgainButton = (Button) findViewById(R.id.btn_send_again);
        showSmsHint();
        bindClicks();
    }

    /**
     * Called from initLayout, so the countdown starts as soon as the screen opens, without waiting
     * for onCodeSent.
     */
    private void showSmsHint()
    {
        String desc2 = "我们向您" + StringUtils.formatPhone(phone) + "手机号发送验证码";
        phoneInfoText.setText(desc2);
        //开始计时
        startCountdown(smsDescText, sendAgainButton);
    }

    /**
     * 计时器
     */
    public void startCountdown(final TextView textView, final Button deleteButton)
    {
        // interval(0, 1s) emits 0, 1, 2 and so on, starting at once. take(61) stops after the
        // value 60, and the map turns each n into 60 - n. The text therefore counts 60, 59 down to
        // 0 over about 60 seconds, and then the stream completes.
        Observable.interval(0,1, TimeUnit.SECONDS).take(61).map(new Function<Long, Long>()
        {
            @Override
            public Long apply(Long aLong) throws Exception
            {
                return 60 - aLong;
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>()
        {
            // Runs when the countdown subscribes, before the first tick. It disables and hides the
            // resend button and shows the countdown text, so the button cannot be tapped
            // mid-count.
            @Override
            public void accept(Disposable disposable) throws Exception
            {
                deleteButton.setEnabled(false);
                textView.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }
        }).compose(this.<Long> bindToLifecycle()).subscribe(new Observer<Long>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            // Values arrive on the main thread because of observeOn, so the TextView can be
            // updated here.
            @Override
            public void onNext(Long value)
            {
                showCountdown(value);
            }

            public void showCountdown(Long value)
            {
                LogUtils.log("倒计时----->", value + ",按钮隐藏");
                textView.setText(value + "秒后重新发送短信验证码");
            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onComplete()
            {
                LogUtils.log("倒计时----->", "onComplete,按钮显示");
                // Only a countdown that finishes all 61 emissions restores the button. Disposal by
                // bindToLifecycle does not call onComplete.
                deleteButton.setEnabled(true);
                textView.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
            }
        });
    }

    private void bindClicks()
    {
        sendAgainButton.setOnClickListener(new ThrottleClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Requests a new code only for taps that isFastClick lets through.
                // onCodeSent restarts the countdown when the presenter reports the
                // send.
                if(!isFastClick())
                {
                    ((RegisterPresenter)getPresenter()).requestVeriCode(phone);
                }
            }
        });

        /**
         * 实现防抖动
         */
        rightLayout.setOnClickListener(new ThrottleClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!isFastClick())
                {
                    submitSmsCode();
                }
            }
        });
    }

    /**
     * An empty code shows the input prompt, and a shorter one shows the error text. For example
     * "12" is not empty but has length 2. Otherwise the trimmed code and the number go to step
     * three under "sms_code" and "register_phone", the keys RegisterStep3Activity reads.
     */
    private void submitSmsCode()
    {
        String code = codeView.getEditContent();
        if (StringUtils.isEmpty(code))
        {
            ToastUtils.showCenteredToast(getApplicationContext(), R.string.prompt_input_sms_code);
        }
        else if (code.length() < 4)
        {
            ToastUtils.showCenteredText(getApplicationContext(), "请输入正确的验证码");
        }
        else
        {
            Intent intent = new Intent(RegisterStep2Activity.this, RegisterStep3Activity.class);
            intent.putExtra("sms_code", code.trim());
            intent.putExtra("register_phone", phone);
            startActivity(intent);
        }
    }

    /**
     * This screen only calls requestVeriCode, so the phone-check and agreement callbacks have
     * nothing to do.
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
    public int getTitleResId()
    {
        return 0;
    }

    @Override
    public BaseFragment createContentFragment()
    {
        return null;
    }

    /**
     * Restarts the 60-second countdown after a resend, which hides the button again until the
     * count completes.
     */
    @Override
    public void onCodeSent()
    {
        startCountdown(smsDescText, sendAgainButton);
    }

    @Override
    public void showMessage(String message)
    {
        ToastUtils.showCenteredText(getApplicationContext(), message);
    }

    /**
     * Left empty. Registration is submitted from RegisterStep3Activity.
     */
    @Override
    public void onRegisterSuccess()
    {

    }

    @Override
    public void showRegisterError(String message)
    {

    }
}

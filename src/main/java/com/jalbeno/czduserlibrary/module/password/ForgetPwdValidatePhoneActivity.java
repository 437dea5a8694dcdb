/*
 * First step of the forgotten-password flow: the user enters a mobile number, requests an SMS code
 * and submits it for validation through a ForgetPwdPresenterImpl. The get-code button runs
 * requestCode, which checks the number and asks the presenter to send a code; a successful send
 * comes back as onCodeSent. The next button is enabled by edits to the code field and runs
 * submitCode, which rechecks the number and sends a ValidateCodeRequest. When validation succeeds
 * the presenter calls onComplete, which opens the reset screen while leaving this one on the
 * stack.
 */
package com.jalbeno.czduserlibrary.module.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.jalbeno.czduserlibrary.R;
import com.jalbeno.czduserlibrary.base.BasePresenterActivity;
import com.jalbeno.czduserlibrary.click.ThrottleClickListener;
import com.jalbeno.czduserlibrary.entity.request.ValidateCodeRequest;
import com.jalbeno.czduserlibrary.module.password.presenter.ForgetPwdPresenter;
import com.jalbeno.czduserlibrary.module.password.presenter.ForgetPwdPresenterImpl;
import com.jalbeno.czduserlibrary.module.password.view.PasswordView;
import com.mellerel.commonslibrary.base.BaseFragment;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.ActivityRouter;
import com.mellerel.commonslibrary.util.CountDownUtils;
import com.mellerel.commonslibrary.util.PhoneUtils;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;
import com.mellerel.commonslibrary.view.ClearEditText;

public class ForgetPwdValidatePhoneActivity extends BasePresenterActivity implements PasswordView {

    private ClearEditText mobileEditText;
    private ClearEditText codeEditText;
    private Button getCodeButton;
    private Button nextButton;


    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("验证手机（1/2）");
        toolbar.setNavigationContentDescription("取消");

    }


    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_forgetpwd_vavlidate_mobile, null);
        return contentView;
    }

    @Override
    public void initLayout() {
        super.initLayout();

        mobileEditText = (ClearEditText) findViewById(R.id.et_mobile_number);


        codeEditText = (ClearEditText) findViewById(R.id.et_validate_code);
        getCodeButton = (Button) findViewById(R.id.btn_get_validate_code);
        nextButton = (Button) findViewById(R.id.btn_next);

        bindListeners();

    }


    private void bindListeners() {
        getCodeButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onClick(View v) {
                // A click flagged by isFastClick() does nothing, so it sends no second code
                // request.
                if(!isFastClick()){
                    requestCode();
                }

            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Toggles the next button on each edit: any text enables it, and clearing the field
            // disables it. A whitespace-only entry such as " " still enables it, which is why
            // submitCode checks the trimmed code again.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (s.length() > 0) {
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setEnabled(false);
                    }
                }
            }
        });

        nextButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onClick(View v) {
                if(!isFastClick()) {
                    submitCode();
                }
            }
        });

    }

    /**
     * Validates the trimmed number before any network call. Empty input gets the enter-number
     * toast, and text that PhoneUtils.isMobileNumber rejects gets the invalid-number toast.
     */
    private void requestCode() {
        String mobile = mobileEditText.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showCenteredToast(this.getApplicationContext(), R.string.prompt_input_mobile_number);
            return;
        }
        if (!PhoneUtils.isMobileNumber(mobile)) {
            ToastUtils.showCenteredToast(this.getApplicationContext(), R.string.prompt_error_invalid_phone_number);
            return;
        }
         ((ForgetPwdPresenter) getPresenter()).requestVeriCode(mobile);


    }

    /**
     * Repeats the number checks because the mobile field can be edited after the code was sent.
     * The code is checked last, after trimming, so " " fails here with the enter-code toast.
     */
    private void submitCode() {
        String mobile = mobileEditText.getText().toString().trim();
        String code = codeEditText.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showCenteredToast(this.getApplicationContext(), R.string.prompt_input_mobile_number);
            return;
        }
        if (!PhoneUtils.isMobileNumber(mobile)) {
            ToastUtils.showCenteredToast(this.getApplicationContext(), R.string.prompt_error_invalid_phone_number);
            return;
        }
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showCenteredToast(this.getApplicationContext(), R.string.prompt_input_sms_code);
            return;
        }
        submitValidateCode(mobile, code);
    }

    /**
     * The phone and code travel together in one request; success goes to onComplete, failure to
     * showMessage.
     */
    private void submitValidateCode(String mobile, String code) {
        ValidateCodeRequest request = new ValidateCodeRequest();
        request.setPhone(mobile);
        request.setCode(code);
         ((ForgetPwdPresenter) getPresenter()).validateCode(request);
    }

    public ForgetPwdPresenter newPresenter() {
        ForgetPwdPresenter presenter  = new ForgetPwdPresenterImpl(this);
        return presenter;
    }


    /**
     * The presenter calls onCodeSent("") after a successful send, so this shows the code-sent toast
     * and starts the resend countdown on the button. errorMsg is ignored.
     */
    @Override
    public void onCodeSent(String errorMsg) {
        ToastUtils.showCenteredToast(this.getApplicationContext(), R.string.send_vericode_successful);
        CountDownUtils.startCountDown(getCodeButton, "重新发送");
    }

    /**
     * Shows the server error text passed from the presenter's onError callbacks.
     */
    @Override
    public void showMessage(String message) {
        ToastUtils.showToastText(this.getApplicationContext(), message);
    }

    /**
     * This screen never calls resetPassword, so the reset callback stays empty.
     */
    @Override
    public void onPasswordReset() {

    }


    /**
     * Opens the reset screen without finishing this one; ForgetPwdRetrieveActivity finishes it
     * through ActivityStack after a successful reset.
     */
    @Override
    public void onComplete() {
        ActivityRouter.startActivity(this, ForgetPwdRetrieveActivity.class);

    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * Returns null; content comes from createContentView.
     */
    @Override
    public BaseFragment createContentFragment() {
        return null;
    }
}

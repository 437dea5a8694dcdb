/*
 * Second step of a forgotten-password flow: collects a new password twice, checks it locally, and
 * asks a ForgetPwdPresenterImpl to reset it. initLayout finds the two password fields and the next
 * button, then binds a click that runs submitPassword. submitPassword either toasts a validation
 * error or builds a ResetPasswordRequest for the presenter. On success the presenter calls
 * onPasswordReset, which toasts, closes the phone-validation screen still on the stack and
 * finishes this one; server errors arrive through showMessage.
 */
package com.jalbeno.czduserlibrary.module.password;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalbeno.czduserlibrary.R;
import com.jalbeno.czduserlibrary.base.BasePresenterActivity;
import com.jalbeno.czduserlibrary.click.ThrottleClickListener;
import com.jalbeno.czduserlibrary.entity.request.ResetPasswordRequest;
import com.jalbeno.czduserlibrary.module.password.presenter.ForgetPwdPresenter;
import com.jalbeno.czduserlibrary.module.password.presenter.ForgetPwdPresenterImpl;
import com.jalbeno.czduserlibrary.module.password.view.PasswordView;
import com.mellerel.commonslibrary.base.ActivityStack;
import com.mellerel.commonslibrary.base.BaseFragment;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;
import com.mellerel.commonslibrary.view.ClearEditText;

public class ForgetPwdRetrieveActivity extends BasePresenterActivity implements PasswordView {
    private ClearEditText pwdEditText;
    private ClearEditText pwdAgainEditText;



    private TextView nextButton;

    /**
     * Each activity builds its own presenter bound to itself, so nothing from the phone step's
     * presenter carries over to this screen.
     */
    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("重置登录密码（2/2）");
        toolbar.setNavigationContentDescription("取消");

    }

    public ForgetPwdPresenter newPresenter() {
        ForgetPwdPresenter presenter  = new ForgetPwdPresenterImpl(this);
        return presenter;
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_forgetpwd_reset_pwd, null);
        return contentView;
    }

    @Override
    public void initLayout() {
        super.initLayout();
        pwdEditText = (ClearEditText) this.findViewById(R.id.et_new_login_pwd);
        pwdAgainEditText = (ClearEditText) findViewById(R.id.et_new_login_pwd_again);
        nextButton = (TextView) this.findViewById(R.id.btn_next);
        bindListeners();
    }

    private void bindListeners() {
        nextButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onClick(View v) {
                // Runs submitPassword only when isFastClick() returns false, so a click it flags
                // is ignored.
                if(!isFastClick()){
                    submitPassword();
                }

            }
        });
    }


    /**
     * Checks run in the order empty, length, match, stopping at the first failure. Both inputs are
     * trimmed first, so "  abc1234 " becomes seven characters and is rejected as short, while
     * "abcdefgh" and "abcdefgh " count as matching.
     */
    private void submitPassword() {
        String pwd = pwdEditText.getText().toString().trim();
        String pwd_again = pwdAgainEditText.getText().toString().trim();
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.showCenteredToast(this.getApplicationContext(), R.string.error_password_required);
            return;
        }
        if (pwd.length() < 8) {
            ToastUtils.showCenteredToast(this.getApplicationContext(), R.string.error_password_short);
            return;
        }
        if (!pwd.equals(pwd_again)) {
            ToastUtils.showCenteredToast(this.getApplicationContext(), R.string.error_unlike_password);
            return;
        }
         submitReset(pwd, pwd_again);
    }

    /**
     * The request carries only the two password values; the presenter shows a progress dialog and
     * reports back through onPasswordReset or showMessage.
     */
    private void submitReset(String pwd, String pwd_again) {
        ResetPasswordRequest request = new ResetPasswordRequest();
        request.setNewPassword(pwd);
        request.setNewPasswordAgain(pwd_again);
        ((ForgetPwdPresenter) getPresenter()).resetPassword(request);

    }


    /**
     * Returns null; the screen's content comes from createContentView.
     */
    @Override
    public BaseFragment createContentFragment() {
        return null;
    }

    /**
     * This screen only calls resetPassword, so the code-sent and validation callbacks are not
     * reached from here and stay empty.
     */
    @Override
    public void onCodeSent(String errorMsg) {

    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPasswordReset() {
        ToastUtils.showLongCenteredToast(this.getApplicationContext(), R.string.prompt_change_password_successful);
        // the phone validation step is closed as well
        ActivityStack.getInstance().finishActivity(ForgetPwdValidatePhoneActivity.class);
        finish();
    }


    @Override
    public void showMessage(String message) {
        ToastUtils.showCenteredText(this.getApplicationContext(), message);
    }
}

/*
 * Lets the user change their password. submit checks the two inputs and builds a
 * ModifyPasswordRequest, then passes it to the presenter. The result comes back through
 * onPasswordChanged or showErrorMessage.
 */
package com.yj.czd.moudle.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.mine.presenter.ModifyPasswordContract;
import com.yj.czd.moudle.mine.presenter.ModifyPasswordPresenter;
import com.yj.czd.moudle.mine.view.MessageView;
import com.jalbeno.czduserlibrary.entity.request.ModifyPasswordRequest;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.ToastUtils;

/**
 * @desc 修改密码
 */
public class UserPasswordActivity extends CommonToolbarActivity implements MessageView {


    @BindView(R.id.et_old_password)
    EditText et_old_password;

    @BindView(R.id.et_new_password)
    EditText et_new_password;

    @BindView(R.id.btn_confirm_change)
    Button btn_confirm_change;


    public ModifyPasswordContract newPresenter(){
        return new ModifyPasswordPresenter(this);
    }


    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }
    /**
     * Success callback: it shows a confirmation toast and finishes the activity, so the user lands
     * on the previous screen.
     */
    @Override
    public  void onPasswordChanged() {
        ToastUtils.showToastText(UserPasswordActivity.this, "密码修改成功");
        finish();
    }

    @Override
    public  void showErrorMessage(String errorMsg) {
        ToastUtils.showToastText(UserPasswordActivity.this, errorMsg);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public String getPageTitle() {
        return "修改密码";
    }


    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_user_pass_word,null);
    }

    @Override
    protected void initListeners() {
        // The toolbar's left area acts as the back button.
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                UserPasswordActivity.this.onBackPressed();
            }
        });
    }

    /**
     * The view binding attaches this to clicks on the confirm button.
     */
    @OnClick
    void submit(){
        // The checks run in order and stop at the first failure, so only one toast appears; for
        // example, a 7-character old password gets the too-short message even when the new one is
        // valid.
        if (et_old_password.getText() == null ){
            ToastUtils.showToastText(UserPasswordActivity.this,"请输入旧密码");
        }else if (et_new_password.getText() == null ){
            ToastUtils.showToastText(UserPasswordActivity.this,"请输入新密码");
        }else if (!(et_old_password.length() >=8)){
            ToastUtils.showCenteredToast(getApplicationContext(), R.string.error_password_short);
        }else if (!(et_new_password.length() >=8)){
            ToastUtils.showCenteredToast(getApplicationContext(), R.string.error_password_short);
        }else {
            ModifyPasswordRequest request = new ModifyPasswordRequest();
            request.setNewPassword(et_new_password.getText().toString());
            // The repeat field is filled from the same input, because the form binds only one
            // new-password field.
            request.setNewPasswordAgain(et_new_password.getText().toString());
            request.setOriginalPassword(et_old_password.getText().toString());
            ((ModifyPasswordContract)getPresenter()).changePassword(request);

        }
    }



}

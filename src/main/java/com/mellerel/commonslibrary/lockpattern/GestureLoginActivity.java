/*
 * Unlocks the app with the saved gesture pattern and shows the user's display name and avatar
 * above the pattern view. On creation it loads the stored bytes for the app's gesture key once.
 * Each drawn pattern is then compared with those bytes, and applyStage shows the result. A match
 * finishes the activity with result 20002, and a miss shows the error state and clears the
 * drawing. The back key is swallowed, so the exits shown here are a correct pattern or the forget
 * dialog, which turns the gesture off and opens a login screen by class name.
 */
package com.mellerel.commonslibrary.lockpattern;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mellerel.commonslibrary.AppContext;
import com.mellerel.commonslibrary.R;
import com.mellerel.commonslibrary.utils.ActivityRouter;
import com.mellerel.commonslibrary.utils.DialogUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;

import java.util.List;

public class GestureLoginActivity extends AppCompatActivity {

    /**
     * Each stage pairs a message string resource with a colour resource for messageView.
     */
    private enum LoginStage {
        DEFAULT(R.string.gesture_default, R.color.gesture_default_color),
        ERROR(R.string.gesture_error, R.color.gesture_error_color),
        CORRECT(R.string.gesture_correct, R.color.gesture_correct_color);

        private int messageRes;
        private int colorRes;

        LoginStage(int messageRes, int colorRes) {
            this.messageRes = messageRes;
            this.colorRes = colorRes;
        }
    }

    LockPatternView patternView;
    TextView messageView;
    Button forgetButton;
    SimpleDraweeView avatarView;
    TextView nicknameView;

    private GestureStorage patternStore;
    /**
     * Loaded once in initViews, so a pattern saved after this activity is created is not seen
     * until it is created again.
     */
    private byte[] savedPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_login);
        initViews();
    }

    private void initViews() {
        this.patternView = (LockPatternView) findViewById(R.id.lockPatternView);
        this.messageView = (TextView) findViewById(R.id.tv_gestures_message);
        this.forgetButton = (Button) findViewById(R.id.forgetGestureBtn);

        //设置显示用户信息
        this.avatarView = (SimpleDraweeView) findViewById(R.id.iv_avatar);
        this.nicknameView = (TextView) findViewById(R.id.tv_nickname);
        // The name and avatar are read from AppContext once at creation and are not refreshed
        // later.
        this.nicknameView.setText(AppContext.getInstance().getDisplayName());
        this.avatarView.setImageURI(AppContext.getInstance().getHeadImgUrl());

        this.patternStore = GestureStorage.from(GestureLoginActivity.this);
        String key = AppContext.getInstance().getGestureKey();
        // Uses the same key as CreateGestureActivity.savePattern, so this loads the bytes that
        // activity stored.
        this.savedPattern = patternStore.load(key);

        this.patternView.setOnPatternListener(patternListener);
        // Sets the initial message and DEFAULT mode after the listener is attached.
        this.applyStage(LoginStage.DEFAULT);

        //绑定忘记手势密码登录按钮点击事件,弹出确认密码提示Dialog
        this.forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgetDialog();
            }
        });
    }

    private LockPatternView.PatternListener patternListener = new LockPatternView.PatternListener() {
        @Override
        public void onPatternCleared() {
            patternView.clearPattern();
        }

        //每次用户执行手势操作后，此回调会被调用
        @Override
        public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
            // A null pattern is ignored and leaves the current stage unchanged.
            if (pattern != null) {
                // Compares the drawn cells with the bytes loaded in initViews.
                if (PatternUtils.matches(pattern, savedPattern)) {   //比较用户输入的手势是否正确
                    applyStage(LoginStage.CORRECT);
                } else {
                    applyStage(LoginStage.ERROR);
                }
            }
        }

    };

    /**
     * 动态设置视图样式
     *
     * @param stage
     */
    private void applyStage(LoginStage stage) {
        messageView.setText(stage.messageRes);
        messageView.setTextColor(getResources().getColor(stage.colorRes));
        switch (stage) {
            case DEFAULT:
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                patternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The error drawing is shown first, then clearPattern is called with the 600L
                // delay argument so the user can draw again.
                patternView.clearPattern(600L);
                break;
            case CORRECT:
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // onUnlockSucceeded finishes the activity, so it runs last in this case.
                onUnlockSucceeded();//登录成功后操作
                break;
        }
    }


    private void onUnlockSucceeded() {
        ToastUtils.showToastText(getApplicationContext(), "解锁成功");
        // The calling activity receives 20002 as the result code.
        setResult(20002);
        finish();
    }

    /**
     * 显示忘记手势密码Dialog
     */
    void showForgetDialog() {
        // The callback turns the gesture off first, then opens the login activity named by its
        // class-name string, passing an empty int array.
        DialogUtils.showConfirmDialog(this, R.string.prompt_forget_gesture, R.string.action_pwd_login, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                AppContext.getInstance().setGestureOn(GestureLoginActivity.this, false);//设置为手势未启用
                ActivityRouter.navigate(GestureLoginActivity.this, "com.jalbeno.czduserlibrary.module.login.CzdLoginMainActivity", new int[0]);
            }
        }).show();
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it cannot close this screen. All other keys get
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

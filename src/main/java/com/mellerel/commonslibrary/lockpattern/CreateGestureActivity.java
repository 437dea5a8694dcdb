/*
 * Lets the user create an unlock pattern by drawing it twice. onCreate finds the views and
 * registers the listener. Each drawn pattern goes to onPatternDetected, which picks a CreateStage,
 * and applyStage then sets the message text and colour and drives the pattern view. The first
 * drawing of at least four cells is kept in chosenPattern and shown on the indicator, and a later
 * drawing must equal it. On a match the pattern is stored as bytes under the app's gesture key,
 * the gesture is marked on, and the activity finishes with result 20001.
 */
package com.mellerel.commonslibrary.lockpattern;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellerel.commonslibrary.AppContext;
import com.mellerel.commonslibrary.R;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateGestureActivity extends AppCompatActivity {

    /**
     * Each stage pairs a message string resource with a colour resource, which applyStage puts on
     * messageView.
     */
    private enum CreateStage {
        DEFAULT(R.string.create_gesture_default, R.color.gesture_default_color),
        CORRECT(R.string.create_gesture_correct, R.color.gesture_correct_color),
        LESSERROR(R.string.create_gesture_less_error, R.color.gesture_error_color),
        CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.gesture_error_color),
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.gesture_default_color);

        private int messageRes;
        private int colorRes;

        CreateStage(int messageRes, int colorRes) {
            this.messageRes = messageRes;
            this.colorRes = colorRes;
        }
    }

    /**
     * 手势指示器，类似于九宫格
     */
    LockPatternIndicator indicator;

    /**
     * 用户手势操作
     */
    LockPatternView patternView;

    TextView messageView;
    Button resetButton;

    /**
     * 上次的手势数据
     */
    private List<LockPatternView.PatternCell> chosenPattern = null;

    private GestureStorage patternStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_gesture);
        this.indicator = (LockPatternIndicator) findViewById(R.id.lockPatterIndicator);
        this.patternView = (LockPatternView) findViewById(R.id.lockPatternView);
        this.messageView = (TextView) findViewById(R.id.tv_gestures_message);
        this.resetButton = (Button) findViewById(R.id.resetBtn);
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetGesture();
            }
        });

        // This runs after the views are found, because it attaches the listener to patternView.
        setupPatternStore();
    }

    private void setupPatternStore() {
        //拿到GestureStorage实例，在登录和创建手势两个动作中可共享同一个
        patternStore = GestureStorage.from(this);
        patternView.setOnPatternListener(patternListener);
    }

    /**
     * The listener is created as an instance field, so it already exists when setupPatternStore
     * registers it.
     */
    private LockPatternView.PatternListener patternListener = new LockPatternView.PatternListener() {
        public void onPatternCleared() {
            patternView.clearPattern();
            patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }

        //每次构成一次手势，此回调方法被调用
        public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
            // The branch depends on whether a first pattern is held and on its length. For
            // example, with nothing held, 3 cells give LESSERROR, while 5 cells give CORRECT and
            // become chosenPattern.
            if (chosenPattern == null && pattern.size() >= 4) {
                //第一次设置密码
                chosenPattern = new ArrayList<>(pattern);
                applyStage(CreateStage.CORRECT, pattern);
            } else if (chosenPattern == null && pattern.size() < 4) {
                //第一次设置密码，少于4位密码
                applyStage(CreateStage.LESSERROR, pattern);
            } else if (chosenPattern != null) {
                //第二次确认密码,两个密码一样才会匹配成功
                if (chosenPattern.equals(pattern)) {
                    // This is reached when List.equals finds the same size and equal cells in the
                    // same order, so the same cells drawn in another order do not match.
                    applyStage(CreateStage.CONFIRMCORRECT, pattern);
                } else {
                    // chosenPattern is kept on a mismatch, so the next drawing is checked against
                    // the same first pattern. Only resetGesture discards it.
                    applyStage(CreateStage.CONFIRMERROR, pattern);
                }
            }
        }

    };

    //手势改变时相关视图改变
    private void applyStage(CreateStage stage, List<LockPatternView.PatternCell> pattern) {
        // Every stage sets the message colour and text the same way before the switch handles the
        // pattern view.
        messageView.setTextColor(getResources().getColor(stage.colorRes));
        messageView.setText(stage.messageRes);
        switch (stage) {
            case DEFAULT:
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                showChosenIndicator();          //更换指示器视图
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                patternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // Shows the error mode, then clears the drawing using the 600L delay argument.
                patternView.clearPattern(600L);
                break;
            case CONFIRMCORRECT:
                // The pattern is saved before onCreateSucceeded, which finishes the activity.
                savePattern(pattern);
                patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                onCreateSucceeded();
                break;
        }
    }

    private void showChosenIndicator() {
        // Guards against calls made before any first pattern is held.
        if (chosenPattern != null)
            this.indicator.setIndicator(chosenPattern);
    }

    void resetGesture() {
        // This runs from the reset button. Discarding chosenPattern makes the next drawing count
        // as a first attempt again, and null is safe below because the DEFAULT case never reads
        // the pattern.
        chosenPattern = null;
        this.indicator.clearIndicator();
        applyStage(CreateStage.DEFAULT, null);
        this.patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    private void onCreateSucceeded() {
        ToastUtils.showToastText(getApplicationContext(), "成功创建手势密码");
        // The gesture is marked on only after applyStage has already saved the pattern.
        AppContext.getInstance().setGestureOn(this, true);//设置手势密码已经启用
        // The calling activity receives 20001 as the result code.
        setResult(20001);
        finish();
    }

    private void savePattern(List<LockPatternView.PatternCell> pattern) {
        // GestureLoginActivity later compares drawn patterns against this byte form using
        // PatternUtils.matches.
        byte[] pbytes = PatternUtils.toBytes(pattern);
        // The login screen loads from the same key, so both activities depend on getGestureKey
        // returning the same value.
        String key = AppContext.getInstance().getGestureKey();
        LogUtils.debug("saveChosenPattern", "key : " + key);
        this.patternStore.save(key, pbytes);
    }
}

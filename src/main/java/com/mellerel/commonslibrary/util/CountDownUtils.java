/*
 * Disables a button for a one-minute countdown and relabels it every second.
 */
package com.mellerel.commonslibrary.util;

import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownUtils {

    /**
     * 按钮 60 秒内不可点，显示"N秒后" + text，结束后显示 text 并恢复可点
     */
    public static void startCountDown(final Button button, final String text) {
        button.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Milliseconds are rounded up to whole seconds; for example, 58,990 ms gives
                // (58990 + 999) / 1000 = 59, so the label never shows 0.
                button.setText((millisUntilFinished + 999) / 1000 + "秒后" + text);
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }
}

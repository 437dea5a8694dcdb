/*
 * Runs a 60-second countdown that reports its progress by broadcast. Each start command records
 * the intent's action, cancels any running timer and starts a new one. Every one-second tick
 * broadcasts the whole seconds left under that same action. When time runs out, an end broadcast
 * goes out under an action chosen from the start action, and the service stops itself. Only one
 * timer exists at a time, held in countDownTimer, and both timer callbacks read the shared
 * currentAction field.
 */
package com.mellerel.commonslibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.utils.StringUtils;

public class MyCountDownService extends Service {
    private static final String TAG = MyCountDownService.class.getSimpleName();
    CountDownTimer countDownTimer;
    /**
     * Action of the latest start intent. When the intent is null this is null, and ticks and the
     * end only log.
     */
    private String currentAction;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        LogUtils.log(TAG, "onCreate......................");
    }

    @Override
    public void onDestroy() {
        // Stops the timer so no tick or end broadcast fires after the service is gone.
        cancelCountDown();
        super.onDestroy();
        LogUtils.log(TAG, "onDestroy......................");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.currentAction = intent != null ? intent.getAction() : null;
        LogUtils.log(TAG, "onStartCommand...........action = " + this.currentAction);
        // Cancelling first makes a repeated start restart the count from 60 instead of running two
        // timers whose ticks interleave.
        cancelCountDown();
        countDownTimer = new CountDownTimer(60000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so for example 59980 ms left becomes 59 in the text.
                sendRemainingTime(currentAction, (millisUntilFinished / 1000L) + "秒后重新发送");
            }

            @Override
            public void onFinish() {
                sendEndBroadcast(currentAction);
                cancel();
                // stopSelf leads to onDestroy, whose cancelCountDown clears the field.
                stopSelf();
            }
        };
        countDownTimer.start();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Does nothing when no timer exists. Nulling the field lets onDestroy and the next start skip
     * a timer that is already cancelled.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 通过倒计时，发送当前剩余时间模板消息
     */
    private void sendRemainingTime(String action, String remainingTime) {
        if (StringUtils.isEmpty(action)) {
            LogUtils.log(TAG, "action is null....");
        } else {
            Intent endIntent = new Intent(action);
            // The text travels in this extra under the action the caller started with, so a
            // receiver registered for that action gets every tick.
            endIntent.putExtra("com.mellerel.commonslibrary.config.Action.REMAINING_TIME", remainingTime);
            sendBroadcast(endIntent);
        }
    }



    /**
     * 通过倒计时结束，发送倒计时结束的模板消息
     */
    private void sendEndBroadcast(String action) {
        if (StringUtils.isEmpty(action)) {
            LogUtils.log(TAG, "action is null....");
        } else {
            String endIntentAction = "";
            // Maps each of the five start actions to its matching end action, so listeners can
            // tell the end apart from the ticks by action alone.
            switch (action) {
                case "com.mellerel.commonslibrary.config.Action.IN_RUNNING_FROM_REGISTER":
                    endIntentAction = "com.mellerel.commonslibrary.config.Action.END_RUNNING_FROM_REGISTER";
                    break;
                case "com.mellerel.commonslibrary.config.Action.IN_RUNNING_FROM_RETRIEVE_PWD":
                    endIntentAction = "com.mellerel.commonslibrary.config.Action.END_RUNNING_FROM_RETRIEVE_PWD";
                    break;
                case "com.mellerel.commonslibrary.config.Action.IN_RUNNING_FROM_YIBAO_PAY":
                    endIntentAction = "com.mellerel.commonslibrary.config.Action.END_RUNNING_FROM_YIBAO_PAY";
                    break;
                case "com.mellerel.commonslibrary.config.Action.IN_RUNNING_FROM_PAY_PASSWORD":
                    endIntentAction = "com.mellerel.commonslibrary.config.Action.END_RUNNING_FROM_PAY_PASSWORD";
                    break;
                case "com.mellerel.commonslibrary.config.Action.IN_RUNNING_FROM_AUTH_CODE_LOGIN":
                    endIntentAction = "com.mellerel.commonslibrary.config.Action.END_RUNNING_FROM_AUTH_CODE_LOGIN";
                    break;
            }
            Intent endIntent = new Intent(endIntentAction);
            sendBroadcast(endIntent);
        }
    }

}

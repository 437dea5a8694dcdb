/*
 * Base for the library's activities. It builds the view in onCreate and keeps a handler that
 * forwards messages to onHandleMessage without holding the activity strongly. It also turns
 * permission results and network checks into overridable hooks and toasts. Subclasses must
 * implement initView and may override onHandleMessage, onPermissionsGranted, onPermissionDenied
 * and onNetworkConnected. isActive, checkNetwork and onNetworkConnected mirror the methods of
 * BaseView.
 */
package com.mellerel.packet.ailibrary.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.mellerel.packet.ailibrary.R;
import com.mellerel.packet.ailibrary.http.Logger;
import com.mellerel.packet.ailibrary.http.NetworkUtils;
import com.mellerel.packet.ailibrary.http.ToastUtils;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends AppCompatActivity {
    protected boolean destroyed;
    protected FragmentManager fragmentManager;
    protected Handler handler;

    /**
     * Holds the activity through a weak reference so queued messages do not keep a finished
     * activity in memory. If it has been collected, the message falls back to default Handler
     * handling. The cast in handleMessage expects a BaseActivity.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<? extends AppCompatActivity> activityRef;

        ActivityHandler(AppCompatActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public void handleMessage(Message msg) {
            BaseActivity base = (BaseActivity) this.activityRef.get();
            if (base != null) {
                base.onHandleMessage(msg);
            } else {
                super.handleMessage(msg);
            }

        }
    }

    public BaseActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before fragmentManager and handler are assigned, so both are still null
        // inside it.
        this.initView();
        this.fragmentManager = this.getSupportFragmentManager();
        this.handler = new ActivityHandler(this);
    }

    protected void onPause() {
        super.onPause();
        Logger.log("BaseActivity", "onPause()");
    }

    protected void onStop() {
        super.onStop();
        Logger.log("BaseActivity", "onStop()");
    }

    protected void onDestroy() {
        super.onDestroy();
        // This flag is what isActive reports, so work checking the view stops treating it as live.
        this.destroyed = true;
        ToastUtils.dismiss();
        // Drops every pending message and callback so none reach onHandleMessage after
        // destruction.
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    protected void onHandleMessage(Message msg) {
    }

    public abstract void initView();

    /**
     * Each result is logged. If all are granted, onPermissionsGranted receives the request code;
     * otherwise a toast is shown and onPermissionDenied is called without the code.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int count = grantResults.length;

        for (int index = 0; index < count; ++index) {
            int result = grantResults[index];
            Logger.log("BaseActivity", "获取权限结果：" + result);
        }

        if (this.allGranted(grantResults)) {
            this.onPermissionsGranted(requestCode);
        } else {
            ToastUtils.showResource(this.getApplicationContext(), R.string.no_permissions);
            this.onPermissionDenied();
        }

    }

    private boolean allGranted(@NonNull int[] grantResults) {
        int count = grantResults.length;
        // An empty result array counts as denied.
        if (count == 0) {
            return false;
        }

        // A single denied entry makes the whole request fail; for example {GRANTED, DENIED}
        // returns false.
        for (int index = 0; index < count; ++index) {
            int result = grantResults[index];
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    protected void onPermissionsGranted(int requestCode) {
    }

    protected void onPermissionDenied() {
    }

    public void onNetworkConnected() {
    }

    /**
     * Returns the current connectivity and shows a toast when there is none, so callers only need
     * to stop on false.
     */
    public boolean checkNetwork() {
        boolean ok = NetworkUtils.isConnected(this);
        if (!ok) {
            this.showNetworkUnavailable();
        }

        return ok;
    }

    public boolean isActive() {
        return !this.destroyed;
    }

    protected void showNetworkUnavailable() {
        ToastUtils.showResource(this.getApplicationContext(), R.string.prompt_network_unavailable);
    }
}

/*
 * Shows the splash layout and picks the next screen one second after onCreate. routeNext compares
 * the installed version code with the one last stored through SharedPrefsUtil. On a first run or a
 * changed version it stores the new code, sets the upgrade flag and opens GuideActivity. Otherwise
 * it opens SplashAdActivity when AppConfigManager reports an ad, or else clears the upgrade flag
 * and goes to MainActivity or login. Back is swallowed while the splash is visible. A logged-in
 * user sent straight to MainActivity also triggers the daily login report.
 */
package com.yj.czd.moudle.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.yj.czd.MainActivity;
import com.yj.czd.R;
import com.yj.czd.helper.auth.UserManager;
import com.yj.czd.base.TrackedActivity;
import com.yj.czd.config.AppConfigManager;
import com.jalbeno.czduserlibrary.api.UserApiHelper;
import com.jalbeno.czduserlibrary.entity.response.UserLoginRecord;
import com.jalbeno.czduserlibrary.module.login.CzdLoginMainActivity;
import com.mellerel.apilibrary.RequestDispatcher;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.AppUtils;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.utils.SharedPrefsUtil;

/**
 * 启动页
 */

public class SplashActivity extends TrackedActivity {

    private static final String TAG = SplashActivity.class.getName();

    ImageView welcomeImage;
    View welcomeLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Runnable is posted through getHandler with a 1000 ms delay, so routing happens once,
        // a second after creation.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Decides which screen comes next.
                routeNext();
            }
        }, 1000);//一秒后跳转页面
    }

    @Override
    public void initIntent() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initLayout() {
        welcomeImage = findViewById(R.id.iv_welcome);
        welcomeLayout = findViewById(R.id.layout_welcome);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        //不处理back键
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Returning true consumes Back, so the user cannot leave before routing happens; other
            // keys still reach the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void routeNext() {
        //判断是否更新版本，然后暂时欢迎页的广告
        int newVersionCode = AppUtils.getVersionCode(this);
        int oldVersionCode = SharedPrefsUtil.getInt(getApplicationContext(), "com.yj.czd.config.Key.version_code");
        LogUtils.printLog(TAG, "新版本vCode：" + newVersionCode + ", 上一版本vCode:" + oldVersionCode);
        // Example: installed code 12 with stored code 11, or a stored -1, opens the guide and
        // stores 12; on the next launch 12 equals 12, so the ad or main/login path is taken.
        if (oldVersionCode == -1 || newVersionCode != oldVersionCode) {
            LogUtils.printLog(TAG, "跳转到引导页--->");
            SharedPrefsUtil.putInt(getApplicationContext(), "com.yj.czd.config.Key.version_code", newVersionCode);
            // is_upgrade is set true on the guide path and false only on the no-ad path; the ad
            // path leaves it as it was.
            SharedPrefsUtil.putBoolean("com.yj.czd.config.Key.is_upgrade", true);
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            finish();
        } else {
            if (AppConfigManager.getInstance().hasAd()) {
                LogUtils.printLog(TAG, "展示广告--->");
                startActivity(new Intent(SplashActivity.this, SplashAdActivity.class));
                finish();
            } else {
                LogUtils.printLog(TAG, "展示广告--->");
                SharedPrefsUtil.putBoolean("com.yj.czd.config.Key.is_upgrade", false);
                openMainOrLogin();
            }
        }
    }

    /**
     * Opens MainActivity or the login screen depending on login state, then finishes the splash.
     */
    private void openMainOrLogin() {
        if (UserManager.isLoggedIn()) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            // The report is sent after MainActivity is started; its callbacks only log, so the
            // splash finishes without waiting for it.
            recordDailyLogin();
        } else {
            startActivity(new Intent(SplashActivity.this, CzdLoginMainActivity.class));
        }
        // finish runs on both branches, so the splash is not left behind the next screen.
        finish();
    }


    /**
     * 用户每日登录上报
     */
    private void recordDailyLogin() {
        // getLoginRecord is called with the fixed argument 1; success and error are both only
        // logged.
        UserApiHelper.execute(UserApiHelper.getUserService().getLoginRecord(1), new RequestDispatcher.ResultCallback<UserLoginRecord>() {
            @Override
            public void onSuccess(UserLoginRecord respBean) {
                LogUtils.printLog(TAG, "每天登录通知成功:" + new Gson().toJson(respBean));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.printLog(TAG, "每天登录通知失败:" + errorCode + "," + errorMsg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Lazily created singleton that holds app-wide state. init stores the application context and the
 * build config. login sets the current user and token, and clearUser drops them. It also keeps
 * screen, gesture and entered flags. isGestureOn and isPatternExists read storage through the
 * context from init, so init must run first, and the user-keyed methods expect login to have run.
 * BaseActivity checks these flags in onRestart to decide whether to launch GestureLoginActivity,
 * and its screen receiver clears screenOn when the screen turns off.
 */
package com.mellerel.commonslibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.utils.SharedPrefsUtil;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.entity.AppBuildConfig;
import com.mellerel.commonslibrary.entity.UserInfoBean;
import com.mellerel.commonslibrary.lockpattern.GestureLoginActivity;
import com.mellerel.commonslibrary.lockpattern.GestureStorage;

/**
 * Des:app 级别全局控制器
 */
public class AppContext {

    private static final String TAG = AppContext.class.getSimpleName();

    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile AppContext instance  = null;
    private Context           context;
    private UserInfoBean      userInfo;
    private String            token;
    private AppBuildConfig    buildConfig;
    private boolean           screenOn    = true;
    private boolean gestureOn = false;
    /** 应用是否进入过首页 */
    private boolean           entered     = false;


    public static AppContext getInstance(){
        if(instance == null){
            synchronized (AppContext.class){
                if(instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    public void init(Context context, AppBuildConfig buildConfig){
        this.context = context;
        this.buildConfig = buildConfig;
        // Each init resets entered to false.
        setEntered(false);
    }

    public void startGestureLogin(Activity activity) {
    Intent intent = new Intent(activity, GestureLoginActivity.class);
    // Request code 10002 identifies the gesture screen's result when it comes back to the calling
    // activity.
    activity.startActivityForResult(intent, 10002);
  }
    public void login(UserInfoBean bean, String token) {
    this.userInfo = bean;

    this.token = token;
  }

    public void clearUser() {
    this.userInfo = null;

    // After clearUser the token is an empty string, not null.
    this.token = "";
  }

    public String getGestureKey() {
    // Needs a logged-in user, since a null userInfo throws NullPointerException here.
    // isPatternExists reads the same key form.
    return "gesture_password_" + userInfo.getId();
  }

    public boolean isScreenOn() {
    return screenOn;
  }

    public void setScreenOn(boolean screenOn) {
    this.screenOn = screenOn;
  }

    public boolean isGestureOn() {
    if (userInfo == null) return false;
    // Rereads the per-user flag on every call and caches it in gestureOn, e.g. user id 5 reads key
    // lock_on_5.
    gestureOn = SharedPrefsUtil.getBoolean(context, "lock_on_" + userInfo.getId());
    return gestureOn;
  }

    public void setGestureOn(Context context,boolean gestureOn) {
    this.gestureOn = gestureOn;
    // Writes through the passed context rather than the one from init, and needs a logged-in user.
    SharedPrefsUtil.putBoolean(context, "lock_on_" + userInfo.getId(), this.gestureOn);
  }

    public boolean isEntered() {
    return entered;
  }

    public void setEntered(boolean entered) {
    this.entered = entered;
  }

    /**
     * 获取本地是否存在纯图案记录
     *
     * @return false:不存在, true:  存在
     */
    public boolean isPatternExists() {
        if (userInfo != null) {
            LogUtils.i(TAG, "\u5224\u65ad\u672c\u5730\u662f\u5426\u7eaf\u5728\u56fe\u6848\uff0cuserId:" + userInfo.getId());
            if (!StringUtils.isEmpty(String.valueOf(userInfo.getId()))) {

                String pattern = GestureStorage.getInstance(context).getString("gesture_password_" + userInfo.getId());
                // A null pattern and an empty pattern both count as no pattern.
                return pattern != null && !"".equals(pattern);
            }
        }
        return false;
    }

    /**
     * 是否是Debug版本
     */
    public boolean isDebug() {
        if (buildConfig == null) {
            LogUtils.i(TAG, "mAppBuildConfig \u672a\u521d\u59cb\u5316");
            return false;
        } else {
            return buildConfig.DEBUG;
        }
    }

    public String getToken() {
        return token;
    }

    public Context getContext() {
        return context;
    }

    public String getHeadImgUrl() {
        // Returns empty text rather than null when no user is logged in.
        return userInfo == null ? "" : userInfo.getHeadimgurl();
    }

    public String getDisplayName() {
        if (userInfo == null) return "";
        // A non-empty nickname is shown first; otherwise the formatted mobile number is shown.
        return !StringUtils.isEmpty(userInfo.getNickName())
                ? userInfo.getNickName()
                : StringUtils.formatMobile(userInfo.getMobile());
    }
}

/*
 * Keeps the signed-in user's profile for the app. It stores the profile as JSON in shared
 * preferences under "user_info", caches it in memory, and passes the user id and token on to the
 * API client and UserSession. init must run first, because every preference read or write and
 * every broadcast uses the context it stores. saveLoginResult sends a login result into
 * preferences, the cache and the API client, then broadcasts LOGIN_SUCCESSFUL. logout clears these
 * and broadcasts LOGOUT. The class is a lazily built singleton, so all callers share one cached
 * user.
 */
package com.jalbeno.czduserlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalbeno.czduserlibrary.api.UserApiHelper;
import com.jalbeno.czduserlibrary.config.UrlConfig;
import com.jalbeno.czduserlibrary.entity.response.LoginResultNew;
import com.jalbeno.czduserlibrary.module.login.CzdLoginMainActivity;
import com.jalbeno.czduserlibrary.user.UserSession;
import com.mellerel.apilibrary.ApiClient;
import com.mellerel.commonslibrary.entity.AppBuildConfig;
import com.mellerel.commonslibrary.entity.UserInfoBean;
import com.mellerel.commonslibrary.utils.CookieUtils;
import com.mellerel.packet.ailibrary.http.JsonUtils;
import com.mellerel.commonslibrary.utils.SharedPrefsUtil;
import com.mellerel.commonslibrary.utils.StringUtils;

/**
 * 用户资料管理类
 *
 */

public class UserManager {

    public String pendingRoute = "";

    private UserInfoBean userInfo;
    private Context context;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile UserManager instance = null;
    private AppBuildConfig appBuildConfig;
    private String loginTag;

    private UserManager() {
    }

    /**
     * 用户登陆控制
     */
    private boolean loginFlag = false;

    public static UserManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }

        return instance;
    }

    public void init(Context context, AppBuildConfig appBuildConfig, String baseUrl) {
        this.context = context;
        this.appBuildConfig = appBuildConfig;
        // Loads any user saved by an earlier session, so a relaunched app keeps its login before
        // the id is handed to the API client.
        userInfo = getUserInfo();
        UrlConfig.prefixPaths(baseUrl);
        UserApiHelper.setRequestTimeout(getUserId());
        // userInfo may be null here when no user is stored. It is passed on as is, together with
        // the API client's current token.
        UserSession.saveUser(userInfo, ApiClient.getInstance().getToken());
    }

    /**
     * 保存用户登录结果到本地
     *
     */
    public void saveLoginResult(LoginResultNew loginResult) {
        // The last login mobile is kept apart from user_info; logout resets it to an empty string.
        SharedPrefsUtil.put(context, "last_login_user", loginResult.getMobile());
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setId(loginResult.getId());
        userInfo.setMobile(loginResult.getMobile());
        userInfo.setHeadimgurl(loginResult.getHeadimgurl());
        // Only the id, mobile and avatar URL are copied from the login result; other fields of the
        // bean stay unset.
        saveUserInfo(userInfo);
        UserApiHelper.setRequestTimeout(loginResult.getId());
        // Uses this.userInfo, the copy saveUserInfo just rebuilt, not the local bean built above.
        UserSession.saveUser(this.userInfo, ApiClient.getInstance().getToken());
        context.sendBroadcast(new Intent("com.mellerel.commonslibrary.config.Action.LOGIN_SUCCESSFUL"));
    }

    private void saveUserInfo(UserInfoBean userInfo) {
        String json = JsonUtils.toJson(userInfo);
        SharedPrefsUtil.put(context, "user_info", json);
        // Parsing the JSON just written makes the cached object match what a later reload from
        // preferences would produce.
        this.userInfo = JsonUtils.fromJson(json, UserInfoBean.class);
    }

    private void clearUserInfo() {
        SharedPrefsUtil.put(context, "user_info", null);
        this.userInfo = null;
    }

    public UserInfoBean getUserInfo() {
        // Preferences are read only while nothing is cached; once loaded or saved, the cached
        // object is returned without rereading.
        if (null == userInfo) {
            String json = SharedPrefsUtil.get(context, "user_info");
            if (StringUtils.isEmpty(json)) {
                // With nothing stored this returns null and leaves the cache empty, so the next
                // call checks preferences again.
                return null;
            }
            userInfo = JsonUtils.fromJson(json, UserInfoBean.class);
        }
        return userInfo;
    }

    /**
     * 获取用户ID
     */
    public int getUserId() {
        if (userInfo == null) {
            userInfo = getUserInfo();
        }
        // -1 stands for no stored user, for example after logout or before any login.
        return userInfo == null ? -1 : userInfo.getId();
    }

    /**
     * 获取用户头像
     */
    public String getAvatarUrl() {
        UserInfoBean userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getHeadimgurl();
    }

    /**
     * 是否已登录
     */
    public boolean isLoggedIn() {
        // Needs both a stored profile and a non-empty token; a profile left behind without a token
        // counts as logged out.
        return getUserInfo() != null && !StringUtils.isEmpty(ApiClient.getInstance().getToken());
    }

    /**
     * 注销用户信息，同时取消发送请求
     */
    public void logout() {
        // Also empties the cache, so later getUserInfo calls go back to preferences.
        clearUserInfo();
        UserSession.clearUser();
        UserApiHelper.cancelRequests();
        CookieUtils.clearCookies(context);
        SharedPrefsUtil.put(context, "last_login_user", "");
        context.sendBroadcast(new Intent("com.mellerel.commonslibrary.config.Action.LOGOUT"));
    }

    /**
     * 跳转登录界面
     */
    public void startLogin(Activity activity, int requestCode) {
        loginTag = "";
        // Clears any current session before the login screen opens, so the login starts from a
        // logged-out state.
        logout();
        Intent intent = new Intent(activity, CzdLoginMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only request code 1004 is also passed as an extra the login screen can read; other codes
        // only route the result back to the caller.
        if (requestCode == 1004) {
            intent.putExtra("com.mellerel.commonslibrary.config.Key.login_request_type", requestCode);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public AppBuildConfig getAppBuildConfig() {
        return appBuildConfig;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public void setServerUrl(String baseUrl) {
        // Unlike init, this sets UrlConfig.baseUrl directly and does not call prefixPaths.
        UrlConfig.baseUrl = baseUrl;
    }

    public void saveDistanceFirstLoginDays(String days) {
        SharedPrefsUtil.put(context, "distance_first_login_days", days);
    }

    public void saveUserFirstLoginTime(String days) {
        SharedPrefsUtil.put(context, "user_first_login_time", days);
    }
}

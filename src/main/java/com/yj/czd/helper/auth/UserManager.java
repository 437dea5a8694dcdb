/*
 * Static entry point for login state: isLoggedIn, getUserInfo and launching login delegate to the
 * user library's UserManager singleton, and getToken reads the token from ApiClient. checkLogin
 * returns true whenever the user is not logged in, but opens the login screen only when
 * MyApplication.isLoginShowing is false; otherwise it just logs, so repeated checks do not open a
 * second login screen.
 */
package com.yj.czd.helper.auth;

import android.app.Activity;
import android.content.Context;

import com.yj.czd.MyApplication;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.entity.UserInfoBean;

/**
 * <pre>
 *     Description:
 *          1、登录状态判断与登录页面跳转
 * </pre>
 */
public class UserManager {

    public static Context context;

    private UserManager() {
    }

    public static boolean isLoggedIn(){
        return com.jalbeno.czduserlibrary.UserManager.getInstance().isLoggedIn();
    }

    /**
     * 未登录时跳转登录页并返回 true
     */
    public static boolean checkLogin(Activity activity) {
        boolean loggedIn = isLoggedIn();
        if(loggedIn){
            return false;
        }
        if(MyApplication.isLoginShowing){
            LogUtils.log(UserManager.class.getSimpleName(),"已经在登录界面....");
        }else {
            gotoLogin(activity);
        }
        return true;


    }

    /**
     *  1、不需要判断 是否在登录界面，只用来登录的 goto
     */
    public static void gotoLogin(Activity activity) {
        // Uses the fixed request code 1003; callers that need their own code call
        // gotoLoginForResult directly.
        gotoLoginForResult(activity, 1003);
    }

    public static void gotoLoginForResult(Activity activity, int requestCode) {
        com.jalbeno.czduserlibrary.UserManager.getInstance().startLogin(activity, requestCode);
    }

    public static UserInfoBean getUserInfo(){
        return com.jalbeno.czduserlibrary.UserManager.getInstance().getUserInfo();
    }

    public static String getToken(){
        return com.mellerel.apilibrary.ApiClient.getInstance().getToken();
    }


}

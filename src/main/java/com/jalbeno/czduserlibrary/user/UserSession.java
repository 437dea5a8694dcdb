/*
 * Static pass-throughs that store or clear the logged-in user and phone on the shared AppContext
 * singleton.
 */
package com.jalbeno.czduserlibrary.user;

import com.mellerel.commonslibrary.AppContext;
import com.mellerel.commonslibrary.entity.UserInfoBean;

public class UserSession {

    public static void saveUser(UserInfoBean user, String phone) {
        AppContext.getInstance().login(user, phone);
    }

    public static void clearUser() {
        AppContext.getInstance().clearUser();
    }

}

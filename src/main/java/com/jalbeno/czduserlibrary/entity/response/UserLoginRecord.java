/*
 * Response result holding the user's first-login time and the days since registration;
 * LoginPresenterImpl copies both into UserManager after a successful login.
 */
package com.jalbeno.czduserlibrary.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

public class UserLoginRecord extends ResultInfo {

    //用户第一次登陆时间
    private long userFirstLoginTime;
    //保存注册距离首次登陆一共多少天,如果没有,则传０
    private Integer userLoginDays;

    public long getUserFirstLoginTime() {
        return userFirstLoginTime;
    }

    public void setUserFirstLoginTime(long userFirstLoginTime) {
        this.userFirstLoginTime = userFirstLoginTime;
    }

    /**
     * May return null; LoginPresenterImpl then stores "0", and otherwise stores the number as
     * text, so 5 becomes "5".
     */
    public Integer getUserLoginDays() {
        return userLoginDays;
    }

    public void setUserLoginDays(Integer userLoginDays) {
        this.userLoginDays = userLoginDays;
    }
}

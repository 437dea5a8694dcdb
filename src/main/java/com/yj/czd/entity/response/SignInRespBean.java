/*
 * Carries one flag telling whether the user has signed in for the day.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * Answer of the daily sign-in.
 */
public class SignInRespBean extends ResultInfo {

    private boolean isSigned;

    public boolean getIsSigned() {
        return isSigned;
    }
}

/*
 * Extends ResultInfo with a consecutive sign-in day count, a point value and a status flag, each
 * behind a plain getter and setter.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

public class SignInContinuousDayBean extends ResultInfo {

    //连续签到的天数
    private Integer continuousDays;

    /**
     * Both Integer fields are boxed, so they stay null until set.
     */
    private Integer point;

    private boolean status;

    public Integer getContinuousDays() {
        return continuousDays;
    }

    public void setContinuousDays(Integer continuousDays) {
        this.continuousDays = continuousDays;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    /**
     * Returns false until setStatus is called, since a primitive boolean defaults to false.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}

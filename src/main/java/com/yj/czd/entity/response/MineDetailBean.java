/*
 * The user's profile fields as sent by the server, all held as strings and read only through
 * getters.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * The user's profile; birthday in epoch milliseconds.
 */
public class MineDetailBean extends ResultInfo {

    private String nickName;
    private String headImgUrl;
    private String gender;
    /**
     * Epoch milliseconds held as a string, so Long.parseLong is needed before building a date; "0"
     * would be the epoch start.
     */
    private String birthday;
    private String educationBackground;
    private String position;
    private String vocation;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEducationBackground() {
        return educationBackground;
    }

    public String getPosition() {
        return position;
    }

    public String getVocation() {
        return vocation;
    }
}

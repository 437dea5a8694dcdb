/*
 * Collects the full profile through setters only; each field is a String that stays null until
 * set, so an unset field is null in the request rather than an empty string.
 */
package com.yj.czd.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * Body of user/updateUser: the whole profile.
 */
public class ManagerCenterRequest extends BaseRequest {

    private String headImgUrl;
    private String nickName;
    /**
     * Gender and birthday are plain strings; no format is checked or converted here.
     */
    private String gender;
    private String birthday;
    private String educationBackground;
    private String position;
    private String vocation;

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEducationBackground(String educationBackground) {
        this.educationBackground = educationBackground;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }
}

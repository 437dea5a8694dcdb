/*
 * Read-only mirror of the author application: every field has only a getter, so values come solely
 * from deserializing a reply. The fields match those of AuthorInfoAddReqeust.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * The user's author application, as sent with addCheckUser.
 */
public class AuthorInfoResponsBean extends ResultInfo {

    private String realName;
    private String cid;
    private String phone;
    private String intro;
    private String email;
    private String headImgUrl;
    private String mainContent;
    private String[] credentialUrl;

    public String getRealName() {
        return realName;
    }

    public String getCid() {
        return cid;
    }

    public String getPhone() {
        return phone;
    }

    public String getIntro() {
        return intro;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getMainContent() {
        return mainContent;
    }

    /**
     * Returns the held array itself, so a caller that changes its elements changes this bean too.
     */
    public String[] getCredentialUrl() {
        return credentialUrl;
    }
}

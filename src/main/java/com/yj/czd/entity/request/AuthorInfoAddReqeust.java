/*
 * Collects an author application through setters only; the object is filled field by field and no
 * method here reads it. Each field stays null until its setter runs.
 */
package com.yj.czd.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * Body of the author application (addCheckUser / updateCheckUser).
 */
public class AuthorInfoAddReqeust extends BaseRequest {

    private String cid;
    private String email;
    /**
     * The only array field: setCredentialUrl stores the caller's array itself, so later changes to
     * that array also show in this request.
     */
    private String[] credentialUrl;
    private String headImgUrl;
    private String intro;
    private String mainContent;
    private String phone;
    private String realName;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCredentialUrl(String[] credentialUrl) {
        this.credentialUrl = credentialUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}

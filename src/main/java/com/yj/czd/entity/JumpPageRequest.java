/*
 * Request for loading a guide page's jump link: BaseRequest plus four string fields with plain
 * getters and setters. No field is checked or defaulted here, so any field left unset stays null.
 */
package com.yj.czd.entity;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * <pre>
 * Description:  加载引导页跳转链接
 * </pre>
 */
public class JumpPageRequest extends BaseRequest {

    private String gid;

    private String jumpUrl;

    private String pageCode;

    private String terminal;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public String getTerminal() {
        return terminal;
    }


    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}

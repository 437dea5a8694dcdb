/*
 * Request sent after a successful share, extending BaseRequest with activeCode and url strings;
 * unset fields stay null.
 */
package com.yj.czd.entity;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * <pre>
 *     Description: 分享成功后数据的上传
 * </pre>
 */
public class ShareSuccessfulRequest extends BaseRequest{

    private String activeCode;
    private String url;

    public String getActiveCode() {
        return activeCode;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

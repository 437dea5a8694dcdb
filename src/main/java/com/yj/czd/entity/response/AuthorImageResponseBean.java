/*
 * Response for fetching an author's avatar: ResultInfo plus one ingUrl string with its getter and
 * setter.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * <pre>
 *     Description: 获取作者的头像
 * </pre>
 */
public class AuthorImageResponseBean extends ResultInfo{

    private String ingUrl;

    public String getIngUrl() {
        return ingUrl;
    }

    public void setIngUrl(String ingUrl) {
        this.ingUrl = ingUrl;
    }
}

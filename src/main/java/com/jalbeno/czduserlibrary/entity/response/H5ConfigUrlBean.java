/*
 * Response data giving an H5 page's title and URL; neither field has a setter, so callers can only
 * read them.
 */
package com.jalbeno.czduserlibrary.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * H5页面的标题和地址
 */
public class H5ConfigUrlBean extends ResultInfo {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

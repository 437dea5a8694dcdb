/*
 * Plain mutable holder for what a shared web page shows: the title, thumbnail URL, description and
 * the URL to share. Each of the four fields has a matching getter and setter with no checks, so
 * any of them may be null until it is set.
 */
package com.mellerel.commonslibrary.entity;

/**
 * 分享网页的信息
 */
public class WebInfoBean {
    private String title;
    private String thumbUrl;
    private String description;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}

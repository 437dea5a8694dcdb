/*
 * Fills mediaId, content and serviceStaff through setters only; nothing here reads them back, and
 * serviceStaff stays false unless set.
 */
package com.yj.czd.entity.request;

import com.mellerel.apilibrary.entity.http.BaseRequest;

/**
 * Body of comment/add: a comment on a course.
 */
public class AddCommentRequest extends BaseRequest {

    private String mediaId;
    private String content;
    private boolean serviceStaff;

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setServiceStaff(boolean serviceStaff) {
        this.serviceStaff = serviceStaff;
    }
}

package com.yj.czd.entity.request;

/**
 * Body of comment/list: one page of a course's comments.
 */
public class CommentPageRequest extends CommonPageRequest {

    private String columnId;
    private String mediaId;
    private String type;

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setType(String type) {
        this.type = type;
    }
}

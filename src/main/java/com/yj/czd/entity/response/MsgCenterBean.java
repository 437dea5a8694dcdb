/*
 * One entry of the message list that CommentFragment pages through, with title, body, time and
 * read flag.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * One message or notice; createTime in epoch milliseconds.
 */
public class MsgCenterBean extends ResultInfo {

    private String title;
    private String content;
    private long createTime;
    private boolean isRead;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Named getIsRead rather than isRead, following the field name isRead.
     */
    public boolean getIsRead() {
        return isRead;
    }
}

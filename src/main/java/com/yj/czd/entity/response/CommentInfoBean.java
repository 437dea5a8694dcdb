/*
 * Read-only record of one comment and its optional staff reply; values arrive only by
 * deserializing a reply, since there are no setters.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * One comment on a course, with the staff reply if there is one.
 */
public class CommentInfoBean extends ResultInfo {

    private String userHeadImage;
    private String nickName;
    private String commentContent;
    /**
     * Tells whether staffName and staffReplyContent apply; the bean does not clear them when it is
     * false.
     */
    private boolean haveStaffReply;
    private String staffName;
    private String staffReplyContent;

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public boolean isHaveStaffReply() {
        return haveStaffReply;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getStaffReplyContent() {
        return staffReplyContent;
    }
}

/*
 * Read-only record of one course in a list, with getters only. Unlike the reply beans it does not
 * extend ResultInfo and appears inside lists such as ColumnAndCourseBean.medias; being
 * Serializable lets a whole item go into a Bundle or Intent.
 */
package com.yj.czd.entity.response;

import java.io.Serializable;

/**
 * A course in a list (columns, categories, the home page).
 */
public class CourseItemBean implements Serializable {

    /**
     * Every field, counts and times included, is a String, so numbers such as visitCount or
     * totalTime need parsing before any math or sorting.
     */
    private String id;
    private String mediaType;
    private String mediaName;
    /**
     * whichVolume is kept as the text that was sent; nothing here orders courses by it.
     */
    private String whichVolume;
    private String createTime;
    private String description;
    private String authorName;
    private String authorIntro;
    private String mediaIntro;
    private String mediaIcon;
    private String totalTime;
    private String visitCount;
    private String columnId;

    public String getId() {
        return id;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getWhichVolume() {
        return whichVolume;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorIntro() {
        return authorIntro;
    }

    public String getMediaIntro() {
        return mediaIntro;
    }

    public String getMediaIcon() {
        return mediaIcon;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public String getColumnId() {
        return columnId;
    }
}

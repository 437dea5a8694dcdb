/*
 * One learning-history entry: the product with its author and description, and how far the user
 * has got. Every field is a string, including productId, timePoint and schedulePercent, so callers
 * parse them as needed.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

/**
 * One learning record; for a column timePoint is the issue reached.
 */
public class LearnRecordBean extends ResultInfo {

    private String productId;
    private String productType;
    private String productName;
    private String imgUrl;
    private String authorName;
    private String authorDescribe;
    private String describe;
    private String timePoint;
    /**
     * A string, so a value such as "45" has to be parsed before it can be used as a number.
     */
    private String schedulePercent;

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductName() {
        return productName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorDescribe() {
        return authorDescribe;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTimePoint() {
        return timePoint;
    }

    public String getSchedulePercent() {
        return schedulePercent;
    }
}

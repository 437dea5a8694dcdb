/*
 * Serializable model of one course media item: flat string fields for type, name, URLs, author,
 * timing and counters, an isBelongColumn flag, and two nested objects, BelongColumnInfo with
 * column price and subscription fields and BelongMediaInfo with the item's own price and purchase
 * fields. Java serialization writes the nested objects together with the outer one, which is why
 * both nested classes also implement Serializable; a non-serializable object in either field would
 * make writing the whole bean throw NotSerializableException. CourseEvents.CourseInfoEvent carries
 * an instance of this class.
 */
package com.yj.czd.entity.response;

import java.io.Serializable;

/**
 * <pre>
 *     Description: 课程的实体类
 * </pre>
 */
public class CourseInfoBean implements Serializable {

    private String id;
    /**
     * The type is kept as free text; nothing here limits which values it holds.
     */
    private String mediaType;
    private String mediaName;
    private String whichVolume;
    private String mediaUrl;
    private String alimediaId;
    private String authorId;
    private String authorName;
    private String modelId;
    private String mediaImg;
    private String mediaIcon;
    private String createTime;
    private String description;
    private String firstFrameUrl;
    /**
     * totalTime, visitCount and collectCount are strings, so callers must parse them before
     * arithmetic and allow for null or non-numeric text.
     */
    private String totalTime;
    private String visitCount;
    private String collectCount;
    /**
     * Written through setBelongColumn but read through getIsBelongColumn, so JavaBeans
     * introspection sees a read-only property isBelongColumn and a write-only property
     * belongColumn; any tool that pairs getters with setters by name treats them as separate.
     */
    private boolean isBelongColumn;
    /**
     * Both nested objects are null until set, and nothing in this class ties them to
     * isBelongColumn, so check the flag and null-check the object separately.
     */
    private BelongColumnInfo columnInfo;
    private BelongMediaInfo mediaInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getWhichVolume() {
        return whichVolume;
    }

    public void setWhichVolume(String whichVolume) {
        this.whichVolume = whichVolume;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getAlimediaId() {
        return alimediaId;
    }

    public void setAlimediaId(String alimediaId) {
        this.alimediaId = alimediaId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getMediaImg() {
        return mediaImg;
    }

    public void setMediaImg(String mediaImg) {
        this.mediaImg = mediaImg;
    }

    public String getMediaIcon() {
        return mediaIcon;
    }

    public void setMediaIcon(String mediaIcon) {
        this.mediaIcon = mediaIcon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public void setFirstFrameUrl(String firstFrameUrl) {
        this.firstFrameUrl = firstFrameUrl;
    }


    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public boolean getIsBelongColumn() {
        return isBelongColumn;
    }

    public void setBelongColumn(boolean belongColumn) {
        isBelongColumn = belongColumn;
    }

    public BelongColumnInfo getColumnInfo() {
        return columnInfo;
    }

    public void setColumnInfo(BelongColumnInfo columnInfo) {
        this.columnInfo = columnInfo;
    }

    public BelongMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(BelongMediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing CourseInfoBean and can be
     * serialized or passed around on its own.
     */
    public static class BelongColumnInfo implements Serializable {

        private String columnId;
        private String columnIntro;
        private String commendedUser;
        /**
         * Boxed Double, so an unset price is null rather than 0.0; unboxing it, as in double p =
         * info.getColumnPreMoney(), then throws NullPointerException.
         */
        private Double columnPreMoney;
        private Double columnSaleMoney;
        private String timePoint;
        private String subscribeInformation;
        /**
         * The count is held as text, unlike the numeric price fields beside it.
         */
        private String subscribeCount;
        /**
         * Read by getIsSubscribed and written by setSubscribed, which introspection treats as two
         * property names, isSubscribed and subscribed.
         */
        private boolean isSubscribed;
        /**
         * The accessors isCanUseCoupon() and setCanUseCoupon form the introspected property
         * canUseCoupon, while BelongMediaInfo reads its field of the same name through
         * getIsCanUseCoupon instead.
         */
        private boolean isCanUseCoupon;
        private String columnContent;
        /**
         * Primitive boolean, so it reads false when never set, while the prices beside it can be
         * null instead.
         */
        private boolean columnIsFree;

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getColumnIntro() {
            return columnIntro;
        }

        public void setColumnIntro(String columnIntro) {
            this.columnIntro = columnIntro;
        }

        public String getCommendedUser() {
            return commendedUser;
        }

        public void setCommendedUser(String commendedUser) {
            this.commendedUser = commendedUser;
        }

        public Double getColumnPreMoney() {
            return columnPreMoney;
        }

        public void setColumnPreMoney(Double columnPreMoney) {
            this.columnPreMoney = columnPreMoney;
        }

        public Double getColumnSaleMoney() {
            return columnSaleMoney;
        }

        public void setColumnSaleMoney(Double columnSaleMoney) {
            this.columnSaleMoney = columnSaleMoney;
        }

        public String getTimePoint() {
            return timePoint;
        }

        public void setTimePoint(String timePoint) {
            this.timePoint = timePoint;
        }

        public String getSubscribeInformation() {
            return subscribeInformation;
        }

        public void setSubscribeInformation(String subscribeInformation) {
            this.subscribeInformation = subscribeInformation;
        }

        public String getSubscribeCount() {
            return subscribeCount;
        }

        public void setSubscribeCount(String subscribeCount) {
            this.subscribeCount = subscribeCount;
        }

        public boolean getIsSubscribed() {
            return isSubscribed;
        }

        public void setSubscribed(boolean subscribed) {
            isSubscribed = subscribed;
        }

        public boolean isCanUseCoupon() {
            return isCanUseCoupon;
        }

        public void setCanUseCoupon(boolean canUseCoupon) {
            isCanUseCoupon = canUseCoupon;
        }

        public String getColumnContent() {
            return columnContent;
        }

        public void setColumnContent(String columnContent) {
            this.columnContent = columnContent;
        }

        public boolean getColumnIsFree() {
            return columnIsFree;
        }

        public void setColumnIsFree(boolean columnIsFree) {
            this.columnIsFree = columnIsFree;
        }
    }

    /**
     * Static nested class like BelongColumnInfo, so it serializes without an enclosing
     * CourseInfoBean.
     */
    public static class BelongMediaInfo implements Serializable {

        /**
         * Another count held as text; parse it before arithmetic.
         */
        private String buyCount;
        /**
         * getIsCanUseCoupon reads this while setCanUseCoupon writes it, so introspection reports
         * isCanUseCoupon as read-only and canUseCoupon as write-only.
         */
        private boolean isCanUseCoupon;
        /**
         * Same split as the coupon flag: getIsBought reads and setBought writes; the value is
         * false when never set.
         */
        private boolean isBought;
        private String mediaIntro;
        private String buyInformation;
        private boolean mediaIsFree;
        /**
         * Nullable Double like the column prices: check for null before unboxing into a double, or
         * a NullPointerException follows.
         */
        private Double mediaPreMoney;
        private Double mediaSaleMoney;
        private String commendedUser;
        /**
         * Kept as a raw string, as in BelongColumnInfo; no parsing happens here.
         */
        private String timePoint;

        public String getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(String buyCount) {
            this.buyCount = buyCount;
        }

        public boolean getIsCanUseCoupon() {
            return isCanUseCoupon;
        }

        public void setCanUseCoupon(boolean canUseCoupon) {
            isCanUseCoupon = canUseCoupon;
        }

        public boolean getIsBought() {
            return isBought;
        }

        public void setBought(boolean bought) {
            isBought = bought;
        }

        public String getMediaIntro() {
            return mediaIntro;
        }

        public void setMediaIntro(String mediaIntro) {
            this.mediaIntro = mediaIntro;
        }

        public String getBuyInformation() {
            return buyInformation;
        }

        public void setBuyInformation(String buyInformation) {
            this.buyInformation = buyInformation;
        }

        public boolean getMediaIsFree() {
            return mediaIsFree;
        }

        public void setMediaIsFree(boolean mediaIsFree) {
            this.mediaIsFree = mediaIsFree;
        }

        public Double getMediaPreMoney() {
            return mediaPreMoney;
        }

        public void setMediaPreMoney(Double mediaPreMoney) {
            this.mediaPreMoney = mediaPreMoney;
        }

        public Double getMediaSaleMoney() {
            return mediaSaleMoney;
        }

        public void setMediaSaleMoney(Double mediaSaleMoney) {
            this.mediaSaleMoney = mediaSaleMoney;
        }

        public String getCommendedUser() {
            return commendedUser;
        }

        public void setCommendedUser(String commendedUser) {
            this.commendedUser = commendedUser;
        }

        public String getTimePoint() {
            return timePoint;
        }

        public void setTimePoint(String timePoint) {
            this.timePoint = timePoint;
        }
    }
}

/*
 * Serializable holder for a column's full detail: identity, author, text and image fields as
 * strings, plus price, free, coupon and subscription fields, all with getters and setters and no
 * logic. It declares no serialVersionUID, so Java computes one from the class shape; adding,
 * removing or retyping a field changes it, and instances serialized earlier then fail to
 * deserialize. ColumnItemBean repeats many of the same fields for a shorter summary.
 */
package com.yj.czd.entity.response;

import java.io.Serializable;

/**
 * <pre>
 *     Description:  专栏的具体信息
 * </pre>
 */
public class ColumnInfoBean implements Serializable{

    private String id;
    private String columnName;
    private String modelId;
    private String authorId;
    private String authorName;
    private String authorIntro;
    private String columnInfo;
    private String columnIntro;
    private String columnOuterImg;
    private String columnInnerImg;
    private String columnContent;
    /**
     * The count is text, so parse it before arithmetic; it is null when unset, and non-numeric
     * text would make Integer.parseInt throw NumberFormatException.
     */
    private String buyCount;
    /**
     * Kept as a raw string; this class neither parses nor checks its format.
     */
    private String createTime;
    private String newestMedia;
    private String newestVolume;
    private String saleType;
    /**
     * The boolean accessors are named getIsFree and setIsFree, so JavaBeans introspection reports
     * a property called isFree, the same as the field; an isFree() getter would instead yield a
     * property named free.
     */
    private boolean isFree;
    /**
     * Primitive double, so an amount that was never set reads as 0.0 rather than null, which makes
     * an absent price and a zero price look the same; the prices in CourseInfoBean's nested
     * classes are nullable Double instead.
     */
    private double preMoney;
    private double saleMoney;
    /**
     * Spelled isCanUserCoupon here and in its accessors, while CourseInfoBean's nested classes use
     * isCanUseCoupon, so code that maps one bean onto the other has to pair these fields by hand.
     */
    private boolean isCanUserCoupon;
    /**
     * Like isFree, read through getIsSubscribed, which gives the introspected property name
     * isSubscribed.
     */
    private boolean isSubscribed;
    private String subscribeInformation;
    private String commendedUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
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

    public String getAuthorIntro() {
        return authorIntro;
    }

    public void setAuthorIntro(String authorIntro) {
        this.authorIntro = authorIntro;
    }

    public String getColumnInfo() {
        return columnInfo;
    }

    public void setColumnInfo(String columnInfo) {
        this.columnInfo = columnInfo;
    }

    public String getColumnIntro() {
        return columnIntro;
    }

    public void setColumnIntro(String columnIntro) {
        this.columnIntro = columnIntro;
    }

    public String getColumnOuterImg() {
        return columnOuterImg;
    }

    public void setColumnOuterImg(String columnOuterImg) {
        this.columnOuterImg = columnOuterImg;
    }

    public String getColumnInnerImg() {
        return columnInnerImg;
    }

    public void setColumnInnerImg(String columnInnerImg) {
        this.columnInnerImg = columnInnerImg;
    }

    public String getColumnContent() {
        return columnContent;
    }

    public void setColumnContent(String columnContent) {
        this.columnContent = columnContent;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNewestMedia() {
        return newestMedia;
    }

    public void setNewestMedia(String newestMedia) {
        this.newestMedia = newestMedia;
    }

    public String getNewestVolume() {
        return newestVolume;
    }

    public void setNewestVolume(String newestVolume) {
        this.newestVolume = newestVolume;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public boolean getIsFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public double getPreMoney() {
        return preMoney;
    }

    public void setPreMoney(double preMoney) {
        this.preMoney = preMoney;
    }

    public double getSaleMoney() {
        return saleMoney;
    }

    public void setSaleMoney(double saleMoney) {
        this.saleMoney = saleMoney;
    }

    public boolean getIsCanUserCoupon() {
        return isCanUserCoupon;
    }

    public void setIsCanUserCoupon(boolean isCanUserCoupon) {
        this.isCanUserCoupon = isCanUserCoupon;
    }

    public boolean getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public String getCommendedUser() {
        return commendedUser;
    }

    public void setCommendedUser(String commendedUser) {
        this.commendedUser = commendedUser;
    }

    public String getSubscribeInformation() {
        return subscribeInformation;
    }

    public void setSubscribeInformation(String subscribeInformation) {
        this.subscribeInformation = subscribeInformation;
    }
}

/*
 * Serializable holder for a column's summary. Besides idx, every field also appears in
 * ColumnInfoBean under the same name, so values can be copied across by matching getters and
 * setters; none of that class's price, coupon, subscription or content fields are here. Every
 * field is a String behind a plain getter and setter, so anything not set stays null.
 */
package com.yj.czd.entity.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed id changes whenever the fields change, and
 * copies serialized before such a change stop deserializing.
 */
public class ColumnItemBean implements Serializable{

    private String id;
    private String columnName;
    private String modelId;
    /**
     * Held as text; if it carries a number, compare it numerically, since as strings "10" sorts
     * before "9".
     */
    private String idx;
    private String authorId;
    private String authorName;
    private String authorIntro;
    private String columnInfo;
    private String columnOuterImg;
    private String columnInnerImg;
    /**
     * Text, not a number: parse it before arithmetic and handle null.
     */
    private String buyCount;
    private String newestMedia;
    private String newestVolume;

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

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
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

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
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
}

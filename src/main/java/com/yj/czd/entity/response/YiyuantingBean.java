/*
 * Serializable record for one media item: id, name, price, media type, idx, content and image
 * URLs, buyCount, aliMediaId, and free, bought and playing flags. Only accessors are defined, so
 * it carries data and holds no logic. Being Serializable, a whole instance can be put into a
 * Bundle or Intent extra.
 */
package com.yj.czd.entity.response;

import java.io.Serializable;

public class YiyuantingBean implements Serializable {
    private String id;//id
    private String name;//名称
    /**
     * Boxed Double, so an unset price is null rather than 0.
     */
    private Double price;//价格
    private String mediaType;//音频类型
    private String idx;//标号
    private String mediaUrl;//内容音频地址
    private String mediaImg;//图片
    /**
     * Kept as text, not as a number.
     */
    private String buyCount;
    /**
     * The three boolean flags default to false until set, and their accessors use the get prefix
     * (getIsFree, getIsBought, getIsPlaying) rather than is.
     */
    private boolean isFree;
    private boolean isBought;
    private String aliMediaId;
    private boolean isPlaying;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaImg() {
        return mediaImg;
    }

    public void setMediaImg(String mediaImg) {
        this.mediaImg = mediaImg;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public boolean getIsFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean getIsBought() {
        return isBought;
    }

    public void setIsBought(boolean isBought) {
        this.isBought = isBought;
    }

    public String getAliMediaId() {
        return aliMediaId;
    }

    public void setAliMediaId(String aliMediaId) {
        this.aliMediaId = aliMediaId;
    }

    public boolean getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean playing) {
        isPlaying = playing;
    }
}

/*
 * A mutable row for the question list, filled in field by field; itemType stays 0, the plain-text
 * kind, until it is set.
 */
package com.mellerel.packet.ailibrary.entity;

/**
 * 问题列表的一项，itemType: 0 文字，1 问题，2 反馈（可带链接），3 换一批
 */
public class QuestionItemBean {
    private String content;
    private int itemType;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

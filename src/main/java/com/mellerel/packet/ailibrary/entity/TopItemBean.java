/*
 * Fixed once built: the three strings are set only in the constructor and exposed only through
 * getters, so a changed topic needs a new instance.
 */
package com.mellerel.packet.ailibrary.entity;

/**
 * 顶部快捷话题：图标（drawable 名）、显示的名字、点击时发送的问题
 */
public class TopItemBean {
    private String icon;
    private String name;
    private String question;

    public TopItemBean(String icon, String name, String question) {
        this.icon = icon;
        this.name = name;
        this.question = question;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getQuestion() {
        return question;
    }
}

/*
 * A read-only holder; getAnswers returns the list itself, so changes a caller makes to it also
 * show in this object.
 */
package com.mellerel.packet.ailibrary.entity;

import java.util.List;

/**
 * 问答结果：一个答案，或第一个为标题、其余为可选问题；url 为答案的链接
 */
public class ChatMsgResult {
    private List<String> answers;
    private String url;

    public List<String> getAnswers() {
        return answers;
    }

    public String getUrl() {
        return url;
    }
}

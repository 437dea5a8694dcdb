/*
 * A plain data holder for one chat message: its text, a failed flag, a view type, a type code and
 * an optional grouped question list with its title. Callers set and read the fields only through
 * the getters and setters, which perform no checks or copies.
 */
package com.mellerel.packet.ailibrary.entity;

import java.util.List;

public class MessageBean {
    /**
     * Starts false, so a message counts as not failed until setFailed(true) is called.
     */
    private boolean failed = false;

    private int itemViewType;
    private String msgText;
    /**
     * Defaults to NORMAL (0), and FEEDBACK is 1. setType stores any int, so values other than
     * these two constants are kept as given.
     */
    private int type = NORMAL;
    public static final int FEEDBACK = 0x1;
    public static final int NORMAL = 0x0;
    /**
     * A list of lists, so the question items come in groups. It stays null until setQuestionList
     * is called.
     */
    private List<List<QuestionItemBean>> questionList;
    private String questionListTitle;
    private String question;
    private String url;

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<List<QuestionItemBean>> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<List<QuestionItemBean>> questionList) {
        this.questionList = questionList;
    }

    public String getQuestionListTitle() {
        return questionListTitle;
    }

    public void setQuestionListTitle(String questionListTitle) {
        this.questionListTitle = questionListTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * One page of past feedback, each item pairing the user's opinion text with the ChatMsgResult that
 * answered it; all fields are read-only through getters.
 */
package com.mellerel.packet.ailibrary.entity;

import java.util.List;

/**
 * 用户以往的反馈（一页）
 */
public class FeedbackListResult {
    private List<Feedback> content;

    public List<Feedback> getContent() {
        return content;
    }

    public static class Feedback {
        private String opinion;
        private ChatMsgResult answer;

        public String getOpinion() {
            return opinion;
        }

        public ChatMsgResult getAnswer() {
            return answer;
        }
    }
}

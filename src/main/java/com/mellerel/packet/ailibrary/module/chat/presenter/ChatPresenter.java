package com.mellerel.packet.ailibrary.module.chat.presenter;

import com.mellerel.packet.ailibrary.entity.MessageBean;

public interface ChatPresenter {
    /**
     * 发送消息
     */
    void sendMessage(MessageBean msg);

    /**
     * 加载用户的反馈
     *
     * @param page 页码
     * @param size 分页数量
     */
    void loadFeedback(int page, int size);

    /**
     * Clears the view reference; tasks created afterwards get a null view.
     */
    void detach();
}

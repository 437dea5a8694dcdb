/*
 * Contract the presenter's tasks call on the main thread to append a reply or show a toast.
 */
package com.mellerel.packet.ailibrary.module.chat.view;

import com.mellerel.packet.ailibrary.base.BaseView;
import com.mellerel.packet.ailibrary.entity.MessageBean;

public interface ChatView extends BaseView {

    /**
     * 返回消息过来时，更新UI
     * @param bean 消息
     */
    void showMessage(MessageBean bean);

    void showToast(String text);
}

/*
 * Opens the AI chat screen by passing both the API library's token and the app UserManager's token
 * to AiSessionManager, and exposes ChatActivity's class name as a string.
 */
package com.yj.czd.bootstrap;

import android.content.Context;

import com.yj.czd.api.ApiClient;
import com.yj.czd.helper.auth.UserManager;
import com.mellerel.packet.ailibrary.AiSessionManager;
import com.mellerel.packet.ailibrary.module.chat.view.ChatActivity;

public class ChatNavigator {

    // 打开 AI 聊天页面
    public static void openChat(Context context, String title) {
        AiSessionManager.getInstance().startChat(context, ApiClient.getToken(), UserManager.getToken(), title);
    }

    public static String getChatActivityName() {
        return ChatActivity.class.getName();
    }
}

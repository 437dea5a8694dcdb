/*
 * Holds one chat session's tokens in a process-wide singleton and starts the chat screen.
 * startChat stores the refresh token and session id through saveTokens before launching
 * ChatActivity with the first question as an intent extra, so the tokens are in place before that
 * activity starts. clear resets the session state to -1 and the tokens to empty strings.
 */
package com.mellerel.packet.ailibrary;

import android.content.Context;
import android.content.Intent;

import com.mellerel.packet.ailibrary.http.Logger;
import com.mellerel.packet.ailibrary.module.chat.view.ChatActivity;

public class AiSessionManager {

    private String refreshToken;

    private String sessionId;

    private int sessionState = -1;

    private boolean loggedIn;

    private static volatile AiSessionManager instance = null;

    /**
     * Double-checked locking. The field is volatile so a thread that skips the lock still sees a
     * fully constructed instance.
     */
    public static AiSessionManager getInstance() {
        if (instance == null)
            synchronized (AiSessionManager.class) {
                if (instance == null)
                    instance = new AiSessionManager();
            }

        return instance;
    }

    private AiSessionManager() {
    }

    public void saveTokens(String refreshToken, String sessionId) {
        Logger.log(AiSessionManager.class.getSimpleName(), "refresh token updated");
        this.refreshToken = refreshToken;
        this.sessionId = sessionId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Leaves the tokens as empty strings rather than null, and does not change loggedIn.
     */
    public void clear() {
        sessionState = -1;
        refreshToken = "";
        sessionId = "";
    }

    /**
     * 启动聊天Activity
     * @param firstQuestion 设置首次询问的问题
     */
    public void startChat(Context context, String refreshToken, String sessionId, String firstQuestion) {
        // Tokens are saved first so they are already stored before the activity launch is
        // requested.
        saveTokens(refreshToken, sessionId);

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("com.mellerel.packet.ailibrary.config.key.FIRST_QUESTION", firstQuestion);
        context.startActivity(intent);
    }

}

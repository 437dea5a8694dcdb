/*
 * Callback that gets the chosen chat type and its key.
 */
package com.mellerel.packet.ailibrary.module.chat.callback;

public interface ChatTypeListener {
    void onTypeChanged(int type, String key);
}

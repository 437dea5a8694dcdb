/*
 * Callback that receives a URL picked in the chat to open.
 */
package com.mellerel.packet.ailibrary.module.chat.callback;

public interface UrlOpenListener {
    void openUrl(String url);
}

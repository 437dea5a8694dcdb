/*
 * Writes log lines at error level only when a user was logged in at the moment this class was
 * loaded.
 */
package com.mellerel.packet.ailibrary.http;

import android.util.Log;

import com.mellerel.packet.ailibrary.AiSessionManager;

public final class Logger {
    /**
     * Read once during class initialization, so a later login or logout does not change it.
     */
    private static boolean enabled = AiSessionManager.getInstance().isLoggedIn();

    public static void log(String tag, String text) {
        if (enabled)
            Log.e(tag, text);
    }
}

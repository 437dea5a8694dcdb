/*
 * Caps a password's length before it is used.
 */
package com.mellerel.commonslibrary.util;

public class PasswordUtils {

    /**
     * 密码最多保留 maxLength 个字符
     */
    public static String handlePassword(String password, int maxLength) {
        // null and short inputs come back unchanged; with maxLength 6, "abcdefgh" becomes
        // "abcdef".
        if (password == null || password.length() <= maxLength) {
            return password;
        }
        return password.substring(0, maxLength);
    }
}

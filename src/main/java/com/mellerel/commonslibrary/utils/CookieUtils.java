/*
 * Writes and clears cookies in the WebView's shared CookieManager, and builds domain attributes
 * for them.
 */
package com.mellerel.commonslibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

public class CookieUtils {

    /**
     * Cookie 的 domain 属性，如 "domain=api.example.com"
     */
    public static String getDomain(String url) {
        return "domain=" + Uri.parse(url).getHost();
    }

    /**
     * 把 cookies 写入 WebView 的 CookieManager（null 项跳过）
     */
    public static void syncCookies(Context context, String url, String[] cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are accepted globally before any are written.
        cookieManager.setAcceptCookie(true);
        for (String cookie : cookies) {
            if (cookie != null) {
                cookieManager.setCookie(url, cookie);
            }
        }
        // flush writes the cookies to persistent storage now instead of waiting.
        cookieManager.flush();
    }

    public static void syncCookie(Context context, String url, String[] cookies) {
        syncCookies(context, url, cookies);
    }

    public static void clearCookies(Context context) {
        // Removes every cookie, not just those for one URL; the null callback means no notice is
        // given when it finishes.
        CookieManager.getInstance().removeAllCookies(null);
    }
}

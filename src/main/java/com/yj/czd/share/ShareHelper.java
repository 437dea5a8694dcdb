/*
 * Shares a web page with a bitmap, title, description and url through WeChatHelper, passing
 * shareTo through unchanged.
 */
package com.yj.czd.share;

import android.graphics.Bitmap;

import com.mellerel.wxlibrary.WeChatHelper;

public class ShareHelper {

    public static void shareBitmap(Bitmap bitmap, String title, String desc, String url, int shareTo) {
        WeChatHelper.getInstance().shareWebpage(bitmap, title, desc, url, shareTo);
    }
}

/*
 * Fetches an image over HTTP and decodes it into a Bitmap in one blocking call.
 */
package com.mellerel.commonslibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloadUtils {

    /**
     * 同步下载图片（须在子线程调用），失败返回 null
     */
    public static Bitmap getBitmapFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second connect and read limits stop the call from blocking forever on a stalled
            // server.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream input = connection.getInputStream();
            try {
                // decodeStream returns null when the data is not an image, which the caller sees
                // the same way as a failure.
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}

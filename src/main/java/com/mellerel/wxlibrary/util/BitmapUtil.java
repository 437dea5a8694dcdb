/*
 * Encodes a Bitmap as PNG bytes in memory, recycling it afterwards when asked. Recycling comes
 * after compress, so the caller must not use the bitmap again.
 */
package com.mellerel.wxlibrary.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * PNG 字节，needRecycle 时回收 bitmap
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}

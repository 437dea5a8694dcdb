/*
 * Turns an image file into a small Base64 JPEG string. decodeSampledBitmap decodes the file twice
 * through one descriptor: first for its bounds only, then with a sample size. encodeBitmapToBase64
 * compresses the result at quality 100 and Base64-encodes the bytes. Failures come back as null
 * rather than as an exception.
 */
package com.yj.czd.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

/**
 * 功能：Bitmap工具类
 *
 */
public class BitmapUtils {

    /**
     * 加载Bitmap并进行采样压缩和Base64编码
     */
    public static String loadThumbnailBase64(String filePath) {
        Bitmap bitmapCompressed = decodeSampledBitmap(filePath, 100, 100);
        String thumb64 = encodeBitmapToBase64(bitmapCompressed);
        return thumb64;
    }

    /**
     * 将Bitmap编码为字符串
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        String bitmapStr = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // The stream is already closed, but toByteArray still returns the bytes, since
                // closing a ByteArrayOutputStream has no effect.
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT wraps lines, so the string contains newlines.
                bitmapStr = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmapStr;
    }

    /**
     * 从文件路径里解析出给定宽高的Bitmap
     */
    public static Bitmap decodeSampledBitmap(String filePath, int width, int height) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 0. 不加载资源（节省内存）
            options.inJustDecodeBounds = true;
            // 0. 解析文件
            BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
            // 1. 解析文件的宽高
            int inWidth = options.outWidth;
            int inHeight = options.outHeight;
            // 2. 文件的宽高超过给定的尺寸时进行压缩
            int inSampleSize = 1;
            // Example: a 1000 by 400 file against 100 by 100 is wider than tall, so the height
            // sets the rate: round(400/100) = 4, decoding about 250 by 100. A result of 0 decodes
            // at full size, because the decoder treats values below 1 as 1.
            if (inHeight > height || inWidth > width) {
                if (inWidth > inHeight) {
                    inSampleSize = Math.round((float) inHeight / (float) height);
                } else {
                    inSampleSize = Math.round((float) inWidth / (float) width);
                }
            }
            // 3. 加载资源
            options.inJustDecodeBounds = false;
            // 3. 设置采样率
            options.inSampleSize = inSampleSize;
            // 3. 解析图片，生成Bitmap
            bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
        } catch (Exception e) {
        } finally {
            // Closed on every path, and close failures are swallowed, so the caller sees only a
            // bitmap or null.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
        return bitmap;
    }

}

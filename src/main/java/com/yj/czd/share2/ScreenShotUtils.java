/*
 * Renders the activity's decor view into a new ARGB_8888 bitmap of the same size.
 */
package com.yj.czd.share2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截屏：把当前界面（Activity 的窗口）画到一张 Bitmap 上
 */
public class ScreenShotUtils {

    public Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Math.max(1, …) keeps both sizes positive, so a view that has not been laid out yields a
        // blank 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

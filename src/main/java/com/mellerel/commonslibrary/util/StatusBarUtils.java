/*
 * Colours an Activity's status bar from the app's resources.
 */
package com.mellerel.commonslibrary.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.mellerel.commonslibrary.R;

public class StatusBarUtils {

    /**
     * 状态栏使用主题的深色主色
     */
    public static void setStatusBar(Activity activity) {
        // Window.setStatusBarColor exists only from API 21, so on older devices, or with a null
        // activity, nothing changes.
        if (activity != null && Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }
    }
}

/*
 * Formats millisecond durations as clock text or as Chinese text, and shows or hides the support
 * action bar of an AppCompat activity.
 */
package com.yj.czd.share2;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

/**
 * 时长格式化与标题栏显示
 */
public class CommonUtils {

    /**
     * 毫秒转为 mm:ss，满一小时为 HH:mm:ss
     */
    public static String formatDuration(long millis) {
        // Integer division drops the leftover milliseconds. For example, 3,723,999 ms gives 3723
        // s, which is an hour or more, so it prints 01:02:03; 59,999 ms prints 00:59.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 毫秒转为中文时长，如 1小时5分3秒、12分30秒
     */
    public static String formatDurationCn(long millis) {
        long seconds = millis / 1000;
        // Minutes and seconds always appear, even at zero: 3,600,000 ms gives 1小时0分0秒 and 45,000
        // ms gives 0分45秒.
        return (seconds >= 3600 ? seconds / 3600 + "小时" : "") + seconds % 3600 / 60 + "分" + seconds % 60 + "秒";
    }

    public static void showActionBar(Activity activity) {
        ActionBar actionBar = getActionBar(activity);
        if (actionBar != null) {
            actionBar.show();
        }
    }

    public static void hideActionBar(Activity activity) {
        ActionBar actionBar = getActionBar(activity);
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private static ActionBar getActionBar(Activity activity) {
        // Only an AppCompatActivity has a support action bar here. Any other activity, or one
        // without a bar, gets null, and then show and hide do nothing.
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }
}

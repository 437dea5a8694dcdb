/*
 * Supplies a device identifier and a platform name.
 */
package com.mellerel.commonslibrary.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        // Reads ANDROID_ID from Settings.Secure; getGid returns the same value.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getGid(Context context) {
        return getDeviceId(context);
    }

    public static String getTerminal() {
        // A fixed platform label that is the same on every device.
        return "android";
    }
}

/*
 * Reads and writes booleans, ints and strings in the same private preferences file that PrefsUtil
 * names. Booleans and ints go straight to SharedPreferences, while all string access goes through
 * PrefsUtil, so string storage follows PrefsUtil's rules. put and putString make the same call.
 */
package com.mellerel.commonslibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellerel.apilibrary.utils.PrefsUtil;
import com.mellerel.commonslibrary.AppContext;

/**
 * App settings, kept in the same preferences file as PrefsUtil, which holds the string values.
 */
public class SharedPrefsUtil {

    private static SharedPreferences prefs(Context context) {
        // Looked up by name on each call; Android keeps one instance per file, so this sees the
        // same data as PrefsUtil.
        return context.getSharedPreferences(PrefsUtil.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // Returns false when the key is unset.
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, and a read straight afterwards already sees the
        // new value in memory.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        // Uses the app-wide context from AppContext, so it can be called where no Context is at
        // hand.
        putBoolean(AppContext.getInstance().getContext(), key, value);
    }

    /**
     * -1 when nothing is stored (the splash takes -1 as a first run).
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return PrefsUtil.getStringOrDefault(context, key, def);
    }

    public static void putString(Context context, String key, String value) {
        PrefsUtil.putString(context, key, value);
    }

    public static String get(Context context, String key) {
        // Unlike getString, no default is passed, so the result for a missing key is whatever
        // PrefsUtil.getString returns.
        return PrefsUtil.getString(context, key);
    }

    public static void put(Context context, String key, String value) {
        PrefsUtil.putString(context, key, value);
    }
}

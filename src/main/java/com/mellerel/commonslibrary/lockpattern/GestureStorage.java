/*
 * Persists gesture patterns as strings in a private SharedPreferences file through a lazily
 * created, process-wide singleton; after the first call the context argument is ignored. save
 * writes each byte's decimal digits one after another, and load reads one character back per byte,
 * so a pattern survives the round trip only while every byte is a single digit from 0 to 9.
 */
package com.mellerel.commonslibrary.lockpattern;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 手势密码存储：按 key 保存，内容为格子序号组成的字符串，如 "1235"
 */
public class GestureStorage {

    private static GestureStorage instance;
    private final SharedPreferences prefs;

    private GestureStorage(Context context) {
        // Keeping the application context means the singleton does not hold on to the caller's
        // Activity.
        prefs = context.getApplicationContext().getSharedPreferences("gesture_storage", Context.MODE_PRIVATE);
    }

    public static synchronized GestureStorage getInstance(Context context) {
        if (instance == null) {
            instance = new GestureStorage(context);
        }
        return instance;
    }

    public static GestureStorage from(Context context) {
        return getInstance(context);
    }

    public void save(String key, byte[] pattern) {
        StringBuilder sb = new StringBuilder();
        for (byte b : pattern) {
            sb.append(b);
        }
        prefs.edit().putString(key, sb.toString()).apply();
    }

    public byte[] load(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        byte[] pattern = new byte[value.length()];
        for (int i = 0; i < pattern.length; i++) {
            // Subtracting '0' turns each digit character back into its value, so "1235" becomes
            // {1, 2, 3, 5}.
            pattern[i] = (byte) (value.charAt(i) - '0');
        }
        return pattern;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }
}

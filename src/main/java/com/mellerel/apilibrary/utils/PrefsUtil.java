/*
 * Stores and reads strings in one private SharedPreferences file named by PREFS_NAME.
 */
package com.mellerel.apilibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

  /**
   * Public and not final, so reassigning it sends every later call to a different preferences
   * file.
   */
  public static String PREFS_NAME = "api_preferences";

  /**
   * 写数据
   *
   * @param key 存储关键字
   * @param value 存储值
   * @return 是否写入成功
   */
  public static boolean putString(Context context, String key, String value) {
    SharedPreferences appInfo = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = appInfo.edit();
    editor.putString(key, value);
    // commit writes synchronously and returns whether the write reached storage.
    return editor.commit();
  }

  /**
   * 读数据
   *
   * @param key 存储关键字
   * @return 存储值
   */
  public static String getString(Context context, String key) {
    // Returns null when the key is absent.
    return getStringOrDefault(context, key, null);
  }

  public static String getStringOrDefault(Context context, String key, String def) {
    SharedPreferences appInfo = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    return appInfo.getString(key, def);
  }

}

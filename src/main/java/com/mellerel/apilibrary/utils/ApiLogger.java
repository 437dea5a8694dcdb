/*
 * Debug-gated wrappers over android.util.Log. Every method writes only while the debug flag taken
 * from ApiClient is true, and log, info and debug all end up in Log.d.
 */
package com.mellerel.apilibrary.utils;

import android.util.Log;

import com.mellerel.apilibrary.ApiClient;

public final class ApiLogger {

  /**
   * Read once when the class loads, so a later change to the client's debug mode is not seen.
   */
  private static boolean debug = ApiClient.getInstance().isDebugMode();

  public static void logDebug(String tag, String msg) {
    if (debug) Log.d(tag, msg);
  }

  public static void log(String tag, String msg) {
    logDebug(tag, msg);
  }

  public static void info(String tag, String msg) {
    logDebug(tag, msg);
  }

  public static void debug(String tag, String msg) {
    logDebug(tag, msg);
  }

  public static void logError(String tag, String msg) {
    if (debug) {
      //日志太长时logE不完全，需要分段log
      if (msg.length() > 3000) {
        for (int i = 0; i < msg.length(); i += 3000) {//每段3000
          if (i + 3000 < msg.length()) {
            Log.e(tag, msg.substring(i, i + 3000));
          } else {
            Log.e(tag, msg.substring(i, msg.length()));
          }
        }
      } else {
        Log.e(tag, msg);
      }
    }
  }
}

/*
 * Each method forwards its tag and message unchanged; every method except e goes to ApiLogger's
 * debug call, and e goes to its error call.
 */
package com.mellerel.commonslibrary.utils;

import com.mellerel.apilibrary.utils.ApiLogger;

/**
 * Log calls under the names the screens use; ApiLogger does the logging (debug builds only).
 */
public class LogUtils {

    /**
     * The single path for the debug aliases i, d, debug, info and printLog, so changing it changes
     * all five.
     */
    public static void log(String tag, String msg) {
        ApiLogger.logDebug(tag, msg);
    }

    public static void i(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void printLog(String tag, String msg) {
        log(tag, msg);
    }

    public static void e(String tag, String msg) {
        ApiLogger.logError(tag, msg);
    }
}

/*
 * Holds one process-wide base URL, set by ApiClient.init and read whenever a service is created.
 */
package com.mellerel.apilibrary.config;

public class BaseUrlHolder {
    private static String baseUrl;

    public static void setBaseUrl(String baseUrl) {
        BaseUrlHolder.baseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}

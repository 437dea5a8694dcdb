/*
 * Static, mutable endpoint paths; prefixPaths prepends a prefix to registerPath and agreementPath
 * only, so a second call adds the prefix twice.
 */
package com.jalbeno.czduserlibrary.config;

public class UrlConfig {
    public static String baseUrl;
    public static String registerPath = "/act/regf/";
    public static String agreementPath = "/pages/#/agmt";
    public static String itemsPath ="api/v1/data/items";

    public static void prefixPaths(String strPrefix) {
        registerPath = strPrefix + registerPath;
        agreementPath = strPrefix + agreementPath;
    }
}

/*
 * Supplies analytics page codes through a single identity mapping.
 */
package com.mellerel.commonslibrary.util;

public class PageCodeUtils {

    /**
     * 埋点页面编码：页面名本身
     */
    public static String getPageCode(String pageName) {
        return pageName;
    }
}

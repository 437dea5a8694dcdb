/*
 * Text helpers that tolerate null: emptiness checks through TextUtils, masking of 11-character
 * mobile numbers, and four names (nullToEmpty, formatText, toDisplayText and safeText) for turning
 * null into empty text.
 */
package com.mellerel.commonslibrary.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        // True for null as well as for zero length; whitespace counts as content.
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 手机号中间四位以*显示，如 138****5678；其他长度原样返回
     */
    public static String formatMobile(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            // null becomes "", while strings of any other length come back as they are.
            return nullToEmpty(mobile);
        }
        // Any 11 characters are masked, digits or not; substring(7) is the last four.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static String formatPhone(String phone) {
        return formatMobile(phone);
    }

    /**
     * 显示用文字，null 显示为空
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String formatText(String str) {
        return nullToEmpty(str);
    }

    public static String toDisplayText(String str) {
        return nullToEmpty(str);
    }

    public static String safeText(String str) {
        return nullToEmpty(str);
    }
}

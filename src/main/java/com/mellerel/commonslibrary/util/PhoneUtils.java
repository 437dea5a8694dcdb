/*
 * Validates mobile numbers by their pattern only.
 */
package com.mellerel.commonslibrary.util;

public class PhoneUtils {

    /**
     * 11 位、以 1 开头的手机号
     */
    public static boolean isMobileNumber(String mobile) {
        // matches requires the whole string to fit the pattern, and null is false.
        return mobile != null && mobile.matches("1\\d{10}");
    }
}

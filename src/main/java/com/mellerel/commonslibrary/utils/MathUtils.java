/*
 * Does arithmetic and formatting on BigDecimal values built from each double's decimal text.
 */
package com.mellerel.commonslibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算用 BigDecimal，避免 double 的精度误差
 */
public class MathUtils {

    public static double subtract(double a, double b) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.3 minus 0.1 gives 0.2
        // rather than 0.19999999999999998.
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static int compare(BigDecimal a, BigDecimal b) {
        // compareTo ignores scale, so 1.0 and 1.00 compare as 0.
        return a.compareTo(b);
    }

    /**
     * 保留 scale 位小数（四舍五入），如 format(3.5, 2) = "3.50"
     */
    public static String format(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}

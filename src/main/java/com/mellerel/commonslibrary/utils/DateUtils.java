/*
 * Formats timestamps and reads date fields, all in the device's default time zone.
 */
package com.mellerel.commonslibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(long time) {
        // Each call builds its own SimpleDateFormat, so calls from several threads share no
        // formatter; 0 formats as "1970-01-01" in UTC+8.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String format(long time) {
        return formatDate(time);
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static int getDay(Date date) {
        return field(date, Calendar.DAY_OF_MONTH);
    }

    /**
     * 1 - 12
     */
    public static int getMonth(Date date) {
        // Calendar.MONTH counts from 0, so January's 0 becomes 1.
        return field(date, Calendar.MONTH) + 1;
    }

    private static int field(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Fields are read in the default time zone and locale.
        return calendar.get(field);
    }
}

package com.yj.czd.view;

import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date between a start and an end given as "y-M-d H:m"; the callback gets the chosen
 * day in the same form, e.g. "1990-5-12 0:0".
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    public DatePickerDialog(Context context, final DatePickCallback callback, String start, String end) {
        super(context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                callback.onSelected(year + "-" + (month + 1) + "-" + day + " 0:0");
            }
        }, 2000, 0, 1);
        Calendar last = parse(end);
        updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DAY_OF_MONTH));
        getDatePicker().setMinDate(parse(start).getTimeInMillis());
        getDatePicker().setMaxDate(last.getTimeInMillis());
    }

    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-M-d H:m", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Only whole days (YMD) are picked, whatever the type.
     */
    public void setType(DatePickType type) {
    }

    public enum DatePickType {
        YMD
    }

    public interface DatePickCallback {
        void onSelected(String date);
    }
}

package com.nd.android.brametra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as text, and a text date as a calendar.
 */
public final class DateUtil {

    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_HM = "HH:mm";
    /** The date and time part of a recording's file name. */
    public static final String FORMAT_MD_RECORD = "MMddHHmmss";

    private DateUtil() {
    }

    /** A length in milliseconds as minutes and seconds, "01:05". */
    public static String getDifference(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getCurDateStr(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /** The calendar of a date in the format; null when the text is no such date. */
    public static Calendar str2Calendar(String text, String format) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(format, Locale.getDefault()).parse(text));
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** The day of the date, as yyyy-MM-dd. */
    public static String date2Str(Date date) {
        return date2Str(date, FORMAT_YMD);
    }

    public static String date2Str(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String date2Str(Calendar calendar, String format) {
        return calendar == null ? "" : date2Str(calendar.getTime(), format);
    }
}

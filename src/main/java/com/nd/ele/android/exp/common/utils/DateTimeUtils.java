package com.nd.ele.android.exp.common.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting helpers built on shared SimpleDateFormat instances for time, date,
 * date-time and UTC-offset patterns. The typed wrappers all delegate to the generic parse and
 * format methods. Those methods turn empty input, a null format or a parse failure into null or an
 * empty string instead of throwing. isSameDay compares two instants by their yyyy-MM-dd text in
 * the default time zone.
 */
public final class DateTimeUtils {

    public final static SimpleDateFormat FORMAT_HMS = new SimpleDateFormat("HH:mm:ss");
    public final static SimpleDateFormat FORMAT_YMD = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat FORMAT_DT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat FORMAT_DTM = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Only this pattern fixes Locale.US, and its Z expects a numeric offset such as +0800 after
     * the milliseconds.
     */
    public final static SimpleDateFormat FORMAT_UTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    public static Date parseByYMD(String dateTimeText) {
        return parse(dateTimeText, FORMAT_YMD);
    }

    public static Date parseByUTC(String dateTimeText) {
        return parse(dateTimeText, FORMAT_UTC);
    }

    public static String formatToYMD(long dateTime) {
        return format(dateTime, FORMAT_YMD);
    }

    public static String formatToYMD(Date date) {
        return format(date, FORMAT_YMD);
    }

    public static String formatToUTC(long dateTime) {
        return format(dateTime, FORMAT_UTC);
    }

    public static String formatToUTC(Date date) {
        return format(date, FORMAT_UTC);
    }

    public static Date parse(String dateTimeText, SimpleDateFormat format) {
        if (TextUtils.isEmpty(dateTimeText) || format == null) {
            return null;
        }
        try {
            return format.parse(dateTimeText);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String format(long dateTime, SimpleDateFormat format) {
        // Zero or negative epoch millis count as unset and yield an empty string, so
        // formatToYMD(0) gives "" rather than 1970-01-01.
        if (dateTime <= 0 || format == null) {
            return "";
        }
        return format.format(dateTime);
    }

    public static String format(Date date, SimpleDateFormat format) {
        if (date == null || format == null) {
            return "";
        }
        return format.format(date);
    }

    public static boolean isSameDay(long dateTime1, long dateTime2) {
        // Non-positive timestamps are treated as missing, so the result is false instead of a
        // comparison of the epoch day.
        if (dateTime1 <= 0 || dateTime2 <= 0) {
            return false;
        }
        return isSameDay(new Date(dateTime1), new Date(dateTime2));
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        // Days are compared through formatted strings in the default time zone, so 23:30 and 00:30
        // on the next day give false even though they are an hour apart.
        return TextUtils.equals(FORMAT_YMD.format(date1), FORMAT_YMD.format(date2));
    }
}

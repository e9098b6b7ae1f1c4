/*
 * Parses and formats dates with shared SimpleDateFormat patterns: time, date, date-time, date-time
 * with milliseconds, and an ISO-style pattern with a numeric zone offset. Bad input gives null or
 * "" instead of an exception. isSameDay compares two instants by their yyyy-MM-dd strings.
 */
package com.nd.sdp.eval.exam.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtils {

    /**
     * All patterns use the default time zone. FORMAT_UTC also fixes Locale.US and writes the zone
     * as a numeric offset such as +0000, without converting the time to UTC.
     */
    public static final SimpleDateFormat FORMAT_HMS = new SimpleDateFormat("HH:mm:ss");

    public static final SimpleDateFormat FORMAT_YMD = new SimpleDateFormat("yyyy-MM-dd");

    public static final SimpleDateFormat FORMAT_DT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final SimpleDateFormat FORMAT_DTM = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    public static final SimpleDateFormat FORMAT_UTC = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    public static Date parseByYMD(String text) {
        return parse(text, FORMAT_YMD);
    }

    public static Date parseByUTC(String text) {
        return parse(text, FORMAT_UTC);
    }

    public static String formatToYMD(long when) {
        return format(when, FORMAT_YMD);
    }

    public static String formatToYMD(Date when) {
        return format(when, FORMAT_YMD);
    }

    public static String formatToUTC(long when) {
        return format(when, FORMAT_UTC);
    }

    public static String formatToUTC(Date when) {
        return format(when, FORMAT_UTC);
    }

    public static Date parse(String text, SimpleDateFormat format) {
        if (!TextUtils.isEmpty(text) && format != null) {
            try {
                return format.parse(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String format(long when, SimpleDateFormat format) {
        // A time of zero or below counts as unset, so epoch 0 formats as "".
        if (when > 0 && format != null) {
            return format.format(when);
        }
        return "";
    }

    public static String format(Date when, SimpleDateFormat format) {
        if (when != null && format != null) {
            return format.format(when);
        }
        return "";
    }

    public static boolean isSameDay(long when1, long when2) {
        // Non-positive times give false. Days are compared in the default time zone, so two
        // instants a minute apart on either side of local midnight count as different days.
        if (when1 > 0 && when2 > 0) {
            return isSameDay(new Date(when1), new Date(when2));
        }
        return false;
    }


    public static boolean isSameDay(Date when1, Date when2) {
        if (when1 != null && when2 != null) {
            String date1 = DateTimeUtils.formatToYMD(when1);
            String date2 = DateTimeUtils.formatToYMD(when2);
            return TextUtils.equals(date1, date2);
        }
        return false;
    }

}

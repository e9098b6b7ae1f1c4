/*
 * Converts between strings and Date or epoch-millisecond values using a fixed set of patterns held
 * in FormatType, plus same-day and time-difference helpers built on them. The named parseByX and
 * formatToX methods pass the enum's single shared SimpleDateFormat to the overloads that take a
 * format object. Those overloads lock on that object because SimpleDateFormat keeps mutable state
 * between calls. Overloads that take a pattern string build a fresh formatter per call instead.
 * Failures do not throw: parsing yields null, formatting yields an empty string, and the
 * comparison helpers turn either into false or 0.
 */
package com.nd.sdp.spanner.core.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CalendarUtils {

    /**
     * Like the other parseByX methods, this resolves to parse(String, SimpleDateFormat) because
     * getValue returns the shared formatter, not a pattern string.
     */
    public static Date parseByHM(String date) {
        return parse(date, FormatType.NORM_HM.getValue());
    }

    public static Date parseByYM(String date) {
        return parse(date, FormatType.NORM_YM.getValue());
    }

    public static Date parseByHMS(String date) {
        return parse(date, FormatType.NORM_HMS.getValue());
    }

    public static Date parseByYMD(String date) {
        return parse(date, FormatType.NORM_YMD.getValue());
    }

    public static Date parseByYTS(String date) {
        return parse(date, FormatType.NORM_YTS.getValue());
    }

    public static Date parseByYTM(String date) {
        return parse(date, FormatType.NORM_YTM.getValue());
    }

    public static Date parseByISO(String date) {
        return parse(date, FormatType.NORM_ISO.getValue());
    }

    /**
     * Like every formatToX method, this resolves to the SimpleDateFormat overload, so the enum's
     * shared instance is used under its lock.
     */
    public static String formatToHM(final long date) {
        return format(date, FormatType.NORM_HM.getValue());
    }

    public static String formatToHM(final Date date) {
        return format(date, FormatType.NORM_HM.getValue());
    }

    public static String formatToYM(final long date) {
        return format(date, FormatType.NORM_YM.getValue());
    }

    public static String formatToYM(final Date date) {
        return format(date, FormatType.NORM_YM.getValue());
    }

    public static String formatToHMS(final long date) {
        return format(date, FormatType.NORM_HMS.getValue());
    }

    public static String formatToHMS(final Date date) {
        return format(date, FormatType.NORM_HMS.getValue());
    }

    public static String formatToYMD(final long date) {
        return format(date, FormatType.NORM_YMD.getValue());
    }

    public static String formatToYMD(final Date date) {
        return format(date, FormatType.NORM_YMD.getValue());
    }

    public static String formatToYTS(final long date) {
        return format(date, FormatType.NORM_YTS.getValue());
    }

    public static String formatToYTS(final Date date) {
        return format(date, FormatType.NORM_YTS.getValue());
    }

    public static String formatToYTM(final long date) {
        return format(date, FormatType.NORM_YTM.getValue());
    }

    public static String formatToYTM(final Date date) {
        return format(date, FormatType.NORM_YTM.getValue());
    }

    public static String formatToISO(final long date) {
        return format(date, FormatType.NORM_ISO.getValue());
    }

    public static String formatToISO(final Date date) {
        return format(date, FormatType.NORM_ISO.getValue());
    }


    /**
     * Returns null for an empty pattern; otherwise builds a new formatter in the default locale,
     * unlike NORM_ISO, which fixes its locale.
     */
    public static Date parse(String date, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return parse(date, format);
    }

    public static Date parse(String date, SimpleDateFormat format) {
        // Empty input or a null format gives null without parsing; any parse error, such as text
        // not matching the pattern, is printed and also gives null.
        if (!TextUtils.isEmpty(date) && null != format) {
            try {
                // Locking on the formatter keeps two threads that share one enum instance from
                // interleaving on its internal calendar mid-parse.
                synchronized (format) {
                    return format.parse(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public static String format(long date, String pattern) {
        if(TextUtils.isEmpty(pattern)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format(date, format);
    }

    public static String format(long date, SimpleDateFormat format) {
        // Only positive millisecond values are formatted, so 0 (the epoch) and any earlier time
        // come back as an empty string.
        if ((date > 0) && (null != format)) {
            synchronized (format) {
                return format.format(date);
            }
        }
        return "";
    }

    public static String format(Date date, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format(date, format);
    }

    public static String format(Date date, SimpleDateFormat format) {
        // Unlike the long overload, a Date at or before the epoch is still formatted; only null
        // input gives an empty string.
        if ((null != date) && (null != format)) {
            synchronized (format) {
                return format.format(date);
            }
        }
        return "";
    }

    public static boolean isSameDay(long dt1, long dt2) {
        return (dt1 > 0) && (dt2 > 0) && isSameDay(new Date(dt1), new Date(dt2));
    }

    public static boolean isSameDay(Date dt1, Date dt2) {
        // Days match when both values render to the same yyyy-MM-dd text in the shared formatter's
        // time zone, so two instants one minute apart across local midnight give different strings
        // and false.
        return (null != dt1) && (null != dt2) && TextUtils.equals(format(dt1, FormatType.NORM_YMD.getValue()),
                format(dt2, FormatType.NORM_YMD.getValue()));
    }

    public static boolean isSameDay(String dt1, String dt2) {
        // Both strings must match the ISO pattern; one that fails to parse becomes null, and the
        // Date overload then returns false.
        return !TextUtils.isEmpty(dt1) && !TextUtils.isEmpty(dt2) && isSameDay(parseByISO(dt1), parseByISO(dt2));
    }

    public static long calcDiffTime(Date dt1, Date dt2) {
        // Gives the absolute difference in milliseconds, so argument order does not matter: times
        // of 1500 and 500 give 1000 either way. A null also yields 0, the same result as equal
        // times.
        return (null != dt1) && (null != dt2) ? Math.abs(dt2.getTime() - dt1.getTime()) : 0;
    }

    public static long calcDiffTime(String dt1, String dt2) {
        // An unparseable ISO string becomes null and so also yields 0.
        return !TextUtils.isEmpty(dt1) && !TextUtils.isEmpty(dt2)
                ? calcDiffTime(parseByISO(dt1), parseByISO(dt2)) : 0;
    }

    /* DateTime Format Type */
    public enum FormatType {

        /**
         * normal - hour:minute
         */
        NORM_HM(new SimpleDateFormat("HH:mm")),

        /**
         * normal - year - month
         */
        NORM_YM(new SimpleDateFormat("yyyy-MM")),

        /**
         * normal - hour:minute:second
         */
        NORM_HMS(new SimpleDateFormat("HH:mm:ss")),

        /**
         * normal - year - month - day
         */
        NORM_YMD(new SimpleDateFormat("yyyy-MM-dd")),

        /**
         * normal - year - month - day + hour:minute:second
         */
        NORM_YTS(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")),

        /**
         * normal - year - month - day + hour:minute:second.millisecond
         */
        NORM_YTM(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")),

        /**
         * standard ISO 8601 time format.
         */
        NORM_ISO(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US));

        /**
         * One formatter per constant, shared by every caller of the named methods, which is why
         * the format and parse overloads synchronize on it.
         */
        private final SimpleDateFormat value;

        FormatType(SimpleDateFormat value) {
            this.value = value;
        }

        public SimpleDateFormat getValue() {
            return value;
        }
    }
}

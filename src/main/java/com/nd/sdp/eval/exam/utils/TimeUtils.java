/*
 * Converts ISO timestamps with a numeric zone offset into display strings, Date, Calendar or epoch
 * millis, and formats Date or millis back out. Every ISO parse goes through one lazily created
 * shared parser, while most display formatters are built per call. Parse failures are caught
 * rather than thrown: the string converters log and return an empty string, isoToDate substitutes
 * the current time, formatLong returns 0 and isoToCalendar returns null.
 */
package com.nd.sdp.eval.exam.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Converts between ISO strings ("yyyy-MM-dd'T'HH:mm:ss.SSSZ"), Date, epoch millis and display
 * patterns. All formatting uses the device's default time zone; ISO strings use Latin digits and
 * the display patterns the device's locale.
 */
public class TimeUtils {

    public static final String sdfHM = "HH:mm";
    public static final String sdfYMD = "yyyy-MM-dd";
    public static final String sdfMDHM = "MM-dd HH:mm";
    public static final String sdfYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String sdfYMDHM = "yyyy-MM-dd HH:mm";
    /**
     * Shared ISO parser, assigned only by getIsoFormat on first use and then reused by every
     * ISO-parsing method.
     */
    private static SimpleDateFormat simpleDateFormat;
    private static SimpleDateFormat timeStrFormat;

    /**
     * A null date gives an empty string. Any SimpleDateFormat pattern works, including the
     * constants above; an invalid pattern throws IllegalArgumentException from the constructor.
     */
    public static String dateToString(Date date, String format) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * ISO转yyyy-MM-dd 格式
     *
     * @param beforeDate iso格式日期字符串
     * @return yyyy-MM-dd 格式日期字符串
     */
    public static String dateToYMDString(String beforeDate) {
        String afterDate = "";
        try {
            // A null or malformed input throws inside parse, and the catch leaves the empty
            // result. The parsed instant is shown in the device's zone, so an input ending in
            // +0000 read on a +0800 device comes out eight hours later.
            Date date = getIsoFormat().parse(beforeDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            afterDate = sdf.format(date);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return afterDate;
    }

    /**
     * ISO转yyyy-MM-dd HH:mm 格式
     *
     * @param beforeDate iso格式日期字符串
     * @return yyyy-MM-dd HH:mm 格式日期字符串
     */
    public static String dateToYMDhhmmString(String beforeDate) {
        String afterDate = "";
        try {
            Date date = getIsoFormat().parse(beforeDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            afterDate = sdf.format(date);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return afterDate;
    }

    public static String dateToYMDhhmmssString(String beforeDate) {
        String afterDate = "";
        try {
            Date date = getIsoFormat().parse(beforeDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            afterDate = sdf.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return afterDate;
    }

    /**
     * Keeps only the local hour and minute and drops the date part; failure returns an empty
     * string.
     */
    public static String dateToHhmmString(String dateISO) {
        String time = "";
        try {
            Date date = getIsoFormat().parse(dateISO);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            time = sdf.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return time;
    }

    /**
     * ISO转MM-dd HH:mm 格式
     *
     * @param beforeDate iso格式日期字符串
     * @return MM-dd HH:mm 格式日期字符串
     */
    public static String dateToMDhhmmString(String beforeDate) {
        String afterDate = "";
        try {
            Date date = getIsoFormat().parse(beforeDate);
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            afterDate = sdf.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return afterDate;
    }

    /**
     * Splits a second count into hours, minutes and seconds, but once it reaches a full day only
     * the whole day count is returned. For 3725, ss is 5, mm is 2 and hh is 1, giving 01 : 02 :
     * 05; for 90061, hh is 25 and dd is 1, so the result is just 1.
     */
    public static String formatCompetitionTime(long sec) {
        int ss = (int) (sec % 60);

        int mm = (int) (sec / 60 % 60);

        int hh = (int) (sec / 3600);
        int dd = hh / 24;
        if(dd > 0){
            return String.valueOf(dd);
        }
        return String.format("%02d : %02d : %02d", hh, mm, ss);
    }

    /**
     * On failure, including null input, the current time is returned instead of null, so callers
     * can't tell a bad string from now.
     */
    public static Date isoToDate(String iso) {
        Date date = null;
        try {
            date = getIsoFormat().parse(iso);
        } catch (Exception ex) {
            ex.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Empty or null input and unparseable text all return 0, so 0 doubles as the failure value.
     */
    public static long formatLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        Date date = null;
        try {
            date = getIsoFormat().parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Takes epoch millis rather than an ISO string and formats them as yyyy-MM-dd HH:mm in the
     * device's zone.
     */
    public static String isoToDateString(long time) {
        try {
            Date date = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static String isoToDateString(String iso) {
        String time = "";
        try {
            Date date = getIsoFormat().parse(iso);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            time = sdf.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return time;
    }

    /**
     * The pattern demands the literal T and a three-digit millisecond field, and Z reads a numeric
     * offset such as +0800; input missing any of these fails to parse.
     */
    private static SimpleDateFormat getIsoFormat() {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        }
        return simpleDateFormat;
    }

    public static String getTimeStr(long timeStr){
        if(timeStrFormat == null)
            timeStrFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
        return timeStrFormat.format(new Date(timeStr));
    }

    /**
     * Because formatLong returns 0 on empty or bad input, null means no usable time; a string for
     * exactly the epoch also yields null.
     */
    public static Calendar isoToCalendar(String iso){
        long l = formatLong(iso);
        if(l != 0){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(l);
            return calendar;
        }
        return null;
    }

    /**
     * Date 转ISO字符串
     */
    public static String toISO8601(Date time) {
        // Same pattern and locale as the shared parser, so the output can be read back by the ISO
        // methods here.
        SimpleDateFormat df;//设置日期格式
        df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        return df.format(time);

    }

    private static SimpleDateFormat chinaDateFormat;

    public static String getChinaDateStr(Date date) {
        if (chinaDateFormat == null) {
            chinaDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        }
        return chinaDateFormat.format(date);
    }

    /**
     * Empty input gives an empty string, but unparseable text passes through isoToDate and so
     * shows the current time.
     */
    public static String getIsoChinaTime(String zeroTimeStr) {
        if (!TextUtils.isEmpty(zeroTimeStr)) {
            return getChinaDateStr(isoToDate(zeroTimeStr));
        }
        return "";
    }
}

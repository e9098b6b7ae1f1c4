/*
 * Formats and parses dates with SimpleDateFormat in the default locale, and turns a date string
 * plus a period key into a start and end millisecond pair. getBeginEndTimestamp chooses a day,
 * week, month or year helper. Each helper parses the string with getDateFromString using a pattern
 * for that period. Day, month and year take the parsed instant as the start and the next period's
 * start minus 1 ms as the end. The week helper uses Monday-based week bounds. Unparseable input
 * leaves both values 0.
 */
package com.nd.social3.clockin.helper;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * @Bref 时间格式化帮助类
 */
public class TimeUtil {
    private static final String TAG = "TimeUtil";
    public static final String DATE_FORMAT_1 = "MM月dd日 HH:mm";
    public static final String DATE_FORMAT_2 = "yyyy/MM/dd HH:mm";
    public static final String DATE_FORMAT_3 = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_4 = "MM/dd HH:mm";
    public static final String DATE_FORMAT_5 = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_6 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String LIST_TIME_FORMAT = "yy-MM-dd HH:mm";
    /**
     * Durations in milliseconds, chained so DAY = 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long MINUTE = 1000 * 60;
    private static final long HOUR = MINUTE * 60;
    private static final long DAY = HOUR * 24;
    private static final long OFFSET = 5000;

    /**
     * The period keys accepted by getBeginEndTimestamp's type argument.
     */
    public static final String day = "day";
    public static final String week = "week";
    public static final String month = "month";
    public static final String year = "year";

    /**
     * 按格式输出时间
     *
     * @param formatString
     *            eg：MM-dd HH:mm
     */
    public static String getDataTime(long time, String formatString) {

        // A new formatter per call means no SimpleDateFormat instance is shared between callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString, Locale.getDefault());

        return simpleDateFormat.format(new Date(time));
    }



    public static String getDataTime(Date date, String formatString){
        // A null date gives an empty string, not an exception.
        if(date == null){
            return "";
        }
       SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString, Locale.getDefault());
       return simpleDateFormat.format(date);
    }

    /**
     * 根据string按指定格式获取时间，为空时返回null
     */
    public static Date getDateFromString(String dateStr, String format) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
            // Parsing with a ParsePosition returns null on failure instead of throwing
            // ParseException, and text after a complete match is ignored.
            return formatter.parse(dateStr, new ParsePosition(0));
        }
    }

    /**
     * 获得完整的时间字符串
     */
    public static String getFullTime(long time) {
        // Uses Android's DateFormat, not SimpleDateFormat; the single k gives an unpadded hour.
        final CharSequence s = DateFormat.format("yyyy-MM-dd k:mm:ss", new Date(
                time));
        return s.toString();
    }

    public static long[] getBeginEndTimestamp(String dateStr, String type) {
        long[] timestamp;

        // A String switch throws NullPointerException for a null type; an unknown key returns {0,
        // 0}.
        switch (type){
            case day :
                timestamp=getDayTimestamp(dateStr);
                break;
            case week:
                timestamp=getWeekTimestamp(dateStr);
                break;
            case month:
                timestamp=getMonthTimestamp(dateStr);
                break;
            case year:
                timestamp=getYearTimestamp(dateStr);
                break;
            default:
                timestamp=new long[2];
                break;
        }

        return timestamp;
    }

    private static long[] getDayTimestamp(String dateStr) {
        long[] timestamp = new long[2];
        Calendar calendar = Calendar.getInstance();
        final Date date = getDateFromString(dateStr, "yyyy-MM-dd");
        if (date!=null){
            calendar.setTime(date);
            // Adding one day to midnight and subtracting 1 ms gives 23:59:59.999 of the same day.
            // DAY_OF_YEAR rolls over into the next year at year end.
            calendar.add(Calendar.DAY_OF_YEAR,1);
            timestamp[0] = date.getTime();
            timestamp[1] = calendar.getTime().getTime() - 1;
        }
        return timestamp;
    }

    private static long[] getWeekTimestamp(String dateStr) {
        long[] timestamp = new long[2];
        final Date date = getDateFromString(dateStr, "yyyy-MM-dd");
        if (date!=null){
            // The week end from getLastDayOfWeek is at 23:59:59.000, unlike the other helpers
            // whose end is one millisecond before the next period.
            timestamp[0] = getFirstDayOfWeek(date).getTime();
            timestamp[1] = getLastDayOfWeek(date).getTime();
        }
        return timestamp;
    }

    private static long[] getMonthTimestamp(String dateStr) {
        long[] timestamp = new long[2];
        Calendar calendar = Calendar.getInstance();
        // "yyyy-MM" parses to midnight on the 1st. Adding one MONTH follows the real month length,
        // so months of 28 to 31 days all end at their last millisecond.
        final Date date = getDateFromString(dateStr, "yyyy-MM");
        if (date!=null){
            calendar.setTime(date);
            calendar.add(Calendar.MONTH,1);
            timestamp[0] = date.getTime();
            timestamp[1] = calendar.getTime().getTime() - 1;
        }
        return timestamp;
    }

    private static long[] getYearTimestamp(String dateStr) {
        long[] timestamp = new long[2];
        Calendar calendar = Calendar.getInstance();
        // "yyyy" parses to midnight on 1 January, and the range ends one millisecond before the
        // next 1 January.
        final Date date = getDateFromString(dateStr, "yyyy");
        if (date!=null){
            calendar.setTime(date);
            calendar.add(Calendar.YEAR,1);
            timestamp[0] = date.getTime();
            timestamp[1] = calendar.getTime().getTime() - 1;
        }
        return timestamp;
    }

    /**
     * 返回日期所在周（以周一为第一天）的第一天
     */
    private static Date getFirstDayOfWeek(Date date) {
        //返回的第一天时间的时分秒为00：00：00
        Calendar c = new GregorianCalendar();
        // The first day of the week must be set before DAY_OF_WEEK is set, so that a Sunday
        // resolves back to the preceding Monday rather than the following one.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // Formatting to date-only text and parsing it again with " 00:00:00" drops the time of
            // day. If parsing fails, the current time is returned instead.
            return f.parse(f1.format(c.getTime()) + " 00:00:00");
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage(), e);
            return new Date();
        }
    }

    private static Date getLastDayOfWeek(Date date) {
        //返回的最后一天时间的时分秒为23：59：59
        Calendar c = new GregorianCalendar();

        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // The time of day is replaced with 23:59:59 through the same format-then-parse step,
            // and the current time is the fallback on failure.
            return f.parse(f1.format(c.getTime()) + " 23:59:59");
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage(), e);
            return new Date();
        }
    }

}

/*
 * Timestamp helpers that accept either seconds or milliseconds, normalised by toMillis. They find
 * local midnight with the default Calendar, build seven-day windows, map days to weekday string
 * resources and format dates. Calendar's DAY_OF_WEEK, Sunday 1 to Saturday 7, is converted either
 * to a Monday-based index 0 to 6, which selects from weekLabels, or to a Sunday-based index 0 to
 * 6, which getWeekTimestamps uses to step back to Sunday.
 */
package com.nd.social.lbs.utils;

import com.nd.social.lbs.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Function: 时间相关处理函数
 */
public class TimeUtil {

    /**
     * Indexed by the Monday-based index: 0 is Monday and 6 is Sunday.
     */
    private final static int[] weekLabels = {
            R.string.lbs_week_monday,
            R.string.lbs_week_tuesday,
            R.string.lbs_week_wednesday,
            R.string.lbs_week_thursday,
            R.string.lbs_week_friday,
            R.string.lbs_week_saturday,
            R.string.lbs_week_sunday,
    };

    /**
     * Each constant carries a SimpleDateFormat pattern, which formatTime reads directly.
     */
    public enum Format {

        YEAR_MONTH_DAY("yyyy-MM-dd"),

        MONTH_DAY("MM-dd"),

        DAY("dd"),

        HOUR_MINUTE("HH:mm");

        private Format(final String format) {
            this.format = format;
        }

        private String format;
    }


    /**
     * 今天的起始时间戳
     *
     * @return
     */
    public static long startOfToday() {
        return startOfDay(System.currentTimeMillis());
    }

    /**
     * 表示时间戳所在天的起始时间戳
     *
     * @param time
     * @return
     */
    public static long startOfDay(long time) {
        time = toMillis(time);
        // Uses the default time zone, so the result is local midnight of that day.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 返回指定时间所在周时间戳数组(毫秒)
     * <p/>
     * todayFirst 为 true 时返回截至指定日的七天，否则返回从本周日开始的七天
     *
     * @param time
     * @return
     */
    public static long[] getWeekTimestamps(long time, boolean todayFirst) {

        time = toMillis(time);

        long[] results = new long[7];
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        //取一天的起始时间
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        // For a Wednesday, todayFirst starts six days earlier on the previous Thursday and ends on
        // that Wednesday. Otherwise the Sunday-based index 3 steps back to Sunday, and the window
        // runs Sunday through Saturday.
        if (todayFirst) {
            cal.add(Calendar.DAY_OF_MONTH, -6);
        } else {
            int sunDayIndex = toSundayBasedIndex(cal.get(Calendar.DAY_OF_WEEK));
            cal.add(Calendar.DAY_OF_MONTH, -sunDayIndex);
        }

        // Stepping by calendar day keeps each entry at local midnight, so entries are not always
        // exactly 86,400,000 ms apart.
        for (int i = 0; i < 7; i++) {
            results[i] = cal.getTimeInMillis();
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return results;
    }

    /**
     * 秒级时间戳转换成毫秒
     *
     * @param time
     * @return
     */
    private static long toMillis(long time) {
        // Any value below 10,000,000,000 is taken as seconds, for example 1,500,000,000 becomes
        // 1,500,000,000,000; millisecond values under this threshold are multiplied too.
        if (time < 10000000000l) {
            time *= 1000;
        }
        return time;
    }

    /**
     * Calendar.DAY_OF_WEEK 转成周日作为第一天的索引
     * 周日：0 ~ 周六：6
     *
     * @param mondayBasedIndex Calendar.DAY_OF_WEEK，周日：1 ~ 周六：7
     * @return
     */
    public static int toSundayBasedIndex(int mondayBasedIndex) {
        // Shifts the Monday-based index by one and wraps 7 to 0. Sunday (1) gives 6, then 7, then
        // 0, and Monday (2) gives 0, then 1; invalid input stays -1.
        int index = toMondayBasedIndex(mondayBasedIndex);
        if (index >= 0) {
            index ++;
            if (index == 7) {
                index = 0;
            }
        }
        return index;
    }

    /**
     * 时间戳转换成星期描述
     *
     * @param timestamp
     * @return
     */
    public static int getWeekdayLabelRes(long timestamp) {
        // Both sides are reduced to local midnight, so any time today gets the "today" label.
        timestamp = toMillis(timestamp);
        timestamp = startOfDay(timestamp);

        //今天定义成从当天0点开始到24点结束
        if (timestamp == startOfToday()) {
            return R.string.lbs_week_today;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        int weekIndex = toMondayBasedIndex(cal.get(Calendar.DAY_OF_WEEK));
        // An out-of-range day returns -1 in place of a string resource.
        if (weekIndex >= 0) {
            return weekLabels[weekIndex];
        }
        return weekIndex;
    }

    /**
     * 日期格式化
     *
     * @param timestamp
     * @param format
     * @return
     */
    public static String formatTime(long timestamp, Format format) {
        timestamp = toMillis(timestamp);
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format.format, Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 周日作为一周第一天的索引转成周一作为第一天的索引
     * 周一：0 ~ 周日：6
     *
     * @param sundayBasedIndex 周日：1 ~ 周六：7
     * @return
     */
    public static int toMondayBasedIndex(int sundayBasedIndex) {
        // Only Calendar values 1 to 7 are mapped; anything else returns -1.
        int mondayBasedIndex = -1;
        switch (sundayBasedIndex) {
            case 1:
                mondayBasedIndex = 6;
                break;

            case 2:
                mondayBasedIndex = 0;
                break;

            case 3:
                mondayBasedIndex = 1;
                break;

            case 4:
                mondayBasedIndex = 2;
                break;

            case 5:
                mondayBasedIndex  = 3;
                break;

            case 6:
                mondayBasedIndex = 4;
                break;

            case 7:
                mondayBasedIndex = 5;
                break;

            default:
                break;

        }
        return mondayBasedIndex;
    }
}

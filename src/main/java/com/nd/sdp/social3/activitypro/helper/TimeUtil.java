/*
 * Converts between epoch milliseconds, formatted strings and Calendar fields, and builds
 * user-facing time text from string resources. getBeginEndTimestamp dispatches a period type to
 * helpers that parse the date string and return an inclusive {begin, end} millisecond pair, left
 * as {0, 0} when parsing fails. getVTLastTime and getCommentTime compare a time against
 * System.currentTimeMillis(), read separately in each helper, and pick a relative label (today,
 * yesterday, weekday, minutes or hours ago). getTimeDuration splits a length of time into days,
 * hours, minutes and seconds for display; all formatting uses the default locale and time zone.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.nd.sdp.social3.activitypro.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 时间工具类
 */
public class TimeUtil {

    private static final String TAG = "TimeUtil";

    public static final String DATE_FORMAT_1 = "MM月dd日 HH:mm";
    public static final String DATE_FORMAT_2 = "yyyy/MM/dd HH:mm";
    public static final String DATE_FORMAT_3 = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_4 = "MM/dd HH:mm";
    public static final String DATE_FORMAT_5 = "yyyy-MM-dd HH:mm:ss";

    public static final String day = "day";
    public static final String week = "week";
    public static final String month = "month";
    public static final String year = "year";

    public static final String LIST_TIME_FORMAT = "yy-MM-dd HH:mm";

    /**
     * A new SimpleDateFormat is built on each call, so callers share no formatter state; p is any
     * SimpleDateFormat pattern, such as the DATE_FORMAT_ constants.
     */
    public static String getDataTime(long timeMil, String p) {
        SimpleDateFormat format = new SimpleDateFormat(p, Locale.getDefault());
        Date date = new Date(timeMil);
        return format.format(date);
    }

    /**
     * Returns null for null or empty input; parse with a ParsePosition returns null instead of
     * throwing on a mismatch, and any text after the matched pattern is ignored.
     */
    public static Date getDateFromString(String time, String formatString) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString, Locale.getDefault());
        return simpleDateFormat.parse(time, new ParsePosition(0));
    }


    /**
     * Uses Android's DateFormat rather than SimpleDateFormat, with the same layout as
     * DATE_FORMAT_5 in the device time zone.
     */
    public static String getFullTime(long timestamp) {
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date(timestamp)).toString();
    }


    /**
     * 获取指定日期的时间戳
     *
     * @param dateTime 指定日期
     * @param type     时间类型 day/week/month/year
     * @return 根据时间类型传入获取时间范围时间戳
     */
    public static long[] getBeginEndTimestamp(String dateTime, String type) {
        // The string constants day, week, month and year act as the case labels; any other type
        // yields {0, 0}, and a null type throws from the string switch.
        switch (type) {
            case day:
                return getDayTimestamp(dateTime);
            case week:
                return getWeekTimestamp(dateTime);
            case month:
                return getMonthTimestamp(dateTime);
            case year:
                return getYearTimestamp(dateTime);
            default:
                return new long[2];
        }
    }

    /**
     * 获取指定日期天起始和结束时间的 时间戳
     *
     * @param date 指定日期
     * @return 根据开始和结束时间
     */
    private static long[] getDayTimestamp(String date) {
        // Stays {0, 0} when the string does not parse as yyyy-MM-dd.
        long[] beginEndTimestamp = new long[2];

        Calendar startCal = Calendar.getInstance();
        Date parse = TimeUtil.getDateFromString(date, "yyyy-MM-dd");
        if (parse != null) {
            startCal.setTime(parse);
            // The end is the next local midnight minus 1 ms, so on a 24-hour day end - begin is
            // 86,399,999; adding a calendar day rather than fixed millis keeps days that change
            // clock offset correct.
            startCal.add(Calendar.DAY_OF_YEAR, 1);
            beginEndTimestamp[0] = parse.getTime();
            beginEndTimestamp[1] = startCal.getTime().getTime() - 1;
        }
        return beginEndTimestamp;
    }

    /**
     * 获取指定日期周起始和结束时间的 时间戳
     *
     * @param date 当前指定日期
     * @return 根据开始和结束时间
     */
    private static long[] getWeekTimestamp(String date) {
        long[] beginEndTimestamp = new long[2];
        // Both bounds come from the same parsed day, with the week starting on Monday.
        Date parse = TimeUtil.getDateFromString(date, "yyyy-MM-dd");
        if (parse != null) {
            beginEndTimestamp[0] = TimeUtil.getFirstDayOfWeek(parse).getTime();
            beginEndTimestamp[1] = TimeUtil.getLastDayOfWeek(parse).getTime();
        }
        return beginEndTimestamp;
    }


    /**
     * 获取指定日期月起始和结束时间的 时间戳
     *
     * @param date 指定日期
     * @return 根据开始和结束时间
     */
    private static long[] getMonthTimestamp(String date) {
        long[] beginEndTimestamp = new long[2];

        Calendar startCal = Calendar.getInstance();
        // The string is parsed only up to the month, so begin is local midnight on the first day
        // of that month.
        Date parse = TimeUtil.getDateFromString(date, "yyyy-MM");
        if (parse != null) {
            startCal.setTime(parse);
            // Adding one calendar month handles months of 28 to 31 days; end is the next month's
            // first instant minus 1 ms.
            startCal.add(Calendar.MONTH, 1);
            beginEndTimestamp[0] = parse.getTime();
            beginEndTimestamp[1] = startCal.getTime().getTime() - 1;
        }
        return beginEndTimestamp;
    }

    /**
     * 获取指定日期年起始和结束时间的 时间戳
     *
     * @param date 指定日期
     * @return 根据开始和结束时间
     */
    private static long[] getYearTimestamp(String date) {
        long[] beginEndTimestamp = new long[2];

        Calendar startCal = Calendar.getInstance();
        // Only the year is read, giving local midnight on the first day of that year; end is the
        // next year's start minus 1 ms.
        Date parse = TimeUtil.getDateFromString(date, "yyyy");
        if (parse != null) {
            startCal.setTime(parse);
            startCal.add(Calendar.YEAR, 1);
            beginEndTimestamp[0] = parse.getTime();
            beginEndTimestamp[1] = startCal.getTime().getTime() - 1;
        }
        return beginEndTimestamp;
    }

    /**
     * 取得当前日期所在周的第一天
     *
     * @param date 当前日期
     */
    private static Date getFirstDayOfWeek(Date date) {
        Calendar c = new GregorianCalendar();
        // Must be set before setting DAY_OF_WEEK, because the calendar resolves the day within a
        // week that begins on this day.
        c.setFirstDayOfWeek(Calendar.MONDAY);//以周一为首日

        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            // The date is formatted to a day string and parsed back with 00:00:00 appended, which
            // drops the time of day; on a parse failure the current time is returned instead.
            return sdfTime.parse(sdfDate.format(c.getTime()) + " 00:00:00");
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return new Date();
    }

    /**
     * 取得当前日期所在周的最后一天
     *
     * @param date 当前日期
     */
    private static Date getLastDayOfWeek(Date date) {
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);//以周一为首日

        c.setTime(date);
        // Sets the day to Monday's constant plus six and then forces the time to 23:59:59 by the
        // same format-and-parse round trip used for the first day.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6);
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            return sdfTime.parse(sdfDate.format(c.getTime()) + " 23:59:59");
        } catch (ParseException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return new Date();
    }

    /**
     * 取7个年份的时间
     */
    public static int[] handleDatePickerYears() {
        Calendar calendar = Calendar.getInstance();
        int curr = calendar.get(Calendar.YEAR);
        // Gives the current year in the middle of seven entries, from three years before to three
        // years after.
        int year = curr - 3;
        int[] years = new int[7];
        for (int i = 0; i < 7; i++) {
            years[i] = year + i;
        }
        return years;
    }

    /**
     * 获取指定的时间的描述
     *
     * @param mContext    上下文
     * @param timeInMills 指定时间 毫秒
     * @param hasHHmm     是否带时分
     * @return 时间描述
     */
    public static String getVTLastTime(Context mContext, long timeInMills, boolean hasHHmm) {

        // Wraps the millisecond value and delegates to the Date overload.
        Date date = new Date(timeInMills);

        return getVTLastTime(mContext, date, hasHHmm);
    }

    /**
     * 获取指定的时间的描述
     *
     * @param context 上下文
     * @param date    指定时间
     * @param hasHHmm true为显示时分
     * @return 时间描述
     */
    public static String getVTLastTime(Context context, Date date, boolean hasHHmm) {
        StringBuilder builder = new StringBuilder();
        long currentTimeMillis = System.currentTimeMillis();
        Calendar created = Calendar.getInstance();
        created.setTime(date);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentTimeMillis);

        // Without a context no resources can be read, so a GMT string of the date is returned.
        if (context == null) {
            return created.getTime().toGMTString();
        }
        int hour = created.get(Calendar.HOUR_OF_DAY);
        int minute = created.get(Calendar.MINUTE);

        // Built up front because the today branch returns it alone, and the other branches append
        // it only when hasHHmm is true.
        String formatHHmm = context.getString(R.string.act_msg_time_hhmm, hour, minute);
        //带时分的话加在后面
        String hhmm = "";
        if (hasHHmm) {
            hhmm = " " + formatHHmm;
        }

        // Checks run from most to least specific, so a time from yesterday gets the yesterday
        // label before the seven-day weekday test can match it.
        if (isInSpecifiedDay(created, 0)) {
            return formatHHmm;
        } else if (isInSpecifiedDay(created, -1)) {
            return builder.append(context.getString(R.string.act_msg_time_yesterday)).append(hhmm).toString();
        } else if (isInWeek(created)) {
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one indexes the
            // week array from 0 for Sunday.
            return builder.append(getWeekDescription(context, created.get(Calendar.DAY_OF_WEEK) - 1)).append(hhmm).toString();
        } else if (created.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
            builder.append(context.getString(R.string.act_msg_time_mmdd,
                    created.get(Calendar.MONTH) + 1,
                    created.get(Calendar.DAY_OF_MONTH)));
        } else {
            builder.append(context.getString(R.string.act_msg_time_yymmdd,
                    created.get(Calendar.YEAR),
                    created.get(Calendar.MONTH) + 1,
                    created.get(Calendar.DAY_OF_MONTH)));
        }
        return builder.append(hhmm).toString();
    }


    private static boolean isInSpecifiedDay(Calendar c, int day) {
        long currentTimeMillis = System.currentTimeMillis();

        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(currentTimeMillis);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);
        // day is an offset from today: 0 checks today, -1 yesterday. Both bounds come from the
        // current time with hour, minute, second and millisecond replaced, then shifted by whole days.
        startCal.add(Calendar.DAY_OF_YEAR, day);

        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(currentTimeMillis);
        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.MINUTE, 59);
        endCal.set(Calendar.SECOND, 59);
        endCal.set(Calendar.MILLISECOND, 999);
        endCal.add(Calendar.DAY_OF_YEAR, day);
        // Both bounds are inclusive, so a time at 23:59:59.999 of that day still matches.
        if (c.getTimeInMillis() >= startCal.getTimeInMillis() && c.getTimeInMillis() <= endCal.getTimeInMillis()) {
            return true;
        }
        return false;
    }

    /**
     * 86,400,000 ms, reused by isInWeek.
     */
    private static long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    private static boolean isInWeek(Calendar c) {
        long currentTimeMillis = System.currentTimeMillis();
        // True when the time is less than 604,800,000 ms (seven days) before now; a time after now
        // also gives a negative difference and passes.
        return currentTimeMillis - c.getTimeInMillis() < DAY_MILLIS * 7L;
    }

    public static String getWeekDescription(Context context, int dayInWeek) {
        String[] mWeeks = context.getResources().getStringArray(R.array.act_week);
        int i = dayInWeek;
        // An index beyond the array falls back to entry 0; negative indexes are not checked.
        if (dayInWeek > mWeeks.length - 1) {
            i = 0;
        }
        return mWeeks[i];
    }


    /**
     * A comment time up to 5,000 ms ahead of now still counts as a moment ago; anything further
     * ahead gets the full year-month-day text.
     */
    private static final long OFFSET = 5000L;
    private static final long MINUTE = 60L * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getCommentTime(Context context, long commentTime) {
        long current = System.currentTimeMillis();
        long delta = current - commentTime;

        Calendar create = Calendar.getInstance();
        create.setTimeInMillis(commentTime);
        int createYear = create.get(Calendar.YEAR);
        int createMonth = create.get(Calendar.MONTH) + 1;
        int createDate = create.get(Calendar.DATE);
        int createMinute = create.get(Calendar.MINUTE);
        int createHour = create.get(Calendar.HOUR_OF_DAY);

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(current);
        int nowYear = now.get(Calendar.YEAR);
        // Thresholds are checked in rising order, so each branch covers only the range above the
        // one before; for example, delta 150,000 ms skips the first two and shows 150,000 / 60,000
        // = 2 minutes.
        if (delta < -OFFSET) {
            return String.format(context.getString(R.string.act_comment_time_year_month_day), createYear, createMonth, createDate);
        } else if (delta < MINUTE) {
            return context.getString(R.string.act_comment_moment_ago);
        } else if (delta < HOUR) {
            return String.format(context.getString(R.string.act_comment_time_minute), delta / MINUTE);
        } else if (delta < DAY) {
            // Integer division truncates, so 3 h 59 min shows as 3 hours.
            return String.format(context.getString(R.string.act_comment_time_hour), delta / HOUR);
        } else if (delta < 2 * DAY) {
            String text;
            // 创建时间的下一天若为今天则是昨天，跨月跨年也成立
            Calendar nextDay = (Calendar) create.clone();
            nextDay.add(Calendar.DATE, 1);
            // Comparing year and day of year of the following day tells whether the comment was on
            // the previous calendar day; otherwise a delta of 24 to 48 hours falls on the day
            // before that.
            boolean isYesterday = nextDay.get(Calendar.YEAR) == nowYear
                    && nextDay.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
            if (isYesterday) {//区分前天还是昨天
                text = context.getString(R.string.act_comment_time_hour_minute_yesterday);
            } else {
                text = context.getString(R.string.act_comment_time_hour_minute_before_yesterday);
            }
            return String.format(text, createHour, createMinute);
        } else if (createYear == nowYear) {
            return String.format(context.getString(R.string.act_comment_time_month_day), createMonth, createDate);
        } else {
            return String.format(context.getString(R.string.act_comment_time_year_month_day), createYear, createMonth, createDate);
        }
    }

    /**
     * 获取时间段描述
     *
     * @param millis 时间段总长度
     * @return 返回天小时分钟秒
     */
    public static String getTimeDuration(Context context, long millis) {
        // Each smaller unit subtracts what the larger units already hold; for example, 90,061,000
        // ms gives 1 day, 1 hour, 1 minute and 1 second.
        long allDay = TimeUnit.MILLISECONDS.toDays(millis);
        long hours = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(allDay);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.DAYS.toMinutes(allDay) - TimeUnit.HOURS
                .toMinutes(hours);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.DAYS.toSeconds(allDay) - TimeUnit.HOURS
                .toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes);

        // Only the largest non-zero unit picks the string, and seconds are dropped once minutes or
        // more are present, so the example above shows days, hours and minutes.
        if (allDay != 0) {
            return context.getString(R.string.act_sign_out_time_day, allDay, hours, minutes);
        } else if (hours != 0) {
            return context.getString(R.string.act_sign_out_time_hour, hours, minutes);
        } else if (minutes != 0) {
            return context.getString(R.string.act_sign_out_time_min, minutes);
        } else if (seconds != 0) {
            return context.getString(R.string.act_sign_out_time_sec, seconds);
        } else {
            // A zero length, or one under a second, returns an empty string.
            return "";
        }
    }
}

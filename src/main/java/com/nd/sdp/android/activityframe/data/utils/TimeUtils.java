/*
 * Date and duration helpers. They check a date's day and year against the current clock and build
 * zero-padded countdown strings. They parse and format with lazily created shared formatters, and
 * build localized duration text from string resources through AppContextUtil. The parsers return
 * the current time instead of failing.
 */
package com.nd.sdp.android.activityframe.data.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.activityframe.data.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 是否为当天
     *
     * @param when Date
     * @return 是否当天
     */
    public static boolean isToday(Date when) {
        // Compares the year and day-of-year of the given date with now, both in the default time
        // zone, so 23:59 and 00:01 on adjacent days count as different days.
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(System.currentTimeMillis()));

        Calendar today = Calendar.getInstance();
        today.setTime(when);

        return today.get(Calendar.YEAR) == date.get(Calendar.YEAR) && (today.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR)) == 0;
    }

    /**
     * 是否为今年
     *
     * @param when Date
     * @return boolean
     */
    public static boolean isThisYear(Date when) {
        // Only the calendar year is compared, in the default time zone.
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(System.currentTimeMillis()));

        Calendar today = Calendar.getInstance();
        today.setTime(when);

        return today.get(Calendar.YEAR) == date.get(Calendar.YEAR);
    }

    /**
     * 格式化时间
     *
     * @param countDown 秒数
     */
    public static String formatRemainTime(int countDown) {

        // Negative input gives an empty string, and zero gives 00:00:00.
        if (countDown < 0) {
            return "";
        }
        // Example: 3725 seconds is 1 h, 2 min and 5 s, printed as 01:02:05. Hours wrap at 24 and
        // days are dropped, so 90000 prints 01:00:00.
        int mSec = countDown % 60;
        int mMin = (countDown / 60) % 60;
        int mHour = (countDown / 3600) % 24;

        StringBuilder stringBuilder = new StringBuilder();

        // Zero becomes 00 and 1 to 9 gain a leading 0, so every unit prints as two digits.
        if (mHour == 0) {
            stringBuilder.append("00");
        } else {
            if (mHour < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(String.valueOf(mHour));
        }
        
        stringBuilder.append(":");

        if (mMin == 0) {
            stringBuilder.append("00");
        } else {
            if (mMin < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(String.valueOf(mMin));
        }
        
        stringBuilder.append(":");

        if (mSec == 0) {
            stringBuilder.append("00");
        } else {
            if (mSec < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(String.valueOf(mSec));
        }

        return stringBuilder.toString();
    }

    /**
     * 格式化时间分制
     *
     * @param countDown 秒数
     */
    public static String formatRemainTimeMS(int countDown) {

        if (countDown < 0) {
            return "";
        }
        // Minutes wrap at 60 and hours are dropped, so 3725 seconds prints 02:05, the same as 125.
        int mSec = countDown % 60;
        int mMin = (countDown / 60) % 60;

        StringBuilder stringBuilder = new StringBuilder();

        if (mMin == 0) {
            stringBuilder.append("00");
        } else {
            if (mMin < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(String.valueOf(mMin));
        }
        
        stringBuilder.append(":");

        if (mSec == 0) {
            stringBuilder.append("00");
        } else {
            if (mSec < 10) {
                stringBuilder.append("0");
            }
            stringBuilder.append(String.valueOf(mSec));
        }

        return stringBuilder.toString();
    }
    

    /**
     * Created on first use by getIsoFormat and then reused by every isoToDate call.
     */
    private static SimpleDateFormat isoDateFormat;


    /**
     * Any exception while parsing, such as text that does not match the pattern, gives the current
     * time, so callers cannot tell a bad string from now.
     */
    public static Date isoToDate(String dateTimeStr) {
        Date date;
        try {
            date = getIsoFormat().parse(dateTimeStr);
        } catch (Exception e) {
            date = new Date();
        }
        return date;
    }

    private static SimpleDateFormat simpleDateFormat;

    public static String getDateStr(Date date) {
        if (simpleDateFormat == null) {
            // Built once on first use, with the default locale and time zone, and shared by later
            // calls.
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        return simpleDateFormat.format(date);
    }

    public static String getDateWholeStr(Date date) {
        // Unlike getDateStr, a new formatter is made on each call.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleFormat.format(date);
    }

    private static SimpleDateFormat getIsoFormat() {
        if (isoDateFormat == null) {
            // The pattern needs milliseconds and a numeric zone offset in the text; Locale.US
            // keeps parsing independent of the device language.
            isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        }
        return isoDateFormat;
    }


    private static SimpleDateFormat simpleIosDateFormat;
    private static SimpleDateFormat chinaDateFormat;

    /**
     * Expects the ISO form without milliseconds or offset, read in the default time zone; any
     * parse failure gives the current time.
     */
    public static Date simpleStrToDate(String dateTimeStr) {
        Date date;
        try {
            date = getsimpleStrFormat().parse(dateTimeStr);
        } catch (Exception e) {
            date = new Date();
        }
        return date;
    }

    private static SimpleDateFormat getsimpleStrFormat() {
        if (simpleIosDateFormat == null) {
            simpleIosDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        }
        return simpleIosDateFormat;
    }


    /**
     * Time is in seconds. Above 120 it is shown as minutes, plus the leftover seconds if there are
     * any, so 180 gives the minute string with 3 and 150 the minute-second string with 2 and 30.
     * Values of 120 and below stay in seconds.
     */
    public static String getExperienceTime(int time){
        if (time > 120) {
            int mSec = time % 60;
            if(mSec == 0){
               return AppContextUtil.getString(R.string.efv_remain_time_minute, time / 60);
            } else {
               return AppContextUtil.getString(R.string.efv_experience_min_second, time / 60, mSec);
            }
        } else {
            return AppContextUtil.getString(R.string.efv_remain_time_second, time);
        }
    }
    /**
     * 格式化时间
     *
     * @param countDown 秒数
     */
    public static String formatRemainTime(long countDown) {

        // Negative input gives an empty string.
        if (countDown < 0) {
            return "";
        }
        // Days are not wrapped, while hours, minutes and seconds are, so 90061 seconds gives 1
        // day, 1 h, 1 min and 1 s.
        int sec = (int) (countDown % 60);
        int min = (int) ((countDown / 60) % 60);
        int hour = (int) ((countDown / 3600) % 24);
        int day = (int) (countDown / 86400);

        String remainTimeStr;
        // Branches are tested in order, and the last ones cover every pattern of the four units
        // that the earlier ones do not.
        if (day > 0 && hour > 0 && min > 0 && sec > 0) {
            // String.format fills the resource template using the default locale.
            remainTimeStr = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_day_hour_minute_second), day, hour, min, sec);
        } else if (day == 0 && hour > 0 && min > 0 && sec > 0) {
            remainTimeStr = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_hour_minute_second), hour, min, sec);
        } else if (day == 0 && hour == 0 && min > 0 && sec > 0) {
            remainTimeStr = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_minute_second), min, sec);
        } else if (day == 0 && hour == 0 && min == 0  && sec > 0) {
            remainTimeStr = String.format(AppContextUtil.getString(R.string.efv_remain_time_second), sec);
        } else if (day > 0 && hour > 0 && min > 0 && sec == 0) {
            remainTimeStr = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_day_hour_minute), day, hour, min);
        } else if (day == 0 && hour > 0 && min > 0 && sec == 0) {
            remainTimeStr = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_hour_minute), hour, min);
        } else if (day == 0 && hour == 0 && min > 0 && sec == 0) {
            remainTimeStr = String.format(AppContextUtil.getString(R.string.efv_remain_time_minute), min);
        } else if (day > 0 && hour > 0 && min == 0 && sec == 0) {
            remainTimeStr = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_day_hour), day, hour);
        } else if (day > 0) {
            // A day count with some zero unit lands here and uses the full template, so 86400
            // shows 1 day, 0 h, 0 min, 0 s.
            remainTimeStr = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_day_hour_minute_second), day, hour, min, sec);
        } else if (hour > 0 && sec > 0) {
            // Reached with no days, hours and seconds set and minutes zero, so 3601 shows 1 h, 0
            // min, 1 s.
            remainTimeStr = String.format(AppContextUtil.getString(R.string.efv_cs_remain_time_hour_minute_second), hour, min, sec);
        } else if (hour == 0) {
            // At this point a zero hour means minutes and seconds are zero too, which only input 0
            // reaches, so it prints 0 seconds.
            remainTimeStr = String.format(AppContextUtil.getString(R.string.efv_remain_time_second), sec);
        } else {
            // Only whole hours are left here, so 7200 uses the hour string with 2.
            remainTimeStr = String.format(AppContextUtil.getString(R.string.efv_remain_time_hour), hour);
        }
        return remainTimeStr;
    }
}

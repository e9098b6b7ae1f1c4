/*
 * Parses timestamps with milliseconds and a numeric offset into a Date or epoch millis. It also
 * renders second counts as localized remaining-time text, zero-padded clock text, or a cost-time
 * string. Each parse builds its own SimpleDateFormat and returns null or 0 for empty or
 * unparseable input.
 */
package com.nd.ele.android.exp.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */

public class DateUtils {
    /**
     * 输入string，转成Date
     *
     * @param date date字符串
     */
    public static Date format(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 输入string，转成Long
     *
     * @param date date字符串
     */
    public static long formatLong(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0L;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

        try {
            Date date2 = dateFormat.parse(date);
            // Empty input and a parse failure both give 0L, the same value as an epoch-zero
            // timestamp.
            return date2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0L;
    }

    /**
     * 限定时间格式（13天12小时10分钟34秒）
     *
     * @param seconds 秒
     */
    public static String formatRemainTime(Context context, long seconds) {
        // Negative input gives "", while 0 falls through to the seconds-only template.
        if (seconds < 0) {
            return "";
        }
        // Worked example: 1166434 seconds gives 13 days, then 43234 seconds left, which is 12
        // hours, 0 minutes and 34 seconds. Hours wrap at 24 because whole days are taken out
        // separately.
        int second = (int) (seconds % 60);
        int min = (int) (seconds / 60 % 60);
        int hour = (int) (seconds / 60 / 60 % 24);
        int day = (int) (seconds / 60 / 60 / 24);

        // The largest non-zero unit picks the template, and all smaller units are still shown;
        // 3600 seconds uses the no-day template with 1, 0, 0.
        if (day > 0) {
            return String.format(context.getString(R.string.ele_exp_com_time_with_day), day, hour, min, second);
        }

        if (hour > 0) {
            return String.format(context.getString(R.string.ele_exp_com_time_no_day), hour, min, second);
        }

        if (min > 0) {
            return String.format(context.getString(R.string.ele_exp_com_time_no_hour), min, second);
        }

        return String.format(context.getString(R.string.ele_exp_com_time_no_hour_min), second);

    }

    /**
     * 限定时间格式（00:00:00）
     *
     * @param seconds 秒
     */
    public static String formatHmsTime(long seconds) {
        if (seconds < 0) {
            return "";
        }

        int second = (int) (seconds % 60);
        int min = (int) (seconds / 60 % 60);
        // Hours are not wrapped at 24 here, so a day or more is handled by the check below.
        int hour = (int) (seconds / 60 / 60);

        // Under an hour gives mm:ss (125 gives 02:05). One to 23 hours gives hh:mm:ss (3725 gives
        // 01:02:05). 24 hours or more falls through to an empty string.
        if (hour <= 0) {
            return String.format("%02d:%02d", min, second);
        } else if (hour < 24) {
            return String.format("%02d:%02d:%02d", hour, min, second);
        }

        return "";
    }

    /**
     * 计算耗时
     *
     * @param costSecTime 答题耗时
     * @return 耗时转化为字符串
     */
    public static String calculateCostTime(int costSecTime) {

        // A zero or negative cost is shown as a dash.
        if (costSecTime <= 0) {
            return "-";
        }
        String result = "";
        int hour = costSecTime / 3600;
        int minute = costSecTime % 3600 / 60;
        int second = costSecTime % 60;
        // Hours are neither padded nor wrapped, so 3725 gives 1:02:05 and 90000 gives 25:00:00;
        // under an hour, 125 gives 02:05.
        if (hour > 0) {
            result = String.format("%1$s:%2$s:%3$s", hour, DateUtils.unitFormat(minute), DateUtils.unitFormat(second));
        } else {
            result = String.format("%1$s:%2$s", DateUtils.unitFormat(minute), DateUtils.unitFormat(second));
        }

        return result;
    }

    /**
     * Pads 0 to 9 with a leading zero; negative values and values of 10 or more are returned as
     * plain digits.
     */
    private static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}

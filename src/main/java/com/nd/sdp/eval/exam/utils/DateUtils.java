/*
 * Converts ISO-style timestamps with a numeric zone offset into a Date or into epoch milliseconds,
 * and turns counts of seconds into display text. The display forms are a localized remaining time
 * built from string resources, a clock-style mm:ss or HH:mm:ss, and a cost time with unpadded
 * hours. Each parse builds its own SimpleDateFormat, and empty or unparsable input gives null or 0
 * rather than an exception.
 */
package com.nd.sdp.eval.exam.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.eval.exam.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static Date format(String timeStr) {
        if(TextUtils.isEmpty(timeStr)){
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        try {
            return simpleDateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long formatLong(String timeStr) {
        if(TextUtils.isEmpty(timeStr)){
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        try {
            return simpleDateFormat.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * The input is in seconds, and a negative value gives "". The hour is taken modulo 24 because
     * whole days carry the rest. Example: 90061 splits into 1 day, 1 hour, 1 minute and 1 second
     * and uses the with-day resource.
     */
    public static String formatRemainTime(Context context,long original) {
        if (original < 0) {
            return "";
        }
        // 时分秒
        int second = (int) (original % 60);
        int minute = (int) (original / 60 % 60);
        int hour = (int) (original / 3600 % 24);
        int day = (int) (original / (3600 * 24));
        String t;
        if (day > 0) {
            t = String.format(context.getString(R.string.eeo_com_time_with_day), day, hour, minute, second);
        } else if (hour > 0) {
            t = String.format(context.getString(R.string.eeo_com_time_no_day), hour, minute, second);
        } else {
            if (minute > 0) {
                t = String.format(context.getString(R.string.eeo_com_time_no_hour), minute, second);
            } else {
                t = String.format(context.getString(R.string.eeo_com_time_no_hour_min), second);
            }
        }
        return t;
    }

    /**
     *
     * @param original
     * @return 超过一天返回空字符
     */
    public static String formatHmsTime(long original) {
        // Here the hour is not wrapped. Example: 3725 gives "01:02:05", 125 gives "02:05", and any
        // value of 86400 or more gives "".
        if (original < 0) {
            return "";
        }
        // 时分秒
        int second = (int) (original % 60);
        int minute = (int) (original / 60 % 60);
        int hour = (int) (original / 3600);
        String t;
        if(hour <= 0){
            t = String.format("%02d:%02d",
                    minute,  second);
        }else if(hour < 24){
            t = String.format("%02d:%02d:%02d",
                    hour, minute, second);
        }else{
            t = "";
        }

        return t;
    }

    /**
     * 计算耗时
     *
     * @param costTime 单位：秒
     * @return
     */
    public static String calculateCostTime(int costTime) {
        // Zero or negative input gives "-". Hours are not padded, so 3725 gives "1:02:05" while
        // 125 gives "02:05".
        if (costTime <= 0) {
            return "-";
        }
        String costTimeStr;
        int hour = costTime / 3600;
        int minute = (costTime % 3600) / 60;
        int second = costTime % 60;
        if (hour > 0) {
            costTimeStr = String.format("%1$s:%2$s:%3$s", hour, unitFormat(minute), unitFormat(second));
        } else {
            costTimeStr = String.format("%1$s:%2$s", unitFormat(minute), unitFormat(second));
        }
        return costTimeStr;
    }

    /**
     * Pads values from 0 to 9 with one zero and leaves every other value as it is. The callers
     * here only pass minutes and seconds, which are in the range 0 to 59.
     */
    private static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

}

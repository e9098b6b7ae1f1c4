/*
 * Formats a millisecond timestamp for chat display: a morning or afternoon prefix with the hour
 * and minute for today, otherwise a Chinese weekday name with the 24-hour time. getWeek maps
 * Calendar's DAY_OF_WEEK to those weekday names.
 */
package com.nd.rtc.client.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static String parseChatTime(long time) {
        // Today is detected by comparing yyyy-MM-dd strings of now and of the target in the
        // default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date nowTime = new Date();
        Date targetTime = new Date(time);

        String string1 = simpleDateFormat.format(nowTime);
        String string2 = simpleDateFormat.format(targetTime);

        String result;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(targetTime);

        if (string1.equals(string2)) {
            int minute = calendar.get(Calendar.MINUTE);
            String strMinute = minute < 10 ? "0" + minute : String.valueOf(minute);
            // Hours 13–23 get 12 subtracted under the afternoon prefix, and hours 0–12 keep their
            // value under the morning prefix; e.g. 14:05 gives "下午 2:05".
            if (calendar.get(Calendar.HOUR_OF_DAY) > 12) {
                result = "下午 " + (calendar.get(Calendar.HOUR_OF_DAY) - 12) + ":" + strMinute;
            } else {
                result = "上午 " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + strMinute;
            }
        } else {
            // Any other day shows only the weekday and time, e.g. a Monday at 9:07 gives "星期一
            // 9:07", so dates in different weeks can read alike.
            result = getWeek(time) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + (calendar.get(Calendar.MINUTE) < 10 ? "0" : "") + calendar.get(Calendar.MINUTE);
        }

        return result;
    }

    public static String getWeek(long time) {
        String week = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers days 1 (Sunday) through 7 (Saturday); each value selects the matching
        // name.
        switch (dayWeek) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
        }

        return week;
    }

}

/*
 * Converts between epoch milliseconds and the server's timestamp format, which carries a numeric
 * zone offset, and formats times for display. The fixed far-future MAX_DEAD_TIME means never
 * expires: negative inputs format to it, and parsing it gives the value isInfiniteTime compares
 * against. All server conversions share the one static formatter in sdf.
 */
package com.nd.sdp.im.assignment.ui.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static final String MAX_DEAD_TIME = "2222-01-01T00:00:00.000+0800";

    /**
     * The Z pattern reads and writes offsets such as +0800, and Locale.US keeps the digits ASCII.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    public static long adjustLocalTimeToServerTime(long localTime) {
        return  com.nd.sdp.im.common.utils.time.TimeUtils.adjustLocalTimeToServerTime(localTime);
    }

    /**
     * 返回毫秒数
     */
    public static long getTimeByServerString(String time) {
        // Null or empty strings and unparsable strings all return 0, so a result of 0 cannot tell
        // the epoch apart from a failure.
        if(TextUtils.isEmpty(time)) {
            return 0;
        }

        try {
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 时间等于MAX_DEAD_TIME时判断为永不过期
     */
    public static boolean isInfiniteTime(long values) {
        // MAX_DEAD_TIME is parsed again on each call, and the match must be exact to the
        // millisecond.
        if(values == getTimeByServerString(TimeUtils.MAX_DEAD_TIME)) {
            return true;
        }

        return false;
    }

    public static String getServerTimeString(long milliSeconds) {
        // Any negative value, such as -1 or -5000, maps to MAX_DEAD_TIME instead of a date before
        // 1970.
        if(milliSeconds <= -1) {
            return MAX_DEAD_TIME;
        }

        Date date = new Date(milliSeconds);
        // The formatter's zone is not set, so the output uses the device's default time zone and
        // offset.
        return sdf.format(date);
    }

    public static long getMaxDeadTimeMills() {
        return getTimeByServerString(MAX_DEAD_TIME);
    }

    public static String getCreateTimeString(long createTime) {
        Date date = new Date(createTime);

        // A new formatter is built on each call, and it shows device local time without an offset.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static String getEndTimeString(long endTime) {
        Date date = new Date(endTime);

        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static boolean isServerTimeExpired(long deadLine) {
        return false;
    }
}

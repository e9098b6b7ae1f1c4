package com.nd.module_im.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The IM pages' times: the IM server's time now, and a time as the pages show it.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The IM server's time now, in milliseconds. */
    public static long getCurServerTime() {
        return com.nd.sdp.im.common.utils.time.TimeUtils.adjustLocalTimeToServerTime(System.currentTimeMillis());
    }

    /** The time as "yyyy-MM-dd HH:mm". */
    public static String getTimeString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** The end of the day that is that many days after the time (a code given now for 7 days lasts to that day's end). */
    public static long getExpireTimeAfterDaysFromNow(long time, int days) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(java.util.Calendar.DAY_OF_YEAR, days);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 23);
        calendar.set(java.util.Calendar.MINUTE, 59);
        calendar.set(java.util.Calendar.SECOND, 59);
        calendar.set(java.util.Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }
}

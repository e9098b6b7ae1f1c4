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
}

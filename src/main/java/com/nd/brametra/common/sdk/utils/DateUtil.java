package com.nd.brametra.common.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A date, or a time in milliseconds, as text in a given format; nothing gives an empty text.
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static String getDateFormatString(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getDateFormatString(long time, String format) {
        return time == 0L ? "" : getDateFormatString(new Date(time), format);
    }
}

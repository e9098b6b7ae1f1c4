package com.nd.sdp.android.ndvotesdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the vote SDK as text.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** The date in the pattern, in the device's time zone. */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}

package com.nd.hy.android.elearning.dynamic.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The dynamics' dates.
 */
public class TimeUtil {

    /**
     * A dynamic's pub_date (the service's "yyyy-MM-dd'T'HH:mm:ss.SSSZ") in milliseconds; 0 where it can't be read.
     */
    public static long formatDateToTimestamp(String date) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}

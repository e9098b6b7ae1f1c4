package com.nd.ele.collection.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Reads the ISO times that the collection service gives (2017-05-04T10:20:30.000+0800). */
public class DateUtil {
    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss"};

    /** The time in milliseconds, or 0 when the text is no such time. */
    public static long formatLong(String time) {
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return 0;
    }
}

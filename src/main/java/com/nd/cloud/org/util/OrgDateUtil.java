package com.nd.cloud.org.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The text form of the dates that the organisation tables keep; it sorts in time order.
 */
public final class OrgDateUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private OrgDateUtil() {
    }

    public static String dateToStr(Date date) {
        return date == null ? null : new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }

    public static Date stringToDateTime(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}

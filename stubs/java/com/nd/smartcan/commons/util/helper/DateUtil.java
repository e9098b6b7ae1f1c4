// Stand-in for the maker's commons date helper (com.nd.smartcan.commons.util.helper.DateUtil): the members that the
// setting part calls.
package com.nd.smartcan.commons.util.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    /** Day and time, as a file name may hold them. */
    public static final SimpleDateFormat STR_TIME = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);

    private DateUtil() {
    }

    /** The time now, "yyyy-MM-dd HH:mm:ss". */
    public static String getTime() {
        return getDateFormatString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getDateFormatString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}

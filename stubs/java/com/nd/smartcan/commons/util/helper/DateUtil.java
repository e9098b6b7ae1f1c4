// Stand-in for the maker's commons date helper (com.nd.smartcan.commons.util.helper.DateUtil): the members that the
// setting and microblog parts call.
package com.nd.smartcan.commons.util.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    public static String getDateFormatString(java.util.Date date, String pattern) {
        return getDateFormatString(date.getTime(), pattern);
    }

    public static String getDateFormatString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /** Now, in that format. */
    public static String getDateString(SimpleDateFormat format) {
        return getDateString(new Date(), format);
    }

    public static String getDateString(Date date, SimpleDateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /** The first moment of the date's month. */
    public static Date getFirstDateOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The last day of the date's month, at its last moment. */
    public static Date getLastDateOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getFirstDateOfMonth(date));
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar.getTime();
    }
}

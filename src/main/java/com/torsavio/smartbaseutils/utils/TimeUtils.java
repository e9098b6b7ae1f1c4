package com.torsavio.smartbaseutils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Times as the screens show them: a time of this year without its year, other times with it.
 */
public class TimeUtils {
    /** The server's time format, as in 2026-12-15T08:30:00.000+0800. */
    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSz";

    public static long getMillis(String time, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.US).parse(time).getTime();
    }

    public static String getFriendlyDate(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", Locale.US).format(then.getTime());
    }

    public static String getAppFriendlyDate(String time) throws ParseException {
        return getFriendlyDate(getMillis(time, SERVER_FORMAT));
    }

    public static java.util.Date stringToDate(String time, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.US).parse(time);
    }
}

/*
 * Converts between epoch milliseconds and text in one shared pattern, in the device's default
 * locale unless a locale is given; a time of 0 or less becomes an empty string, and empty or
 * unparsable text becomes 0.
 */
package com.nd.erp.projectpool.sdk.dao.serializer.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * The trailing Z writes and reads a numeric zone offset such as +0800; both directions read
     * this field, so changing it changes both the written and the accepted format.
     */
    public static String formatString ="yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public static long getTimeByString(String timeString){
        return getTimeByString(timeString,Locale.getDefault());
    }

    public static String getTimeString(long time){
        return getTimeString(time,Locale.getDefault());
    }

    public static String getTimeString(long time, Locale locale){
        if(time <= 0 ) return "";
        Date date1 = new Date(time);
        // A new SimpleDateFormat is built per call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(formatString, locale).format(date1);
    }

    public static long getTimeByString(String timeString,Locale locale){
        if(TextUtils.isEmpty(timeString)) return 0;
        try {
            Date date = new SimpleDateFormat(formatString, locale).parse(timeString);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

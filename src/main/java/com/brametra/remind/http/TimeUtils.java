/*
 * Converts between epoch milliseconds and text in one pattern with millisecond precision and a
 * numeric zone offset; the JSON serializer and deserializer use this pattern. Zero and the empty
 * string stand for "no time" in both directions.
 */
package com.brametra.remind.http;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {


    /**
     * Z writes and reads an RFC 822 offset such as +0800, so a parsed string keeps its absolute
     * instant whatever the device zone is.
     */
    public static String formatString = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";


    public static long getTimeByString(String timeString){
        return getTimeByString(timeString, Locale.getDefault());
    }


    public static String getTimeString(long time){
        return  getTimeString(time, Locale.getDefault());
    }

    public static String getTimeString(long time, Locale locale){
        // Zero and negative times both map to "", which getTimeByString turns back into 0.
        if(time<=0){
            return  "";
        }
        Date date =new Date(time);
        // A new SimpleDateFormat is built on each call, because that class is not thread-safe to
        // share.
        return new SimpleDateFormat(formatString, locale).format(date);
    }

    public static long getTimeByString(String timeString, Locale locale){
        if(TextUtils.isEmpty(timeString)) return 0;
        try {
            long result = new SimpleDateFormat(formatString, locale).parse(timeString).getTime();
            return  result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


}

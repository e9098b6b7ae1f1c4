/*
 * Date-format helpers. One returns a fresh SimpleDateFormat, and the other converts a server
 * timestamp string into another pattern, returning an empty string when parsing fails.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import com.nd.hy.android.commons.util.Ln;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {



    /**
     * Builds a new instance on every call, so no formatter object is shared between callers.
     */
    public static SimpleDateFormat getSafeDateFormat(final String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern) ;
        return dateFormat;
    }




    /**
     * Parses with a fixed US-locale pattern that includes milliseconds and a Z zone offset, then
     * formats in the default locale. Null or mismatched input lands in the catch block and returns
     * "".
     */
    public static String formatSimpleTime(String createDate, String format) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(createDate));
            java.util.Date mDate = calendar.getTime();


            SimpleDateFormat sdf2 = new SimpleDateFormat(format);
            return  sdf2.format(mDate)+"";

        } catch (Exception e) {
            Ln.d(e.getMessage());
            return "";
         }

    }


}

package com.nd.android.brametra.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as text.
 */
public final class DateUtil {

    public static final String FORMAT_YMD = "yyyy-MM-dd";

    private DateUtil() {
    }

    public static String getCurDateStr(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}

package com.nd.android.weiboui.utils.common;

import java.util.Locale;
import java.util.TimeZone;

/**
 * A thread-safe date format of a pattern (commons-lang's FastDateFormat); a null time zone or locale is the
 * default one.
 */
public class FastDateFormat {
    private final org.apache.commons.lang.time.FastDateFormat format;

    private FastDateFormat(org.apache.commons.lang.time.FastDateFormat format) {
        this.format = format;
    }

    public static FastDateFormat getInstance(String pattern, TimeZone timeZone, Locale locale) {
        return new FastDateFormat(org.apache.commons.lang.time.FastDateFormat.getInstance(pattern, timeZone, locale));
    }

    public String format(long millis) {
        return format.format(millis);
    }
}

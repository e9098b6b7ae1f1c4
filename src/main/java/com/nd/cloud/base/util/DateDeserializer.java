/*
 * Converts a fastjson field value into a Date, or into a Calendar when that type is requested, for
 * a parser this deserializer is registered with. cast checks in order: null, an existing Date, a
 * number taken as epoch milliseconds, and a string. A string is tried as ISO-8601, then with the
 * parser's DateFormat, then as a decimal millisecond count. Any other value raises JSONException.
 */
package com.nd.cloud.base.util;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONScanner;
import com.alibaba.fastjson.parser.deserializer.AbstractDateDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("unchecked")
public class DateDeserializer extends AbstractDateDeserializer implements ObjectDeserializer{
    /**
     * Shared instance for registering with the parser.
     */
    public final static DateDeserializer instance = new DateDeserializer();

    @Override
    protected <T> T cast(DefaultJSONParser parser, Type clazz, Object fieldName, Object val) {
        if (val == null) {
            return null;
        }

        if (val instanceof java.util.Date) {
            return (T) val;
        }

        if (val instanceof Number) {
            return (T) new Date(((Number) val).longValue());
        }

        if (val instanceof String) {
            String strVal = (String) val;
            if (strVal.length() == 0) {
                return null;
            }

            // The scanner is closed in the finally block whether or not the ISO-8601 form matched.
            JSONScanner dateLexer = new JSONScanner(strVal);
            try {
                if (dateLexer.scanISO8601DateIfMatch(false)) {
                    Calendar cal = dateLexer.getCalendar();
                    return clazz == Calendar.class ? (T) cal : (T) cal.getTime();
                }
            } finally {
                dateLexer.close();
            }

            DateFormat dateFormat = parser.getDateFormat();
            try {
                return (T) dateFormat.parse(strVal);
            } catch (ParseException e) {
                // Last resort: "86400000" fails the date format and becomes new Date(86400000),
                // while a non-numeric string throws NumberFormatException out of cast.
                long longVal = Long.parseLong(strVal);
                return (T) new Date(longVal);
            }
        }

        throw new JSONException("parse error");
    }

    @Override
    public int getFastMatchToken() {
        return 2;
    }
}

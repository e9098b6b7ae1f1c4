/*
 * Turns a parsed JSON value into a Date, or a Calendar when one is asked for, for fastjson. It
 * accepts an existing Date, epoch milliseconds given as a number, or a string. A string is tried
 * first as ISO-8601, then with the parser's date format, and last as plain epoch milliseconds. A
 * single shared instance is exposed as a static field.
 */
package nd.erp.android.util.net;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONScanner;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.AbstractDateDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;

/**
 * 时间类型解析器
 */
public class DateDeserializer extends AbstractDateDeserializer implements
        ObjectDeserializer {
    public final static DateDeserializer instance = new DateDeserializer();

    @SuppressWarnings("unchecked")
    @Override
    protected <T> T cast(DefaultJSONParser parser, Type clazz, Object fieldName,
                         Object val) {
        if (val == null) {
            return null;
        }

        if (val instanceof java.util.Date) {
            return (T) val;
        }

        if (val instanceof Number) {
            return (T) new java.util.Date(((Number) val).longValue());
        }

        if (val instanceof String) {
            String strVal = (String) val;
            // An empty string gives null instead of a parse error.
            if (strVal.length() == 0) {
                return null;
            }

            JSONScanner dateLexer = new JSONScanner(strVal);

            try {
                // A Calendar is returned only on an ISO-8601 match and only when the requested
                // type is Calendar; every other path returns a Date.
                if (dateLexer.scanISO8601DateIfMatch(false)) {
                    Calendar calendar = dateLexer.getCalendar();
                    if (clazz == Calendar.class) {
                        return (T) calendar;
                    }

                    return (T) calendar.getTime();
                }
            } finally {
                // The scanner is closed whether or not the match succeeded, before the fallback
                // parsing below runs.
                dateLexer.close();
            }

            DateFormat dateFormat = parser.getDateFormat();

            try {
                // If the format can't parse the text, it is read as epoch milliseconds, so "1000"
                // gives a Date one second after the epoch. Text that is not numeric throws
                // NumberFormatException out of this method.
                return (T) dateFormat.parse(strVal);
            } catch (ParseException e) {
                // 直接把long类型转成时间
                long longValue = Long.parseLong(strVal);
                return (T) new java.util.Date(longValue);
            }
        }

        // Any other value type, such as a boolean or a nested object, ends here.
        throw new JSONException("parse error");
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.LITERAL_INT;
    }
}

package nd.erp.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The text forms of dates that the ERP settings keep: a day, or a day and time; buildDate reads either; the days
 * between two dates.
 */
public final class DateHelper {

    private DateHelper() {
    }

    public static String DateFormat(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String DateTimeFormat(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /** Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-ddTHH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd…" or "yyyy-MM-dd"; null when it is none of them. */
    public static Date buildDate(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim().replace('T', ' ').replace('/', '-');
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                return format.parse(s.length() > pattern.length() ? s.substring(0, pattern.length()) : s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** The whole days from the first date to the second. */
    public static long dateDiff(Date from, Date to) {
        return (to.getTime() - from.getTime()) / (24 * 3600000L);
    }
}

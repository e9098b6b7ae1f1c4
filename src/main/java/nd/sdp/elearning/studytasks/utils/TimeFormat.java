/*
 * Formats epoch milliseconds, Date objects and date strings into display patterns, and parses
 * strings to get weekdays or time left. String inputs are parsed with the pattern each method
 * names, then handed to the matching epoch overload; parse failures are printed and give an empty
 * string, or -1 in compareCurrentTime. Each call builds its own SimpleDateFormat, which is not
 * thread-safe, and every pattern uses the default time zone.
 */
package nd.sdp.elearning.studytasks.utils;

import com.nd.hy.android.commons.util.Ln;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormat {

    public static String formatToYmdhm(Date date) {
        String strDate = "";
        try {
            // A null date throws inside the try, so the result stays the empty string.
            strDate = formatToYmdhm(date.getTime());
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return strDate;
    }

    public static String formatTomdhm(Date date) {
        String strDate = "";
        try {
            strDate = formatTomdhm(date.getTime());
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return strDate;
    }

    public static Calendar getDateOfLastMonth(Calendar time) {
        // Works on a clone so the caller's calendar is unchanged; Calendar.add keeps the day
        // within a shorter month, so day 31 becomes that month's last day.
        Calendar calendar = (Calendar) time.clone();
        calendar.add(Calendar.MONTH, -1);
        return calendar;
    }

    public static long getTimeOfLastMonth() {
        long lastMonth = 0;
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar lastDateOfPreviousMonth = getDateOfLastMonth(calendar);
        // The result is the current moment one month back, in epoch milliseconds, not the end of
        // that month.
        lastMonth = lastDateOfPreviousMonth.getTime().getTime();
        return lastMonth;
    }

    public static String formatToYmd(Long beginTimeLong) {
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The Long reaches format as a Number and is read as epoch milliseconds.
        String beginTimeStr = sdf.format(beginTimeLong);
        return beginTimeStr;
    }


    public static String formatToYmdhm(Long beginTimeLong) {
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String beginTimeStr = sdf.format(beginTimeLong);
        return beginTimeStr;
    }

    public static String formatTomdhm(Long beginTimeLong) {
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat("MM-dd HH:mm");
        String beginTimeStr = sdf.format(beginTimeLong);
        return beginTimeStr;
    }

    public static String formatTomdhm(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d2 = null;
        try {
            d2 = format.parse(time);
            return formatTomdhm(d2.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatToYmdhm(String time) {
        // Expects a literal T between date and time, milliseconds and then an offset such as
        // +0800; Locale.US keeps parsing independent of the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        Date d2 = null;
        try {
            d2 = format.parse(time);
            return formatToYmdhm(d2.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Input uses the yyyy-MM-dd pattern, output MM-dd. Lenient parsing rolls out-of-range fields
     * over, so the output can differ from the input.
     */
    public static String formatToMd(String time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d2 = null;
        try {
            d2 = format.parse(time);
            return formatToMd(d2.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatToYmdhm(long beginTimeLong) {
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String beginTimeStr = sdf.format(beginTimeLong);
        return beginTimeStr;
    }

    public static String formatToMd(long beginTimeLong){
        SimpleDateFormat sdf = null;
        sdf = new SimpleDateFormat("MM-dd");
        String beginTimeStr = sdf.format(beginTimeLong);
        return beginTimeStr;
    }

    public static String getWeekOfDate(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d2 = null;
        try {
            d2 = format.parse(time);
            return getWeekOfDate(d2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getWeekOfDate(Date dt) {
        String[] weekDays = { "周天", "周一", "周二", "周三", "周四", "周五", "周六" };
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // and Sunday maps to its first entry.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];
    }


    public static long compareCurrentTime(String time) {//1970年一月一日开始
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d2 = format.parse(time);
            long end = d2.getTime();
            // Positive while the parsed time is still ahead, negative once past; the -1 for a
            // parse failure equals a time exactly 1 ms ago.
            return end - new Date().getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return  -1;
        }
    }
}

/*
 * Small helpers for the UI: finding the Activity behind a wrapped Context, turning timestamps into
 * relative or calendar-style labels, naming the weekday and parsing integers without throwing. The
 * time helpers compare against the device clock and default calendar, and they return an empty
 * string when anything inside throws.
 */
package com.nd.hy.android.edu.multimedia.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.edu.multimedia.R;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Calendar;

/**
 * 一些常用处理
 */

public class CommonUtil {

    /**
     * Walks getBaseContext down the wrapper chain until it meets an Activity; it returns null when
     * the chain ends without one.
     */
    public static Activity contextWrapperToActivity(Context context) {

        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    public static String format2HumanTime(Context context, long pastTime) {
        try {
            long millis = System.currentTimeMillis();
            long elapsed = millis - pastTime;
            // A timestamp in the future gives a negative difference, clamped to zero so it shows
            // as just now.
            elapsed = elapsed <= 0 ? 0 : elapsed;

            if (elapsed < 60 * 60 * 1000) { //一小时以内
                // Minutes are floored: 125000 ms elapsed gives 2, and anything under 60000 ms
                // gives 0 and the just-now label.
                long minute = elapsed / (60 * 1000);
                if (minute == 0)
                    return context.getResources().getString(R.string.el_hy_multimedia_just_now);
                else
                    return context.getResources().getString(R.string.el_hy_multimedia_minutes_before, minute);
            }

            StringBuilder resultTime = new StringBuilder();
            Calendar now = Calendar.getInstance();
            Calendar pastTimeDay = Calendar.getInstance();

            pastTimeDay.setTimeInMillis(pastTime);
            String format = "yyyy-MM-dd HH:mm";

            // Only the calendar year is compared, so a time from late last year shows the full
            // date even when it was only two hours ago.
            if (now.get(Calendar.YEAR) - pastTimeDay.get(Calendar.YEAR) > 0) { //在今年之外
                format = "yyyy-MM-dd HH:mm"; //2017-06-12 17:30
            } else {
                // Day-of-year difference within the same year: 0 means today, 1 means yesterday,
                // and anything else falls back to month and day.
                int i = now.get(Calendar.DAY_OF_YEAR) - pastTimeDay.get(Calendar.DAY_OF_YEAR);
                if (i == 0) //在今天内
                    format = context.getResources().getString(R.string.el_hy_multimedia_today_hm); //今天 17:30

                else if (i == 1) //在昨天内
                    format = context
                            .getResources()
                            .getString(R.string.el_hy_multimedia_yesterday_hm); //昨天 17:30

                else //在今年内
                    format = "MM-dd HH:mm"; //06-12 17:30
            }

            // The today and yesterday labels come from string resources and are used directly as
            // the pattern, so those strings must be valid date patterns.
            resultTime.append(FastDateFormat.getInstance(format, null, null).format(pastTime));
            return resultTime.toString();
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return "";
    }

    public static String format2HumanTime2(Context context, long pastTime) {
        // Non-positive timestamps give an empty string; unlike format2HumanTime there is no
        // within-the-hour branch, and the patterns carry no time of day.
        if (pastTime <= 0)
            return "";

        try {
            StringBuilder resultTime = new StringBuilder();
            Calendar now = Calendar.getInstance();
            Calendar pastTimeDay = Calendar.getInstance();

            pastTimeDay.setTimeInMillis(pastTime);
            String format = "yyyy-MM-dd";

            if (now.get(Calendar.YEAR) - pastTimeDay.get(Calendar.YEAR) > 0) { //在今年之外
                format = "yyyy-MM-dd"; //2017-06-12
            } else {
                int i = now.get(Calendar.DAY_OF_YEAR) - pastTimeDay.get(Calendar.DAY_OF_YEAR);
                if (i == 0) //在今天内
                    format = context.getResources().getString(R.string.el_hy_multimedia_today); //今天

                else if (i == 1) //在昨天内
                    format = context.getResources().getString(R.string.el_hy_multimedia_yesterday); //昨天

                else //在今年内
                    format = "MM-dd"; //06-12
            }

            resultTime.append(FastDateFormat.getInstance(format, null, null).format(pastTime));
            return resultTime.toString();
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return "";
    }

    /**
     * 日期转为星期几
     * @param context 参数
     * @param time 日期
     * @return 星期几
     */
    public static String getWeekOfDate(Context context, long time) {
        try {
            String[] weekDays = {
                    context.getString(R.string.el_hy_multimedia_sunday),
                    context.getString(R.string.el_hy_multimedia_monday),
                    context.getString(R.string.el_hy_multimedia_tuesday),
                    context.getString(R.string.el_hy_multimedia_wednesday),
                    context.getString(R.string.el_hy_multimedia_thursday),
                    context.getString(R.string.el_hy_multimedia_friday),
                    context.getString(R.string.el_hy_multimedia_saturday)
            };

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
            // array above, which starts with Sunday; Saturday gives 6.
            int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                w = 0;
            }
            return weekDays[w];
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        return "";
    }


    /**
     * Returns 0 for null or empty input and for any text Integer.valueOf rejects, such as 12a or a
     * value beyond int range, so a result of 0 cannot be told apart from a parse failure.
     */
    public static int strToNum(String string) {
        if (TextUtils.isEmpty(string)) {
            return 0;
        }

        Integer result = 0;
        try {
            result = Integer.valueOf(string);
        } catch (NumberFormatException e) {
            Logger.e(CommonUtil.class, e.getMessage());
        }
        return result;
    }
}

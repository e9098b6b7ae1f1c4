/*
 * Formats a stored collection time for display as a localized "today" or "yesterday", or otherwise
 * as the date part of the stored string before "T". formatCollectTime parses the string with
 * DateUtil.formatLong, compares it with a caller-given reference time and counts calendar-day
 * differences instead of elapsed hours. The remaining helpers build zero-padded numeric fields.
 */
package com.nd.ele.collection.util;

import android.content.Context;

import com.nd.ele.collection.R;

import java.util.Calendar;

public class TimeUtil {
    /**
     * 86,400,000 milliseconds; the product fits in int range before widening to long.
     */
    private static final long DAY_IN_MILS = 24 * 60 * 60 * 1000;

    /**
     * 根据格式时间某天的判断显示方式的时间
     */
    public static String formatCollectTime(Context context, String collectTime, long time) {
        String result;
        if (collectTime == null || collectTime.isEmpty()) {
            return null;
        }
        long collect = DateUtil.formatLong(collectTime);
        // An unparsable time or a non-positive reference gives "", while a null or empty string
        // gave null above.
        if (collect <= 0 || time <= 0) {
            return "";
        }
        Calendar nowDate = Calendar.getInstance();
        nowDate.setTimeInMillis(time);
        Calendar currDate = Calendar.getInstance();
        currDate.setTimeInMillis(collect);

        // Only items less than two days apart are checked for today or yesterday; older or future
        // ones show the date.
        if (Math.abs(time - collect) < 2 * DAY_IN_MILS) {
            int diffDay = (nowDate.get(Calendar.DAY_OF_YEAR) - currDate.
                    get(Calendar.DAY_OF_YEAR));
            if (nowDate.get(Calendar.YEAR) > currDate.get(Calendar.YEAR)) {
                // Crossing a year boundary: collected on day 365 of a 365-day year and viewed on
                // day 1 gives 1 - 365 + 365 = 1, so "yesterday".
                diffDay += currDate.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            if (diffDay == 0) {
                result = context.getString(R.string.ele_my_collect_today);
            } else if (diffDay == 1) {
                result = context.getString(R.string.ele_my_collect_yesterday);
            } else {
                result = getDate(collectTime);
            }
        } else {
            result = getDate(collectTime);
        }

        return result;
    }

    private static String getDate(String time) {
        if (time == null) {
            return null;
        }
        // Keeps the text before the first "T"; an input such as "T" splits into an empty array and
        // is returned whole.
        String[] dateStr = time.split("T");
        if (dateStr.length != 0) {
            return dateStr[0];
        } else {
            return time;
        }

    }


    private static String getDateStr(Calendar nowDate) {
        StringBuilder sb = new StringBuilder();

        sb.append(formatNumber(nowDate.get(Calendar.MONTH) + 1)) //month
                .append('-')
                .append(formatNumber((nowDate.get(Calendar.DAY_OF_MONTH)))) //day
                .append(' ')
                .append(formatNumber(nowDate.get(Calendar.HOUR_OF_DAY)))
                .append(':')
                .append(formatNumber(nowDate.get(Calendar.MINUTE)));

        return sb.toString();
    }

    /**
     * Pads single digits, so 7 gives "07" and 12 stays "12"; negatives give "".
     */
    private static String formatNumber(int num) {
        if (num < 0) {

            return "";
        }
        String result = String.valueOf(num);

        return result.length() == 1
                ? "0" + result
                : result;
    }
}

/*
 * Static date helpers that reduce times to small three-way codes. They compare two Dates by their
 * gap, place the current time within a start and end string range, and tell whether a Calendar's
 * day falls before, on or after today.
 */
package com.nd.erp.projectpool.utils;

import com.nd.android.brametra.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class AffairDateUtils {

    /**
     * 比较两个时间：-1：开始晚于结束；1：结束为空或相差超过一天；0：一天以内
     *
     * @param start
     * @param end
     * @return
     */
    public static int differentDays(Date start, Date end) {
        if (end == null) {
            return 1;
        }

        // 消息开始结束天数相差天数
        long differentTime = start.getTime() - end.getTime();
        if (differentTime > 0) {
            return -1;
        } else if ((end.getTime() - start.getTime() > 1000 * 3600 * 24)) {
            return 1; // 相差超过一天
        } else {
            return 0; // 一天以内
        }
    }

    /**
     * 是否过期：0：尚未过期；-1：已过期；1:未开始
     *
     * @param start     需求开始时间
     * @param end       需求结束时间
     * @return
     */
    public static int isDue(String start, String end) {
        Calendar startCalendar = DateUtil.str2Calendar(start, DateUtil.FORMAT_YMDHMS);//字符串转化成日期格式
        Calendar endCalendar = DateUtil.str2Calendar(end, DateUtil.FORMAT_YMDHMS);
        Calendar nowCalendar = Calendar.getInstance();

        // Both bounds are exclusive. If now equals end, neither this test nor after(end) holds, so
        // the result is 1 rather than -1.
        if (nowCalendar.after(startCalendar) && nowCalendar.before(endCalendar)) { // now在工作区间
            return 0;//未过期
        } else if (nowCalendar.after(endCalendar)) {//now在工作区间之后
            return -1;//过期
        } else {//now在工作区间之前
            return 1;//未开始
        }
    }

    /**
     * Compares today's calendar day with the argument's, ignoring the time of day: year first,
     * then DAY_OF_YEAR. It returns 1 when today is later, -1 when earlier and 0 on the same day.
     * For example, day 3 of a year against day 300 of the prior year gives 1 from the year test
     * alone.
     */
    public static int countDays(Calendar instance) {
        Calendar calendar = Calendar.getInstance();
        int year1 = calendar.get(Calendar.YEAR);
        int year2 = instance.get(Calendar.YEAR);
        int dayOfYear1 = calendar.get(Calendar.DAY_OF_YEAR);//今天是第几天
        int dayOfYear2 = instance.get(Calendar.DAY_OF_YEAR);

        if (year1 > year2) {//现在年份大于传入日期的年份
            return 1;
        } else if (year1 < year2) {
            return -1;
        } else {//年份相等，比较“天”
            if (dayOfYear1 > dayOfYear2)
                return 1;
            else if (dayOfYear1 < dayOfYear2) {
                return -1;
            }
            return 0;
        }
    }
}

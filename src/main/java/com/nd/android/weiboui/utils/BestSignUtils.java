/*
 * Works out, from a period type code (0 week, 1 month, 2 quarter, 3 year), the period bounds,
 * titles, user config keys and time checks used when choosing a best sign. getStartTime and
 * getEndTime hand the date to DateUtils. getNextStartTime and getNextEndTime call them again after
 * moving one day forward. getGroupTitle builds a period label from its start time. The
 * switch-based methods return 0 or an empty string for an unknown type instead of throwing.
 */
package com.nd.android.weiboui.utils;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BestSignUtils
{
    /**
     * 通过选中时间，返回所在周期的开始时间
     * 类型：0 周，1 月，2 季度，3 年
     */
    public static long getStartTime(int type, Date selectDate) {
        // The week case passes a Date and the other cases pass epoch millis, to fit the DateUtils
        // calls used. Every case returns epoch millis, or 0 for an unknown type.
        switch (type) {
            case 0:
                return DateUtils.getWeekFirstDay(selectDate).getTime();
            case 1:
                return DateUtils.getMonthFirstDay(selectDate.getTime());
            case 2:
                return DateUtils.getQuarterFirstDay(selectDate.getTime());
            case 3:
                return DateUtils.getYearFirstDay(selectDate.getTime());
            default:
                return 0;
        }
    }

    public static long getEndTime(int type, Date selectDate) {
        switch (type) {
            case 0:
                return DateUtils.getWeekLastDay(selectDate).getTime();
            case 1:
                return DateUtils.getMonthLastDay(selectDate.getTime());
            case 2:
                return DateUtils.getQuarterLastDay(selectDate.getTime());
            case 3:
                return DateUtils.getYearLastDay(selectDate.getTime());
            default:
                return 0;
        }
    }

    public static String getSetBestSignTitle(Context context, int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.weibo_choose_best_sign_week);
            case 1:
                return context.getString(R.string.weibo_choose_best_sign_month);
            case 2:
                return context.getString(R.string.weibo_choose_best_sign_quarter);
            case 3:
                return context.getString(R.string.weibo_choose_best_sign_year);
            default:
                return "";
        }
    }

    public static String getMondifyBestSignTitle(Context context, int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.weibo_modify_best_sign_week);
            case 1:
                return context.getString(R.string.weibo_modify_best_sign_month);
            case 2:
                return context.getString(R.string.weibo_modify_best_sign_quarter);
            case 3:
                return context.getString(R.string.weibo_modify_best_sign_year);
            default:
                return "";
        }
    }

    /**
     * For a week, both ends are worked out again from startDate and printed with format1. A month
     * prints startDate with format2. A quarter or a year passes plain numbers from DateUtils into
     * the format string. Only the week and month cases read format1 and format2.
     */
    public static String getGroupTitle(Context context, int type, long startTime, SimpleDateFormat format1, SimpleDateFormat format2) {
        Date startDate = new Date(startTime);
        switch (type) {
            case 0:
                String date1 = DateUtil.getDateString(DateUtils.getWeekFirstDay(startDate), format1);
                String date2 = DateUtil.getDateString(DateUtils.getWeekLastDay(startDate), format1);
                return context.getString(R.string.weibo_hot_week_describe, date1, date2);
            case 1:
                String date = DateUtil.getDateString(startDate, format2);
                return context.getString(R.string.weibo_hot_month_describe, date);
            case 2:
                int year = DateUtils.getYear(startTime);
                int quarter = DateUtils.getQuarter(startTime);
                return context.getString(R.string.weibo_hot_quarter_describe, year, quarter);
            case 3:
                int year1 = DateUtils.getYear(startTime);
                return context.getString(R.string.weibo_hot_year_describe, year1);
            default:
                return "";
        }
    }

    /**
     * The type codes here differ from the ones getLastTimeStrampByType expects (0→1, 1→2, 2→3,
     * 3→5), so a type must never be passed through unchanged.
     */
    public static long getLastTime(Context context, int type) {
        switch (type) {
            case 0:
                return DateUtils.getLastTimeStrampByType(context, 1);
            case 1:
                return DateUtils.getLastTimeStrampByType(context, 2);
            case 2:
                return DateUtils.getLastTimeStrampByType(context, 3);
            case 3:
                return DateUtils.getLastTimeStrampByType(context, 5);
            default:
                return 0;
        }
    }

    /**
     * Returns true only when time is now or later, so a past time always gives false. For the year
     * type it also gives false once DateUtils reports a current month of 7 or more. Example: a
     * time one hour ahead gives true for type 0, but false for type 3 whenever getMonth returns 7
     * or above.
     */
    public static boolean isTimeValid(long time, int type) {
        long curTime = System.currentTimeMillis();
        if (curTime <= time) {
            if (type == 3) {
                // 每年截止到7月
                int month = DateUtils.getMonth(curTime);
                if (month >= 7) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * 获取下一个周期的开始时间（从给定时间往后推一天所在的周期）
     */
    public static long getNextStartTime(long currentTime, int type) {
        // 86400000 ms is one day. Given the end of a period, the shifted instant falls in the next
        // period, so that period's start is returned. Given a time early in a period, the shift
        // can stay inside it and return the same start again.
        currentTime += 86400000L;
        return getStartTime(type, new Date(currentTime));
    }

    public static long getNextEndTime(long currentTime, int type) {
        currentTime += 86400000L;
        return getEndTime(type, new Date(currentTime));
    }

    /**
     * 获取用于User Config里的配置名称
     */
    public static String getBestSignMaxConfigType(int type) {
        // Each max key pairs with the min key of the same type below. An unknown type gives an
        // empty key.
        switch (type) {
            case 0:
                return "week_max_count";
            case 1:
                return "month_max_count";
            case 2:
                return "quarter_max_count";
            case 3:
                return "year_max_count";
            default:
                return "";
        }
    }

    public static String getBestSignMinConfigType(int type) {
        switch (type) {
            case 0:
                return "week_min_count";
            case 1:
                return "month_min_count";
            case 2:
                return "quarter_min_count";
            case 3:
                return "year_min_count";
            default:
                return "";
        }
    }
}

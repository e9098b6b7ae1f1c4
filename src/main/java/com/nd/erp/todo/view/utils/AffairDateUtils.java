/*
 * Static date comparisons for affair items, each returning -1, 0 or 1. differentDays compares two
 * millisecond instants, isDue parses two year-month-day-hour-minute-second strings against the
 * current clock, and countDays compares calendar days only. The methods share no state.
 */
package com.nd.erp.todo.view.utils;

import com.nd.android.brametra.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class AffairDateUtils {

  /**
   * 比较两个日期：date2 为空返回 1，date1 晚于 date2 返回 -1，date2 比 date1 晚超过一天返回 1，否则返回 0
   *
   * @param date1 后
   * @param date2 前
   */
  public static int differentDays(Date date1, Date date2) {
    if (date2 == null) {
      return 1;
    }
    // A null date1 throws NullPointerException here. For example, date1 one hour after date2 gives
    // a positive diff and -1; equal instants, or date2 up to exactly 24 hours later, give 0; date2
    // 25 hours later gives 1.
    long diff = date1.getTime() - date2.getTime();
    if (diff > 0) {
      return -1;

    } else if ((date2.getTime() - date1.getTime()) > 1000 * 60 * 60 * 24) {
      return 1;
    } else {
      return 0;
    }
  }

  /**
   * 检查是否到期,-1 表示已过期，0 表示当前时间处于开始与结束时间之间，1 表示尚未到开始时间
   * @param start_date    计划开始时间
   * @param over_date    计划结束时间
   */
  public static int isDue(final String start_date, final String over_date) {
    Calendar calendarStartDate = DateUtil.str2Calendar(start_date, DateUtil.FORMAT_YMDHMS);
    Calendar calendarOverDate = DateUtil.str2Calendar(over_date, DateUtil.FORMAT_YMDHMS);
    Calendar currentDate = Calendar.getInstance();

    // Both bounds are exclusive: at the exact start instant neither test holds and the result is
    // 1, and at the exact end instant the result is also 1.
    if (currentDate.after(calendarStartDate) && currentDate.before(calendarOverDate)) {
      return 0;
    } else if (currentDate.after(calendarOverDate)) {
      return -1;
    }else {
      return 1;
    }
  }




  /**
   * 比较现在和选定日期：现在晚于选定日期返回 1，早于返回 -1，同一天返回 0
   *
   * @param selectedDay 　选定日期
   */
  public static int countDays(Calendar selectedDay) {
    Calendar currentDate = Calendar.getInstance();

    int currentYear = currentDate.get(Calendar.YEAR);
    int selectedYear = selectedDay.get(Calendar.YEAR);
    int currentDay = currentDate.get(Calendar.DAY_OF_YEAR);
    int preDay = selectedDay.get(Calendar.DAY_OF_YEAR);

    // Year is compared before day-of-year, so a selected day late in the previous year returns 1
    // even though its day-of-year is larger; time of day never affects the result.
    if (currentYear > selectedYear) {
      return 1;
    } else if (currentYear < selectedYear) {
      return -1;
    } else {
      if (currentDay > preDay) {
        return 1;
      } else if (currentDay < preDay) {
        return -1;
      } else {
        return 0;
      }
    }
  }

}

/*
 * Converts millisecond timestamps into calendar numbers, period boundaries and localized labels,
 * all through a fresh `Calendar.getInstance()` per call, so results follow the device's default
 * time zone and locale and no state is shared between methods. Weeks are assigned to the month
 * holding most of their days. Weekday tests on a month's first or last day (against Wednesday,
 * Thursday and Friday) decide whether a partial week stays or moves to the neighbouring month.
 * `getWeekMonth` and `getWeekNum2` turn a timestamp into a (month, week) pair, and
 * `getWeekCountOfMonth` gives how many weeks a month owns; the `getWeekArray` overloads step
 * through those pairs one fixed week at a time to build `HistoryTimeInfo` lists. The "last period"
 * methods map a type code (0 day, 1 week, 2 month, 3 quarter, 5 year) to a start timestamp or its
 * formatted text.
 */
package com.nd.android.weiboui.utils.common;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.HistoryTimeInfo;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DateUtils {

	public final static String TAG = DateUtils.class.getName();

	/**
	 * Fixed duration of 604,800,000 ms (7·24·60·60·1000); the long factor makes the product long.
	 * Used as a plain step, not a calendar week, so stepping over a daylight-saving change shifts
	 * the wall-clock time by the offset.
	 */
	private final static Long ONEWEEK_TIMESTAMP = 7 * 24 * 60 * 60 * 1000L;

	/**
	 * 获得上一年
	 * 
	 * @return
	 */
	public static int getLastYear() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int year = calendar.get(Calendar.YEAR);
		// Previous calendar year of the current instant in the default time zone, e.g. a current
		// year Y gives Y − 1.
		return year - 1;
	}

	/**
	 * 获得当前年份
	 * 
	 * @return
	 */
	public static int getCurrentYear() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int year = calendar.get(Calendar.YEAR);
		return year;
	}

	/**
	 * 获取当前年
	 * 
	 * @return
	 */
	public static int getYear() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int year = calendar.get(Calendar.YEAR);
		return year;
	}


	/**
	 * 获取此时间戳当前年
	 * 
	 * @return
	 */
	public static int getYear(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestramp);
		int year = calendar.get(Calendar.YEAR);
		return year;
	}

	/**
	 * 获得当前季度
	 * 
	 * @return
	 */
	public static int getCurrentQuarter() {
		// Delegates to `getQuarter` with the current instant, so both follow the same
		// month-to-quarter mapping.
		return getQuarter(System.currentTimeMillis());
	}

	/**
	 * 获得当前月份
	 * 
	 * @return
	 */
	public static int getCurrentMonth() {
		// `getMonth` already converts the zero-based `MONTH` to 1–12.
		return getMonth(System.currentTimeMillis());
	}

	/**
	 * 获得当前日
	 * 
	 * @return
	 */
	public static int getCurrentDay() {
		return getDay(System.currentTimeMillis());
	}

	/**
	 * 获得季度
	 * 
	 * @param timestramp
	 * @return
	 */
	public static int getQuarter(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestramp);
		int month = calendar.get(Calendar.MONTH);
		// Stays 0 only for a `MONTH` value beyond `DECEMBER`, such as `UNDECIMBER`, which the
		// Gregorian months never produce.
		int quarter = 0;
		switch (month) {
		case Calendar.JANUARY:
		case Calendar.FEBRUARY:
		case Calendar.MARCH:
			quarter = 1;
			break;
		case Calendar.APRIL:
		case Calendar.MAY:
		case Calendar.JUNE:
			quarter = 2;
			break;
		case Calendar.JULY:
		case Calendar.AUGUST:
		case Calendar.SEPTEMBER:
			quarter = 3;
			break;
		case Calendar.OCTOBER:
		case Calendar.NOVEMBER:
		case Calendar.DECEMBER:
			quarter = 4;
			break;
		default:
			break;
		}
		return quarter;
	}

	/**
	 * 获得yyyy年01月01日 00:00:00的时间戳
	 * 
	 * @param timestramp
	 *            某天的时间戳
	 * @return
	 */
	public static long getYearFirstDay(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		// January has 31 days, so keeping the day of month here never rolls over;
		// `getMonthFirstDay` then resets day and time to the 1st at 00:00:00.000.
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		return getMonthFirstDay(calendar.getTimeInMillis());
	}

	/**
	 * 获得yyyy年12月31日 23:59:59的时间戳
	 * 
	 * @param timestramp
	 *            某天的时间戳
	 * @return
	 */
	public static long getYearLastDay(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		// December also has 31 days, so any day of month survives the move; `getMonthLastDay` then
		// sets the 31st at 23:59:59.999.
		calendar.set(Calendar.MONTH, Calendar.DECEMBER);
		return getMonthLastDay(calendar.getTimeInMillis());
	}

	/**
	 * 获得yyyy年mm月(季度首月)01日 00:00:00的时间戳
	 * 
	 * @param timestramp
	 *            时间戳
	 * @return
	 */
	public static long getQuarterFirstDay(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		// Zero-based month divided by 3 gives the quarter index, e.g. `MAY` (4) → 4/3 = 1 →
		// quarter 2.
		int quarter = calendar.get(Calendar.MONTH) / 3 + 1;
		// The day is set to 1 before the month changes, because leniency would otherwise roll a
		// short month forward, e.g. a May 31 set to April becomes April 31 → May 1.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		if (quarter == 1) {
			calendar.set(Calendar.MONTH, Calendar.JANUARY);
		} else if (quarter == 2) {
			calendar.set(Calendar.MONTH, Calendar.APRIL);
		} else if (quarter == 3) {
			calendar.set(Calendar.MONTH, Calendar.JULY);
		} else if (quarter == 4) {
			calendar.set(Calendar.MONTH, Calendar.OCTOBER);
		}
		return getMonthFirstDay(calendar.getTimeInMillis());
	}

	/**
	 * 获得yyyy年mm月(季度末月)最后一天 23:59:59的时间戳
	 * 
	 * @param timestramp
	 * @return
	 */
	public static long getQuarterLastDay(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		int quarter = calendar.get(Calendar.MONTH) / 3 + 1;
		// Same guard as the first-day case: an August 31 moved to September without it would
		// become October 1 and land in the next quarter.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		if (quarter == 1) {
			calendar.set(Calendar.MONTH, Calendar.MARCH);
		} else if (quarter == 2) {
			calendar.set(Calendar.MONTH, Calendar.JUNE);
		} else if (quarter == 3) {
			calendar.set(Calendar.MONTH, Calendar.SEPTEMBER);
		} else if (quarter == 4) {
			calendar.set(Calendar.MONTH, Calendar.DECEMBER);
		}
		return getMonthLastDay(calendar.getTimeInMillis());
	}

	/**
	 * 获得yyyy年MM月1日的时间戳
	 * 
	 * @param timestramp
	 * @return
	 */
	public static long getMonthFirstDay(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		// For the Gregorian calendar the actual minimum is day 1; the time fields are then zeroed
		// to give the first millisecond of the month.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * 获得yyyy年MM月最后一天的时间戳
	 * 
	 * @param timestramp
	 * @return
	 */
	public static long getMonthLastDay(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		// Actual maximum depends on month and leap year, e.g. 29 for February of a leap year.
		// Combined with 23:59:59.999 this gives the last millisecond, so a closed range from first
		// to last day covers the whole month.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		return calendar.getTimeInMillis();
	}

	/**
	 * 取月份
	 * 
	 * @param timestramp
	 * @return
	 */
	public static int getMonth(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		// `Calendar.MONTH` is zero-based; adding 1 returns 1 for January through 12 for December.
		return calendar.get(Calendar.MONTH) + 1;
	}

	/**
	 * 取天
	 * 
	 * @param timestramp
	 * @return
	 */
	public static int getDay(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public static Date getWeekFirstDay(Date time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		// Sunday is first moved back to Saturday, because with weeks counted from Sunday, setting
		// `MONDAY` on a Sunday would jump forward to the next day. In either locale convention the
		// result is the Monday at or before the given day.
		if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
			calendar.add(Calendar.DATE, -1);
		}
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static Date getWeekLastDay(Date time) {
		Date weekFirstDay = getWeekFirstDay(time);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(weekFirstDay);
		// Six days after the Monday is the Sunday closing the same Monday-based week.
		calendar.add(Calendar.DATE, 6);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		return calendar.getTime();
	}

	/**
	 * {yyyy年1月1日 的时间戳}
	 * 
	 * @return
	 */
	private static long getCurrentYearStartTime() {
		// Only month and day are reset, so the current time of day is kept, e.g. a call at 15:30
		// returns January 1 at 15:30; callers here only use the month.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTimeInMillis();
	}

	/**
	 * 获取以weekTimeStramp为起点的向上或则向下的各周
	 * 
	 * @param context
	 * @param weekTimeStramp
	 * @param isUpWeekSort
	 *            是否是向下排列(反之是向上排列)
	 * @return
	 */

	public static List<HistoryTimeInfo> getWeekArray(Context context, long weekTimeStramp, boolean isUpWeekSort) {
		// This calendar tracks the month whose week count is needed for the next iteration of the
		// ascending loop.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(weekTimeStramp);

		// `startWeekMonth` is 1-based and may be the previous or next month when the week is
		// assigned across a month boundary; `startWeekNum2` is the week number inside that month.
		int startWeekMonth = getWeekMonth(weekTimeStramp);
		int startWeekNum2 = getWeekNum2(weekTimeStramp);

		List<HistoryTimeInfo> historyTimeInfos = new ArrayList<HistoryTimeInfo>();
		if (isUpWeekSort) {
			// Ascending: one entry per week from the starting (month, week) through month 12. Each
			// added entry's timestamp is one fixed week after the previous entry's.
			int maxWeek = getWeekCountOfMonth(new Date(weekTimeStramp));
			for (int i = startWeekMonth; i <= Calendar.DECEMBER + 1; i++) {
				int minWeek;
				if (i == startWeekMonth) {
					minWeek = startWeekNum2;
				} else {
					minWeek = 1;
				}
				for (int j = minWeek; j <= maxWeek; j++) {

					// 因为一年至多有53周，所以下一年的第一周有可能是在年初，本年的末尾一期可能有第二天周。而本期显示需着重显示日期所以就
					// 去掉最后一周的本年显示。
					if (!(i == Calendar.DECEMBER + 1 && j == maxWeek) || !needDelete(calendar.get(Calendar.YEAR))) {
						historyTimeInfos.add(initMonthWeekHistoryTimeInfo(context, weekTimeStramp, i, j));
						// The timestamp advances only when an entry is added, so a dropped week
						// leaves no gap in the timestamps.
						weekTimeStramp += ONEWEEK_TIMESTAMP;
					}
				}
				// Day 1 is set before advancing the month so that, for example, the 31st does not
				// overflow past a 30-day month into the month after.
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
				maxWeek = getWeekCountOfMonth(calendar.getTime());
			}
		} else {
			Calendar calendar2 = Calendar.getInstance();
			// Descending: labels run from month 1 week 1 up to the start (month, week), built with
			// timestamps decreasing by one week from `weekTimeStramp`.
			calendar2.setTimeInMillis(getCurrentYearStartTime());
			int maxWeek = getWeekCountOfMonth(calendar2.getTime());
			for (int i = Calendar.JANUARY + 1; i <= startWeekMonth; i++) {
				if (i != startWeekMonth) {
					for (int j = 1; j <= maxWeek; j++) {
						historyTimeInfos.add(initMonthWeekHistoryTimeInfo(context, weekTimeStramp, i, j));
						weekTimeStramp -= ONEWEEK_TIMESTAMP;
					}
				} else {
					for (int j = 1; j <= startWeekNum2; j++) {
						historyTimeInfos.add(initMonthWeekHistoryTimeInfo(context, weekTimeStramp, i, j));
						weekTimeStramp -= ONEWEEK_TIMESTAMP;
					}
				}
				// `calendar2` starts on January 1 of this year, so adding a month never overflows
				// the day.
				calendar2.set(Calendar.MONTH, calendar2.get(Calendar.MONTH) + 1);
				maxWeek = getWeekCountOfMonth(calendar2.getTime());
			}

			// A copy is needed because `historyTimeInfos` is cleared and refilled from it.
			List<HistoryTimeInfo> newhistoryTimeInfoList = new ArrayList<HistoryTimeInfo>();
			newhistoryTimeInfoList.addAll(historyTimeInfos);

			// Labels are re-paired with timestamps in ascending order. Entries built as (t, Jan
			// w1), (t−1w, Jan w2), (t−2w, Jan w3) become (t−2w, Jan w1), (t−1w, Jan w2), (t, Jan
			// w3), so the last label carries `weekTimeStramp`.
			Collections.reverse(newhistoryTimeInfoList);
			historyTimeInfos.clear();

			for (int i = 0; i < newhistoryTimeInfoList.size(); i++) {
				HistoryTimeInfo newHistoryTimeInfo = new HistoryTimeInfo();
				newHistoryTimeInfo.setTimestramp(newhistoryTimeInfoList.get(i).getTimestramp());
				newHistoryTimeInfo.setText(newhistoryTimeInfoList.get(newhistoryTimeInfoList.size() - i - 1).getText());
				historyTimeInfos.add(newHistoryTimeInfo);
			}
		}

		return historyTimeInfos;
	}

	public static List<HistoryTimeInfo> getWeekArray(Context context, long startMilis, long endMilis) {
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTimeInMillis(startMilis);
		// `startYearWeekNum` and `endYearWeekNum` are week numbers inside their assigned months.
		// `startYearMonthWeek` is the week count of the start date's calendar month and is
		// replaced each month below.
		int startYearWeekNum = getWeekNum2(startMilis);
		int startYearMonthWeek = getWeekCountOfMonth(new Date(startMilis));

		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTimeInMillis(endMilis);
		int endYearWeekNum = getWeekNum2(endMilis);

		List<HistoryTimeInfo> historyTimeInfos = new ArrayList<HistoryTimeInfo>();
		int startMonth = getWeekMonth(startCalendar.getTimeInMillis());
		int endMonth = getWeekMonth(endCalendar.getTimeInMillis());
		// Months are 1-based numbers from getWeekMonth. The first month runs from the start week
		// to its end (or to the end week when both are in it), the last month from week 1 to the end week, and months in between list every
		// week. Each entry is one week after the one before it.
		for (int i = startMonth; i <= endMonth; i++) {
			if (i == startMonth) {
				for (int j = startYearWeekNum; j <= (i == endMonth ? endYearWeekNum : startYearMonthWeek); j++) {
					historyTimeInfos.add(initMonthWeekHistoryTimeInfo(context, startMilis, i, j));
					// Each entry's timestamp is one fixed week after the previous one, whatever
					// month and week the label shows.
					startMilis += ONEWEEK_TIMESTAMP;
				}
			} else if (i == endMonth) {
				for (int j = 1; j <= endYearWeekNum; j++) {
					historyTimeInfos.add(initMonthWeekHistoryTimeInfo(context, startMilis, i, j));
					startMilis += ONEWEEK_TIMESTAMP;
				}
			} else {
				for (int j = 1; j <= startYearMonthWeek; j++) {
					historyTimeInfos.add(initMonthWeekHistoryTimeInfo(context, startMilis, i, j));
					startMilis += ONEWEEK_TIMESTAMP;
				}
			}
			// Day 1 first, then the next month, so the week count at the next iteration belongs to
			// the next calendar month without day overflow.
			startCalendar.set(Calendar.DAY_OF_MONTH, 1);
			startCalendar.set(Calendar.MONTH, startCalendar.get(Calendar.MONTH) + 1);
			startYearMonthWeek = getWeekCountOfMonth(startCalendar.getTime());
		}
		return historyTimeInfos;
	}

	/**
	 * 获取周数组
	 * 
	 * @param context
	 * @param year
	 * @return
	 */
	public static List<HistoryTimeInfo> getWeekArray(Context context, int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		// The calendar is cleared and then given year, January and Monday at 00:00, so `months` is
		// a Monday resolved within January's first week of that year.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		long months = calendar.getTimeInMillis();
		// When January 1 falls Monday to Thursday, the labelled first week starts on the Monday a
		// week earlier, so the start moves back one fixed week.
		if (yearContainsFirstweek(year)) {
			months -= ONEWEEK_TIMESTAMP;
			calendar.setTimeInMillis(months);
		}
		// The calendar is repositioned to January 1 of the year, so stepping `MONTH` yields each
		// month's week count without day overflow.
		calendar.setTimeInMillis(getMonthTimeStramp(year, 1));
		int maxWeek = getWeekCountOfMonth(calendar.getTime());
		List<HistoryTimeInfo> historyTimeInfos = new ArrayList<HistoryTimeInfo>();
		for (int i = 1; i <= 12; i++) {
			for (int j = 1; j <= maxWeek; j++) {
				// Month 12's last week is skipped under the same `needDelete` rule as the
				// ascending overload; `months` only advances for added entries.
				if (!(i == 12 && j == maxWeek) || !needDelete(year)) {
					historyTimeInfos.add(initMonthWeekHistoryTimeInfo(context, months, i, j));
					months += ONEWEEK_TIMESTAMP;
				}
			}
			calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
			maxWeek = getWeekCountOfMonth(calendar.getTime());
		}
		return historyTimeInfos;
	}

	/**
	 * 今年是否包含第一周
	 * 
	 * @param year
	 * @return
	 */
	private static boolean yearContainsFirstweek(int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		// `DAY_OF_WEEK` runs from Sunday = 1 to Saturday = 7, so this is true when January 1 falls
		// Monday (2) to Thursday (5). For example, a Thursday start is true, while a Friday or
		// Sunday start is false.
		return !(calendar.get(Calendar.DAY_OF_WEEK) > 5 || calendar.get(Calendar.DAY_OF_WEEK) == 1);
	}

	private static HistoryTimeInfo initMonthWeekHistoryTimeInfo(Context context, long timestramp, int month, int week) {
		// The label comes from the `weibo_format_month_week` resource with month and week as
		// format arguments; the timestamp is stored unchanged.
		String desc = context.getString(R.string.weibo_format_month_week, month, week);
		HistoryTimeInfo historyTimeInfo = new HistoryTimeInfo();
		historyTimeInfo.setTimestramp(timestramp);
		historyTimeInfo.setText(desc);
		return historyTimeInfo;
	}

	/**
	 * 本周周一所在年份与今年不同且当前时间距本周周一不足一周时返回true
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static boolean needDelete(int year) {
		// The current week's Monday is compared with today's year. For example, a Tuesday in the
		// new year's first days whose Monday fell in the previous December, checked less than a
		// week after that Monday, returns true.
		return getYear(getThisWeekTimeStramp()) != getYear() && System.currentTimeMillis() - getThisWeekTimeStramp() < ONEWEEK_TIMESTAMP;
	}

	@SuppressWarnings("deprecation")
	public static boolean needDeleteTest(long timeStampe, int year) {
		// True when the given year is not the current year and `timeStampe` is less than a week
		// after the Monday returned by `getLastWeekTimeStrampTest` for it.
		return year != getYear() && (timeStampe - getLastWeekTimeStrampTest(timeStampe) < ONEWEEK_TIMESTAMP);
	}

	/**
	 * 得到某年某月的最大周数，其中若该月有一天在本月
	 * 
	 * @param date
	 * @return 某年某月的最大周数
	 */
	@SuppressWarnings("deprecation")
	private static int getWeekCountOfMonth(Date date) {
		int iFirstWeekOfMonth = 0;
		int iLastWeekOfMonth = 0;
		int maxWeekCountOfMonth = 0;

		// `DateUtil` supplies the first and last dates of the month containing `date`; the result
		// depends on those and on the locale's `WEEK_OF_YEAR`.
		Date beginMonthDate = DateUtil.getFirstDateOfMonth(date);
		Date endMonthDate = DateUtil.getLastDateOfMonth(date);

		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTime(date);

		calendar.setTime(beginMonthDate);
		iFirstWeekOfMonth = calendar.get(Calendar.WEEK_OF_YEAR);

		// The deprecated `setDate` moves the last date back 7 days, e.g. 31 → 24, so a
		// late-December day does not report week 1 of the next year; the +2 below makes up the
		// shifted week.
		endMonthDate.setDate(endMonthDate.getDate() - 7);
		calendar.setTime(endMonthDate);
		iLastWeekOfMonth = calendar.get(Calendar.WEEK_OF_YEAR);

		boolean beginMonthContainLesserThanThree = false;

		// Any month has at least 28 days, so the shifted date stays in the same month and day 1 is
		// that month's first day.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The first week counts when the month starts Sunday to Thursday (`DAY_OF_WEEK` 1–5); a
		// Friday or Saturday start gives it to the previous month.
		if (calendar.get(Calendar.DAY_OF_WEEK) < Calendar.FRIDAY) {
			beginMonthContainLesserThanThree = true;
		}

		boolean endMonthContainGreaterThanThree = false;

		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
		// The last week counts when the month ends Thursday, Friday or Saturday; any other last
		// weekday removes it.
		if (calendar.get(Calendar.DAY_OF_WEEK) > Calendar.WEDNESDAY) {
			endMonthContainGreaterThanThree = true;
		}

		// Weeks touched = last week − first week + 1, and the 7-day shift adds 1 more. For
		// example, a first day in week 10 and a shifted last date in week 13 give 13 − 10 + 2 = 5;
		// a Saturday start makes it 4.
		maxWeekCountOfMonth = iLastWeekOfMonth - iFirstWeekOfMonth + 2;

		if (!beginMonthContainLesserThanThree) {
			maxWeekCountOfMonth--;
		}
		if (!endMonthContainGreaterThanThree) {
			maxWeekCountOfMonth--;
		}
		return maxWeekCountOfMonth;
	}

	/**
	 * 通过时间戳获得某月的第几周
	 * 
	 * @param timestramp
	 * @return
	 */
	private static int getWeekNum(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);

		// A date in the month's last `WEEK_OF_MONTH` row is the only case where a given-away last
		// week can shift the number.
		int maxWeekNum = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
		int currentWeekNum = calendar.get(Calendar.WEEK_OF_MONTH);

		boolean yesterday = (maxWeekNum == currentWeekNum ? true : false);

		int offset = 0;

		// Here the month is passed 1-based, matching what `ifMonthContainfirstWeek` and
		// `ifMonthContainlastWeek` expect.
		boolean bfirst = ifMonthContainfirstWeek(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

		boolean bYestoday = ifMonthContainlastWeek(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

		// When the month's first row belongs to the previous month, every row number drops by one,
		// e.g. row 3 of a month starting on Saturday becomes week 2.
		if (bfirst == false) {
			offset++;
		}

		if (bYestoday == false && yesterday == true) {
			offset++;
		}

		return calendar.get(Calendar.WEEK_OF_MONTH) - offset;
	}

	/**
	 * 通过时间戳获得某周属于某月
	 * 
	 * @param timestramp
	 * @return
	 */
	public static int getWeekMonth(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);

		// A day in WEEK_OF_MONTH 1 that is a Friday, Saturday or Sunday is given to the previous
		// month. The zero-based MONTH equals that month's 1-based number: a March date (MONTH 2)
		// returns 2, February. A January date returns 12, December.
		if (calendar.get(Calendar.WEEK_OF_MONTH) == 1 && (calendar.get(Calendar.DAY_OF_WEEK) > Calendar.THURSDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {// 第一周
			return calendar.get(Calendar.MONTH) == Calendar.JANUARY ? Calendar.DECEMBER + 1 : calendar.get(Calendar.MONTH);
		} else if (calendar.get(Calendar.WEEK_OF_MONTH) == calendar.getActualMaximum(Calendar.WEEK_OF_MONTH)
				&& weekNotInThisMonth(calendar.getTimeInMillis()) // 最后一周可能不属于本月
				&& oneWeekContainOtherMonth(calendar.getTimeInMillis())) {
			// 该月最后一周，而且最后一周属于下一个月
			return calendar.get(Calendar.MONTH) + 1 + 1;
		} else {
			// Any other date keeps its own calendar month. The branch above returns `MONTH + 2`,
			// the next month, for a last-row date of a month that ends Monday to Wednesday when
			// its week runs into another month.
			return calendar.get(Calendar.MONTH) + 1;
		}
	}

	/**
	 * 算法是取到该周的最大值和最小值，其中最小值是从最大值的-1开始如若该周未包含一号则最小值继续递减直到未被包含一号之内
	 * 
	 * @param timestramp
	 * @return
	 */
	public static int getWeekNum2(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		if (calendar.get(Calendar.WEEK_OF_MONTH) == 1 && (calendar.get(Calendar.DAY_OF_WEEK) > Calendar.THURSDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {// 第一周
			// Zero-based `MONTH` is passed as the 1-based month, so this tests the previous
			// month's first day, e.g. a March date (`MONTH` 2) checks February. For January, 0 − 1
			// rolls leniently to December of the year before.
			boolean bfirst = ifMonthContainfirstWeek(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
			// The same day of month one month earlier is used; its `WEEK_OF_MONTH`, plus one when
			// that month gave its first week away, is the result.
			calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
			if (bfirst)
				return calendar.get(Calendar.WEEK_OF_MONTH); // 上一月包含第一周
			else
				return calendar.get(Calendar.WEEK_OF_MONTH) + 1;// 上一月不包含第一周
		} else if (calendar.get(Calendar.WEEK_OF_MONTH) == calendar.getActualMaximum(Calendar.WEEK_OF_MONTH)
				&& weekNotInThisMonth(calendar.getTimeInMillis()) // 最后一周可能不属于本月
				&& oneWeekContainOtherMonth(calendar.getTimeInMillis())) {
			// 该月最后一周属于下一个月，为下月第一周
			return 1;
		} else {
			// Dates that stay in their own calendar month are numbered by `getWeekNum`.
			return getWeekNum(timestramp);
		}
	}

	/**
	 * 判断周是否含有下月一号
	 * 
	 * @param timestramp
	 * @return
	 */
	public static boolean oneWeekContainOtherMonth(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);
		int currentMonth = calendar.get(Calendar.MONTH);
		// A non-Sunday date moves to the Sunday of the following week row, and the result reports
		// whether that Sunday is in another month. A Sunday is compared with itself and gives
		// false.
		if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			calendar.set(Calendar.WEEK_OF_MONTH, calendar.get(Calendar.WEEK_OF_MONTH) + 1);
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		}
		return (currentMonth == calendar.get(Calendar.MONTH) ? false : true);
	}

	/**
	 * 判断周是否属于该月
	 * 
	 * @param timestramp
	 * @return
	 */
	public static boolean weekNotInThisMonth(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);

		// Only the month of `timestramp` matters: true when the month's last day is Monday,
		// Tuesday or Wednesday (`DAY_OF_WEEK` 2–4).
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
		if (calendar.get(Calendar.DAY_OF_WEEK) < Calendar.THURSDAY && calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
			return true;
		}
		return false;
	}

	/**
	 * 获取去年年初的时间戳
	 * 
	 * @param context
	 * @return
	 */
	private static long getLastYearTimestramp(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		int year = calendar.get(Calendar.YEAR) - 1;
		// After `clear`, only the year is set, so the result is January 1 of the previous year at
		// 00:00:00.000.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		return calendar.getTimeInMillis();
	}

	/**
	 * 获取三个月前月初的时间戳
	 * 
	 * @param context
	 * @return
	 */
	private static long getLastQuarterTimestramp(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// A negative month is rolled back leniently, e.g. February (1) − 3 = −2 becomes November
		// of the previous year; the day is the 1st at midnight.
		int month = calendar.get(Calendar.MONTH) - 3;
		int year = calendar.get(Calendar.YEAR);
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		return calendar.getTimeInMillis();
	}

	/**
	 * 获取上个月月初的时间戳
	 * 
	 * @param context
	 * @return
	 */
	private static long getLastMonthTimestramp(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// January (0) − 1 = −1 becomes December of the previous year.
		int month = calendar.get(Calendar.MONTH) - 1;
		int year = calendar.get(Calendar.YEAR);
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		return calendar.getTimeInMillis();
	}

	/**
	 * 获取前一天的时间戳
	 * 
	 * @param context
	 * @return
	 */
	private static long getYestodayTimestramp(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Day 1 − 1 = 0 rolls leniently to the last day of the previous month; the current time of
		// day is kept.
		int day = calendar.get(Calendar.DATE) - 1;
		calendar.set(Calendar.DATE, day);
		return calendar.getTimeInMillis();
	}

	private static String getLastYearText(Context context) {
		// Each of these five helpers passes its "last period" timestamp to `getTextFromTimeStramp`
		// with the matching type code; the `Calendar` round trip returns the same millisecond
		// value.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(getLastYearTimestramp(context));
		return getTextFromTimeStramp(context, calendar.getTimeInMillis(), 5);
	}

	private static String getLastQuarterText(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(getLastQuarterTimestramp(context));
		return getTextFromTimeStramp(context, calendar.getTimeInMillis(), 3);
	}

	private static String getLastMonthText(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(getLastMonthTimestramp(context));
		return getTextFromTimeStramp(context, calendar.getTimeInMillis(), 2);
	}

	private static String getLastWeekText(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(getLastWeekTimeStramp());
		return getTextFromTimeStramp(context, calendar.getTimeInMillis(), 1);
	}

	private static String getYestodayText(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(getYestodayTimestramp(context));
		return getTextFromTimeStramp(context, calendar.getTimeInMillis(), 0);
	}


	/**
	 * @param context
	 * @param dateTimeStamp
	 * @param dateType
	 *            0:日 1:周 2:月 3:季度 5:年
	 * @return
	 */
	public static String getTextFromTimeStramp(Context context, long dateTimeStamp, int dateType) {
		// Codes 0, 1, 2, 3 and 5 are handled; 4 or any other value falls through to an empty
		// string.
		switch (dateType) {
		case 5:
			return getYearText(context, dateTimeStamp);

		case 3:
			return getQuarterText(context, dateTimeStamp);

		case 2:
			return getMonthText(context, dateTimeStamp);

		case 1:
			return getWeekText(context, dateTimeStamp);

		case 0:
			return getDayText(context, dateTimeStamp);

		default:
			break;
		}
		return "";
	}

	/**
	 * 获得文字年yyyy年
	 * 
	 * @param context
	 * @param dateTimeStamp
	 * @return
	 */
	private static String getYearText(Context context, long dateTimeStamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(dateTimeStamp);
		return context.getString(R.string.weibo_format_year, calendar.get(Calendar.YEAR));
	}

	/**
	 * 获得季度yyyy年第几季度
	 * 
	 * @param context
	 * @param dateTimeStamp
	 * @return
	 */
	private static String getQuarterText(Context context, long dateTimeStamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(dateTimeStamp);
		// Zero-based month / 3 + 1 gives quarters 1–4, e.g. `OCTOBER` (9) → 4.
		int quarter = calendar.get(Calendar.MONTH) / 3 + 1;
		return context.getString(R.string.weibo_format_wholetext_quarter, calendar.get(Calendar.YEAR), quarter);
	}

	/**
	 * 获取月 yyyy年mm月
	 * 
	 * @param context
	 * @param dateTimeStamp
	 * @return
	 */
	private static String getMonthText(Context context, long dateTimeStamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(dateTimeStamp);
		int month = calendar.get(Calendar.MONTH) + 1;
		return context.getString(R.string.weibo_format_wholetext_month, calendar.get(Calendar.YEAR), month);
	}

	/**
	 * 获取周 yyyy年mm月第几周
	 * 
	 * @param context
	 * @param dateTimeStamp
	 * @return
	 */
	private static String getWeekText(Context context, long dateTimeStamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(dateTimeStamp);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		// A date in the last row of a month that gives away its last week is labelled week 1 of
		// the next month, which after December is January of the next year.
		if (inLastWeek(dateTimeStamp)) {
			if (!ifMonthContainlastWeek(year, month)) {
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.add(Calendar.MONTH, 1);
				return context.getString(R.string.weibo_format_wholetext_week, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1, 1);
			} else {
				// The month keeps its last week, so the label uses the month's week count from
				// `getWeekCountOfMonth`.
				return context.getString(R.string.weibo_format_wholetext_week, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1, getWeekCountOfMonth(new Date(dateTimeStamp)));
			}
		} else {
			if (!ifMonthContainfirstWeek(year, month)) {
				// When the month's first day falls Friday or Saturday, its first row belongs to
				// the previous month, so the row number is reduced by one.
				return context.getString(R.string.weibo_format_wholetext_week, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.WEEK_OF_MONTH) - 1);
			} else {
				return context.getString(R.string.weibo_format_wholetext_week, calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.WEEK_OF_MONTH));
			}
		}

	}

	/**
	 * 获取天 yyyy年mm月Dd日
	 * 
	 * @param context
	 * @param dateTimeStamp
	 * @return
	 */
	private static String getDayText(Context context, long dateTimeStamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(dateTimeStamp);
		// The month is shown 1-based alongside year and day through the
		// `weibo_format_wholetext_day` resource.
		return context.getString(R.string.weibo_format_wholetext_day, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 通过年份获得该年年初的时间戳
	 * 
	 * @param year
	 * @return
	 */
	public static long getYearTimeStramp(int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		// Only the year is set after `clear`, giving January 1 at 00:00:00.000 of that year.
		return calendar.getTimeInMillis();
	}

	public static long getQuarterTimeStramp(int year, int quarter) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		// Quarter 1–4 maps to first month 0, 3, 6 or 9, e.g. quarter 3 → `JULY`; the time is
		// midnight on the 1st.
		calendar.set(Calendar.MONTH, (quarter - 1) * 3);
		return calendar.getTimeInMillis();
	}

	public static long getMonthTimeStramp(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		// `month` is 1-based here (1 = January); values outside 1–12 roll leniently into adjacent
		// years.
		calendar.set(Calendar.MONTH, month - 1);
		return calendar.getTimeInMillis();
	}

	public static boolean ifMonthContainfirstWeek(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// True when the 1st falls Sunday to Thursday (1–5). A Friday or Saturday start hands the
		// first partial week to the previous month.
		return calendar.get(Calendar.DAY_OF_WEEK) < Calendar.FRIDAY;
	}

	private static boolean ifMonthContainlastWeek(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
		// True when the month ends Thursday, Friday, Saturday or Sunday; an end on Monday to
		// Wednesday hands the last week to the next month.
		return (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) > Calendar.WEDNESDAY);
	}

	private static boolean inLastWeek(long lastWeekTimeStamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(lastWeekTimeStamp);
		int maxWeekNum = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
		int currentWeekNum = calendar.get(Calendar.WEEK_OF_MONTH);
		// True only for dates in the month's last `WEEK_OF_MONTH` row under the locale's week
		// rules.
		return maxWeekNum == currentWeekNum;
	}

	/**
	 * 通过年月日获得一天的时间戳
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static long getDayTimeStramp(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		// `month` is 1-based; a day out of range rolls leniently, e.g. day 0 gives the previous
		// month's last day.
		calendar.set(Calendar.DATE, day);
		return calendar.getTimeInMillis();
	}

	/**
	 * 获取上一周周一零点的时间戳
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static long getLastWeekTimeStramp() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// A Sunday steps back two rows instead of one because, with weeks counted from Sunday, its
		// row's Monday is the next day. Row 0 or below rolls leniently into the previous month.
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			calendar.set(Calendar.WEEK_OF_MONTH, calendar.get(Calendar.WEEK_OF_MONTH) - 2);
		} else {
			calendar.set(Calendar.WEEK_OF_MONTH, calendar.get(Calendar.WEEK_OF_MONTH) - 1);
		}
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTimeInMillis();
	}

	/**
	 * 获取本周周一零点的时间戳
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static long getThisWeekTimeStramp() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Same Sunday adjustment as above, one row fewer, so a Sunday maps to the Monday six days
		// earlier.
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			calendar.set(Calendar.WEEK_OF_MONTH, calendar.get(Calendar.WEEK_OF_MONTH) - 1);
		}
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTimeInMillis();
	}

	/**
	 * 获取天数为stampe的周的上一周周一零点的时间戳
	 * 
	 * @return
	 */
	@SuppressLint("UseValueOf")
	public static long getLastWeekTimeStrampTest(long stampe) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(stampe);
		// No Sunday adjustment here, and only hour and minute are zeroed, so seconds and
		// milliseconds of `stampe` are kept.
		calendar.set(Calendar.WEEK_OF_MONTH, calendar.get(Calendar.WEEK_OF_MONTH) - 1);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);

		return calendar.getTimeInMillis();
	}


	/**
	 * 是否在今年第二周的周一之前
	 * 
	 * @return
	 */
	public static boolean isInFirstWeek() {
		return System.currentTimeMillis() < getThisYearSecondWeek();
	}

	/**
	 * 获取今年第二天周的周一0：00的时间戳
	 * 
	 * @return
	 */
	public static long getThisYearSecondWeek() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// When January 1 falls Sunday to Tuesday, one row ahead is used, otherwise two; the Monday
		// of that row at 00:00 is returned, with seconds kept from the current time.
		if (calendar.get(Calendar.DAY_OF_WEEK) < Calendar.WEDNESDAY) {
			calendar.set(Calendar.WEEK_OF_MONTH, calendar.get(Calendar.WEEK_OF_MONTH) + 1);
		} else {
			calendar.set(Calendar.WEEK_OF_MONTH, calendar.get(Calendar.WEEK_OF_MONTH) + 2);
		}
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

		return calendar.getTimeInMillis();
	}

	/**
	 * 始终返回false
	 * 
	 * @return
	 */
	public static boolean isInFirstWeekTest(long timestramp) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(timestramp);

		return false;
	}

	/**
	 * 是否在一月份
	 * 
	 * @return
	 */
	public static boolean isInFirstMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(System.currentTimeMillis());
		return calendar.get(Calendar.MONTH) == Calendar.JANUARY;
	}

	/**
	 * 是否在一季度
	 * 
	 * @return
	 */
	public static boolean isInFirstQuarter() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// `MONTH` + 1 ≤ 3 holds for January, February and March only.
		return calendar.get(Calendar.MONTH) + 1 <= 3;
	}

	/**
	 * 是否在 元旦
	 * 
	 * @return
	 */
	public static boolean isFirstDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// `DAY_OF_YEAR` is 1 only on January 1 in the default time zone.
		return calendar.get(Calendar.DAY_OF_YEAR) == 1;
	}

	/**
	 * 根据时间类型获得文字描述
	 * 
	 * @param context
	 * @param timeType
	 *            0:日 1:周 2:月 3:季度 5:年
	 * @return
	 */
	public static String getLastTimeTextByType(Context context, int timeType) {
		// Same type codes as `getTextFromTimeStramp`; each case formats the matching previous
		// period, and unknown codes give an empty string.
		switch (timeType) {
		case 5:
			return getLastYearText(context);

		case 3:
			return getLastQuarterText(context);

		case 2:
			return getLastMonthText(context);

		case 1:
			return getLastWeekText(context);

		case 0:
			return getYestodayText(context);

		default:
			break;
		}
		return "";
	}

	/**
	 * 根据时间类型获得上一段时间时间戳
	 * 
	 * @param context
	 * @param timeType
	 *            0:日 1:周 2:月 3:季度 5:年
	 * @return
	 */
	public static long getLastTimeStrampByType(Context context, int timeType) {
		// Returns the start of the previous period for each type code; an unknown code returns 0.
		switch (timeType) {
		case 5:
			return getLastYearTimestramp(context);

		case 3:
			return getLastQuarterTimestramp(context);

		case 2:
			return getLastMonthTimestramp(context);

		case 1:
			return getLastWeekTimeStramp();

		case 0:
			return getYestodayTimestramp(context);

		default:
			break;
		}
		return 0;
	}

	/**
	 * 将时间戳转换为时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timeStamp2Date(long timeStamp, String format) {
		// A null or empty pattern falls back to minute precision; an invalid pattern makes
		// `SimpleDateFormat` throw `IllegalArgumentException`.
		if (format == null || format.isEmpty())
			format = "yyyy-MM-dd HH:mm";
		// A new formatter per call means no formatter is shared across threads; it uses the
		// default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(timeStamp));
	}
}

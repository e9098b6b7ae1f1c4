/*
 * Date helpers for last week's Monday-to-Sunday range, the current time and whole-day differences.
 */
package com.nd.android.flower.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils{
	private static final String TAG = "TimeUtils";
	
	private TimeUtils(){
		super();
	}
	
	/**
	 * 获得上周的day
	 * @param day 星期几，如{@link Calendar#MONDAY}
	 * @return day
	 */
	public static Date getLastWeekDay(int day){
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// Keeps the current time of day. On a Wednesday, MONDAY gives the Monday nine days back
		// and SUNDAY the Sunday three days back, because the week starts on Monday.
		calendar.add(Calendar.WEEK_OF_YEAR, -1);
		calendar.set(Calendar.DAY_OF_WEEK, day);
		
		return calendar.getTime();
	}
	
	/**
	 * 获得上周的周一到周日的日期字符串。
	 * @return 上周的周一到周日的日期字符串
	 */
	public static String getLastWeekStr(){
		Date monday = getLastWeekDay(Calendar.MONDAY);
		Date sunday = getLastWeekDay(Calendar.SUNDAY);
		boolean isSameYear = sunday.getYear() == monday.getYear();
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		String mondayStr = format.format(monday);
		String sundayStr = format.format(sunday);
		if(isSameYear){
			// substring(5) drops the leading "yyyy年", giving "yyyy年MM月dd日～MM月dd日" when both days
			// fall in the same year.
			sundayStr = sundayStr.substring(5);
		}
		return mondayStr + "～" + sundayStr;
	}
	
	/**
	 * 获取当前时间戳
	 * @return 当前时间戳 单位:ms
	 * 
	 */
	public static long getCurrentUnixTime(){
	    return Calendar.getInstance().getTimeInMillis();
	}
	
	public static int getDayBetweenMillis(long earlierTimeMillis, long laterTimeMillis) {
		// Truncates toward zero: a difference of 1.5 days gives 1, and a negative difference gives
		// zero or a negative count.
		return (int)((laterTimeMillis - earlierTimeMillis) / (1000 * 60 * 60 * 24));
	}

}

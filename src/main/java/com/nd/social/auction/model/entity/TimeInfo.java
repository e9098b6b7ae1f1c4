/*
 * Splits a millisecond duration into days, hours, minutes and seconds; count overwrites all four
 * fields and returns this same instance.
 */
package com.nd.social.auction.model.entity;

public class TimeInfo {
	private static final long DAY = 24*60*60*1000;
	private static final long HOUR = 60*60*1000;
	private static final long MIN = 60*1000;
	private static final long SECOND = 1000;
	private long day;
	private long hour;
	private long min;
	private long second;

	public long getDay() {
		return day;
	}

	public long getHour() {
		return hour;
	}

	public long getSecond() {
		return second;
	}

	public long getMin() {
		return min;
	}
	/**
	 * Example: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second. Leftover milliseconds are
	 * dropped, and negative input gives negative parts because Java division truncates toward
	 * zero.
	 */
	public TimeInfo count(long millis){
			 day = millis /DAY;
			 hour = (millis - day *DAY  )/HOUR;
			 min = (millis - day *DAY  - hour *HOUR )/MIN;
			 second = (millis - day *DAY  - hour *HOUR  - min*MIN)/SECOND;
			 return this;
	}
}

/*
 * Wheel of ascending day numbers for one fixed year and month; the selected index becomes a day
 * value, which is passed with the year and month to DateUtils.getDayTimeStramp.
 */
package com.nd.android.weiboui.adapter.historyselect;

import android.content.Context;

import com.nd.android.weiboui.utils.common.DateUtils;

public class DayAdapter extends CustomNumericWheelAdapter {

	private int mYear;
	private int mMonth;

	public DayAdapter(Context context, int year, int month, int minValue,
			int maxValue, String format) {
		super(context, minValue, maxValue, format);
		this.mYear = year;
		this.mMonth = month;
	}

	public long getTimestramp(int index) {
		int itemNum = getitemNum(index);
		return DateUtils.getDayTimeStramp(mYear, mMonth, itemNum);
	};

}

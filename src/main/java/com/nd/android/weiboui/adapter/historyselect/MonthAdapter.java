/*
 * Wheel of ascending month numbers for one fixed year; getTimestramp turns the selected index into
 * its month value and gets that month's time from DateUtils.getMonthTimeStramp.
 */
package com.nd.android.weiboui.adapter.historyselect;

import android.content.Context;

import com.nd.android.weiboui.utils.common.DateUtils;

public class MonthAdapter extends CustomNumericWheelAdapter {

	private int mYear;

	public MonthAdapter(Context context, int year, int minValue, int maxValue,
			String format) {
		super(context, minValue, maxValue, format);
		this.mYear = year;
	}

	public long getTimestramp(int index) {
		int itemNum = getitemNum(index);
		return DateUtils.getMonthTimeStramp(mYear, itemNum);
	};

}

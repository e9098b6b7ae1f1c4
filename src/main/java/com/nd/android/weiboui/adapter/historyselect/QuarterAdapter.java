/*
 * Wheel of ascending quarter numbers for one fixed year; getTimestramp turns the selected index
 * into its quarter value and passes it with the year to DateUtils.getQuarterTimeStramp.
 */
package com.nd.android.weiboui.adapter.historyselect;

import android.content.Context;

import com.nd.android.weiboui.utils.common.DateUtils;

public class QuarterAdapter extends CustomNumericWheelAdapter {

	private int mYear;
	
	public QuarterAdapter(Context context, int year, int minValue,
			int maxValue, String format) {
		super(context, minValue, maxValue, format);
		this.mYear = year;
	}

	public long getTimestramp(int index) {
		int itemNum = getitemNum(index);
		long time = DateUtils.getQuarterTimeStramp(mYear,itemNum);
		return time;
	};

}

/*
 * Wheel of year numbers, ascending unless built with isback set, in which case index 0 shows
 * maxValue. getTimestramp turns the selected index into its year value and gets that year's time
 * from DateUtils.getYearTimeStramp.
 */
package com.nd.android.weiboui.adapter.historyselect;

import android.content.Context;

import com.nd.android.weiboui.utils.common.DateUtils;

public class YearAdapter extends CustomNumericWheelAdapter {

	public YearAdapter(Context context) {
		super(context);
	}

	public YearAdapter(Context context, int minValue, int maxValue) {
		super(context, minValue, maxValue);
	}

	public YearAdapter(Context context, int minValue, int maxValue,
			String format) {
		super(context, minValue, maxValue, format);
	}
	
	public YearAdapter(Context context, int minValue, int maxValue,
			String format, boolean isback) {
		super(context, minValue, maxValue, format,isback);
	}


	public long getTimestramp(int index) {
		return DateUtils.getYearTimeStramp(getitemNum(index));
	};

}

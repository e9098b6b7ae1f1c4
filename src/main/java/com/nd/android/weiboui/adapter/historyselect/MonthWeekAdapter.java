/*
 * Supplies a wheel of week entries that DateUtils.getWeekArray builds in advance, each a
 * HistoryTimeInfo with a label and a timestamp. The constructor used decides the list: weeks of a
 * year, weeks between a start and end week time, or weeks around one time. Labels and timestamps
 * are read from the same list at the same index.
 */
package com.nd.android.weiboui.adapter.historyselect;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.HistoryTimeInfo;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class MonthWeekAdapter extends AbstractWheelTextAdapter {
	private final String TAG = MonthWeekAdapter.class.getName();
	private List<HistoryTimeInfo> mTextTimeList;

	/********************** Construction **********************/
	public MonthWeekAdapter(Context context, int year) {
		super(context);
		
        mTextTimeList=DateUtils.getWeekArray(context,year);
	}
	
	public MonthWeekAdapter(Context context, long startWeekTime,
			long endWeekTime) {
		super(context);
		
		WeiboLogTool.i(TAG, "endWeekTime的值为："+endWeekTime);
		mTextTimeList=DateUtils.getWeekArray(context,startWeekTime,endWeekTime);
	}
	
	public MonthWeekAdapter(Context context, long time, boolean lefthas) {
		super(context);
		mTextTimeList = DateUtils.getWeekArray(context, time, lefthas);
	}
	
	@Override
	public CharSequence getItemText(int index) {
		String text = mTextTimeList.get(index).getText();
		return text;
	}
	
	@Override
	public int getItemsCount() {
		return mTextTimeList.size();
	}
	
	/**
	 * Returns the index of the first entry whose label equals the month-week string built from
	 * year and month. It returns 0 when none matches, so the wheel falls back to its first item.
	 */
	public int getIndex(int year, int month){
    	int index=0;
    	String str = context.getString(R.string.weibo_format_month_week, year,month);
    	
    	for (HistoryTimeInfo item : mTextTimeList) {
    		if(item.getText().equals(str)){
    			index=mTextTimeList.indexOf(item);
    			break;
    		}
    	}
    	return index;
    }
	
	public long getTimestramp(int index) {
		long time = mTextTimeList.get(index).getTimestramp();
		return time;
	}


}

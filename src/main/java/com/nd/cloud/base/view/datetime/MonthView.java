/*
 * Lets the user pick a year and month on two wheels, reusing the date layout with its day wheel
 * hidden, and reports the pair through OnMonthSelectListener. init inflates the layout and calls
 * configWheelView, which fills both wheels from mCalendar (initially the current month) while
 * listeners are detached, then attaches this view. Each wheel change runs onChanged, which sets
 * mCalendar to the first day of the chosen month and passes the year and the 0-based month to the
 * listener.
 */
package com.nd.cloud.base.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.wheel.OnWheelChangedListener;
import com.nd.cloud.base.view.wheel.WheelView;

import java.util.Calendar;

public class MonthView extends FrameLayout implements OnWheelChangedListener{

	private WheelView mWvYear;
	private WheelView mWvMonth;
	
	private Calendar mCalendar = Calendar.getInstance();
	/**
	 * Default range: 75 years starting 65 years before the current one, so it reaches 9 years
	 * ahead.
	 */
	private int mBeginYear = mCalendar.get(Calendar.YEAR) - 65;
	private int mYearCount = 75;
	private OnMonthSelectListener mOnDateSelectListener;
	
	public interface OnMonthSelectListener{
		/**
		 * 月改变的回调方法
		 * @param year
		 * @param month 注意 : 月是 0～11
		 */
		void onMonthSelected(int year,int month);
	}
	
	public MonthView(Context context) {
		super(context);
		init(context);
	}
	
	public MonthView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public MonthView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.co_base_view_choice_date, this,true);
		mWvYear = (WheelView) findViewById(R.id.wv_year);
		mWvMonth = (WheelView) findViewById(R.id.wv_month);
		findViewById(R.id.wv_day).setVisibility(View.GONE);
		configWheelView();
	}

	void configWheelView() {
		// Detaching while the wheels are refilled keeps the setCurrentItem calls below from
		// reaching onChanged, and each attach is preceded by a detach when setYearRange runs this
		// again.
		removeChangingListener();
		configYearView();
		configMonthView();
		addChangingListener();
	}
	
	/**
	 * set the range of year that can select.
	 * @param begin
	 * @param end
	 */
	public void setYearRange(int begin, int end) {
		mBeginYear = begin;
		// Inclusive range: begin B and end B + 9 give 10 years.
		mYearCount = end - begin + 1;
		configWheelView();
	}
	
	void removeChangingListener() {
		mWvYear.removeChangingListener(this);
		mWvMonth.removeChangingListener(this);
	}
	
	void addChangingListener() {
		mWvYear.addChangingListener(this);
		mWvMonth.addChangingListener(this);
		
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		Calendar ca = mCalendar;
		// Year is mBeginYear plus the wheel index and month is the index itself (0 to 11, as
		// Calendar uses); the day is fixed at 1, so no clamping is needed.
		ca.set(Calendar.YEAR, mBeginYear + mWvYear.getCurrentItem());
		ca.set(Calendar.MONTH, mWvMonth.getCurrentItem());
		ca.set(Calendar.DAY_OF_MONTH, 1);
		ca.set(Calendar.HOUR_OF_DAY, 0);
		ca.set(Calendar.MINUTE, 0);
		ca.set(Calendar.SECOND, 0);
		
		if (mOnDateSelectListener != null) {
			mOnDateSelectListener.onMonthSelected(
					ca.get(Calendar.YEAR), 
					ca.get(Calendar.MONTH));
		}
	}
	
	void configYearView() {
		mWvYear.setViewAdapter(new WheelNumberAdapter(getContext(), mBeginYear, mYearCount));
		mWvYear.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
		mWvYear.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
		mWvYear.setTextSize(20, 14);
		mWvYear.setCurrentItem(BaseUtil.yearDiffNow(mBeginYear));
	}
	
	void configMonthView() {
		mWvMonth.setViewAdapter(new WheelNumberAdapter(getContext(), 1, 12));
		mWvMonth.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
		mWvMonth.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
		mWvMonth.setTextSize(20, 14);
		mWvMonth.setCurrentItem(mCalendar.get(Calendar.MONTH));
	}
	
	/**
	 * set the current display year month 
	 * @param year 
	 * @param month 0 ~ 11
	 */
	public void setCurrentMonth(int year,int month) {
		// The year must fall in the configured range, since year - mBeginYear becomes the wheel
		// index; the month is 0 to 11.
		mWvYear.setCurrentItem(year - mBeginYear);
		mWvMonth.setCurrentItem(month);
	}
	
	private int getColor(int id)
	{
		return this.getResources().getColor(id);
	}
	
	public void setOnMonthSelectedListener(OnMonthSelectListener timeSelectedListener) {
		mOnDateSelectListener = timeSelectedListener;
		if (timeSelectedListener != null) {
			int i = -1;
			// Passing a null wheel makes onChanged report the current selection to the new
			// listener at once.
			onChanged(null, i, i);
		}
	}
	
	
}

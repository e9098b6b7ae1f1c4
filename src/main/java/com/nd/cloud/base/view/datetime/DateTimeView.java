/*
 * Lets the user pick a year, month, day, hour and minute on five wheels and reports the choice
 * through OnDateTimeSelectedListener. init inflates the layout and calls configWheelView, which
 * fills each wheel from mCalendar (initially the current time) while listeners are detached, then
 * attaches this view to all five wheels. Every wheel change runs onChanged. onChanged rebuilds
 * mCalendar from the five wheel indices, clamps the day to the month's length, resizes the day
 * wheel when the year or month moved, and passes the result to the listener. setYearRange
 * reconfigures every wheel; setCurrentDateTime only moves them.
 */
package com.nd.cloud.base.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.wheel.OnWheelChangedListener;
import com.nd.cloud.base.view.wheel.WheelView;

import java.util.Calendar;

public class DateTimeView extends FrameLayout implements OnWheelChangedListener{

	private WheelView mWvYear;
	private WheelView mWvMonth;
	private WheelView mWvDay;
	private WheelView mWvHour;
	private WheelView mWvMinute;
	
	private Calendar mCalendar = Calendar.getInstance();
	/**
	 * The default year range starts 65 years before the current year and holds 75 years, so it
	 * ends 9 years after it.
	 */
	private int mBeginYear = mCalendar.get(Calendar.YEAR) - 65;
	private int mYearCount = 75;
	private OnDateTimeSelectedListener mOnDateTimeSelectedListener;
	
	
	public interface OnDateTimeSelectedListener{
		/**
		 * 日期改变的回调方法
		 * @param year
		 * @param month 注意 : 月是 0～11
		 * @param day
		 * @param hour
		 * @param minute
		 */
		void onDateTimeSelected(int year,int month,int day,int hour,int minute);
	}
	
	public DateTimeView(Context context) {
		super(context);
		init(context);
	}
	
	public DateTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public DateTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.co_base_view_choice_datetime, this,true);
		mWvYear = (WheelView) findViewById(R.id.wv_year);
		mWvMonth = (WheelView) findViewById(R.id.wv_month);
		mWvDay = (WheelView) findViewById(R.id.wv_day);
		mWvHour = (WheelView) findViewById(R.id.wv_hour);
		mWvMinute = (WheelView) findViewById(R.id.wv_minute);
		
		configWheelView();
	}
	
	void addChangingListener() {
		mWvYear.addChangingListener(this);
		mWvMonth.addChangingListener(this);
		mWvDay.addChangingListener(this);
		mWvHour.addChangingListener(this);
		mWvMinute.addChangingListener(this);
	}
	
	void removeChangingListener() {
		mWvYear.removeChangingListener(this);
		mWvMonth.removeChangingListener(this);
		mWvDay.removeChangingListener(this);
		mWvHour.removeChangingListener(this);
		mWvMinute.removeChangingListener(this);
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Wheel indices map to values as year = mBeginYear + index, month = index (0 to 11, as
		// Calendar uses), day = index + 1, and hour and minute = index.
		Calendar ca = mCalendar;
		// The day is reset to 1 before year and month change so getActualMaximum reads the chosen
		// month; otherwise a kept day of 31 with February selected would resolve into March and
		// report March's length.
		ca.set(Calendar.DAY_OF_MONTH, 1);
		ca.set(Calendar.YEAR, mBeginYear + mWvYear.getCurrentItem());
		ca.set(Calendar.MONTH, mWvMonth.getCurrentItem());
		// Clamps the wheel's day to the month's length, e.g. day index 30 (the 31st) in a 30-day
		// month yields the 30th.
		ca.set(Calendar.DAY_OF_MONTH, Math.min(mWvDay.getCurrentItem() + 1, ca.getActualMaximum(Calendar.DAY_OF_MONTH)));
		ca.set(Calendar.HOUR_OF_DAY, mWvHour.getCurrentItem());
		ca.set(Calendar.MINUTE, mWvMinute.getCurrentItem());
		ca.set(Calendar.SECOND, 0);
		
		// Only year and month changes can alter the month's length, so only they rebuild the day
		// wheel; an index past the last day is pulled back, e.g. index 30 in a 28-day February
		// becomes 27.
		if (wheel == mWvYear || wheel == mWvMonth) {
			WheelNumberAdapter numberAdapter = new WheelNumberAdapter(getContext(), 1, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
			mWvDay.setViewAdapter(numberAdapter);
			if (mWvDay.getCurrentItem() >= ca.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				mWvDay.setCurrentItem(ca.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
			}
		}
		
		if (mOnDateTimeSelectedListener != null) {
			mOnDateTimeSelectedListener.onDateTimeSelected(
					ca.get(Calendar.YEAR), 
					ca.get(Calendar.MONTH), 
					ca.get(Calendar.DAY_OF_MONTH), 
					ca.get(Calendar.HOUR_OF_DAY),
					ca.get(Calendar.MINUTE));
		}
	}
	
	void configWheelView() {
		// Listeners are detached while the wheels are refilled so the setCurrentItem calls made
		// here cannot reach onChanged, and each wheel is detached before being attached again when
		// setYearRange reconfigures.
		removeChangingListener();
		configYearView();
		configMonthView();
		configDayView();
		configHourView();
		configMinuteView();
		addChangingListener();
	}
	
	/**
	 * set the range of year that can select.
	 * @param begin
	 * @param end
	 */
	public void setYearRange(int begin, int end) {
		mBeginYear = begin;
		// The range is inclusive, so begin B and end B + 10 give 11 years; configWheelView then
		// rebuilds every wheel with the new range.
		mYearCount = end - begin + 1;
		configWheelView();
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
	
	void configDayView() {
		mWvDay.setViewAdapter(new WheelNumberAdapter(getContext(), 1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		mWvDay.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
		mWvDay.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
		mWvDay.setTextSize(20, 14);
		mWvDay.setCurrentItem(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
	}
	
	void configHourView() {
		mWvHour.setViewAdapter(new WheelNumberAdapter(getContext(), 0, 24));
		mWvHour.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
		mWvHour.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
		mWvHour.setTextSize(20, 14);
		mWvHour.setCurrentItem(mCalendar.get(Calendar.HOUR_OF_DAY));
	}
	
	void configMinuteView() {
		mWvMinute.setViewAdapter(new WheelNumberAdapter(getContext(), 0, 60));
		mWvMinute.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
		mWvMinute.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
		mWvMinute.setTextSize(20, 14);
		mWvMinute.setCurrentItem(mCalendar.get(Calendar.MINUTE));
	}
	
	/**
	 * set the current display date and time.
	 * @param year 
	 * @param month 0 ~ 11
	 * @param day
	 * @param hour
	 * @param minute
	 */
	public void setCurrentDateTime(int year,int month,int day,int hour,int minute) {
		// Values become wheel indices, so the year must lie in the configured range; the day is
		// 1-based here but 0-based on the wheel, so day 15 selects index 14.
		mWvYear.setCurrentItem(year - mBeginYear);
		mWvMonth.setCurrentItem(month);
		mWvDay.setCurrentItem(day - 1);
		mWvHour.setCurrentItem(hour);
		mWvMinute.setCurrentItem(minute);
	}
	
	private int getColor(int id)
	{
		return this.getResources().getColor(id);
	}
	
	public void setOnTimeSelectedListener(OnDateTimeSelectedListener timeSelectedListener) {
		mOnDateTimeSelectedListener = timeSelectedListener;
		if (timeSelectedListener != null) { //immediately report the current value.
			// With a null wheel, onChanged skips the day-wheel rebuild and just reports the
			// current selection to the new listener at once.
			onChanged(null, -1, -1);
		}
	}
	
}

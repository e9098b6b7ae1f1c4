/*
 * Lets the user pick a year, month and day on three wheels and reports the result through
 * OnDateSelectListener. init inflates the layout and calls configWheelView, which fills each wheel
 * from mCalendar (initially today) while listeners are detached, then attaches this view to all
 * three wheels. Each wheel change runs onChanged. onChanged rebuilds mCalendar at the start of the
 * day from the wheel indices, clamps the day to the month's length, resizes the day wheel when the
 * year or month moved, and notifies the listener with a 0-based month. setYearRange reconfigures
 * the wheels; setCurrentDate only moves them.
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

public class DateView extends FrameLayout implements OnWheelChangedListener{

	private WheelView mWvYear;
	private WheelView mWvMonth;
	private WheelView mWvDay;
	
	private Calendar mCalendar = Calendar.getInstance();
	/**
	 * Default range: 75 years starting 65 years before the current one.
	 */
	private int mBeginYear = mCalendar.get(Calendar.YEAR) - 65;
	private int mYearCount = 75;
	private OnDateSelectListener mOnDateSelectListener;
	

	public interface OnDateSelectListener{
		/**
		 * 日期改变的回调方法
		 * @param year
		 * @param month 注意 : 月是 0～11
		 * @param day
		 */
		void onDateSelected(int year,int month,int day);
	}
	
	public DateView(Context context) {
		super(context);
		init(context);
	}
	
	public DateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public DateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	
	void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.co_base_view_choice_date, this,true);
		mWvYear = (WheelView) findViewById(R.id.wv_year);
		mWvMonth = (WheelView) findViewById(R.id.wv_month);
		mWvDay = (WheelView) findViewById(R.id.wv_day);
		configWheelView();
	}
	
	void configWheelView() {
		// Detaching first keeps the setCurrentItem calls below from reaching onChanged, and pairs
		// each attach with a prior detach when setYearRange runs this again.
		removeChangingListener();
		configYearView();
		configMonthView();
		configDayView();
		addChangingListener();
	}
	
	/**
	 * set the range of year that can select.
	 * @param begin
	 * @param end
	 */
	public void setYearRange(int begin, int end) {
		mBeginYear = begin;
		// Inclusive range: begin B and end B + 4 give 5 years.
		mYearCount = end - begin + 1;
		configWheelView();
	}
	
	void removeChangingListener() {
		mWvYear.removeChangingListener(this);
		mWvMonth.removeChangingListener(this);
		mWvDay.removeChangingListener(this);
	}
	
	void addChangingListener() {
		mWvYear.addChangingListener(this);
		mWvMonth.addChangingListener(this);
		mWvDay.addChangingListener(this);
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		Calendar ca = mCalendar;
		// Setting day 1 before year and month keeps getActualMaximum on the chosen month;
		// otherwise a leftover 31 with April selected would resolve into May.
		ca.set(Calendar.DAY_OF_MONTH, 1);
		ca.set(Calendar.YEAR, mBeginYear + mWvYear.getCurrentItem());
		ca.set(Calendar.MONTH, mWvMonth.getCurrentItem());
		// Wheel index i stands for day i + 1; an index past the month's end, such as 29 (the 30th)
		// in a 29-day February, is clamped to the last day.
		if (mWvDay.getCurrentItem() + 1 > ca.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
		} else {
			ca.set(Calendar.DAY_OF_MONTH, mWvDay.getCurrentItem() + 1);
		}
		// Only the date is reported, and zeroing the time keeps mCalendar at the start of the
		// chosen day apart from milliseconds.
		ca.set(Calendar.HOUR_OF_DAY, 0);
		ca.set(Calendar.MINUTE, 0);
		ca.set(Calendar.SECOND, 0);
		
		// Only year and month changes alter the month's length, so only they rebuild the day wheel
		// and pull its index back to the last valid day.
		if (wheel == mWvYear || wheel == mWvMonth) {
			WheelNumberAdapter numberAdapter = new WheelNumberAdapter(getContext(), 1, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
			mWvDay.setViewAdapter(numberAdapter);
			if (mWvDay.getCurrentItem() >= ca.getActualMaximum(Calendar.DAY_OF_MONTH)) {
				mWvDay.setCurrentItem(ca.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
			}
		}
		
		if (mOnDateSelectListener != null) {
			mOnDateSelectListener.onDateSelected(
					ca.get(Calendar.YEAR), 
					ca.get(Calendar.MONTH), 
					ca.get(Calendar.DAY_OF_MONTH));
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
	
	void configDayView() {
		mWvDay.setViewAdapter(new WheelNumberAdapter(getContext(), 1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		mWvDay.setTextColor(getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second));
		mWvDay.setTextColor(new int[]{getColor(R.color.co_base_wheel_current), getColor(R.color.co_base_wheel_second), getColor(R.color.co_base_wheel_third)});
		mWvDay.setTextSize(20, 14);
		mWvDay.setCurrentItem(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
	}
	
	/**
	 * set the current display year month and day
	 * @param year 
	 * @param month
	 * @param day
	 */
	public void setCurrentDate(int year,int month,int day) {
		// The month is 0 to 11 and the 1-based day is turned into a 0-based index; the year must
		// fall inside the configured range.
		mWvYear.setCurrentItem(year - mBeginYear);
		mWvMonth.setCurrentItem(month);
		mWvDay.setCurrentItem(day - 1);
	}
	
	private int getColor(int id)
	{
		return this.getResources().getColor(id);
	}
	
	public void setOnDateSelectedListener(OnDateSelectListener timeSelectedListener) {
		mOnDateSelectListener = timeSelectedListener;
		if (timeSelectedListener != null) { // immediate find new value.
			// A null wheel skips the day-wheel rebuild and hands the current selection to the new
			// listener immediately.
			onChanged(null, -1, -1);
		}
	}
	
	
}

/*
 * Shows year, month and day wheels and returns the picked date to the calling activity. onCreate
 * finds the views, wires the confirm button and then fills the wheels. The year and month wheels
 * report scrolls to onChanged, which keeps the day wheel's range matched to the chosen month using
 * the shared mCalendar. Confirm builds a midnight date from the wheel indexes and sets it as the
 * result once, and onDestroy reports a cancel only if confirm never ran.
 */
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.wheel.OnWheelChangedListener;
import com.nd.cloud.base.view.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoChoiceDateActivity extends AbstractAppCompatActivity implements OnWheelChangedListener{

	/**
	 * Scratch calendar created at construction; it seeds the month and day wheels, and onChanged
	 * reuses it to find month lengths.
	 */
	private Calendar mCalendar;
	private WheelView mWvYear;
	private WheelView mWvMonth;
	private WheelView mWvDay;
	private Button mBtnConfirm;

	/**
	 * Set once a result has been set, so a later confirm or onDestroy does not overwrite it.
	 */
	private boolean mReturnResult;

	/**
	 * First year on the year wheel; wheel index i stands for mBeginYear + i.
	 */
	private int mBeginYear;
	private int mYearCount;

	public CoChoiceDateActivity() {
		mCalendar = Calendar.getInstance();
		// The default range runs from 65 years before the current year Y through Y+9, since 75
		// years counted from Y-65 end at Y+9.
		mBeginYear = mCalendar.get(Calendar.YEAR) - 65;
		mYearCount = 75;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.co_base_activity_choice_date);
		findComponent();
		bindEvent();
		// Must follow findComponent, because the config methods use the wheel fields it fills.
		configWheelView();
	}

	void findComponent() {
		mWvYear = (WheelView) findViewById(R.id.wv_year);
		mWvMonth = (WheelView) findViewById(R.id.wv_month);
		mWvDay = (WheelView) findViewById(R.id.wv_day);
		mBtnConfirm = (Button) findViewById(R.id.btn_right);
	}

	void bindEvent() {
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mReturnResult) {
					Calendar calendar = Calendar.getInstance();
					int year = mWvYear.getCurrentItem();
					// The month index goes straight to Calendar, whose months are 0-based, while
					// the 0-based day index needs +1; hour, minute and second are zeroed.
					calendar.set(mBeginYear + year,
							mWvMonth.getCurrentItem(),
							mWvDay.getCurrentItem() + 1,
							0, 0, 0);
					Intent intent = new Intent();
					// The same moment is sent three ways: a Date under time, and the yyyy-MM-dd
					// string under both result and time_str.
					intent.putExtra("time", calendar.getTime());
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd", Locale.getDefault());
					String dateString = format.format(calendar.getTime());
					intent.putExtra("result", dateString);
					intent.putExtra("time_str", dateString);
					setResult(RESULT_OK, intent);
					mReturnResult = true;
				}
				finish();
			}
		});
	}

	void configWheelView() {
		configYearView();
		configMonthView();
		configDayView();
	}

	/**
	 * The count includes both ends, so 2000 to 2010 gives 11 years; it rebuilds every wheel, so
	 * the views must already have been found in onCreate.
	 */
	public void setYearRange(int beginYear, int endYear) {
		mBeginYear = beginYear;
		mYearCount = endYear - beginYear + 1;
		configWheelView();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The day is reset to 1 before the year and month change so a lenient roll-over cannot
		// shift the month; the 31st with the month set to February would otherwise be read as
		// early March and report March's 31 days.
		mCalendar.set(Calendar.DATE, 1);
		mCalendar.set(Calendar.YEAR, mBeginYear + mWvYear.getCurrentItem());
		mCalendar.set(Calendar.MONTH, mWvMonth.getCurrentItem());
		// Clamps the selected day to the month's length: day index 30 (the 31st) in a 28-day
		// February stores the 28th.
		if (mWvDay.getCurrentItem() + 1 > mCalendar
				.getActualMaximum(Calendar.DATE)) {
			mCalendar.set(Calendar.DATE, mCalendar
					.getActualMaximum(Calendar.DATE));
		} else {
			mCalendar.set(Calendar.DATE, mWvDay.getCurrentItem() + 1);
		}
		// Only year or month changes alter the month length, so only they rebuild the day wheel as
		// 1..max and pull its index back to max-1 if it now lies past the end.
		if (wheel == mWvYear || wheel == mWvMonth) {
			WheelNumberAdapter dayAdapter = new WheelNumberAdapter(getApplication(), 1,
					mCalendar.getActualMaximum(Calendar.DATE));
			mWvDay.setViewAdapter(dayAdapter);
			if (mWvDay.getCurrentItem() >= mCalendar
					.getActualMaximum(Calendar.DATE)) {
				mWvDay.setCurrentItem(mCalendar
						.getActualMaximum(Calendar.DATE) - 1);
			}
		}
	}

	void configYearView() {
		WheelView wvYear = mWvYear;
		WheelNumberAdapter yearAdapter = new WheelNumberAdapter(getApplicationContext(),
				mBeginYear, mYearCount);
		wvYear.setViewAdapter(yearAdapter);
		wvYear.setTextColor(getTextColor(R.color.co_base_wheel_current),
				getTextColor(R.color.co_base_wheel_second));
		wvYear.setTextColor(new int[]{
				getTextColor(R.color.co_base_wheel_current),
				getTextColor(R.color.co_base_wheel_second),
				getTextColor(R.color.co_base_wheel_third)
		});
		wvYear.setTextSize(20, 14);
		// The start index comes from BaseUtil.yearDiffNow for the first year; only this wheel and
		// the month wheel register this activity as their change listener.
		wvYear.setCurrentItem(BaseUtil.yearDiffNow(mBeginYear));
		wvYear.addChangingListener(this);
	}

	void configMonthView() {
		WheelView wvMonth = mWvMonth;
		WheelNumberAdapter wvAdapter = new WheelNumberAdapter(getApplicationContext(), 1, 12);
		wvMonth.setViewAdapter(wvAdapter);
		wvMonth.setTextColor(getTextColor(R.color.co_base_wheel_current),
				getTextColor(R.color.co_base_wheel_second));
		wvMonth.setTextColor(new int[]{
				getTextColor(R.color.co_base_wheel_current),
				getTextColor(R.color.co_base_wheel_second),
				getTextColor(R.color.co_base_wheel_third)
		});
		wvMonth.setTextSize(20, 14);
		wvMonth.setCurrentItem(mCalendar.get(Calendar.MONTH));
		wvMonth.addChangingListener(this);
	}

	void configDayView() {
		WheelView wvDay = mWvDay;
		WheelNumberAdapter numericWheelAdapter = new WheelNumberAdapter(
				getApplicationContext(), 1, mCalendar.getActualMaximum(Calendar.DATE));
		wvDay.setViewAdapter(numericWheelAdapter);
		wvDay.setTextColor(getTextColor(R.color.co_base_wheel_current),
				getTextColor(R.color.co_base_wheel_second));
		wvDay.setTextColor(new int[]{
				getTextColor(R.color.co_base_wheel_current),
				getTextColor(R.color.co_base_wheel_second),
				getTextColor(R.color.co_base_wheel_third)
		});
		wvDay.setTextSize(20, 14);
		wvDay.setCurrentItem(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
	}

	private int getTextColor(int colorId) {
		return getResources().getColor(colorId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a close without a confirmed result is reported as cancelled.
		if (!mReturnResult) {
			setResult(RESULT_CANCELED);
			mReturnResult = true;
		}
	}
}

/*
 * Shows year, month, day, hour and minute wheels and returns the picked moment to the calling
 * activity. onCreate finds the views, wires the confirm button and fills all five wheels from the
 * shared mCalendar captured at construction. Scrolling the year or month wheel calls onChanged,
 * which keeps the day wheel no longer than the chosen month. Confirm turns the five wheel indexes
 * into a Date plus a yyyy-MM-dd HH:mm string and sets them as the result once.
 */
package com.nd.cloud.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.nd.cloud.base.R;
import com.nd.cloud.base.adapter.WheelNumberAdapter;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.wheel.OnWheelChangedListener;
import com.nd.cloud.base.view.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoChoiceDateTimeActivity extends AbstractAppCompatActivity implements OnWheelChangedListener{

	/**
	 * Captured at construction; it seeds every wheel's starting item, and onChanged reuses it to
	 * measure month lengths.
	 */
	private Calendar mCalendar;
	private WheelView mWvYear;
	private WheelView mWvMonth;
	private WheelView mWvDay;
	private WheelView mWvHour;
	private WheelView mWvMinute;

	private Button mBtnConfirm;

	/**
	 * Set after the first confirm, so repeated taps set the result only once.
	 */
	private boolean mReturnResult;

	/**
	 * Year wheel index i stands for mBeginYear + i.
	 */
	private int mBeginYear;
	private int mYearCount;

	public CoChoiceDateTimeActivity() {
		mCalendar = Calendar.getInstance();
		// The default covers 75 years, from 65 before the current year Y up to Y+9.
		mBeginYear = mCalendar.get(Calendar.YEAR) - 65;
		mYearCount = 75;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.co_base_activity_choice_datetime);
		findComponent();
		bindEvent();
		// Runs after findComponent because every config method works on the wheel fields found
		// there.
		configWheelView();
	}

	void findComponent() {
		mWvYear = (WheelView) findViewById(R.id.wv_year);
		mWvMonth = (WheelView) findViewById(R.id.wv_month);
		mWvDay = (WheelView) findViewById(R.id.wv_day);
		mWvHour = (WheelView) findViewById(R.id.wv_hour);
		mWvMinute = (WheelView) findViewById(R.id.wv_minute);
		mBtnConfirm = (Button) findViewById(R.id.btn_right);
	}

	void bindEvent() {
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mReturnResult) {
					Calendar calendar = Calendar.getInstance();
					int year = mWvYear.getCurrentItem();
					// The month index maps directly to Calendar's 0-based month and the day needs
					// +1, while the hour and minute indexes equal their values because those
					// wheels start at 0.
					calendar.set(mBeginYear + year,
							mWvMonth.getCurrentItem(),
							mWvDay.getCurrentItem() + 1,
							mWvHour.getCurrentItem(),
							mWvMinute.getCurrentItem(),
							0);

					Intent intent = new Intent();
					// The result carries a Date under time and the same moment as a yyyy-MM-dd
					// HH:mm string under both time_str and result.
					intent.putExtra("time", calendar.getTime());
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm", Locale.getDefault());
					String dateString = format.format(calendar.getTime());
					intent.putExtra("time_str", dateString);
					intent.putExtra("result", dateString);
					setResult(RESULT_OK, intent);
					mReturnResult = true;
				}
				finish();
			}
		});
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The day goes to 1 first so that setting a shorter month cannot roll lenient fields into
		// the next month; the 31st with the month set to February would otherwise measure March.
		mCalendar.set(Calendar.DATE, 1);
		mCalendar.set(Calendar.YEAR, mBeginYear + mWvYear.getCurrentItem());
		mCalendar.set(Calendar.MONTH, mWvMonth.getCurrentItem());
		// The chosen day is clamped to the month length, so index 30 (the 31st) in a 30-day April
		// stores the 30th.
		if (mWvDay.getCurrentItem() + 1 > mCalendar
				.getActualMaximum(Calendar.DATE)) {
			mCalendar.set(Calendar.DATE, mCalendar
					.getActualMaximum(Calendar.DATE));
		} else {
			mCalendar.set(Calendar.DATE, mWvDay.getCurrentItem() + 1);
		}
		// Only the year and month wheels change the month length, so only they rebuild the day
		// adapter as 1..max and pull an out-of-range day index back to max-1.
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

	void configWheelView() {
		configYearView();
		configMonthView();
		configDayView();
		configHourView();
		configMinuteView();
	}

	/**
	 * The end year is inclusive, so 1990 to 2000 gives 11 years; the full rebuild needs the wheels
	 * found in onCreate.
	 */
	public void setYearRange(int beginYear, int endYear) {
		mBeginYear = beginYear;
		mYearCount = endYear - beginYear + 1;
		configWheelView();
	}

	void configYearView() {
		WheelView wvYear = mWvYear;
		WheelNumberAdapter yearAdapter = new WheelNumberAdapter(getApplicationContext(),
				mBeginYear, mYearCount);
		wvYear.setViewAdapter(yearAdapter);
		wvYear.setTextColor(ContextCompat.getColor(this, R.color.co_base_wheel_current),
				ContextCompat.getColor(this, R.color.co_base_wheel_second));
		wvYear.setTextColor(new int[]{
				ContextCompat.getColor(this, R.color.co_base_wheel_current),
				ContextCompat.getColor(this, R.color.co_base_wheel_second),
				ContextCompat.getColor(this, R.color.co_base_wheel_third)
		});
		wvYear.setTextSize(20, 14);
		// The start index comes from BaseUtil.yearDiffNow for the first year; year and month are
		// the only wheels that register the change listener.
		wvYear.setCurrentItem(BaseUtil.yearDiffNow(mBeginYear));
		wvYear.addChangingListener(this);
	}

	void configMonthView() {
		WheelView wvMonth = mWvMonth;
		WheelNumberAdapter monthAdapter = new WheelNumberAdapter(getApplicationContext(), 1,
				12);
		wvMonth.setViewAdapter(monthAdapter);
		wvMonth.setTextColor(ContextCompat.getColor(this, R.color.co_base_wheel_current),
				ContextCompat.getColor(this, R.color.co_base_wheel_second));
		wvMonth.setTextColor(new int[]{
				ContextCompat.getColor(this, R.color.co_base_wheel_current),
				ContextCompat.getColor(this, R.color.co_base_wheel_second),
				ContextCompat.getColor(this, R.color.co_base_wheel_third)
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
		wvDay.setTextColor(ContextCompat.getColor(this, R.color.co_base_wheel_current),
				ContextCompat.getColor(this, R.color.co_base_wheel_second));
		wvDay.setTextColor(new int[]{
				ContextCompat.getColor(this, R.color.co_base_wheel_current),
				ContextCompat.getColor(this, R.color.co_base_wheel_second),
				ContextCompat.getColor(this, R.color.co_base_wheel_third)
		});
		wvDay.setTextSize(20, 14);
		wvDay.setCurrentItem(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
	}

	void configHourView() {
		WheelView wvHour = mWvHour;
		// Built like the year wheel, from a start and a count: 24 values from 0, so an index is
		// the hour itself, as confirm assumes.
		WheelNumberAdapter hourAdapter = new WheelNumberAdapter(getApplicationContext(), 0,
				24);
		wvHour.setViewAdapter(hourAdapter);
		wvHour.setTextColor(ContextCompat.getColor(this, R.color.co_base_wheel_current),
				ContextCompat.getColor(this, R.color.co_base_wheel_second));
		wvHour.setTextColor(new int[]{
				ContextCompat.getColor(this, R.color.co_base_wheel_current),
				ContextCompat.getColor(this, R.color.co_base_wheel_second),
				ContextCompat.getColor(this, R.color.co_base_wheel_third)
		});
		wvHour.setTextSize(20, 14);
		wvHour.setCurrentItem(mCalendar.get(Calendar.HOUR_OF_DAY));
	}

	void configMinuteView() {
		WheelView wvMinute = mWvMinute;
		// 60 values from 0, so the minute index equals the minute.
		WheelNumberAdapter minuteAdapter = new WheelNumberAdapter(getApplicationContext(), 0,
				60);
		wvMinute.setViewAdapter(minuteAdapter);
		wvMinute.setTextColor(ContextCompat.getColor(this, R.color.co_base_wheel_current),
				ContextCompat.getColor(this, R.color.co_base_wheel_second));
		wvMinute.setTextColor(new int[]{
				ContextCompat.getColor(this, R.color.co_base_wheel_current),
				ContextCompat.getColor(this, R.color.co_base_wheel_second),
				ContextCompat.getColor(this, R.color.co_base_wheel_third)
		});
		wvMinute.setTextSize(20, 14);
		wvMinute.setCurrentItem(mCalendar.get(Calendar.MINUTE));
	}
}

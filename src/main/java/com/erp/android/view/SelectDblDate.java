/*
 * Lets the user pick a start and an end date-time on six wheels and hands both back to the caller.
 * The caller's "stime" and "etime" extras set the wheels' first positions. After that, each wheel
 * turn rebuilds both dates from all six wheels into the shared sDate and eDate fields and
 * refreshes the summary bar. Confirm reads those fields, rejects a start later than the end, and
 * returns both as "yyyy-MM-dd HH:mm" strings with RESULT_OK.
 */
package com.erp.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erp.android.common.BaseActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nd.erp.android.control.NDButton;
import nd.erp.android.control.wheel.ArrayWheelAdapter;
import nd.erp.android.control.wheel.OnWheelChangedListener;
import nd.erp.android.control.wheel.WheelView;
import nd.erp.android.library.R;
import nd.erp.sdk.util.ToastHelper;

public class SelectDblDate extends BaseActivity {

	private NDButton btnBack;
	private NDButton btnConfirm;
	private TextView txtShowTime;
	private WheelView sDateWheel; // 开始日期
	private WheelView sHourWheel; // 开始时
	private WheelView sMinuWheel; // 开始分
	private WheelView eDateWheel; // 结束日
	private WheelView eHourWheel; // 结束时
	private WheelView eMinuWheel; // 结束分
	/**
	 * Formats both the date list entries and the incoming dates, so the indexOf lookups compare
	 * strings of the same yyyy-MM-dd form.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	// 都要用到的
	private ArrayList<String> datesList;
	/**
	 * Hour labels "00" to "23"; an item's index equals its hour.
	 */
	private ArrayList<String> hoursList;
	/**
	 * Minute labels in steps of five, "00" to "55"; the index times 5 gives the minute.
	 */
	private ArrayList<String> minusList;

	/**
	 * Rebuilt by the wheel listener and read by confirm; until a wheel turns it holds the time the
	 * screen was created.
	 */
	private Date sDate;// 开始
	private Date eDate;// 结束

	@Override
	protected void onBeforeCreate(Bundle savedInstanceState) {

		sDate = new Date();// 开始
		eDate = new Date();// 结束
		// 都要用到的
		datesList = new ArrayList<String>();
		hoursList = new ArrayList<String>();
		minusList = new ArrayList<String>();
	}

	@Override
	protected void onBaseCreate(Bundle savedInstanceState) {
		setContentView(R.layout.erp_library_activity_select_dbldate);
		// 设置背景图
		Drawable drawable = getResources()
				.getDrawable(R.drawable.bgColor);
		getWindow().setBackgroundDrawable(drawable);
		// Views must be found before initControls attaches adapters and listeners to them.
		findControls();
		initControls();
	}

	private void findControls() {
		txtShowTime = (TextView) findViewById(R.id.selectDate_showTimeBar);
		sDateWheel = (WheelView) findViewById(R.id.selectDate_sdate);
		sHourWheel = (WheelView) findViewById(R.id.selectDate_shour);
		sMinuWheel = (WheelView) findViewById(R.id.selectDate_sminu);
		eDateWheel = (WheelView) findViewById(R.id.selectDate_edate);
		eHourWheel = (WheelView) findViewById(R.id.selectDate_ehour);
		eMinuWheel = (WheelView) findViewById(R.id.selectDate_eminu);
		btnBack = (NDButton) findViewById(R.id.selectDate_btnCancel);
		btnConfirm = (NDButton) findViewById(R.id.selectDate_btnConfirm);

		// Both buttons get the same light text colour, gap 17 and text size 15; only their icon
		// and label differ.
		btnConfirm.setIconResID(R.drawable.erp_library_save_icon);
		btnConfirm.setTextColor(getResources().getColor(
				R.color.text_color_light));
		btnConfirm.setGap(17.0F);
		btnConfirm.setTextSize(15.0F);
		btnConfirm.setText(getString(R.string.erp_library_confirm));

		btnBack.setIconResID(R.drawable.erp_library_cancel);
		btnBack.setTextColor(getResources().getColor(R.color.text_color_light));
		btnBack.setGap(17.0F);
		btnBack.setTextSize(15.0F);
		btnBack.setText(getString(R.string.erp_library_cancel));

	}

	@SuppressWarnings("deprecation")
	private void initControls() {

		// 装入日期
		Date todate = new Date();
		// The list starts 30 days before today; Date rolls a day-of-month below 1 back into the
		// previous month.
		todate.setDate(todate.getDate() - 30);
		// 373 entries cover day -30 through day +342 relative to today, one yyyy-MM-dd string per
		// day.
		for (int i = 0; i < 373; i++) {
			datesList.add(sdf.format(todate));
			todate.setDate(todate.getDate() + 1);
		}
		// 装入开始日
		sDateWheel.setCyclic(true);
		// Each wheel gets its own adapter over a fresh array copied from the list.
		sDateWheel.setViewAdapter(new DateArrayAdapter(this, datesList
				.toArray(new String[datesList.size()]), 0));
		// All six wheels share one listener, which recomputes both dates whichever wheel moved.
		sDateWheel.addChangingListener(wheelChangedListener);
		// 装入结束日
		eDateWheel.setCyclic(true);
		eDateWheel.setViewAdapter(new DateArrayAdapter(this, datesList
				.toArray(new String[datesList.size()]), 0));
		eDateWheel.addChangingListener(wheelChangedListener);
		// 装入小时
		DecimalFormat twoDF = new DecimalFormat("00");
		for (int i = 0; i < 24; i++) {
			hoursList.add(twoDF.format(i));
		}
		sHourWheel.setCyclic(true);
		sHourWheel.setPadding(6);
		sHourWheel.setViewAdapter(new DateArrayAdapter(this, hoursList
				.toArray(new String[hoursList.size()]), 0));
		sHourWheel.addChangingListener(wheelChangedListener);
        // 结束时
		eHourWheel.setCyclic(true);
		eHourWheel.setPadding(6);
		eHourWheel.setViewAdapter(new DateArrayAdapter(this, hoursList
				.toArray(new String[hoursList.size()]), 0));
		eHourWheel.addChangingListener(wheelChangedListener);
		// 装入分
		for (int i = 0; i < 12; i++) {
			// Minutes advance in five-minute steps, e.g. i = 7 gives "35".
			minusList.add(twoDF.format(i * 5));
		}
		// Unlike the date and hour wheels, the minute wheels are not set cyclic.
		sMinuWheel.setPadding(6);
		sMinuWheel.setViewAdapter(new DateArrayAdapter(this, minusList
				.toArray(new String[minusList.size()]), 0));
		sMinuWheel.addChangingListener(wheelChangedListener);
		// 结束分
		eMinuWheel.setPadding(6);
		eMinuWheel.setViewAdapter(new DateArrayAdapter(this, minusList
				.toArray(new String[minusList.size()]), 0));
		eMinuWheel.addChangingListener(wheelChangedListener);

		// ----新增事件
		btnBack.setOnClickListener(btnBack_onClick);
		btnConfirm.setOnClickListener(btnConfirm_onClick);

		// ---- 获取传入值
		getIntentData();
	}

	/**
	 * Positions the wheels from the "stime" and "etime" extras and writes the first bar text. Both
	 * extras must be present, because replace is called on them directly. Each '-' becomes '/'
	 * before the deprecated Date(String) parser reads the string.
	 */
	private void getIntentData() {
		// 时分转换
		DecimalFormat twoDF = new DecimalFormat("00");
		// 获取传入值
		Intent intent = getIntent();
		// 开始日期
		String stime = intent.getStringExtra("stime");
		Date sTime = new Date(stime.replace('-', '/'));
		// 开始日期
		int sDateindex = datesList.indexOf(sdf.format(sTime));
		// Only a positive index moves the wheel; a date outside the 373-day list gives -1, and
		// setCurrentItem is then not called.
		if (sDateindex > 0) {
			sDateWheel.setCurrentItem(sDateindex);
		}
		// 开始小时
		int sHourindex = hoursList.indexOf(twoDF.format(sTime.getHours()));
		// The lookup always finds the hour, since hoursList holds all 24 two-digit hours.
		sHourWheel.setCurrentItem(sHourindex);
		// 开始分
		sTime.setMinutes(sTime.getMinutes() / 5 * 5);
		int sMinuindex = minusList.indexOf(twoDF.format(sTime.getMinutes()));
		sMinuWheel.setCurrentItem(sMinuindex);

		// 结束日期
		String etime = intent.getStringExtra("etime");
		// The end value goes through the same parsing, lookup and rounding as the start.
		Date eTime = new Date(etime.replace('-', '/'));
		// 结束日期
		int eDateindex = datesList.indexOf(sdf.format(eTime));
		if (eDateindex > 0) {
			eDateWheel.setCurrentItem(eDateindex);
		}
		// 结束小时
		int eHourindex = hoursList.indexOf(twoDF.format(eTime.getHours()));
		eHourWheel.setCurrentItem(eHourindex);
		// 结束分
		eTime.setMinutes(eTime.getMinutes() / 5 * 5);
		int eMinuindex = minusList.indexOf(twoDF.format(eTime.getMinutes()));
		eMinuWheel.setCurrentItem(eMinuindex);

		// -- 设置BarTime
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The format string receives the start and then the end as its two arguments.
		txtShowTime.setText(String.format(getString(R.string.erp_library_time_fmt), sdf
				.format(sTime), sdf.format(eTime)));
	}

	/**
	 * Text adapter used by every wheel, drawing items at size 25 in sans-serif.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		/**
		 * Holds the index of the most recent item built by getItem.
		 */
		int currentItem;
		int currentValue;

		public DateArrayAdapter(Context context, String[] items,
				int current) {
			super(context, items);
			// Stores the third constructor argument; every caller here passes 0.
			this.currentValue = current;
			setTextSize(25);
		}

		@Override
		protected void configureTextView(TextView view) {
			// The base styling is applied first, and only the typeface is replaced after it.
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	// Wheel changed listener
	private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {
		// Ignores which wheel moved and the old and new values, and rebuilds both dates from all
		// six current positions.
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

			// The date string parses to midnight of that day; hours and minutes are then set from
			// their labels, e.g. "08" and "35" give 08:35.
			sDate = new Date(datesList.get(sDateWheel.getCurrentItem())
					.replace('-', '/'));
			// 开始小时
			sDate.setHours(Integer.valueOf(hoursList.get(sHourWheel
					.getCurrentItem())));
			// 开始分
			sDate.setMinutes(Integer.valueOf(minusList.get(sMinuWheel
					.getCurrentItem())));
			// 结束日
			eDate = new Date(datesList.get(eDateWheel.getCurrentItem())
					.replace('-', '/'));
			eDate.setHours(Integer.valueOf(hoursList.get(eHourWheel
					.getCurrentItem())));
			// 结束分
			eDate.setMinutes(Integer.valueOf(minusList.get(eMinuWheel
					.getCurrentItem())));

			// This local formatter adds hours and minutes, unlike the date-only field sdf.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

			txtShowTime.setText(String.format(SelectDblDate.this
					.getString(R.string.erp_library_time_fmt), sdf.format(sDate),
					sdf.format(eDate)));

		}
	};

	// 返回
	private OnClickListener btnBack_onClick = new OnClickListener() {
		// Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
		public void onClick(View v) {
			finish();
		}
	};

	// 确定
	private OnClickListener btnConfirm_onClick = new OnClickListener() {
		public void onClick(View v) {
			// 年月日 时分
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// Equal start and end are accepted; only a start strictly after the end is rejected,
			// and the screen then stays open.
			if (sDate.after(eDate)) {
				// 开始时间不能大于结束时间
				ToastHelper.displayToastShort(SelectDblDate.this, getString(R.string.erp_library_warn_time));
				return;
			}
			// 传递值
			Intent intent = new Intent();
			// Same yyyy-MM-dd HH:mm form that the bar shows.
			intent.putExtra("stime", sdf.format(sDate));
			intent.putExtra("etime", sdf.format(eDate));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};
}

/*
 * Full-screen popup where the user picks a date, hour and minute on three cyclic wheels; the pick
 * is reported as a yyyy-MM-dd HH:mm string. The constructor inflates the layout and builds the
 * wheel lists once. It then selects either the date given by setCurrentDate or the current time.
 * Whenever any wheel stops, the shared scroll listener rebuilds mCurrentDate from all three
 * positions. The ensure view hands that string, together with the id passed to show, to the
 * listener. DateArrayAdapter draws each list and colours the wheel's current item apart from the
 * rest.
 */
package com.erp.common.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.common.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nd.erp.android.control.wheel.AbstractWheelTextAdapter;
import nd.erp.android.control.wheel.OnWheelScrollListener;
import nd.erp.android.control.wheel.WheelView;

public class DateSetPopupWindow extends PopupWindow implements
		View.OnClickListener {
	private View rootView;

	private Context mContext;
	// 取消
	private TextView mTvCancel;
	// 确定
	private TextView mTvEnsure;

	private WheelView mWheelViewDate;
	private WheelView mWheelViewHour;
	private WheelView mWheelViewMinute;

	private String mCurrentDate;
	/**
	 * Set by show and passed back unchanged in onDateChanged.
	 */
	private int mId;

	/**
	 * 日期选择改变监听器
	 */
	public interface OnDateChangeListener {
		public void onDateChanged(String yyyy_mm_dd_hh_mm, int id);
	}

	/**
	 * 日期选择改变的回调接口
	 */
	private OnDateChangeListener mOnDateChangeListener;

	public void setmOnDateChangeListener(
			OnDateChangeListener mOnDateChangeListener) {
		this.mOnDateChangeListener = mOnDateChangeListener;
	}

	/**
	 * 选择的日期
	 * 
	 * @param mCurrentDate
	 */
	public void setCurrentDate(String mCurrentDate) {
		this.mCurrentDate = mCurrentDate;
		// Moves the wheels to the new value at once; the string is parsed and then replaced by its
		// yyyy-MM-dd HH:mm form.
		initData();
	}

	public DateSetPopupWindow(Context context) {
		super(context);
		mContext = context;
		rootView = View.inflate(context, R.layout.layout_popup_date_set, null);
		setFocusable(true);
		setOutsideTouchable(true);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setContentView(rootView);
		this.setBackgroundDrawable(new BitmapDrawable());
		// findComponent must run first, because initComponent attaches listeners and adapters to
		// the views it looks up.
		findComponent();
		initComponent();
	}

	private void findComponent() {
		mTvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
		mTvEnsure = (TextView) rootView.findViewById(R.id.tv_ensure);

		mWheelViewDate = (WheelView) rootView
				.findViewById(R.id.wheelView_selectDate_date);
		mWheelViewHour = (WheelView) rootView
				.findViewById(R.id.wheelView_selectDate_hour);
		mWheelViewMinute = (WheelView) rootView
				.findViewById(R.id.wheelView_selectDate_minu);
	}

	private ArrayList<String> datesList;
	private ArrayList<String> hoursList;
	private ArrayList<String> minusList;
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	/***
	 * 初始化控件数据
	 */
	private void initComponent() {
		datesList = new ArrayList<String>();
		hoursList = new ArrayList<String>();
		minusList = new ArrayList<String>();

		mTvCancel.setOnClickListener(this);
		mTvEnsure.setOnClickListener(this);

		// 从30天前开始，共373天
		int beforeMonthDays = 30;
		int afterMonthDays = 340;
		// 30 days back, plus today, plus 340 ahead, plus 2 more gives 30 + 1 + 340 + 2 = 373
		// entries, from today minus 30 through today plus 342. The list is built once, so it stays
		// tied to the day the popup was created.
		int totalDays = beforeMonthDays + afterMonthDays + 1 + 2;

		Date date = new Date();
		// setDate normalizes days out of range, so going back 30 crosses month ends. For example,
		// day 10 of a 31-day month preceded by a 28-day month gives setDate(-20), which lands on
		// day 8 of that earlier month.
		date.setDate(date.getDate() - beforeMonthDays);

		for (int i = 0; i < totalDays; i++) {
			datesList.add(sdf.format(date));
			date.setDate(date.getDate() + 1);
		}

		mWheelViewDate.setCyclic(true);
		mWheelViewDate.setViewAdapter(new DateArrayAdapter(mContext,
				R.layout.item_date_set, R.id.tv_content, datesList
						.toArray(new String[totalDays]), mWheelViewDate));
		mWheelViewDate.addScrollingListener(wheelScrollListener);

		// The 00 pattern zero-pads, so the entries read 00..23 and 00..59; initData uses the same
		// pattern to find them by text.
		DecimalFormat decimalFormat = new DecimalFormat("00");

		// 24小时
		for (int i = 0; i < 24; i++) {
			hoursList.add(decimalFormat.format(i));
		}

		// 60分钟
		for (int i = 0; i < 60; i++) {
			minusList.add(decimalFormat.format(i));
		}

		mWheelViewHour.setCyclic(true);
		mWheelViewHour.setPadding(6);
		mWheelViewHour.setViewAdapter(new DateArrayAdapter(mContext,
				R.layout.item_date_set, R.id.tv_content, hoursList
						.toArray(new String[24]), mWheelViewHour));
		mWheelViewHour.addScrollingListener(wheelScrollListener);

		mWheelViewMinute.setCyclic(true);
		mWheelViewMinute.setPadding(6);
		mWheelViewMinute.setViewAdapter(new DateArrayAdapter(mContext,
				R.layout.item_date_set, R.id.tv_content, minusList
						.toArray(new String[60]), mWheelViewMinute));
		mWheelViewMinute.addScrollingListener(wheelScrollListener);

		initData();
	}

	private void initData() {
		DecimalFormat decimalFormat = new DecimalFormat("00");
		Date date;
		if (!TextUtils.isEmpty(mCurrentDate)) {
			// Swapping dashes for slashes turns yyyy-MM-dd HH:mm into yyyy/MM/dd HH:mm, which the
			// Date(String) parser accepts. A string that does not parse throws
			// IllegalArgumentException.
			date = new Date(mCurrentDate.replace('-', '/'));
			mCurrentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(date);
		} else {
			date = new Date(System.currentTimeMillis());
			mCurrentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(date);
		}

		// 设置日期
		int index = datesList.indexOf(sdf.format(date));
		// A date outside the list gives -1 and leaves the wheel where it is.
		if (index >= 0) {
			mWheelViewDate.setCurrentItem(index);
		}

		// 设置时
		index = hoursList.indexOf(decimalFormat.format(date.getHours()));
		// getHours returns 0..23 and getMinutes 0..59, so these lookups always find an entry,
		// unlike the date lookup above.
		mWheelViewHour.setCurrentItem(index);

		// 设置分
		index = minusList.indexOf(decimalFormat.format(date.getMinutes()));
		mWheelViewMinute.setCurrentItem(index);
	}

	/**
	 * Wheel 滚动停止监听
	 */
	private OnWheelScrollListener wheelScrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			String dateStr = datesList
					.get(mWheelViewDate.getCurrentItem());
			// All three wheels are read, whichever one stopped. The date text parses to midnight,
			// and only then are the hour and minute set.
			Date date=new Date(dateStr.replace('-', '/'));
			date.setHours(Integer.valueOf(hoursList
					.get(mWheelViewHour.getCurrentItem())));
			date.setMinutes(Integer.valueOf(minusList
					.get(mWheelViewMinute.getCurrentItem())));
			
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			mCurrentDate=format.format(date);
			
			// Redraws the stopped wheel so the adapter recolours its new current item.
			wheel.invalidateWheel(true);
		}
	};

	/***
	 * 显示popup
	 * 
	 * @param view
	 */
	public void show(View view,int id) {
		mId=id;
		// Placed at 0,0 with no gravity; together with the MATCH_PARENT size, this covers the
		// window that holds the given view.
		this.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_cancel) {
			dismiss();
		} else if (id == R.id.tv_ensure) {
			if (mOnDateChangeListener != null) {
				// mCurrentDate holds the value from the last initData call or finished scroll, so
				// confirming without moving any wheel reports the preset time.
				mOnDateChangeListener.onDateChanged(mCurrentDate,mId);
			}
			dismiss();
		}
	}

	private class DateArrayAdapter extends AbstractWheelTextAdapter {
		private int mItemResourse; // item布局
		private int mItemTextResource; // 显示内容的TextView的Resource Id

		private String[] items;// 数据
		private WheelView mWeelView; // 作用的WeelView
		private int mDefaultColor;
		private int mCenterColor;

		protected DateArrayAdapter(Context context, int itemResource,
				int itemTextResource, String[] items, WheelView wheelView) {
			super(context, itemResource, itemTextResource);
			this.items = items;
			this.mWeelView = wheelView;
			this.mItemResourse = itemResource;
			this.mItemTextResource = itemTextResource;
			this.mCenterColor = context.getResources().getColor(
					R.color.erp_div_blue_line);
			this.mDefaultColor = context.getResources().getColor(
					R.color.erp_color_gray);
		}

		@Override
		public int getItemsCount() {
			return items.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// An index out of range returns null, and getItem then shows that item as empty text.
			if (index >= 0 && index < items.length) {
				Object item = items[index];
				if (item instanceof CharSequence) {
					return (CharSequence) item;
				} else {
					return item.toString();
				}
			}
			return null;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			if (index >= 0 && index < getItemsCount()) {
				View view = convertView;
				if (view == null) {
					// Inflates a new item only when the wheel has no recycled view to hand back.
					view = inflater.inflate(mItemResourse, parent, false);
				}
				TextView textView = (TextView) view
						.findViewById(mItemTextResource);
				if (textView != null) {
					CharSequence text = getItemText(index);
					if (text == null) {
						text = "";
					}
					textView.setText(text);
					// Only the wheel's current item gets the centre colour, which is why each
					// finished scroll calls invalidateWheel.
					if (index == mWeelView.getCurrentItem()) {
						textView.setTextColor(mCenterColor);
					} else {
						textView.setTextColor(mDefaultColor);
					}
				}
				return view;
			}
			return null;
		}

	}
}

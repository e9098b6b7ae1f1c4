/*
 * Fills a month grid with one cell per day, preceded by blank cells so that day 1 lands in its
 * weekday column, with Sunday in column 0. setDate derives the cell count and the number of
 * leading blanks from Calendar, then reports the 1-based row of mDay to the OnLineNumGetListener.
 * getView labels each day, shows the today string in place of today's number, colours the selected
 * day and the weekend columns, and shows the matching mContents entry. Tapping a number or its
 * text stores selDay, redraws, and notifies the DaySelectListener.
 */
package com.erp.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.common.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthCircleGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * setDate replaces this with the days in the month plus the leading blanks, and getCount
	 * returns it, so no cells follow the last day.
	 */
	private int count = 31;// 格子总数：当月天数加上第一天前的空格

	/**
	 * 0 for Sunday through 6 for Saturday; it is also the number of blank cells before day 1.
	 */
	private int mFirstDayOfWeek;// 每个月中第一天是星期几

	private int mLastDayOfWeek;// 每个月中最后一天是星期几

	private int mNextMonthYear, mNextMonthMonth; // 后一个月的日期,只需要这两个参数就够了
	private int mLastMonthYear, mLastMonthMonth;// 前一个月的日期,只需要这两个参数就够了
	private String mToday;// 今天的显示文字

	private int mCurDayNum = -5;

	// 点击事件监听器
	private DaySelectListener mDaySelectListener;

	/**
	 * Holds one string per day, with index 0 for day 1. It may be shorter than the month, and when
	 * null, getView fetches it from the widget.
	 */
	private ArrayList<String> mContents;

	public static interface DaySelectListener {
		/**
		 * Receives the shown year, the 1-based month and the tapped day.
		 */
		void onDaySelected(int year, int month, int day);
	}

	private OnLineNumGetListener mOnLineNumGetListener;

	public static interface OnLineNumGetListener {
		/**
		 * lineNum is the 1-based grid row of the anchor day; isCurMonth is true when the selected
		 * date falls in the shown month.
		 */
		void onLineNumGet(int lineNum, boolean isCurMonth);
	}

	private WeakReference<MonthCircleWidget> monthCircleWidgetWeakReference;
	
	private int mCurYear, mCurMonth, mCurDay;

	/**
	 * year/month/day pick the shown month and the anchor day for the row report, and
	 * selYear/selMonth/selDay is the selected date. setDate runs last because it reports the row
	 * at once, so the listeners must already be stored.
	 */
	public MonthCircleGridAdapter(Context context, int year, int month, int day, int selYear, int selMonth, int selDay, DaySelectListener daySelectListener, ArrayList<String> strings, OnLineNumGetListener onLineNumGetListener, MonthCircleWidget monthCircleWidget) {
		mInflater = LayoutInflater.from(context);
		mCurYear = selYear;
		mCurMonth = selMonth;
		mCurDay = selDay;
		
		// Today's date with a 1-based month, compared against each cell to decide where the today
		// label goes.
		Calendar c = Calendar.getInstance();
		nowYear = c.get(Calendar.YEAR);
		nowMonth = c.get(Calendar.MONTH) + 1;
		nowDay = c.get(Calendar.DAY_OF_MONTH);
		
		// selDay is seeded only when the selection lies in the shown month; setDate applies the
		// same test to needMarkDay.
		if(mCurYear == year && mCurMonth == month)
			this.selDay = mCurDay;
		
		mDaySelectListener = daySelectListener;
		colorOfDaySelect = context.getResources().getColor(R.color.common_white);
		colorOfDayNormal = context.getResources().getColor(R.color.common_white);
		colorOfWeekend = context.getResources().getColor(R.color.common_silver);
		mToday = context.getResources().getString(R.string.erp_com_date_utils_today);
		mContents = strings;
		mOnLineNumGetListener = onLineNumGetListener;
		monthCircleWidgetWeakReference = new WeakReference<MonthCircleWidget>(monthCircleWidget);
		setDate(year, month, day);
	}

	private int mYear = 2015;
	private int mMonth = 1;
	private int mDay;
	
	private int nowYear, nowMonth, nowDay;
	
	private boolean needMarkDay = false;

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int colorOfDaySelect, colorOfDayNormal, colorOfWeekend;



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When no contents were passed in, they are fetched once from the owning widget for the
		// shown year and month.
		if(mContents == null && monthCircleWidgetWeakReference != null)
			mContents = monthCircleWidgetWeakReference.get().getContents(mYear, mMonth);
		
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_day, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.mTvDay = (SelMarkTextView) convertView.findViewById(R.id.tv_day);
			viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// position - mFirstDayOfWeek is the zero-based day index, and negative values are leading
		// blanks. For example, a month starting on Wednesday has mFirstDayOfWeek 3, so position 3
		// is day 1 and position 9 is day 7.
		if (position - mFirstDayOfWeek >= 0) {
			if (nowYear == mYear && nowMonth == mMonth && nowDay == position - mFirstDayOfWeek + 1) {
				viewHolder.mTvDay.setText(mToday);
			} else {
				viewHolder.mTvDay.setText(position - mFirstDayOfWeek + 1 + "");
			}
			
			if(needMarkDay && position - mFirstDayOfWeek + 1 == selDay) {
				viewHolder.mTvDay.setTextColor(colorOfDaySelect);
				viewHolder.mTvDay.setSelected(true);
			} else {
				// Each row holds seven cells starting at position 0, so column 0 is Sunday and
				// column 6 is Saturday.
				if (position % 7 == 0 || position % 7 == 6) {
					viewHolder.mTvDay.setTextColor(colorOfWeekend);
					viewHolder.mTvDay.setSelected(false);
				} else {
					viewHolder.mTvDay.setTextColor(colorOfDayNormal);
					viewHolder.mTvDay.setSelected(false);
				}
			}

			viewHolder.mTvDay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The day is read back from the label: the today string maps to nowDay, and
					// any other non-empty label is parsed as a number. Blank cells have an empty
					// label, so taps on them do nothing.
					String day = viewHolder.mTvDay.getText().toString();
					if(!day.equals("")) {
						viewHolder.mTvDay.setSelected(true);
						if (day.equals(mToday)) {
							selDay = nowDay;
						} else {
							selDay = Integer.parseInt(day);
						}
						notifyDataSetChanged();
						needMarkDay = true;
						if (mDaySelectListener != null)
							mDaySelectListener.onDaySelected(mYear, mMonth, selDay);
					}
				}
			});
			
			// Tapping the text under the number selects the day the same way, reading the number
			// label of the same cell.
			viewHolder.mTvContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String day = viewHolder.mTvDay.getText().toString();
					if(!day.equals("")) {
						viewHolder.mTvDay.setSelected(true);
						if (day.equals(mToday)) {
							selDay = nowDay;
						} else {
							selDay = Integer.parseInt(day);
						}
						notifyDataSetChanged();
						needMarkDay = true;
						if (mDaySelectListener != null)
							mDaySelectListener.onDaySelected(mYear, mMonth, selDay);
					}
				}
			});
			
			// The content index equals the zero-based day index, and days past the end of the list
			// show no text.
			if(mContents != null && position - mFirstDayOfWeek <= mContents.size() - 1) {
				viewHolder.mTvContent.setText(mContents.get(position - mFirstDayOfWeek));
			} else {
				viewHolder.mTvContent.setText("");
			}
		} else {
			// A recycled view may still carry earlier click listeners, but with the label cleared
			// those listeners ignore taps.
			viewHolder.mTvDay.setText("");
			viewHolder.mTvDay.setSelected(false);
			viewHolder.mTvContent.setText("");
		}

		return convertView;
	}

	private class ViewHolder {
		// 日期
		public SelMarkTextView mTvDay;
		// 日期文本下的文本内容
		public TextView mTvContent;		
	}
	
	private int selDay;
	/**
	 * The mark appears only when the new date lies in the displayed month; otherwise the mark is
	 * hidden and selDay keeps its old value.
	 */
	public void setSelDate(int year, int month, int day) {
		mCurYear = year;
		mCurMonth = month;
		mCurDay = day;
		if(mCurYear == mYear && mCurMonth == mMonth) {
			needMarkDay = true;
			selDay = mCurDay;
		} else {
			needMarkDay = false;
		}
		notifyDataSetChanged();
	}

	public void setMonthContents(ArrayList<String> contents) {
		mContents = contents;
		notifyDataSetChanged();
	}

	/**
	 * Given a 1-based month, a 30-day month starting on a Wednesday gives mFirstDayOfWeek 3 and
	 * count 33. Stepping the calendar back one month and then forward two yields the neighbouring
	 * months, with the year wrapping. The row reported last for mDay 15 in that month is (3 + 14)
	 * / 7 + 1 = 3.
	 */
	private void setDate(int year, int month, int day) {
		mYear = year;
		mMonth = month;
		mDay = day;

		Calendar c1 = Calendar.getInstance();
		c1.set(mYear, mMonth - 1, 1);
		count = c1.getActualMaximum(Calendar.DATE);
		mFirstDayOfWeek = c1.get(Calendar.DAY_OF_WEEK) - 1;
		c1.set(Calendar.DAY_OF_MONTH, count);
		mLastDayOfWeek = c1.get(Calendar.DAY_OF_WEEK) - 1;
		count = count + mFirstDayOfWeek;
		
		if(mCurYear == mYear && mCurMonth == mMonth)
			needMarkDay = true;
		else
			needMarkDay = false;

		c1.add(Calendar.MONTH, -1);
		mLastMonthYear = c1.get(Calendar.YEAR);
		mLastMonthMonth = c1.get(Calendar.MONTH) + 1;
		
		c1.add(Calendar.MONTH, 2);
		mNextMonthYear = c1.get(Calendar.YEAR);
		mNextMonthMonth = c1.get(Calendar.MONTH) + 1;

		notifyDataSetChanged();
		
		// mDay 所在的行号（从 1 开始）
		int lineNum = (mFirstDayOfWeek + mDay - 1) / 7 + 1;
			if(mOnLineNumGetListener != null)
			mOnLineNumGetListener.onLineNumGet(lineNum, needMarkDay);
	}
	private int[] getDates() {
		int[] ints = new int[3];
		Date now = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy");
		String dateYear = dateFormat1.format(now);
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM");
		String dateMonth = dateFormat2.format(now);
		SimpleDateFormat dateFormat3 = new SimpleDateFormat("dd");
		String dateDay = dateFormat3.format(now);
		ints[0] = Integer.parseInt(dateYear);
		ints[1] = Integer.parseInt(dateMonth);
		ints[2] = Integer.parseInt(dateDay);
		return ints;
	}

	/*
	 * 切换到下个月
	 */
	public void toNextMonth() {
		// mDay is kept, so the reported row uses the same day number in the new month.
		mMonth++;
		if (mMonth > 12) {
			mMonth = mMonth - 12;
			mYear++;
		}
		setDate(mYear, mMonth, mDay);
	}

	/*
	 * 切换到上个月
	 */
	public void toPreMonth() {
		// Going back from January gives December of the previous year before setDate recomputes
		// the grid.
		mMonth--;
		if (mMonth < 1) {
			mMonth = 12;
			mYear--;
		}
		setDate(mYear, mMonth, mDay);
	}
}

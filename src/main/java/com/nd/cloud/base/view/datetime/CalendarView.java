/*
 * Shows one month as a seven-column grid of day cells and lets a vertical drag switch between two
 * states. init inflates the layout and attaches a CalendarAdapter to the grid. setYearAndMonth
 * moves the shared calendar and then replaces the adapter, because each adapter copies that
 * calendar when it is built. Cells come from a CalendarCellGetter, by default a centered TextView
 * showing the two-digit day. dispatchTouchEvent flips mExpand at most once per gesture and
 * refreshes the adapter, whose getCount reads that flag.
 */
package com.nd.cloud.base.view.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.cloud.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarView extends LinearLayout{
	
	private static final int NUM_OF_COLUMN = 7;
	private Calendar mCalendar = Calendar.getInstance();
	private GridView mGvCalendar;
	private CalendarAdapter mCalendarAdapter;
	private boolean mExpand;
	private CalendarCellGetter mCalendarCellGetter;
	
	private float mDownX;
	private float mDownY;
	private boolean mToggled;
	/**
	 * mToggled is reset on every ACTION_DOWN so one gesture toggles at most once; mScaledTouchSlop
	 * is the platform drag threshold in pixels.
	 */
	private int mScaledTouchSlop;

	public interface CalendarCellGetter{
		View getCalendarCell(View convertView, Date date,boolean isMonth);
	}
	
	public CalendarView(Context context) {
		super(context);
		init(context);
	}
	
	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	@SuppressWarnings("deprecation")
	void init(Context context) {
		mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Every date the adapter produces carries this 12:00 time of day, since the adapter clones
		// this calendar.
		mCalendar.set(Calendar.HOUR_OF_DAY, 12);
		mCalendar.set(Calendar.MINUTE, 0);
		LayoutInflater.from(context).inflate(R.layout.co_base_view_calendar, this,true);
		setOrientation(LinearLayout.VERTICAL);
		mGvCalendar = (GridView) findViewById(R.id.gv_calendar);
		mCalendarAdapter = new CalendarAdapter(getCalendarCellGetter());
		mGvCalendar.setAdapter(mCalendarAdapter);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mToggled = false;
		} else if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE && !mToggled) {
			float x = ev.getX();
			float y = ev.getY();
			// A move counts only when it is more vertical than horizontal and past the slop; with
			// a slop of 8 px, 3 px across and 10 px down toggles, while 12 px across and 10 px
			// down does not.
			if (Math.abs(x - mDownX) < Math.abs(y - mDownY)) {
				if (Math.abs(y - mDownY) > mScaledTouchSlop) {
					mToggled = true;
					// A downward drag while collapsed expands; any qualifying drag while expanded
					// collapses.
					if (y > mDownY && !mExpand) {
						mExpand = true;
						mCalendarAdapter.notifyDataSetChanged();
					} else if (mExpand) {
						mExpand = false;
						mCalendarAdapter.notifyDataSetChanged();
					}
					// The event is rewritten as ACTION_CANCEL and passed down so children drop the
					// gesture they were tracking, and false is returned for this move.
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(ev);
					return false;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private CalendarCellGetter getCalendarCellGetter() {
		return mCalendarCellGetter == null ? mDefaultCalendarCellGetter : mCalendarCellGetter ;
	}
	
	void setYearAndMonth(int year, int month) {
		mCalendar.set(Calendar.YEAR, year);
		mCalendar.set(Calendar.MONTH, month);
		mCalendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
		// A fresh adapter is needed because each adapter clones the calendar only when
		// constructed, so the old one would keep the previous year and month.
		mCalendarAdapter = new CalendarAdapter(getCalendarCellGetter());
		mGvCalendar.setAdapter(mCalendarAdapter);
		mCalendarAdapter.notifyDataSetChanged();
	}
	
	private class CalendarAdapter extends BaseAdapter{
		/**
		 * Private copy of the outer calendar taken at construction; getItem moves only this copy
		 * and refills one shared Date, so each returned Date is overwritten by the next getItem
		 * call.
		 */
		private Calendar mCalendar = (Calendar) CalendarView.this.mCalendar.clone();//临时日历；
		private Date mDate = new Date();
		private CalendarCellGetter mCalendarCellGetter;

		CalendarAdapter(CalendarCellGetter cellGetter) {
			mCalendarCellGetter = cellGetter;
		}
		@Override
		public int getCount() {
			if (!mExpand) {
				return 7;
			}
			return 0;
		}

		@Override
		public Date getItem(int position) {
			// The position is used directly as the day of month; the lenient calendar rolls values
			// outside the month into a neighbouring month.
			mCalendar.set(Calendar.DAY_OF_MONTH, position);
			mDate.setTime(mCalendar.getTimeInMillis());
			return mDate;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return mCalendarCellGetter.getCalendarCell(convertView, getItem(position), true);
		}
	}
	
	private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd", Locale.getDefault());
	private CalendarCellGetter mDefaultCalendarCellGetter = new CalendarCellGetter() {
		
		@Override
		public View getCalendarCell(View convertView, Date date,boolean isMonth) {
			TextView tv = (TextView) convertView;
			if (tv == null) {
				tv = new TextView(getContext());
				tv.setGravity(Gravity.CENTER);
			}
			tv.setText(DATE_FORMAT.format(date));
			return tv;
		}
	};
}

/*
 * Shows one period as a seven-column date grid, where a period runs from a chosen day of one month
 * to the day before that date in the next month. The grid is padded with neighbouring days so it
 * fills whole weeks. reset() works out where the period starts and ends in the grid from the
 * view's calendar. CalendarAdapter turns each grid position back into a date and passes the
 * drawing of each cell to a CalendarCellGenerator. Changing the first weekday, the start day or
 * the generator builds a new adapter, while changing the month only updates the existing adapter.
 */
package com.nd.erp.attendance.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nd.erp.attendance.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarView extends GridView {
	
	/**
	 * Builds one cell. dayOfMonth is the zero-based offset from the period start for cells inside
	 * the period and -1 for padding cells, so a generator that needs the real date calls getItem
	 * on the adapter.
	 */
	public static interface CalendarCellGenerator<T> {
		View getView(CalendarView.CalendarAdapter<T> calendarAdapter,int position, int dayOfMonth, View convertView, boolean valid);
	}
	
	public static class CalendarAdapter<T> extends BaseAdapter {
		
	    private final int mStartDayOfMonth;
	    private final int mStartDayOfWeek;
	    /**
	     * Grid positions in [mStartIndex, mEndIndex) belong to the period; every other position is
	     * padding from the weeks before or after it.
	     */
	    private int mStartIndex;
	    private int mEndIndex;
	    private long mTime;
	    /**
	     * Every getItem call reuses this one Calendar, so a caller must read the returned date
	     * before asking for another position.
	     */
	    private final Calendar mCalcCalendar = Calendar.getInstance();
	    private final CalendarCellGenerator<T> mCellGenerator;
	    
	    public CalendarAdapter(int startIndex, int endIndex, 
	    		int startDayOfMonth, int startDayOfWeek, 
	    		long time, CalendarCellGenerator<T> cellGerator) {
	        mStartDayOfMonth = startDayOfMonth;
	        mStartDayOfWeek = startDayOfWeek;
	        mCellGenerator = cellGerator;
	        setCurrentMonth(time, startIndex, endIndex);
	    }
	    public CalendarAdapter(int startIndex, int endIndex, long time, CalendarCellGenerator<T> cellGerator) {
	        // Uses the same defaults as the enclosing view: the period starts on day 21 and weeks
	        // start on Calendar.SUNDAY (1).
	        this(startIndex, endIndex, 21, 1, time, cellGerator);
	    }
	    
	    public void setCurrentMonth(long time, int startIndex, int endIndex) {
	        mTime = time;
	        mStartIndex = startIndex;
	        mEndIndex = endIndex;
	    }
	    
	    public boolean valid(int position) {
	        return position < mEndIndex && position >= mStartIndex;
	    }
	    
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        boolean valid = valid(position);
	        int dayOfMonth = valid ? (position - mStartIndex) : -1;
	        return mCellGenerator.getView(CalendarAdapter.this, position, dayOfMonth, convertView, valid);
	    }
	    
	    @Override
	    public boolean isEnabled(int position) {
	        return position < mEndIndex && position >= mStartIndex;
	    }
	
	    @Override
	    public Calendar getItem(int position) {
	        // A Calendar from getInstance is lenient, so day numbers past the month's end roll
	        // into the next month and numbers below 1 roll back into the previous month. Example
	        // with start day 21 and mStartIndex 3: position 0 gives day 18, and position 14 gives
	        // day 32, which becomes the 1st of the next month when the month has 31 days.
	        mCalcCalendar.setTimeInMillis(mTime);
	        mCalcCalendar.set(Calendar.DAY_OF_MONTH, position - mStartIndex + mStartDayOfMonth);
	        return mCalcCalendar;
	    }
	
	    @Override
	    public int getCount() {
	        Calendar c = Calendar.getInstance();
	        c.setTimeInMillis(mTime);
	        c.set(Calendar.DAY_OF_MONTH, mStartDayOfMonth);
	        Calendar end = Calendar.getInstance();
	        end.setTimeInMillis(mTime);
	        // The period ends on the day before the start day in the following month. A start day
	        // of 1 means the whole month, so the end is that month's last day and no month is
	        // added. Example: start day 21 in January gives an end of 20 February.
	        int endDayOfMonth = mStartDayOfMonth != 1 ? mStartDayOfMonth - 1 : end.getActualMaximum(Calendar.DAY_OF_MONTH);
	        if(mStartDayOfMonth != 1) {
	            end.add(Calendar.MONTH, 1);
	        }
	        end.set(Calendar.DAY_OF_MONTH, endDayOfMonth);
	        // Moving the end to 23:00 puts it after that day's midnight, so betweenWeeks still
	        // counts the last week when the last day is the first day of a week.
	        end.set(Calendar.HOUR_OF_DAY, 23);
	        // Rounds the period out to whole weeks, so the count is always a multiple of 7.
	        return CalendarView.betweenWeeks(c, end, mStartDayOfWeek) * 7;
	    }
	
	    @Override
	    public long getItemId(int position) {
	        return position;
	    }
	}
    
    private static final int NUM_OF_COLUMN = 7;  
    
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Holds a Calendar.DAY_OF_WEEK value; 1 is SUNDAY.
     */
    private int mStartDayOfWeek = 1;
    private int mStartDayOfMonth = 21;
    private int mStartIndex;
    private int mEndIndex;
    private Calendar mToday = Calendar.getInstance();
    private CalendarAdapter<?> mAdapter;
    /**
     * The default cell shows padding days in light grey and period days in darker grey. Today is
     * drawn in white on a blue background, and each cell's tag holds its date in milliseconds.
     * mToday is set when the view is created and is not refreshed in this class.
     */
    private CalendarCellGenerator<Void> sDefaultGenerater = new CalendarCellGenerator<Void>() {
        @Override
        public View getView(CalendarAdapter<Void> calendarAdapter,
                int position, int dayOfMonth, View convertView, boolean valid) {
            if(convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.erp_attendance_item_myaddendance_calendar, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.date);
            Calendar temp = calendarAdapter.getItem(position);
            tv.setBackgroundColor(Color.TRANSPARENT);
            if(!valid) {
                tv.setTextColor(0xFFCECECE);
                tv.setText(temp.get(Calendar.DAY_OF_MONTH) + "");
            }else {
                tv.setTextColor(0xFF7D7D7D);
                tv.setText(temp.get(Calendar.DAY_OF_MONTH) + "");
                if(mToday.get(Calendar.DAY_OF_MONTH) == temp.get(Calendar.DAY_OF_MONTH)
                        && mToday.get(Calendar.MONTH) == temp.get(Calendar.MONTH)
                        && mToday.get(Calendar.YEAR) == temp.get(Calendar.YEAR)) {
                    tv.setBackgroundResource(R.drawable.erp_attendance_date_blue);
                    tv.setTextColor(0xFFFFFFFF);
                }
            }
            convertView.setTag(temp.getTimeInMillis());
            return convertView;
        }
    };
    
    public CalendarView(Context context) {
        super(context);
        initCalendar(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCalendar(context);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle  );
        initCalendar(context);
    }

    public void setStartDayOfWeek(int dayOfWeek) {
        // Accepts Calendar.SUNDAY (1) through Calendar.SATURDAY (7). Passing the current value
        // returns early, so no adapter is rebuilt.
        if(dayOfWeek < 1 || dayOfWeek > 7)
            throw new RuntimeException("dayOfWeek invalid");
        if(mStartDayOfWeek == dayOfWeek)
            return;
        mStartDayOfWeek = dayOfWeek;
        reset();
        // The adapter's first weekday is fixed in its constructor, so a new adapter is built and
        // the current cell generator is passed to it.
        if(mAdapter != null) {
            setCalendarCellGenerater(mAdapter.mCellGenerator);
        }
    }

    public void setStartDayOfMonth(int dayOfMonth) {
        // The upper limit of 28 means every month, February included, has the start day.
        if(dayOfMonth > 28 || dayOfMonth < 1)
            throw new RuntimeException("dayOfMonth invalid");
        if(mStartDayOfMonth == dayOfMonth)
            return;
        mStartDayOfMonth = dayOfMonth;
        reset();
        if(mAdapter != null) {
            setCalendarCellGenerater(mAdapter.mCellGenerator);
        }
    }

    void initCalendar(Context context) {
        setNumColumns(NUM_OF_COLUMN);
        reset();
        if(mAdapter == null) {
            mAdapter= new CalendarAdapter<Void>(mStartIndex, mEndIndex, mStartDayOfMonth, mStartDayOfWeek, mCalendar.getTimeInMillis(), sDefaultGenerater);
        }
        // super.setAdapter goes around this class's own setAdapter, which rejects any adapter
        // passed in from outside.
        super.setAdapter(mAdapter);
    }

    public void setCurrentMonth(Calendar calendar) {
        // Only the time is copied, so the caller's Calendar is neither kept nor changed. reset()
        // then moves mCalendar to the start day and recomputes the indices before the adapter
        // receives them.
        mCalendar.setTimeInMillis(calendar.getTimeInMillis());
        reset();
        if(mAdapter != null) {
            mAdapter.setCurrentMonth(calendar.getTimeInMillis(), mStartIndex, mEndIndex);
            mAdapter.notifyDataSetChanged();
        }
    }

    public <T> void setCalendarCellGenerater(CalendarCellGenerator<T> cellGenerator) {
        // The new adapter takes over at once; the type parameter only ties the generator to the
        // adapter it is given.
        mAdapter = new CalendarAdapter<T>(mStartIndex, mEndIndex, mStartDayOfMonth, mStartDayOfWeek, mCalendar.getTimeInMillis(), cellGenerator);
        super.setAdapter(mAdapter);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        throw new RuntimeException("cound not use setAdapter(ListAdapter adapter), use setCalendarCellGenerater instead");
    }

    void reset() {
        // Example with Sunday weeks: if the 21st is a Wednesday (DAY_OF_WEEK 4), mStartIndex = (4
        // - 1 + 7) % 7 = 3, so positions 0 to 2 show the 18th to the 20th. The +7 keeps the result
        // non-negative. The period always has as many days as the start month, so a 31-day month
        // gives mEndIndex 34.
        mCalendar.set(Calendar.DAY_OF_MONTH, mStartDayOfMonth);
        mStartIndex = (mCalendar.get(Calendar.DAY_OF_WEEK) - mStartDayOfWeek + 7) % 7;
        mEndIndex = mStartIndex + mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Moves start back to the given weekday, which changes the caller's Calendar. It then counts
     * seven-day steps from that day's midnight while still before end, so an end at or before that
     * midnight gives 0.
     */
    static final int betweenWeeks(Calendar start, Calendar end, int dayOfWeek) {
        while(start.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
            start.add(Calendar.DAY_OF_WEEK, -1);
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start.getTimeInMillis());
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        
        int ret = 0;
        while(c.getTimeInMillis() < end.getTimeInMillis()) {
            ret += 1;
            c.add(Calendar.DAY_OF_WEEK, 7);
        }
        return ret;
    }

    static String format(Calendar calendar) {
        // Writes the full date and time down to milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINESE).format(calendar.getTime());
    }

    /**
     * Redraws every cell for the same period, for use when the data a generator reads has changed.
     */
    public void notifyDatasetChange() {
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

}

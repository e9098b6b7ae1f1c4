/*
 * Backs a month calendar grid in which each cell position maps to a day of one month. Blank cells
 * come first so that day 1 falls under its weekday column, with Sunday as column 0. setDate works
 * out the blank count and total cell count from a Calendar, decides whether the selected day
 * should be marked, and reports the selected day's row to OnLineNumGetListener. getView draws each
 * cell's day number or today label, its colour and selection state, and the per-day text from the
 * contents list. Clicking a day makes it the new selection, redraws the grid and notifies
 * DaySelectListener, while toNextMonth and toPreMonth move the shown month and rerun setDate.
 */
package com.erp.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.common.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

     /**
 * Description : Month gridview adapter.
 */
public class MonthGridAdapter extends BaseAdapter {

    /**
     * Receives the selected day's row number and whether the shown month holds the selection, each
     * time setDate runs.
     */
    private OnLineNumGetListener mOnLineNumGetListener;

    /**
     * 星期天是0,依次类推,第二天是多少以第一天为参考
     */
    private int mFirstDayOfWeek, mLastDayOfWeek;


    /**
     * 下一个月的构造数据依赖
     */
    private int mNextMonthMonth, mNextMonthYear;
    /**
     * 上一月的构造数据依赖
     */
    private int mLastMonthMonth, mLastMonthYear;

    /**
     * 当前年份
     */
    private int mYear = 2015;

    /**
     * 当前月份
     */
    private int mMonth = 1;
    /**
     * 当前选中日期
     */
    private int selDay;
    /**
     * 日期总数
     */
    private int count = 31;

    /**
     * 选中的当前日期
     */
    private int mCurDay = -5, mCurMonth;

    /**
     * 选中的当前年份
     */
    private int mCurYear;
    /**
     * The day that shows mToday: curYear, curMonth and curDay as the constructor got them.
     */
    private int mTodayYear, mTodayMonth, mTodayDay;
    private LayoutInflater mInflater;
    /**
     * for drawing right color of a day text view.
     * <br/>for control weekend
     */
    private int colorOfWeekend, colorOfDaySelect, colorOfDayNormal;
    private DaySelectListener mDaySelectListener;

    private String mToday;

    /**
     * Per-day texts where element 0 belongs to day 1; the list may be shorter than the month and
     * is replaced by setMonthContents.
     */
    private ArrayList<String> mContents;

    /**
     * When true, the cell whose day equals selDay is drawn selected; setDate sets it only when the
     * shown month is mCurYear/mCurMonth, and a click sets it too.
     */
    private boolean needMarkDay = false;
    /**
     * Notified with the shown year, the 1-based month and the clicked day.
     */
    public interface DaySelectListener {
        void onDaySelected(int year, int month, int day);
    }

    public interface OnLineNumGetListener {
        void onLineNumGet(int lineNum,boolean isCurMonth);
    }

    /**
     * Caches the two views of an item_day cell so a recycled view skips findViewById.
     */
    private class ViewHolder {
        public TextView mTvContent;
        public SelMarkTextView mTvDay;
    }

    /**
     * year and month pick the shown month (1-12). curYear, curMonth and curDay serve as both the
     * first selection and today's date, so selDay is preset only when they fall in the shown
     * month. setDate runs last, so the line-number listener already fires during construction.
     */
    public MonthGridAdapter(Context context, int year, int month, int curYear, int curMonth, int curDay, DaySelectListener
            DaySelectListener, ArrayList<String> contents, OnLineNumGetListener onLineNumGetListener) {
        mInflater = LayoutInflater.from(context);
        mCurYear = curYear;
        mCurMonth = curMonth;
        mCurDay = curDay;
        mTodayYear = curYear;
        mTodayMonth = curMonth;
        mTodayDay = curDay;
        if(mCurYear==year&&mCurMonth==month){
            selDay=mCurDay;
        }
        this.mDaySelectListener = DaySelectListener;
        colorOfDaySelect = context.getResources().getColor(R.color.common_white);
        colorOfDayNormal = context.getResources().getColor(R.color.common_white);
        colorOfWeekend = context.getResources().getColor(R.color.common_silver);
        mToday=context.getResources().getString(R.string.erp_com_date_utils_today);
        mContents=contents;

        mOnLineNumGetListener=onLineNumGetListener;
        setDate(year, month);
    }

    @Override
    public int getCount() {

        // Leading blank cells plus the days of the month; no trailing cells are added.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_day, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mTvDay = (SelMarkTextView) convertView.findViewById(R.id.tv_day);
            viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A negative difference means a leading blank cell; with mFirstDayOfWeek 3, positions 0 to
        // 2 are blank and position 3 is day 1.
        if (position - mFirstDayOfWeek >= 0) {
            // Today shows mToday instead of its number. The click handlers map that text back to
            // mTodayDay.
            if(mTodayYear == mYear && mTodayMonth == mMonth&&mTodayDay==position - mFirstDayOfWeek +1){
                viewHolder.mTvDay.setText(mToday);
            }else{
                viewHolder.mTvDay.setText(""+(position - mFirstDayOfWeek + 1));
            }
            // The selected mark takes precedence over the weekend colour.
            if (needMarkDay && position - mFirstDayOfWeek + 1 == selDay) {
                viewHolder.mTvDay.setTextColor(colorOfDaySelect);
                viewHolder.mTvDay.setSelected(true);
            } else {
                // Column 0 is Sunday and column 6 is Saturday, because mFirstDayOfWeek counts from
                // Sunday as 0.
                if (position % 7 == 0 || position % 7 == 6) {
                    viewHolder.mTvDay.setTextColor(colorOfWeekend);
                    viewHolder.mTvDay.setSelected(false);
                } else {
                    viewHolder.mTvDay.setTextColor(colorOfDayNormal);
                    viewHolder.mTvDay.setSelected(false);
                }
            }
            // The handler reads the cell's current text rather than the position, and ignores
            // empty text, which a recycled blank cell carries while still holding the listener
            // from an earlier binding.
            viewHolder.mTvDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String day = viewHolder.mTvDay.getText().toString();
                    if (!day.equals("")) {
                        viewHolder.mTvDay.setSelected(true);
                        if(day.equals(mToday)){
                            selDay=mTodayDay;
                        }else{
                            selDay = Integer.parseInt(day);
                        }
                        notifyDataSetChanged();
                        needMarkDay = true;
                        if(mDaySelectListener!=null) {
                            mCurYear = mYear;
                            mCurMonth = mMonth;
                            mCurDay = selDay;
                            mDaySelectListener.onDaySelected(mYear, mMonth, selDay);
                        }
                    }

                }
            });
            // Tapping the content text selects the day exactly as tapping the number does.
            viewHolder.mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String day = viewHolder.mTvDay.getText().toString();
                    if (!day.equals("")) {
                        viewHolder.mTvDay.setSelected(true);
                        if(day.equals(mToday)){
                            selDay=mTodayDay;
                        }else{
                            selDay = Integer.parseInt(day);
                        }
                        notifyDataSetChanged();
                        needMarkDay = true;
                        if(mDaySelectListener!=null) {
                            mCurYear = mYear;
                            mCurMonth = mMonth;
                            mCurDay = selDay;
                            mDaySelectListener.onDaySelected(mYear, mMonth, selDay);
                        }
                    }

                }
            });
            // Day n takes contents element n-1, and days past the end of the list get empty text;
            // the list must not be null here.
            if(position - mFirstDayOfWeek<=mContents.size()-1) {
                viewHolder.mTvContent.setText(mContents.get(position - mFirstDayOfWeek));
            }else{
                viewHolder.mTvContent.setText("");
            }
        } else {
            // Blank cells are cleared because a recycled view may still hold an earlier day's text
            // and selection.
            viewHolder.mTvDay.setText("");
            viewHolder.mTvDay.setSelected(false);
            viewHolder.mTvContent.setText("");
        }

        return convertView;
    }

    /**
     * Replaces the per-day texts and redraws; the shown month stays the same.
     */
    public void setMonthContents(ArrayList<String> contents){
        mContents=contents;
        notifyDataSetChanged();
    }

    /**
     * month is 1-based here while Calendar months are 0-based, hence month - 1 below.
     */
    private void setDate(int year, int month) {
        mYear = year;
        mMonth = month;
        Calendar mCal = Calendar.getInstance();
        //只是设置year和month.
        mCal.set(mYear, mMonth - 1, 1);
        // 该月最大天数
        int monthLength = mCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 获得该月第一天的星期
        mFirstDayOfWeek = mCal.get(Calendar.DAY_OF_WEEK) - 1;
        // 该月最后一天的星期
        mCal.set(Calendar.DATE, monthLength);
        mLastDayOfWeek = mCal.get(Calendar.DAY_OF_WEEK) - 1;
        // For a 31-day month whose first day is a Wednesday, DAY_OF_WEEK is 4, so mFirstDayOfWeek
        // is 3 and count is 34.
        count = monthLength + mFirstDayOfWeek;

        // Only the month that holds the stored selection gets its selected day marked.
        if(mCurYear == mYear&&mCurMonth == mMonth){
            needMarkDay=true;
        }else{
            needMarkDay=false;
        }

        //set Data including last month and next month.
        mCal.add(Calendar.MONTH, -1);
        // mCal still points at the last day of the shown month. Calendar clamps the day when the
        // month changes, so a 31st becomes a 28th or 29th one month back, and the +2 below still
        // lands in the following month. Year and month therefore come out right across year ends.
        mLastMonthYear = mCal.get(Calendar.YEAR);
        mLastMonthMonth = mCal.get(Calendar.MONTH) + 1;

        mCal.add(Calendar.MONTH, 2);
        mNextMonthYear = mCal.get(Calendar.YEAR);
        mNextMonthMonth = mCal.get(Calendar.MONTH) + 1;

        notifyDataSetChanged();

        // Row of mCurDay, counted from 1: with mFirstDayOfWeek 3 and mCurDay 15, (3 + 14) / 7 + 1
        // = 3, the third row. The listener also gets needMarkDay, which tells whether the shown
        // month holds that day.
        int lineNum = (mFirstDayOfWeek+mCurDay-1) / 7 + 1;
        if(mOnLineNumGetListener!=null){
            mOnLineNumGetListener.onLineNumGet(lineNum,needMarkDay);
        }

    }
    /**
     * Steps forward, turning month 12 into month 1 of the next year, and rebuilds through setDate,
     * which reports the line number again.
     */
    public void toNextMonth() {
        mMonth++;
        if (mMonth > 12) {
            mMonth -= 12;
            mYear++;
        }
        setDate(mYear, mMonth);
    }

    /**
     * Steps back, turning month 1 into month 12 of the previous year, and rebuilds through
     * setDate.
     */
    public void toPreMonth() {
        mMonth--;
        if (mMonth < 1) {
            mMonth = 12;
            mYear--;

        }
        setDate(mYear, mMonth);
    }

    /**
     * Formats the current system time with separate year, month and day patterns and parses each,
     * returning {year, month 1-12, day of month}.
     */
    private int[] getDates() {
        int res[] = new int[3];
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        res[0] = Integer.parseInt(dateFormat.format(date));
        dateFormat = new SimpleDateFormat("MM");
        res[1] = Integer.parseInt(dateFormat.format(date));
        dateFormat = new SimpleDateFormat("dd");
        res[2] = Integer.parseInt(dateFormat.format(date));
        return res;
    }
}

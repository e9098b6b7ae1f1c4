/*
 * Shows a swipeable calendar strip that switches between a week view (mode 1) and a month view
 * (mode 2), built from five MonthCircleWidget pages inside a ViewPager. setDate must run first: it
 * creates the pages and dates them so that page 2 holds the chosen date, pages 1 and 3 the
 * previous and next period, and pages 0 and 4 copy pages 3 and 1. onPageSelected then moves the
 * off-screen pages by three periods and, on reaching an end page, jumps without animation to its
 * twin, so swiping never runs out. The pages call back through onMoveHeightGet and onModeChanged,
 * which resize the pager and re-date the neighbours of the visible page. Event text lists are
 * cached per month in contentHash and handed to every page showing that month.
 */
package com.erp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.erp.common.R;
import com.erp.common.util.MoveDistanceGetRunnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 圆形自定义年月控件
 */
public class MonthWidgetCircleOuter extends LinearLayout implements ViewPager.OnPageChangeListener, MonthCircleWidget.OnMoveHeightGetListener, MonthCircleWidget.OnModeChangeListener {
    /**
     * Inflated from item_circle_month_outer in init; its height is rewritten by the drag,
     * mode-change and page-change animations.
     */
    private ViewPager mViewPager;
    /**
     * Created by setDate, so setContentList must not run before setDate.
     */
    private ViewPagerAdapter viewPagerAdapter;
    private Context mContext;
    /**
     * Always five pages after setDate, kept as a three-period cycle: 1 and 4 show the same date, 0
     * and 3 show the same date, and 2 sits between them.
     */
    private ArrayList<MonthCircleWidget> monthViewList = new ArrayList<MonthCircleWidget>();

    /**
     * Selected year and month (month 1-based); handed to every page so each can mark the selected
     * day.
     */
    private int mCurYear, mCurMonth;
    private int mCurDay; // 当前选中年月日

    /**
     * Told the year, month and day of each page that becomes selected.
     */
    private OnCurDateGetListener mOnCurDateGetListener;// 当前年月发生变化的通知，

    /**
     * Stored by setDate so later re-dating calls can hand the same day-click listener to the
     * pages.
     */
    private MonthCircleGridAdapter.DaySelectListener daySelectListener;

    /**
     * Decides whether re-dating moves by weeks (1) or by months (2) and which page height the
     * pager animates to.
     */
    private int mCurMode = 1; // 默认是周模式（1为周模式，2为月模式）
    /**
     * Keyed by the year digits followed by the month digits with no separator, so month 3 appends
     * "3" and month 12 appends "12".
     */
    private HashMap<String, ArrayList<String>> contentHash = new HashMap<String, ArrayList<String>>(); // 活动内容

    /**
     * The three constructors only differ in what they pass to LinearLayout; each stores the
     * context for building pages and then inflates the layout.
     */
    public MonthWidgetCircleOuter(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MonthWidgetCircleOuter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MonthWidgetCircleOuter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    // 初始化
    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views directly under this
        // LinearLayout, so the ViewPager is found inside it.
        View mView = mInflater.inflate(R.layout.item_circle_month_outer, this);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewPager);
    }

    // 设置监听
    public void setmOnCurDateGetListener(OnCurDateGetListener mOnCurDateGetListener) {
        this.mOnCurDateGetListener = mOnCurDateGetListener;
    }

    /**
     * month is 1-based and substringDay is a day of that month; calling again throws away the old
     * pages and starts back in week mode on the centre page.
     */
    public void setDate(MonthCircleGridAdapter.DaySelectListener onDaySeleListener, int year,
                        int month, int substringDay) {
        // Clearing first keeps the list at exactly five pages when setDate is called more than
        // once.
        this.monthViewList.clear();
        mCurMode = 1;
        daySelectListener = onDaySeleListener;
        mCurYear = year;
        mCurMonth = month;
        mCurDay = substringDay;
        // Five pages are built; the index i decides whether the page shows the next week (0 and
        // 3), the previous week (1 and 4) or the given date itself (2).
        for (int i = 0; i < 5; i++) {
            // The index passed in is the page's position, which the page reports back in
            // onModeChanged.
            MonthCircleWidget monthView = new MonthCircleWidget(mContext, i);
            monthView.setOnMoveHeightGetListener(MonthWidgetCircleOuter.this);// 设置高度更新监听
            monthView.setmOnModeChangeListener(MonthWidgetCircleOuter.this);
            monthViewList.add(monthView);

            // A fresh calendar per page, because the branches below move it in place.
            Calendar calendar = Calendar.getInstance();
            // Calendar months are 0-based, hence month - 1; a lenient calendar rolls an
            // out-of-range day into the following month.
            calendar.set(year, month - 1, substringDay);

            int curMonth = calendar.get(Calendar.MONTH);
            int curMonthCurWeek = calendar.get(Calendar.WEEK_OF_MONTH);
            // Number of week rows in the starting month, used with the row numbers to tell whether
            // a one-week step skipped half of a week split across two months.
            int curMonthMaxWeek = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);

            // Same forward snapping as the +7 branch of getCheckedCalendar, where it is worked
            // through with numbers.
            if (i == 0 || i == 3) {
                calendar.add(Calendar.DAY_OF_YEAR, 7); // 前进一周
                int nextMonth = calendar.get(Calendar.MONTH);
                int nextMonthCurDay = calendar.get(Calendar.DAY_OF_MONTH);
                int nextMonthCurWeek = calendar.get(Calendar.WEEK_OF_MONTH);

                // The sum counts the week rows between the start row and the landing row across
                // the month end; a total of 1 means the step went from the last row straight into
                // the first row of the new month, so nothing was skipped.
                if (curMonth != nextMonth && curMonthMaxWeek - curMonthCurWeek + nextMonthCurWeek > 1) {
                    // Day below weekday means the landing week began in the old month, so the page
                    // is moved back to the old month's last day to show that month's half of the
                    // week.
                    if (nextMonthCurDay < calendar.get(Calendar.DAY_OF_WEEK)) {
                        calendar.add(Calendar.DAY_OF_YEAR, -(calendar.get(Calendar.DAY_OF_MONTH)));
                    } else {
                        // Otherwise stepping back weekday days lands on the Saturday before the
                        // landing week, which is the first row of the new month.
                        calendar.add(Calendar.DAY_OF_YEAR, -calendar.get(Calendar.DAY_OF_WEEK));
                    }
                }

            } else if (i == 1 || i == 4) {
                calendar.add(Calendar.DAY_OF_YEAR, -7); // 后退一周
                int preMonth = calendar.get(Calendar.MONTH);
                int preMonthMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int preMonthCurDay = calendar.get(Calendar.DAY_OF_MONTH);
                int preMonthCurWeek = calendar.get(Calendar.WEEK_OF_MONTH);
                int preMonthMaxWeek = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);

                if (curMonth != preMonth && preMonthMaxWeek - preMonthCurWeek + curMonthCurWeek > 1) {
                    int dDay = preMonthMaxDay - preMonthCurDay;
                    // Moving to the previous month's last day lets DAY_OF_WEEK tell whether the
                    // landing date shares that final, partial week.
                    calendar.add(Calendar.DAY_OF_YEAR, dDay);// 加到上一个月的最后一天

                    // If the landing date is within the last row, the nearer page is the new
                    // month's half of that week, so it moves to that row's Saturday, past the
                    // month end.
                    if (dDay < calendar.get(Calendar.DAY_OF_WEEK)) {
                        calendar.add(Calendar.DAY_OF_YEAR, preMonthCurDay - preMonthMaxDay);// 回到原来的日期
                        calendar.add(Calendar.DAY_OF_YEAR, 7 - calendar.get(Calendar.DAY_OF_WEEK));
                    } else {
                        calendar.add(Calendar.DAY_OF_YEAR, preMonthCurDay - preMonthMaxDay);// 回到原来的日期
                        // Otherwise it moves to the Sunday after the landing date, the first day
                        // of the previous month's last row, which is that month's half of the
                        // split week.
                        calendar.add(Calendar.DAY_OF_YEAR, 8 - calendar.get(Calendar.DAY_OF_WEEK));
                    }
                }
            }

            // Gives each page a reference back to this container before it is dated.
            monthView.setMonthWidgetCircleOut(this);
            // Passes the shown date (month converted back to 1-based), the day listener, the
            // selected date and that month's cached events, which are null if none were stored
            // yet.
            monthView.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), onDaySeleListener, mCurYear, mCurMonth,
                    mCurDay, getContentList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
        }

        // The adapter is only created here, after all five pages exist.
        viewPagerAdapter = new ViewPagerAdapter();
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.setOnPageChangeListener(MonthWidgetCircleOuter.this);
        // lastPosition starts at the centre so onPageSelected measures the first swipe from page
        // 2.
        lastPosition = 2;
        mViewPager.setCurrentItem(2); // 初始化焦点
    }

    /**
     * 修改选中日期
     */
    public void setSelDate(int year, int month, int day) {
        // Only the selection moves; the dates the pages show are left as they are.
        mCurYear = year;
        mCurMonth = month;
        mCurDay = day;

        for (int i = 0; i < monthViewList.size(); i++) {
            MonthCircleWidget monthView = monthViewList.get(i);
            monthView.setSelDate(year, month, day);
        }
    }

    /**
     * Returns null when no list was stored for that month.
     */
    public ArrayList<String> getContentList(int year, int month) {
        return contentHash.get("" + year + month);
    }

    /**
     * Requires setDate to have run, since it indexes five pages and calls the adapter built there.
     */
    public void setContentList(ArrayList<String> contentList, int year, int month) {
        contentHash.remove("" + year + month);
        contentHash.put("" + year + month, contentList);

        // Both pages of a twin pair can show the same month, so every page is checked and all
        // matches get the list.
        for (int i = 0; i < 5; i++) {
            MonthCircleWidget monthView = monthViewList.get(i);
            int[] showDateInfo = monthView.getDate();
            if (showDateInfo[0] == year && showDateInfo[1] == month) {
                monthView.setContentList(contentList);
            }
        }

        // Because getItemPosition returns POSITION_NONE, this makes the ViewPager remove and
        // re-add every page.
        viewPagerAdapter.notifyDataSetChanged();
    }

    // viewpager的适配器
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return monthViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept in monthViewList, so removing one from the container does not lose
            // its state.
            container.removeView(monthViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(monthViewList.get(position));
            return monthViewList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as changed is what makes notifyDataSetChanged rebuild the
            // pages.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * 根据展开或闭合的高度进行处理
     */
    @Override
    public void onMoveHeightGet(float dHeight) {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) dHeight);
        mViewPager.setLayoutParams(layoutParam);
    }

    @Override
    public void onModeChanged(final int position, int mode, int height) {
        if (position == mViewPager.getCurrentItem()) {
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            // The pager takes the page's new height even when the mode is unchanged.
            mViewPager.setLayoutParams(layoutParam);

            // Only a real switch between week and month mode resizes all pages and re-dates the
            // neighbours.
            if (mCurMode != mode) {
                mCurMode = mode;
                for (int i = 0; i < 5; i++) {
                    MonthCircleWidget monthView = monthViewList.get(i);
                    monthView.setWidgetHeight(mCurMode);
                    monthViewList.set(i, monthView);
                }
                // Neighbours must be re-dated because a step of one week and a step of one month
                // give different adjacent dates.
                changeWidgetDateByMode(position, mode);
            }
        }
    }

    /**
     * Index of the page selected before the current one; onPageSelected compares it with the new
     * index to find the swipe direction.
     */
    private int lastPosition;

    /**
     * 当模式改变的时候需要对当前日期附近进行调整
     */
    private void changeWidgetDateByMode(int position, int mode) {
        // Recording the position here keeps the next onPageSelected comparison correct after a
        // mode switch.
        lastPosition = position;
        if (position == 1) // 当前位置是第二个，调整第一个、第三个、第四个和第五个
        {
            // getDate gives year, 1-based month and day, hence the -1 when loading the calendar.
            int[] positionShowDateInfo = monthViewList.get(1).getDate();
            Calendar calendar = Calendar.getInstance();
            // Month mode, centre at page 1: pages 0 and 3 get the previous month, page 2 the next
            // month, and page 4, twin of page 1, the same date.
            if (mode == 2) {
                MonthCircleWidget monthView0 = monthViewList.get(0);
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                // Adding a month clamps the day to the target month's length, e.g. day 31 moved
                // into a 30-day month becomes day 30.
                calendar.add(Calendar.MONTH, -1);
                monthView0.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(0, monthView0);

                MonthCircleWidget monthView2 = monthViewList.get(2);
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar.add(Calendar.MONTH, 1);
                monthView2.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(2, monthView2);

                MonthCircleWidget monthView3 = monthViewList.get(3);
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar.add(Calendar.MONTH, -1);
                monthView3.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(3, monthView3);

                MonthCircleWidget monthView4 = monthViewList.get(4);
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                monthView4.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(4, monthView4);

            } else if (mode == 1) {
                // Week mode, centre at page 1: pages 0 and 3 get the snapped previous week, page 2
                // the snapped next week, page 4 the same date.
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                // getCheckedCalendar moves the calendar it is given and returns that same object,
                // so it is reset from positionShowDateInfo before each new offset.
                calendar = getCheckedCalendar(calendar, -7);
                MonthCircleWidget monthView0 = monthViewList.get(0);
                monthView0.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(0, monthView0);

                MonthCircleWidget monthView3 = monthViewList.get(3);
                monthView3.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(3, monthView3);

                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar = getCheckedCalendar(calendar, +7);

                MonthCircleWidget monthView2 = monthViewList.get(2);
                monthView2.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(2, monthView2);

                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                MonthCircleWidget monthView4 = monthViewList.get(4);
                monthView4.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(4, monthView4);
            }
        } else if (position == 2) // 当前位置是第三个，调整第一个、第二个、第四个和第五个
        {
            int[] positionShowDateInfo = monthViewList.get(2).getDate();
            Calendar calendar = Calendar.getInstance();

            // Centre at page 2: pages 0 and 3 get the next period and pages 1 and 4 the previous
            // one, matching the layout setDate builds.
            if (mode == 2) {
                MonthCircleWidget monthView0 = monthViewList.get(0);
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar.add(Calendar.MONTH, 1);
                monthView0.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(0, monthView0);

                MonthCircleWidget monthView1 = monthViewList.get(1);
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar.add(Calendar.MONTH, -1);
                monthView1.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(1, monthView1);

                MonthCircleWidget monthView3 = monthViewList.get(3);
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar.add(Calendar.MONTH, 1);
                monthView3.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(3, monthView3);

                MonthCircleWidget monthView4 = monthViewList.get(4);
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar.add(Calendar.MONTH, -1);
                monthView4.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(4, monthView4);

            } else if (mode == 1) {
                // Same layout in week mode, using the snapped next and previous week.
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar = getCheckedCalendar(calendar, +7);
                MonthCircleWidget monthView0 = monthViewList.get(0);
                monthView0.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(0, monthView0);

                MonthCircleWidget monthView3 = monthViewList.get(3);
                monthView3.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(3, monthView3);

                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar = getCheckedCalendar(calendar, -7);

                MonthCircleWidget monthView1 = monthViewList.get(1);
                monthView1.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(1, monthView1);

                MonthCircleWidget monthView4 = monthViewList.get(4);
                monthView4.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(4, monthView4);
            }
        } else if (position == 3) // 当前位置是第四个，调整第一个、第二个、第三个和第五个
        {
            // Centre at page 3: page 0 copies it, pages 1 and 4 take the next period, page 2 the
            // previous one.
            int[] positionShowDateInfo = monthViewList.get(3).getDate();
            Calendar calendar = Calendar.getInstance();
            if (mode == 2) {
                MonthCircleWidget monthView0 = monthViewList.get(0);
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                monthView0.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(0, monthView0);

                MonthCircleWidget monthView1 = monthViewList.get(1);
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar.add(Calendar.MONTH, 1);
                monthView1.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(1, monthView1);

                MonthCircleWidget monthView2 = monthViewList.get(2);
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar.add(Calendar.MONTH, -1);
                monthView2.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(2, monthView2);

                MonthCircleWidget monthView4 = monthViewList.get(4);
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar.add(Calendar.MONTH, 1);
                monthView4.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(4, monthView4);

            } else if (mode == 1) {
                // Week mode for centre page 3, with the snapped weeks in place of months.
                MonthCircleWidget monthView0 = monthViewList.get(0);
                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                monthView0.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(0, monthView0);

                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar = getCheckedCalendar(calendar, +7);

                MonthCircleWidget monthView1 = monthViewList.get(1);
                monthView1.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(1, monthView1);

                MonthCircleWidget monthView4 = monthViewList.get(4);
                monthView4.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(4, monthView4);

                calendar.set(positionShowDateInfo[0], positionShowDateInfo[1] - 1,
                        positionShowDateInfo[2]);
                calendar = getCheckedCalendar(calendar, -7);
                MonthCircleWidget monthView2 = monthViewList.get(2);
                monthView2.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                        mCurDay, getContentList(calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH) + 1));
                monthViewList.set(2, monthView2);

            }
        }
    }

    /**
     * 获得一个验证后（周模式下验证周不能跨周）的日历对象
     */
    private Calendar getCheckedCalendar(Calendar calendar, int dayOffset) {
        int curMonth = calendar.get(Calendar.MONTH);
        int curMonthCurWeek = calendar.get(Calendar.WEEK_OF_MONTH);
        // Week rows of the starting month; the sums below compare row numbers across the month end
        // to see whether a row was skipped.
        int curMonthMaxWeek = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);

        if (dayOffset == -7) {
            calendar.add(Calendar.DAY_OF_YEAR, -7); // 后退一周
            int preMonth = calendar.get(Calendar.MONTH);
            int preMonthMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int preMonthCurDay = calendar.get(Calendar.DAY_OF_MONTH);
            int preMonthCurWeek = calendar.get(Calendar.WEEK_OF_MONTH);
            int preMonthMaxWeek = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);

            // Example with a Sunday-first calendar, a 31-day old month whose last row runs Sunday
            // 28 to Wednesday 31, and a new month starting Thursday: going back from day 4 (row 2,
            // Sunday) lands on day 28 of the old month, row 5 of 5, so 5 - 5 + 2 = 2 and the step
            // is corrected.
            if (curMonth != preMonth && preMonthMaxWeek - preMonthCurWeek + curMonthCurWeek > 1) {
                int dDay = preMonthMaxDay - preMonthCurDay;
                // In that example dDay is 31 - 28 = 3, so the calendar reaches day 31, whose
                // DAY_OF_WEEK is 4 (Wednesday).
                calendar.add(Calendar.DAY_OF_YEAR, dDay);// 加到上一个月的最后一天

                // 3 < 4 means day 28 is in the old month's last row, so the nearer page is the new
                // month's half of that week.
                if (dDay < calendar.get(Calendar.DAY_OF_WEEK)) {
                    calendar.add(Calendar.DAY_OF_YEAR, preMonthCurDay - preMonthMaxDay);// 回到原来的日期
                    // Back to day 28 (weekday 1) and forward 7 - 1 = 6 days gives day 3 of the new
                    // month, a Saturday in its first row.
                    calendar.add(Calendar.DAY_OF_YEAR, 7 - calendar.get(Calendar.DAY_OF_WEEK));
                } else {
                    calendar.add(Calendar.DAY_OF_YEAR, preMonthCurDay - preMonthMaxDay);// 回到原来的日期
                    // Going back from day 3 (Saturday, row 1) instead lands on day 27, dDay 4 is
                    // not below weekday 4, and 8 - 7 = 1 more day gives Sunday 28, the old month's
                    // half of the split week.
                    calendar.add(Calendar.DAY_OF_YEAR, 8 - calendar.get(Calendar.DAY_OF_WEEK));
                }
            }
        } else if (dayOffset == 7) {
            calendar.add(Calendar.DAY_OF_YEAR, 7); // 前进一周
            int nextMonth = calendar.get(Calendar.MONTH);
            int nextMonthCurDay = calendar.get(Calendar.DAY_OF_MONTH);
            int nextMonthCurWeek = calendar.get(Calendar.WEEK_OF_MONTH);

            // Forward example in the same months: day 27 (row 4, Saturday) plus 7 is day 3 of the
            // new month, row 1, and 5 - 4 + 1 = 2 > 1, so the step is corrected.
            if (curMonth != nextMonth && curMonthMaxWeek - curMonthCurWeek + nextMonthCurWeek > 1) {
                // Day 3 is below weekday 7, so that week began in the old month, and subtracting 3
                // days shows the old month's half ending on day 31.
                if (nextMonthCurDay < calendar.get(Calendar.DAY_OF_WEEK)) {
                    calendar.add(Calendar.DAY_OF_YEAR, -(calendar.get(Calendar.DAY_OF_MONTH)));
                } else {
                    // When the landing day is at least its weekday, its week began inside the new
                    // month, and going back that many days reaches the Saturday ending the new
                    // month's first row.
                    calendar.add(Calendar.DAY_OF_YEAR, -calendar.get(Calendar.DAY_OF_WEEK));
                }
            }
        }

        return calendar;
    }

    /**
     * Opens the visible page only; the other four pages are not animated.
     */
    public void startDownAnim() {
        int currentItem = mViewPager.getCurrentItem();
        MonthCircleWidget monthView = monthViewList.get(currentItem);
        monthView.startDownAnim();
    }

    /**
     * Closes the visible page; both animation calls need setDate to have built the pages first.
     */
    public void startUpAnim() {
        int currentItem = mViewPager.getCurrentItem();
        MonthCircleWidget monthView = monthViewList.get(currentItem);
        monthView.startUpAnim();
    }

    /**
     * Receives the year, 1-based month and day shown by the page that has just been selected.
     */
    public interface OnCurDateGetListener {
        void onCurDateGet(int year, int month, int day);
    }

    /**
     * 给某一个位置的View添加日期
     */
    private void addMonthDateByOffset(int position, int offsetValue) {
        if (position < monthViewList.size()) {
            MonthCircleWidget monthView = monthViewList.get(position);
            int[] curDateInfo = monthView.getDate();
            Calendar calendar = Calendar.getInstance();
            calendar.set(curDateInfo[0], curDateInfo[1] - 1, curDateInfo[2]);

            int curMonth = calendar.get(Calendar.MONTH);// 原来的月
            int curMonthLastWeek = calendar.get(Calendar.WEEK_OF_MONTH);
            // Row numbers of the starting date, compared after the move to see whether a split
            // week was skipped or landed in.
            int curMonthMaxWeek = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);

            if (mCurMode == 1) // 如果为周模式，需要进行月兼容
            {
                // E.g. offsetValue 3 moves 21 days forward, -3 moves 21 days back.
                calendar.add(Calendar.DAY_OF_YEAR, offsetValue * 7); // 按周偏移
                int resultMonth = calendar.get(Calendar.MONTH);// 现在的月
                int resultMonthMaxWeek = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
                int resultMonthLastWeek = calendar.get(Calendar.WEEK_OF_MONTH);
                int resultMonthMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                int resultMonthCurDay = calendar.get(Calendar.DAY_OF_MONTH);

                // Snapping is only needed when the move crosses into another month.
                if (resultMonth != curMonth) // 如果切换了月
                {
                    // The row count is compared with offsetValue rather than 1, so a move of three
                    // weeks is only pulled back when the row total exceeds 3 and a split-week half
                    // was counted as an extra step.
                    if (offsetValue > 0 && curMonthMaxWeek - curMonthLastWeek + resultMonthLastWeek > offsetValue)// 向前滚
                    {
                        // As in the forward branch of getCheckedCalendar, this picks the old
                        // month's half or the new month's first row.
                        if (resultMonthCurDay < calendar.get(Calendar.DAY_OF_WEEK)) {
                            calendar.add(Calendar.DAY_OF_YEAR,
                                    -(calendar.get(Calendar.DAY_OF_MONTH)));
                        } else {
                            calendar.add(Calendar.DAY_OF_YEAR, -calendar.get(Calendar.DAY_OF_WEEK));
                        }
                    } else if (offsetValue < 0
                            && resultMonthMaxWeek - resultMonthLastWeek + curMonthLastWeek > -offsetValue) // 跳回某一周
                    {
                        // As in the backward branch of getCheckedCalendar, dDay measures how far
                        // the landing date is from its month's last day.
                        int dDay = resultMonthMaxDay - resultMonthCurDay;
                        calendar.add(Calendar.DAY_OF_YEAR, dDay);// 加到上一个月的最后一天

                        if (dDay < calendar.get(Calendar.DAY_OF_WEEK)) {
                            calendar.add(Calendar.DAY_OF_YEAR, resultMonthCurDay - resultMonthMaxDay);// 回到原来的日期
                            calendar.add(Calendar.DAY_OF_YEAR,
                                    7 - calendar.get(Calendar.DAY_OF_WEEK));
                        } else {
                            calendar.add(Calendar.DAY_OF_YEAR, resultMonthCurDay - resultMonthMaxDay);// 回到原来的日期
                            calendar.add(Calendar.DAY_OF_YEAR,
                                    8 - calendar.get(Calendar.DAY_OF_WEEK));
                        }
                    }
                }
            } else if (mCurMode == 2) {
                // Month mode moves by whole months; the day is clamped by Calendar.add when the
                // target month is shorter.
                calendar.add(Calendar.MONTH, offsetValue * 1); // 按月偏移

            }

            monthView.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), daySelectListener, mCurYear, mCurMonth,
                    mCurDay, getContentList(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1));
            // The same page object is stored back, so the page keeps its place in the pager.
            monthViewList.set(position, monthView);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offsetPercent, int offsetValue) {
    }

    @Override
    public void onPageSelected(int position) {
        // The listener hears about the page the user just reached before any page is re-dated.
        int[] curDateInfo = monthViewList.get(position).getDate();

        if (mOnCurDateGetListener != null) {
            mOnCurDateGetListener.onCurDateGet(curDateInfo[0], curDateInfo[1], curDateInfo[2]);
        }
        // The height animation uses the mode as it is now, before the neighbours change.
        runViewPagerAnim(position);
        // The cycle rules below only make sense with more than one page.
        if (monthViewList.size() > 1) {
            // Each branch moves the pair of pages that has just gone out of reach by three periods
            // to the other side of the new centre; e.g. going from 2 to 3 moves the previous-week
            // pages 1 and 4 to the week after page 3.
            if (lastPosition == 2 && position == 3)// 向右滚了
            {
                addMonthDateByOffset(1, 3);
                addMonthDateByOffset(4, 3);

            } else if (lastPosition == 2 && position == 1)// 向左滚了
            {
                // From 2 to 1 the next-period pages 0 and 3 move back three periods, so page 0
                // comes before page 1.
                addMonthDateByOffset(0, -3);
                addMonthDateByOffset(3, -3);
            } else if (lastPosition == 1 && position == 2)// 向右滚到中间
            {
                // Coming back to the centre from either side puts each twin pair back one period
                // before or after page 2, so the pages around it are its neighbours again.
                addMonthDateByOffset(0, 3);
                addMonthDateByOffset(3, 3);
            } else if (lastPosition == 0 && position == 2)// 向右滚到中间
            {
                addMonthDateByOffset(1, -3);
                addMonthDateByOffset(4, -3);
            } else if (lastPosition == 4 && position == 2)// 向左滚到中间
            {
                addMonthDateByOffset(0, 3);
                addMonthDateByOffset(3, 3);
            } else if (lastPosition == 3 && position == 2)// 向左滚到中间
            {
                addMonthDateByOffset(1, -3);
                addMonthDateByOffset(4, -3);
            }
            // Updated before the edge jump so the jump itself is not taken for another swipe.
            lastPosition = position;

            // Page 0 shows the same date as page 3; page 2 is first moved three periods back so
            // that after the silent jump to 3 it sits before it, and swiping can go on.
            if (position == 0) {
                addMonthDateByOffset(2, -3);
                mViewPager.setCurrentItem(3, false);
            } else if (position == 4) {
                addMonthDateByOffset(2, 3);
                mViewPager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * 运行viewpager动画
     */
    private void runViewPagerAnim(final int position) {
        int startHeight = mViewPager.getHeight();
        int endHeight = (int) (mCurMode == 2 ? monthViewList.get(position)
                .getMaxHeight() : monthViewList.get(position).getMinHeight());

        // Skipped when the height is already right, or when the page reports 0, e.g. before it has
        // been measured.
        if (startHeight != endHeight && endHeight != 0) {
            // Posting runs the animation on the UI thread after the current layout pass; each
            // value it reports becomes the pager's new height, and 200 is the duration argument.
            this.post(new MoveDistanceGetRunnable(startHeight, endHeight, 200,
                    new AccelerateInterpolator(), MonthWidgetCircleOuter.this,
                    new MoveDistanceGetRunnable.OnMoveListener() {

                        @Override
                        public void getCurLoc(float dValue) {
                            // A new LayoutParams each frame requests a layout with the animated
                            // height.
                            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, (int) dValue);
                            mViewPager.setLayoutParams(layoutParam);
                        }

                        @Override
                        public void onMoveFinished(int endLoc) {

                        }
                    }, 0));
        }
    }
}

/*
 * Shows a user's attendance on a calendar whose periods run from the 21st to the 20th of the next
 * month, and lists the bills of a selected day. onCreateView moves mMonth to the 21st that starts
 * the period containing today. onStart then loads that period's day summaries and re-selects the
 * day held in mCalcCalendar. Day summaries go into mDataSource, keyed as yyyyMMdd, and the cell
 * generator reads that map to draw coloured points. Selecting a day stores it in mCalcCalendar,
 * which the generator also reads to highlight that day, and requests the day's bills for the list.
 * Before each request starts, the previous subscriber of the same kind gets onCancelProgress.
 */
package com.nd.erp.attendance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppKqsjPlus;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;
import com.nd.erp.attendance.service.AttendMethods;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.erp.attendance.util.TimedUtil;
import com.nd.erp.attendance.view.CalendarView;
import com.nd.erp.attendance.view.PointsView;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainAttendanceCalendarFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener,
        MyAdapter.MyAdapterViewGetter<EnAppQjBillInfo> {

    /**
     * Captured once when the fragment is constructed and used only to give today's cell the blue
     * background.
     */
    private final Calendar mToday = BzAttendance.getCalendar();

    /**
     * Period cursor: it stays on day 21 once onCreateView sets it, and every month has a 21st, so
     * adding or subtracting a month moves exactly one period.
     */
    private Calendar mMonth;
    private TextView mMonthView;
    private CalendarView mCalendarView;
    private TextView mDateView;
    private ListView mListView;
    /**
     * Null until the first day list arrives, then replaced whole by each response; keys come from
     * formatKey.
     */
    private HashMap<String, EnAppKqsjPlus> mDataSource;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Kept only so the next bill request, or onDestroy, can call onCancelProgress on it.
     */
    private ProgressSubscriber<List<EnAppQjBillInfo>> mLastGetKQBillListSubscriber;
    private ProgressSubscriber<HashMap<String, EnAppKqsjPlus>> mLastGetKQDayListSubscriber;

    /**
     * Renders one calendar cell: out-of-range positions are grey, today is blue, the selected day
     * is red, and each non-zero bill count adds one point.
     */
    private CalendarView.CalendarCellGenerator<EnAppKqsjPlus> mCalendarCellGenerator = new CalendarView.CalendarCellGenerator<EnAppKqsjPlus>() {

        @Override
        public View getView(CalendarView.CalendarAdapter<EnAppKqsjPlus> adapter, int position, int column, View convertView, boolean isSelected) {
            // Cells are recycled, which is why the background and points are reset just below
            // before any styling.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_item_myaddendance_calendar, null);
            }
            TextView date = (TextView) convertView.findViewById(R.id.date);
            date.setBackgroundColor(Color.TRANSPARENT);
            PointsView point = (PointsView) convertView.findViewById(R.id.point);
            point.clearPoints();
            Calendar calendar = adapter.getItem(position);
            if (!adapter.valid(position)) {
                date.setTextColor(Color.rgb(0xCE, 0xCE, 0xCE));
                date.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
            } else {
                date.setTextColor(Color.rgb(0x7D, 0x7D, 0x7D));
                date.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                // Today is checked first, so when the selected day is today it stays blue rather
                // than red.
                if (mToday.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
                        && mToday.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                        && mToday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    date.setBackgroundResource(R.drawable.erp_attendance_date_blue);
                    date.setTextColor(Color.WHITE);
                } else if (mCalcCalendar != null
                        && mCalcCalendar.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
                        && mCalcCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                        && mCalcCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    date.setBackgroundResource(R.drawable.erp_attendance_date_red);
                    date.setTextColor(Color.WHITE);
                }

                EnAppKqsjPlus internData = null;
                if (mDataSource != null) {
                    // Uses the same key format as the day-list map, so the 5th of March of a year
                    // is looked up as that year followed by 0305.
                    internData = mDataSource.get(formatKey(calendar.getTime()));
                }
                if (internData != null) {
                    // Up to three points are added, always in the order blue, yellow, green, one
                    // for each count above zero.
                    if (internData.getTXBills() > 0) {
                        point.addPoint(R.drawable.erp_attendance_order_blue);
                    }
                    if (internData.getOverBills() > 0) {
                        point.addPoint(R.drawable.erp_attendance_order_yellow);
                    }
                    if (internData.getLeaveBills() > 0) {
                        point.addPoint(R.drawable.erp_attendance_order_green);
                    }
                }
            }
            // onItemClick reads this tag back and casts it to long, so every cell must carry its
            // time in millis.
            convertView.setTag(calendar.getTimeInMillis());
            return convertView;
        }
    };

    /**
     * Must run before anything else touches the view fields, which stay null until then.
     */
    void bindView(View contextView) {
        mMonthView = (TextView) contextView.findViewById(R.id.month);
        mCalendarView = (CalendarView) contextView.findViewById(R.id.calendar);
        mDateView = (TextView) contextView.findViewById(R.id.date);
        mListView = (ListView) contextView.findViewById(R.id.listView);
    }

    /**
     * Clicks on these buttons go to onClick, which acts only on pre and next.
     */
    void bindEvent(View contextView) {
        contextView.findViewById(R.id.pre).setOnClickListener(this);
        contextView.findViewById(R.id.next).setOnClickListener(this);
        contextView.findViewById(R.id.fill).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.erp_attendance_fragment_main_attendance_calendar, null);

        bindView(contextView);
        bindEvent(contextView);

        mMonth = BzAttendance.getCalendar();
        // 初始化控件
        {
            // Example: on day 15 the cursor moves back to the 21st of last month, which starts the
            // period containing today; on day 25 it stays in this month and becomes the 21st.
            if (mMonth.get(Calendar.DAY_OF_MONTH) <= 20) {
                mMonth.add(Calendar.MONTH, -1);
            }
            mMonth.set(Calendar.DAY_OF_MONTH, 21);
            mCalendarView.setCurrentMonth(mMonth);
            mCalendarView.setOnItemClickListener(this);
            mMonthView.setText(formatMonth(mMonth));
        }
        return contextView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both kinds of request; an earlier subscriber is not kept, so only the latest of
        // each kind can be cancelled here.
        cancelLastGetKQBillListSubscriber();
        cancelLastGetKQDayListSubscriber();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the fragment reloads the day summaries of the
        // period being shown.
        requestGetKQDayList(mMonth);

        // mCalcCalendar keeps its value across restarts. Putting its time on mDateView's tag and
        // passing that view to onItemClick reuses the normal selection path to refresh the date
        // text, the highlight and the bill list.
        mDateView.setTag(mCalcCalendar.getTimeInMillis());
        onItemClick(null, mDateView, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is unboxed to long; a view without a Long tag would throw here.
        long timeInMillis = (long) view.getTag();
        mCalcCalendar.setTimeInMillis(timeInMillis);
        mDateView.setText(formatDate(mCalcCalendar));
        // Redraws the cells so the red highlight moves to the newly selected day.
        mCalendarView.notifyDatasetChange();

        requestGetKQBillList(mCalcCalendar);
    }

    private void requestGetKQBillList(Calendar calendar) {
        SubscriberOnNextListener<List<EnAppQjBillInfo>> onNext = new SubscriberOnNextListener<List<EnAppQjBillInfo>>() {
            @Override
            public void onNext(List<EnAppQjBillInfo> list) {
                MyAdapter<EnAppQjBillInfo> adapter = new MyAdapter<EnAppQjBillInfo>(list, MainAttendanceCalendarFragment.this);
                mListView.setAdapter(adapter);
            }
        };
        SubscriberOnErrorListener onError = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // Clears the list on failure so the previous day's bills are not left under the
                // new date.
                mListView.setAdapter(null);
                // Only a RemoteException shows its message to the user; any other error is only
                // printed.
                if (e instanceof RemoteException) {
                    GlobalToast.showToast(AppFactory.instance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
                }
                e.printStackTrace();
            }
        };
        // 取消上次的请求
        cancelLastGetKQBillListSubscriber();
        // 创建新请求
        mLastGetKQBillListSubscriber = new ProgressSubscriber(false, true, onNext, onError, getActivity());
        // Works on a copy so adding a day does not shift mCalcCalendar; the window runs from the
        // selected instant to the same instant one day later.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(calendar.getTimeInMillis());
        Date startDate = today.getTime();
        today.add(Calendar.DAY_OF_MONTH, 1);
        Date endDate = today.getTime();
        Subscription subscription = AttendMethods.getInstance()
                .MGetKQBillList(BzAttendance.getUserId(), startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLastGetKQBillListSubscriber);
        mCompositeSubscription.add(subscription);
    }

    private void cancelLastGetKQBillListSubscriber() {
        if (mLastGetKQBillListSubscriber != null) {
            mLastGetKQBillListSubscriber.onCancelProgress();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons step one whole period, because mMonth stays on day 21, and both reload the
        // day summaries for the new period.
        int id = v.getId();
        if (R.id.pre == id) {
            mMonth.add(Calendar.MONTH, -1);
            mCalendarView.setCurrentMonth(mMonth);
            mMonthView.setText(formatMonth(mMonth));
            requestGetKQDayList(mMonth);
        } else if (R.id.next == id) {
            mMonth.add(Calendar.MONTH, 1);
            mCalendarView.setCurrentMonth(mMonth);
            mMonthView.setText(formatMonth(mMonth));
            requestGetKQDayList(mMonth);
        }
    }

    private void requestGetKQDayList(Calendar calendar) {
        SubscriberOnNextListener<List<EnAppKqsjPlus>> onNext = new SubscriberOnNextListener<List<EnAppKqsjPlus>>() {
            @Override
            public void onNext(List<EnAppKqsjPlus> list) {
                // Builds a fresh map each time; entries whose date string parses to 0 are dropped,
                // and a later entry for the same day replaces an earlier one.
                HashMap<String, EnAppKqsjPlus> map = new HashMap<String, EnAppKqsjPlus>();
                for (EnAppKqsjPlus en : list) {
                    long timeStamp = TimedUtil.getTimeStampByDateString(en.getdDate());
                    if (timeStamp != 0) {
                        map.put(formatKey(new Date(timeStamp)), en);
                    }
                }
                mDataSource = map;
                // The generator is handed over only after mDataSource has been replaced, so cells
                // are drawn from the new map.
                mCalendarView.setCalendarCellGenerater(mCalendarCellGenerator);
            }
        };
        SubscriberOnErrorListener onError = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                if (e instanceof RemoteException) {
                    GlobalToast.showToast(AppFactory.instance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
                }
                e.printStackTrace();
            }
        };
        // 取消上次的请求
        cancelLastGetKQDayListSubscriber();
        // 创建新请求
        mLastGetKQDayListSubscriber = new ProgressSubscriber(false, true, onNext, onError, getActivity());
        // Copies the cursor so that rolling forward below leaves mMonth unchanged.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(calendar.getTimeInMillis());
        // A period is requested by the month it ends in: a cursor on the 21st of November asks for
        // 12, and the 21st of December rolls to January, with the year read after the roll.
        if (today.get(Calendar.DAY_OF_MONTH) > 20) {
            today.add(Calendar.MONTH, 1);
        }
        Subscription subscription = AttendMethods.getInstance()
                .MGetKQDayList(BzAttendance.getUserId(),
                        String.valueOf(today.get(Calendar.YEAR)),
                        String.format(Locale.getDefault(), "%02d", today.get(Calendar.MONTH) + 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLastGetKQDayListSubscriber);
        mCompositeSubscription.add(subscription);
    }

    private void cancelLastGetKQDayListSubscriber() {
        if (mLastGetKQDayListSubscriber != null) {
            mLastGetKQDayListSubscriber.onCancelProgress();
        }
    }

    /**
     * Despite its name this formats a full day with dots, for the period endpoints.
     */
    private SimpleDateFormat mMonthFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    // An attendance period runs from the 21st to the 20th of the following month
    String formatMonth(Calendar calendar) {
        // Clones so the caller's calendar, usually mMonth, is not changed by the set and add calls
        // below.
        Calendar c = (Calendar) calendar.clone();
        // Example: the 10th of March gives 21 Feb to 20 Mar, while the 21st of March gives 21 Mar
        // to 20 Apr.
        if (c.get(Calendar.DAY_OF_MONTH) <= 20) {
            c.set(Calendar.DAY_OF_MONTH, 20);
            String endTime = mMonthFormat.format(c.getTime());
            c.add(Calendar.MONTH, -1);
            c.set(Calendar.DAY_OF_MONTH, 21);
            String startTime = mMonthFormat.format(c.getTime());
            return startTime + "-" + endTime;
        } else {
            c.set(Calendar.DAY_OF_MONTH, 21);
            String startTime = mMonthFormat.format(c.getTime());
            c.add(Calendar.MONTH, 1);
            c.set(Calendar.DAY_OF_MONTH, 20);
            String endTime = mMonthFormat.format(c.getTime());
            return startTime + "-" + endTime;
        }
    }

    /**
     * The selected day. It is initialised when the fragment is constructed, so the cell generator
     * and onStart can read it before any click.
     */
    private final Calendar mCalcCalendar = BzAttendance.getCalendar();

    private SimpleDateFormat mDateFormat;

    String formatDate(Calendar calendar) {
        // Created lazily because getString needs the fragment attached to a context, which is not
        // yet true while fields are being initialised.
        if (mDateFormat == null) {
            mDateFormat = new SimpleDateFormat(getString(R.string.erp_attendance_fmt_MM_dd_ee), Locale.getDefault());
        }
        return mDateFormat.format(calendar.getTime());
    }

    /**
     * One formatter shared by every instance; every call shown here runs on the main thread, from
     * view rendering or from callbacks observed on the main thread.
     */
    private static final SimpleDateFormat mKeyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    static String formatKey(Date time) {
        return mKeyFormat.format(time);
    }

    @Override
    public View getView(MyAdapter<EnAppQjBillInfo> adapter, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.erp_attendance_item_attendancecalendar_order, null);
        }
        TextView textView1 = (TextView) convertView.findViewById(R.id.textView1);
        Button btn = (Button) convertView.findViewById(R.id.btn);
        EnAppQjBillInfo bean = adapter.getItem(position);
        // The bill rides on the button's tag so the shared mClick listener knows which row was
        // tapped.
        btn.setTag(bean);
        btn.setOnClickListener(mClick);
        String status = getString(R.string.erp_attendance_status_submitted);
        if (bean.getlState() == 4) {
            status = getString(R.string.erp_attendance_status_obsolete);
        } else if (bean.getlState() == 3) {
            status = getString(R.string.erp_attendance_status_rejected);
        } else if (bean.getlState() == 2) {
            status = getString(R.string.erp_attendance_status_archived);
        }
        String orderName = BzAttendance.getOrderName(bean.getsKCode());
        textView1.setText(orderName + status);
        return convertView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so touch events are never consumed here.
        return false;
    }

    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the bill that getView stored on the button's tag and passes it to
            // OrderDetailActivity under the key "EnAppQjBillInfo".
            EnAppQjBillInfo bean = (EnAppQjBillInfo) v.getTag();
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("EnAppQjBillInfo", bean);
            startActivity(intent);
        }
    };
}

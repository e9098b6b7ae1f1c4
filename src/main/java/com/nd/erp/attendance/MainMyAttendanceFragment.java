/*
 * Shows the signed-in user's monthly attendance summary and status hints. Creating the view starts
 * three requests: the month summary, the current state and the reports awaiting confirmation. Each
 * request runs on the io scheduler, and its result is handled on the main thread. The month result
 * fills a PieView, three hour labels and an expandable list adapter. The current-state and
 * pending-report results both write the shared hint label mBeforeHint, so whichever callback runs
 * last sets its text and click behaviour. Before replacing a request's subscriber, the code calls
 * onCancelProgress on the previous one of the same kind, and onDestroy does this for all three.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.adapter.MyAttendanceAdapter;
import com.nd.erp.attendance.entity.EnAppCheckReportId;
import com.nd.erp.attendance.entity.EnAppKqsj;
import com.nd.erp.attendance.entity.EnAppMonthSurvey;
import com.nd.erp.attendance.entity.EnAppNowState;
import com.nd.erp.attendance.service.AttendMethods;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.erp.attendance.view.PieView;
import com.nd.smartcan.appfactory.AppFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import nd.erp.sdk.util.BaseHelper;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainMyAttendanceFragment extends Fragment implements OnClickListener, MyAdapter.MyAdapterViewGetter<String>, OnTouchListener, AbsListView.OnScrollListener  {

    /**
     * Component id and property key passed to CloudConfigManager in bindView. The property decides
     * whether the leave row is shown, and it counts as true when the config gives no value.
     */
    private static final String CPM_ID = "com.nd.erp.atnd";
    private static final String OPEN_LEAVE = "show_days_off";

    private ExpandableListView mListView;
    private PieView mPieView;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private MyAttendanceAdapter mAdapter;
    private TextView mBeforeHint;
    private LinearLayout mLeaveLayout;

    /**
     * Every request adds its Subscription here, so all requests of this fragment are held in one
     * place.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * The latest subscriber for each request kind. It is kept so that a new request or onDestroy
     * can call onCancelProgress on it before it is replaced.
     */
    private ProgressSubscriber<EnAppMonthSurvey> mLastGetKQMonthInfoSubscriber;
    private ProgressSubscriber<EnAppNowState> mLastGetCurrentInfoSubscriber;
    private ProgressSubscriber<List<EnAppCheckReportId>> mLastGetEnsureIdSubscriber;

    /**
     * Stops onStart from repeating the month request that onCreateView has just made. Only later
     * starts, such as returning from ReportsActivity, fetch the month summary again.
     */
    private boolean mFirstStart = true;


    /**
     * Must run before the requests start, because their callbacks and updateKQMonthInfo use these
     * fields without null checks.
     */
    void bindView(View view) {
        mBeforeHint = (TextView) view.findViewById(R.id.hint);
        mListView = (ExpandableListView) view.findViewById(R.id.listView);
        mPieView = (PieView) view.findViewById(R.id.progress);
        mTextView1 = (TextView) view.findViewById(R.id.textView1);
        mTextView2 = (TextView) view.findViewById(R.id.textView2);
        mTextView3 = (TextView) view.findViewById(R.id.textView3);
        mLeaveLayout = (LinearLayout) view.findViewById(R.id.lr_leave);
        boolean result = CloudConfigManager.getInstance().getComPropertyBool(CPM_ID, OPEN_LEAVE, true);
        if (result) {
            mLeaveLayout.setVisibility(View.VISIBLE);
        } else {
            mLeaveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // The layout is inflated with no parent, so the root view gets no layout params from a
        // container.
        View view = inflater.inflate(R.layout.erp_attendance_fragment_main_my_attendance, null);
        bindView(view);
        mListView.setOnTouchListener(this);
        // Stays hidden until a current-state or pending-report result decides to show it.
        mBeforeHint.setVisibility(View.GONE);

        // The three requests run at the same time, so their results may arrive in any order, not
        // the order of these calls.
        requestGetKQMonthInfo();
        requestGetCurrentInfo();
        requestGetEnsureId();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A field that is still null, because its request never ran, is skipped by the cancel
        // helper.
        cancelLastGetKQMonthInfoSubscriber();
        cancelLastGetCurrentInfoSubscriber();
        cancelLastGetEnsureIdSubscriber();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start this branch is skipped and the flag is cleared. From the second start
        // on, only the month summary is requested again.
        if (!mFirstStart) {
            requestGetKQMonthInfo();
        }
        mFirstStart = false;
    }

    /**
     * Fetches the report ids awaiting confirmation. If any exist, the hint shows one of them and
     * opens ReportsActivity with that entry when tapped.
     */
    private void requestGetEnsureId() {
        SubscriberOnNextListener<List<EnAppCheckReportId>> onNextListener = new SubscriberOnNextListener<List<EnAppCheckReportId>>() {
            @Override
            public void onNext(List<EnAppCheckReportId> bData) {
                if (bData != null && bData.size() > 0) {
                    // Only the last element is used. With three entries, the entry at index 2 is
                    // shown and passed on.
                    final EnAppCheckReportId checkReport = bData.get(bData.size() - 1);
                    // getString would throw while the fragment is detached, so the suffix is empty
                    // in that case.
                    String waitting = isAdded() ? getString(R.string.erp_attendance_report_waitchecking) : "";
                    // The hint text is the year field, a hyphen, the month field and then the
                    // waiting suffix.
                    final String text = checkReport.getsYear() + "-" + checkReport.getsMonth() + waitting;
                    mBeforeHint.setText(text);
                    mBeforeHint.setVisibility(View.VISIBLE);
                    mBeforeHint.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ReportsActivity.class);
                            // The entity travels as an Intent extra under the key "reportId". This
                            // compiles only because EnAppCheckReportId matches one of the
                            // Serializable or Parcelable overloads of putExtra.
                            intent.putExtra("reportId", checkReport);
                            startActivity(intent);
                        }
                    });
                }
            }
        };



        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // Only RuntimeException messages are shown as a toast through the application
                // context. Every error is also printed.
                if (e instanceof RuntimeException)
                    GlobalToast.showToast(AppFactory.instance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        };

        // The old subscriber is handled before the field is overwritten; after that it can no
        // longer be reached.
        cancelLastGetEnsureIdSubscriber();
        mLastGetEnsureIdSubscriber = new ProgressSubscriber<List<EnAppCheckReportId>>(false, true, onNextListener, onErrorListener, getActivity());
        // Subscribing on io and observing on the main thread lets onNext touch the views directly.
        Subscription subscription = AttendMethods.getInstance().MGetEnsureId().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLastGetEnsureIdSubscriber);
        mCompositeSubscription.add(subscription);
    }

    private void cancelLastGetEnsureIdSubscriber() {
        if (mLastGetEnsureIdSubscriber != null) {
            mLastGetEnsureIdSubscriber.onCancelProgress();
        }
    }

    /**
     * Fetches the user's state at the time given by BzAttendance and reports late or early minutes
     * from the previous record in the hint.
     */
    private void requestGetCurrentInfo()  {

        SubscriberOnNextListener<EnAppNowState> onNextListener = new SubscriberOnNextListener<EnAppNowState>() {
            @Override
            public void onNext(EnAppNowState bResult) {
                EnAppKqsj current = bResult.getBeforeState();
                // A record whose date type is "01" leaves the hint as it is. Any other type,
                // including null, makes the hint visible.
                if (current != null && !"01".equals(current.getsDateType())) {
                    mBeforeHint.setVisibility(View.VISIBLE);
                    // Removes any click listener set by the pending-report result, so the hint no
                    // longer opens reports after this result has run.
                    mBeforeHint.setOnClickListener(null);
                    if (current.getlLateMinute() > 0 && isAdded()) {
                        String format = getString(R.string.erp_attendance_late_hint);
                        mBeforeHint.setText(String.format(format, current.getlLateMinute()));
                    }
                    // If both values are positive, the early text replaces the late text: late 5
                    // and early 3 shows only the early hint. If neither is positive, the hint
                    // becomes visible but keeps its previous text.
                    if (current.getlEarlyMinute() > 0 && isAdded()) {
                        String format = getString(R.string.erp_attendance_early_hint);
                        mBeforeHint.setText(String.format(format, current.getlEarlyMinute()));
                    }
                }
            }
        };

        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // In this request only RemoteException messages are shown as a toast; all other
                // errors are just printed.
                if (e instanceof RemoteException)
                    GlobalToast.showToast(AppFactory.instance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        };


        cancelLastGetCurrentInfoSubscriber();
        mLastGetCurrentInfoSubscriber = new ProgressSubscriber<EnAppNowState>(false, true, onNextListener, onErrorListener, getActivity());
        // The user id and the time of the returned Calendar both come from BzAttendance.
        Subscription subscription = AttendMethods.getInstance().MGetCurrentInfo(BzAttendance.getUserId(), BzAttendance.getCalendar().getTime()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLastGetCurrentInfoSubscriber);
        mCompositeSubscription.add(subscription);
    }

    private void cancelLastGetCurrentInfoSubscriber() {
        if (mLastGetCurrentInfoSubscriber != null) {
            mLastGetCurrentInfoSubscriber.onCancelProgress();
        }
    }


    /**
     * Fills the centre text, the pie slices, the three labels and, when any detail list exists,
     * the expandable list.
     */
    private void updateKQMonthInfo(EnAppMonthSurvey retItem) {
        // The centre text set here is replaced below with the integer cast. A value of 167.5 shows
        // "167.5" and then "167".
        mPieView.setText(String.valueOf(retItem.getStandardHours()));
        String hint = "";
        if (isAdded()) {
            hint = getString(R.string.erp_attendance_standard_hour);
        }
        mPieView.setHintText(hint);
        ArrayList<PieView.PieValue> list = new ArrayList<>();
        // Slices are added in the order total, leave, rest. The total slice gets 1.0 as its first
        // argument and the other two get 0.75, each with its own ARGB colour.
        list.add(new PieView.PieValue(1.0F, (float) retItem.getTotalHours(), 0XFF00C997));
        list.add(new PieView.PieValue(0.75F, (float) retItem.getLeaveHours(), 0XFFFFA54E));
        list.add(new PieView.PieValue(0.75F, (float) retItem.getRestHours(), 0XFFFF6F48));
        mPieView.setPieValues(list);
        mPieView.setText(String.format(Locale.getDefault(), "%d", (int) retItem.getStandardHours()));
        // The labels run in the reverse order of the slices: textView1 is rest, textView2 is
        // leave, textView3 is total. They use one decimal in the default locale, so 7.25 becomes
        // "7.3H".
        mTextView1.setText(String.format(Locale.getDefault(), "%.1fH", retItem.getRestHours()));
        mTextView2.setText(String.format(Locale.getDefault(), "%.1fH", retItem.getLeaveHours()));
        mTextView3.setText(String.format(Locale.getDefault(), "%.1fH", retItem.getTotalHours()));
        // The adapter is replaced only when at least one of the four lists is non-null. Otherwise
        // the list keeps whatever adapter it already had.
        if (retItem.getAbsList() != null || retItem.getYCList() != null || retItem.getEarlyList() != null || retItem.getLateList() != null) {
            TextView textView = new TextView(getActivity());
            textView.setMinHeight((int) BaseHelper.dip2px(getActivity(), 36));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(14);
            String hint1 = "";
            if (isAdded()) {
                hint1 = getString(R.string.erp_attendance_wait_todo_hint);
            }
            textView.setText(hint1);
            // The adapter receives the application context and the whole summary object.
            mAdapter = new MyAttendanceAdapter(getActivity().getApplicationContext(), retItem);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Requests the summary for the month chosen from the BzAttendance calendar and renders it
     * through updateKQMonthInfo.
     */
    private void requestGetKQMonthInfo() {
        SubscriberOnNextListener<EnAppMonthSurvey> onNextListener = new SubscriberOnNextListener<EnAppMonthSurvey>() {
            @Override
            public void onNext(EnAppMonthSurvey bData) {
                // While the fragment is attached, a null result becomes a RuntimeException
                // carrying the localized empty-data message. While detached, a null result is
                // simply ignored.
                if (bData == null) {
                    if (isAdded()) {
                        String msg = getString(R.string.erp_attendance_empty_data);
                        throw new RuntimeException(msg);
                    }
                } else {
                    updateKQMonthInfo(bData);
                }
            }
        };

        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                if (e instanceof RuntimeException)
                    GlobalToast.showToast(AppFactory.instance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        };

        cancelLastGetKQMonthInfoSubscriber();
        mLastGetKQMonthInfoSubscriber = new ProgressSubscriber<EnAppMonthSurvey>(false, true, onNextListener, onErrorListener, getActivity());
        // The year and month sent below are read from this calendar after the day check may have
        // moved it forward.
        Calendar calendar = BzAttendance.getCalendar();
        // After the 20th the following month's summary is requested
        if (calendar.get(Calendar.DAY_OF_MONTH) > 20) {
            // Calendar.add carries the year over. For example, December 21 moves to January, so
            // the year string also rises by one. Day 20 itself keeps the current month.
            calendar.add(Calendar.MONTH, 1);
        }
        // Calendar months start at zero, hence the +1, and the value is zero-padded to two digits:
        // January becomes "01".
        Subscription subscription = AttendMethods.getInstance().MGetKQMonthInfo(BzAttendance.getUserId(), String.valueOf(calendar.get(Calendar.YEAR)), String.format(Locale.getDefault(), "%02d", (calendar.get(Calendar.MONTH) + 1))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLastGetKQMonthInfoSubscriber);
        mCompositeSubscription.add(subscription);
    }

    private void cancelLastGetKQMonthInfoSubscriber() {
        if (mLastGetKQMonthInfoSubscriber != null) {
            mLastGetKQMonthInfoSubscriber.onCancelProgress();
        }
    }

    /**
     * Required by OnClickListener. It does nothing, and taps on the hint use their own anonymous
     * listeners instead.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Renders a month summary into a fragment it holds only weakly, so a pending run does not keep
     * the fragment alive. It does nothing if the fragment is gone or its activity is null or
     * finishing.
     */
    static class PrivateRunnable implements Runnable {

        private WeakReference<MainMyAttendanceFragment> mMainMyAttendanceFragment = null;
        private EnAppMonthSurvey ret;

        public PrivateRunnable(MainMyAttendanceFragment mainFragment, EnAppMonthSurvey returnMap) {
            mMainMyAttendanceFragment = new WeakReference<MainMyAttendanceFragment>(mainFragment);
            this.ret = returnMap;
        }

        @Override
        public void run() {

            MainMyAttendanceFragment mainFragment = mMainMyAttendanceFragment.get();
            if (mainFragment != null) {
                Activity activity = mainFragment.getActivity();
                if (activity != null && (!activity.isFinishing())) {
                    // Same steps as updateKQMonthInfo, except that the labels join the double with
                    // "H" (7.25 becomes "7.25H") and the centre value is formatted without an
                    // explicit locale.
                    mainFragment.mPieView.setText(String.valueOf(ret.getStandardHours()));
                    String hint = "";
                    if (mainFragment.isAdded()) {
                        hint = activity.getString(R.string.erp_attendance_standard_hour);
                    }
                    mainFragment.mPieView.setHintText(hint);
                    ArrayList<PieView.PieValue> list = new ArrayList<PieView.PieValue>();
                    list.add(new PieView.PieValue(1.0f, (float) ret.getTotalHours(), 0XFF00C997));
                    list.add(new PieView.PieValue(0.75f, (float) ret.getLeaveHours(), 0XFFFFA54E));
                    list.add(new PieView.PieValue(0.75f, (float) ret.getRestHours(), 0XFFFF6F48));
                    mainFragment.mPieView.setPieValues(list);
                    mainFragment.mPieView.setText(String.format("%d", (int) ret.getStandardHours()));
                    mainFragment.mTextView1.setText(ret.getRestHours() + "H");
                    mainFragment.mTextView2.setText(ret.getLeaveHours() + "H");
                    mainFragment.mTextView3.setText(ret.getTotalHours() + "H");

                    if (ret.getAbsList() != null || ret.getYCList() != null || ret.getEarlyList() != null || ret.getLateList() != null) {
                        TextView textView = new TextView(activity);
                        textView.setMinHeight((int) BaseHelper.dip2px(activity, 36));
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setTextColor(Color.BLACK);
                        textView.setTextSize(14);
                        String hintStr = "";
                        if (mainFragment.isAdded()) {
                            hintStr = activity.getString(R.string.erp_attendance_wait_todo_hint);
                        }
                        textView.setText(hintStr);
                        mainFragment.mAdapter = new MyAttendanceAdapter(activity.getApplicationContext(), ret);
                        mainFragment.mListView.setAdapter(mainFragment.mAdapter);
                    }
                }

            }

        }

    }

    /**
     * Caches the two row views in the convertView tag, so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView type;
        TextView count;
    }

    /**
     * Builds a row for a MyAdapter<String> with the item text as its type. Row 0 gets the darker
     * colour and no count. Every other row gets an enlarged count and the lighter colour.
     */
    public View getView(final MyAdapter<String> adapter, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.getActivity()).inflate(R.layout.erp_attendance_item_myattendance_bill_group, null);
            // The holder is stored as the tag before its fields are filled. That is fine because
            // the tag refers to the same object.
            convertView.setTag(holder);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.count = (TextView) convertView.findViewById(R.id.count);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String text = adapter.getItem(position);
        holder.type.setText(text);
        if (position == 0) {
            holder.count.setText(null);
            holder.type.setTextColor(0XFF333333);
            holder.count.setTextColor(0XFF333333);
        } else {
            // While detached, rows other than the header keep whatever count and colours the
            // recycled view already had.
            if (isAdded()) {
                int min = 10;
                holder.count.setText(getSpanText(min));
                holder.type.setTextColor(0XFF585858);
                holder.count.setTextColor(0XFF585858);
            }
        }
        return convertView;
    }

    /**
     * Takes the format from the localized unit string, so that string must contain a %d or a
     * compatible placeholder.
     */
    CharSequence getSpanText(int count) {
        String format = getString(R.string.erp_attendance_unit_item);
        return getSpanText(format, count);
    }

    /**
     * Formats the count, then enlarges the first occurrence of its digits by 1.33. Format "%d
     * items" with count 10 gives "10 items", with a span over positions 0 to 2. The formatted text
     * must contain the digits, or indexOf returns -1 and setSpan throws IndexOutOfBoundsException.
     */
    CharSequence getSpanText(String format, int count) {
        format = String.format(format, count);
        int start = format.indexOf("" + count);
        SpannableStringBuilder spanText = new SpannableStringBuilder(format);
        spanText.setSpan(new RelativeSizeSpan(1.33f), start, start + String.valueOf(count).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Returning false does not consume the event, so the list still scrolls and expands groups
     * normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Both scroll callbacks are empty. They exist only to satisfy AbsListView.OnScrollListener.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}

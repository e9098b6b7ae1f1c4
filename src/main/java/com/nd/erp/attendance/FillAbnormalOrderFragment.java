/*
 * Builds the attendance-exception form: a list of preset exception entries, each a label plus an
 * editable HH:mm time, a date chosen from a picker, a reason field and the upload area from the
 * parent class. Row taps toggle entries in mSelectedItems, keyed by list position, and each toggle
 * recomputes the ListView height so all rows show without scrolling. Submitting runs check(), then
 * commit(), which validates the time of each selected entry among the first six and sends date,
 * reason, times and upload results through MAddYCBill on an IO thread, with the outcome handled on
 * the main thread.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.service.AttendMethods;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import nd.erp.sdk.http.raw.FileTransport;
import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.ToastHelper;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 考勤异常单据填写界面
 */
public class FillAbnormalOrderFragment extends AbstractFillOrderFragment implements
        MyAdapter.MyAdapterViewGetter<FillAbnormalOrderFragment.AbnormalItem>,
        AdapterView.OnItemClickListener, View.OnTouchListener {

    private MyAdapter<AbnormalItem> mAdapter;
    /**
     * Row minimum heights in pixels; selected rows get the taller value, and getView picks one on
     * every bind.
     */
    private int mSelectedMinHeight;
    private int mMinHeight;
    private LayoutInflater mLayoutInflater;
    private ListView mListView;

    private TextView mReasonView;
    private TextView mDateView;

    /**
     * Holds the submit request so onDestroy can cancel it if the fragment goes away while it is
     * still running.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 40dp for selected rows and 32dp for the rest, converted to pixels once here because
        // getView reads them for every row it binds.
        mSelectedMinHeight = (int) BaseHelper.dip2px(getActivity(), 40f);
        mMinHeight = (int) BaseHelper.dip2px(getActivity(), 32f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;

        View view = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_abnormal, container, false);
        mListView = (ListView) view.findViewById(R.id.listView);

        // Labels and times come from two string-array resources; each item's index is later the
        // key in mSelectedItems and the time slot it fills in commit().
        List<AbnormalItem> items = genAbnormalItems();
        mAdapter = new MyAdapter<>(items, this);
        mListView.setAdapter(mAdapter);

        // Taps select or deselect rows, while the touch listener swallows drag moves so the list
        // itself does not scroll.
        mListView.setOnItemClickListener(this);
        mListView.setOnTouchListener(this);

        // Must run after the adapter is set, since it asks the adapter for every row view to size
        // the list.
        measuredListView();

        view.findViewById(R.id.message).setVisibility(View.GONE);

        mReasonView = (TextView) view.findViewById(R.id.reason);

        mDateView = (TextView) view.findViewById(R.id.date);
        mDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog dialog = Builder.withDate().setCurrentDate(Calendar.getInstance())
                        .buildDialog(getActivity());
                dialog.setOnResultListener(new OnResultListener() {
                    @Override
                    public void onResult(TimePickerResult... result) {
                        // Only a single picker result is used; the date is shown as yyyy-MM-dd
                        // with zero-padded month and day.
                        if (result.length == 1) {
                            Date date = result[0].getSonarCalendar().getTime();
                            mDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));
                        }
                    }
                });
                dialog.show();
            }
        });

        initUpload(view);
        // A preset date from the parent is fed through onActivityResult with REQUEST_CODE, so it
        // fills the date field by the same path as a returned result; the setText that follows
        // writes the same formatted value again.
        if (getDate() != null) {
            Intent data = new Intent();
            data.putExtra("time", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(getDate()));
            onActivityResult(REQUEST_CODE, Activity.RESULT_OK, data);
            mDateView.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(getDate()));
        }

        return view;
    }
    /**
     * Request code that onActivityResult treats as a date result carrying a yyyy-MM-dd string in
     * the "time" extra.
     */
    final int REQUEST_CODE = 5;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely; other request codes reach the
        // superclass only when the result is RESULT_OK.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (REQUEST_CODE == requestCode){
                    String time = data.getStringExtra("time");
                    mDateView.setText(time);
                }else
                    super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Returns the first validation message, or null when the form can be sent. Order: date,
     * reason, at least one selected row, no upload running, and the commit state last.
     */
    String check() {
        if (isEmpty(mDateView)) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_abnormal_date_empty);
        }

        if (isEmpty(mReasonView)) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_abnormal_reason_empty);
        }

        if (mSelectedItems.size() == 0) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_abnormal_time_empty);
        }

        if (isUploading()) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_uploading);
        }

        // Kept last: commit() clears this state with completeCommited() on every exit path, so no
        // earlier check may fail after it has run.
        if (isCommittingAndSet()) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_in_process);
        }

        return null;
    }

    @Override
    protected void commitOrder() {
        String error = check();
        if (error != null) {
            ToastHelper.displayToastWithQuickClose(getActivity(), error);
        } else {
            commit();
        }
    }

    /**
     * Validates an HH:mm time in two passes: the given format must parse it, then the trimmed text
     * split on ':' must give a two-digit hour 0-23 and a two-digit minute 0-59. For example 08:30
     * passes, 8:30 fails the two-digit rule and 24:00 fails the range. A failure becomes an
     * IllegalArgumentException with a localized message only when context is non-null; with a null
     * context every failure is swallowed and the method returns normally.
     */
    static void checkTimeFormat(SimpleDateFormat format, String time, Context context) throws IllegalArgumentException {
        try {
            // A null time also ends up in the catch, since parsing null throws.
            format.parse(time);
        } catch (Exception e) {
            if (context != null) {
                throw new IllegalArgumentException(context.getString(R.string.erp_attendance_fillfragment_abnormal_illegal_time_format));
            }
        }

        try {
            String[] data = time.trim().split(":");
            int h = Integer.parseInt(data[0]);
            int m = Integer.parseInt(data[1]);
            if (data[0].length() != 2 || data[1].length() != 2
                    || (h > 23 || h < 0)
                    || (m > 59 || m < 0)) {
                // Thrown only to reach the catch below, which replaces it with the localized
                // message; a missing ':' or a non-numeric part lands there too.
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            if (context != null) {
                throw new IllegalArgumentException(context.getString(R.string.erp_attendance_fillfragment_abnormal_illegal_time_format));
            }
        }
    }

    /**
     * Selected rows keyed by position; an absent key means unselected, and deselecting deletes the
     * key instead of storing false.
     */
    private SparseBooleanArray mSelectedItems = new SparseBooleanArray();

    /**
     * One preset exception entry: pos is its index in the resource arrays, and watcher copies
     * edits of the bound time view back into time, which commit() later reads.
     */
    class AbnormalItem {
        public String text;
        public String time;
        public boolean check;

        int pos;
        TextWatcher watcher;
    }

    /**
     * Click listener set on every row view; the row's tag is its AbnormalItem, so the toggle uses
     * the item's pos, the same key onItemClick uses.
     */
    private View.OnClickListener mTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AbnormalItem item = (AbnormalItem) v.getTag();
            int pos = item.pos;
            if (!mSelectedItems.get(pos, false)) {
                mSelectedItems.put(pos, true);
            } else {
                mSelectedItems.delete(pos);
            }
            notifyDataSetChanged();
        }
    };

    /**
     * Toggles the tapped position in or out of the selection, then re-measures the list for the
     * new row heights.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!mSelectedItems.get(position, false)) {
            mSelectedItems.put(position, true);
        } else {
            mSelectedItems.delete(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes only move events on the list so it never scrolls on its own; down and up return
        // false, so taps still reach the list.
        return mListView == v && event.getAction() == MotionEvent.ACTION_MOVE;
    }

    /**
     * Sizes the ListView to the sum of all row heights plus one pixel per gap between rows, so
     * every row is visible at once. Example: six rows measured at 64 pixels each give 6*64 + 5 =
     * 389 pixels.
     */
    void measuredListView() {
        View item = null;
        int height = 0;

        for (int i = 0 ; i < mAdapter.getCount(); i++) {
            // The same view is passed back as the convert view, so the loop inflates at most once
            // and getView rebinds it, selection styling included, for each position.
            item = mAdapter.getView(i, item, mListView);
            // Unspecified width and height specs, so each row reports its natural height, which is
            // larger for a selected row because of its bigger text and minimum height.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }

        int divider = mAdapter.getCount() - 1;
        height += divider;

        // Writes into the existing layout params; the new height is applied on the next layout
        // pass, which notifyDataSetChanged requests.
        mListView.getLayoutParams().height = height;
    }

    /**
     * Recomputes the list height from the current selection and requests a layout so the new
     * height takes effect.
     */
    void notifyDataSetChanged() {
        measuredListView();
        mListView.requestLayout();
    }

    @Override
    public View getView(MyAdapter<AbnormalItem> adapter, int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.erp_attendance_item_fillorder_abnormal, parent, false);
        }

        // Unselected positions read as false, since only selected keys are stored.
        boolean selected = mSelectedItems.get(position);

        view.setMinimumHeight(selected ? mSelectedMinHeight : mMinHeight);

        // Selected rows get darker, larger text (18sp vs 14sp), a checked box and a right arrow
        // beside the time; arrow resource 0 clears that drawable.
        int txtColor = selected ? 0xff4a4a4a : 0xffaeaeae;
        int fontSize = selected? 18: 14;
        int chkMark = selected ? R.drawable.erp_attendance_checkbox_checked : R.drawable.erp_attendance_checkbox_normal;
        int arrow = selected ? R.drawable.erp_attendance_arrow_right45 : 0;

        TextView text = (TextView) view.findViewById(R.id.text);
        TextView time = (TextView) view.findViewById(R.id.time);

        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        text.setTextColor(txtColor);
        time.setTextColor(txtColor);

        text.setCompoundDrawablesWithIntrinsicBounds(chkMark, 0, 0, 0);
        time.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);

        AbnormalItem item = adapter.getItem(position);

        // A recycled view still carries the previous item's watcher; removing it before setText
        // stops the new text from being written into the old item's time.
        if (time.getTag() != null) {
            time.removeTextChangedListener(((AbnormalItem)time.getTag()).watcher);
        }
            text.setText(item.text);
            time.setText(item.time);
            time.setTag(item);

        // The row tag feeds mTimeClick, which reads pos from it.
        view.setTag(item);
        view.setOnClickListener(mTimeClick);

        // Added after setText so binding does not fire this item's watcher; from here on, user
        // edits update item.time.
        time.addTextChangedListener(item.watcher);

        return view;
    }

    final HashMap<AbnormalItem, TextWatcher> mWatchers = new HashMap<>();

    /**
     * Pairs each label with the time at the same index, so the times array must be at least as
     * long as the labels array or this throws ArrayIndexOutOfBoundsException.
     */
    List<AbnormalItem> genAbnormalItems() {
        String[] texts = getResources().getStringArray(R.array.erp_attendance_fillfragment_abnormal_items);
        String[] times = getResources().getStringArray(R.array.erp_attendance_fillfragment_abnormal_items_time);

        List<AbnormalItem> items = new ArrayList<>();

        for (int i = 0, size = texts.length; i < size; i++) {
            final AbnormalItem item = new AbnormalItem();
            item.text = texts[i];
            item.time = times[i];
            item.pos = i;
            items.add(item);

            // Captures the final item, so edits in any view bound to it are stored back on that
            // item.
            item.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.time = s.toString();
                }
            };

            mWatchers.put(item, item.watcher);
        }

        return items;
    }

    /**
     * Lenient HH:mm parser used for the first pass of checkTimeFormat in getAbnormalTime.
     */
    private final SimpleDateFormat check = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Returns the validated time of a selected row or null for an unselected one, so unselected
     * slots are sent as null. Throws IllegalArgumentException for a malformed selected time while
     * an activity is attached.
     */
    private String getAbnormalTime(int pos) throws IllegalArgumentException{
        if (mSelectedItems.get(pos, false)) {
            AbnormalItem item = mAdapter.getItem(pos);
            checkTimeFormat(check, item.time, getActivity());

            return item.time;
        }

        return null;
    }

    private String getAbnormalDate() {
        return mDateView.getText().toString();
    }

    private String getReason() {
        return mReasonView.getText().toString();
    }


    private void commit() {
        // Only positions 0 to 5 are read, one for each time argument of MAddYCBill.
        String time1, time2, time3, time4, time5, time6;

        try {
            time1 = getAbnormalTime(0);
            time2 = getAbnormalTime(1);
            time3 = getAbnormalTime(2);
            time4 = getAbnormalTime(3);
            time5 = getAbnormalTime(4);
            time6 = getAbnormalTime(5);
        } catch (Exception e) {
            ToastHelper.displayToastWithQuickClose(AppFactory.instance().getIApfApplication().getApplicationContext(), e.getMessage());
            completeCommited();
            return;
        }

        String billCode = getBillCode();
        String date = getAbnormalDate();
        String reason = getReason();
        HashMap<File, FileTransport.UploadResult> list = getUploadList();
        // The request runs on an IO thread and its result arrives on the main thread, where the
        // toasts and commit-state calls below run.
        Subscription sub = AttendMethods.getInstance().MAddYCBill(billCode, date, reason, time1, time2, time3, time4, time5, time6, list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EnAppMsgNotice>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.displayToastShort(getActivity(), "" + e.getMessage());
                        ThrowableLogUtils.exception("erp_attendance", e);
                        completeCommited();
                    }

                    @Override
                    public void onNext(EnAppMsgNotice enAppMsgNotice) {
                        try {
                            Activity activity = getActivity();
                            // A code of 1 means success; otherwise the server's message is shown,
                            // or a default failure text when it is null. With no attached activity
                            // nothing is shown and successCommited() is not called.
                            if (1 == enAppMsgNotice.getCode() && activity != null) {

                                ToastHelper.displayToastWithQuickClose(activity, activity.getString(R.string.erp_attendance_fillfragment_abnormal_commit_success));
                                successCommited();

                            } else if (activity != null) {

                                ToastHelper.displayToastWithQuickClose(activity,
                                        enAppMsgNotice.getMessage() == null ?
                                                activity.getString(R.string.erp_attendance_fillfragment_abnormal_commit_failure) :
                                                enAppMsgNotice.getMessage());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Activity activity = getActivity();
                            if (activity != null) {
                                ToastHelper.displayToastWithQuickClose(activity, activity.getString(R.string.erp_attendance_fillfragment_abnormal_commit_failure));
                            }
                        } finally {
                            // Clears the commit state whatever the outcome, including after
                            // successCommited(); onError does the same for failed requests.
                            completeCommited();
                        }
                    }
                });

        // Tracked so onDestroy can cancel a request still in flight.
        mCompositeSubscription.add(sub);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unsubscribe the composite stays unsubscribed, so any subscription added to it
        // later is cancelled at once.
        if (!mCompositeSubscription.isUnsubscribed())
            mCompositeSubscription.unsubscribe();
    }
}

/*
 * Loads one attendance report from the server, using the id passed in the launching intent, and
 * shows it as a coloured summary line, a pie chart, three totals and a two-level expandable list.
 * requestGetEnsureMonthReport fetches the report on create and again on restart, and updateView
 * then fills every view from the result, which also becomes mCurrentEnAppReport. The confirm
 * button's text holds the confirm state: onClick reads that text to choose between confirming and
 * revoking, and each successful reply swaps the text and the local flag. Every request runs on the
 * io scheduler and is delivered on the main thread. Each one is also added to a composite
 * subscription that onDestroy unsubscribes.
 */
package com.nd.erp.attendance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.erp.attendance.adapter.TreeAdapter;
import com.nd.erp.attendance.adapter.TreeItem;
import com.nd.erp.attendance.adapter.TreeList;
import com.nd.erp.attendance.entity.EnAppCheckReportId;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnAppReport;
import com.nd.erp.attendance.entity.EnReportValue;
import com.nd.erp.attendance.service.AttendMethods;
import com.nd.erp.attendance.view.OperationDialog;
import com.nd.erp.attendance.view.PieView;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as its own click listener, list item click listener and tree row view builder, so one
 * instance handles the buttons, the expand taps and the row layouts.
 */
public class ReportsActivity extends ErpSkinActivity
        implements View.OnClickListener, TreeAdapter.TreeAdapterViewGetter<TreeItem>, AdapterView.OnItemClickListener {
    /**
     * Intent extra key under which the launcher must put a Serializable EnAppCheckReportId;
     * without it the screen finishes at once.
     */
    public static final String KEY_REPORT_ID = "reportId";
    private TextView mSummary;
    private ImageView mStatusIndicator;
    private TextView mTotalDayView;
    private TextView mLeaveHourView;
    private TextView mOvertimeHourView;
    private ListView mListView;
    private PieView mPieView;
    private TextView mFeedbackView;
    private TextView mConfirmView;

    /**
     * Null until the first fetch succeeds; the click handlers return early while it is null, so no
     * action can run before data arrives.
     */
    private EnAppReport mCurrentEnAppReport;
    /**
     * Read again from the intent on every fetch; its auto code identifies the report in all three
     * server calls.
     */
    private EnAppCheckReportId mCurrentEnsureId;

    private TreeAdapter<TreeItem> mTreeAdapter;
    /**
     * Collects every request subscription so that onDestroy can unsubscribe them all at once.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Each of these three holds the most recent subscriber for one request type, so that starting
     * a new request of that type can first cancel the previous one.
     */
    private ProgressSubscriber<EnAppMsgNotice> mLastEnsureMonthReportSubscriber;
    private ProgressSubscriber<EnAppReport> mLastGetEnsureMonthReportSubscriber;
    private ProgressSubscriber<EnAppMsgNotice> mLastAbortEnsureSubscriber;

    /**
     * Shared by every row built for a YcItem; it opens FillOrderActivity with no extras.
     */
    private View.OnClickListener mFillOrderClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(getApplication(), FillOrderActivity.class);
            startActivity(i);
        }
    };

    /**
     * Refetches when the user comes back from another screen, such as feedback or fill order, so
     * the view reflects any changes made there.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        requestGetEnsureMonthReport();
    }

    /**
     * Flattens the report into 23 label/key/value rows in a fixed order. The value is
     * String.valueOf of each getter, so a float of 8 shows as "8.0". The same list goes to
     * FeedbackActivity as the "items" extra.
     */
    ArrayList<EnReportValue> getReportValues(EnAppReport source) {

        ArrayList<EnReportValue> childs = new ArrayList<>();


        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_plan_day), "lTotalday", String.valueOf(source.getLTotalday())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_real_day), "l30", String.valueOf(source.getL30())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_full_day), "lMonthDays", String.valueOf(source.getLMonthDays())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_absenteeism_hour), "lQqHour", String.valueOf(source.getLQqHour())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_late_minute), "l29", String.valueOf(source.getL29())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_early_times_lt2), "lEarlyMinute2", String.valueOf(source.getLEarlyMinute2())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_early_bt_2a30), "lEarlyMinute3", String.valueOf(source.getLEarlyMinute3())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_thingLeave_hour), "lThing", String.valueOf(source.getLThing())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_sickLeave_hour), "lSick", String.valueOf(source.getLSick())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_evection_hour), "lerrand", String.valueOf(source.getLerrand())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_normalOver_hour), "lNormalOW", String.valueOf(source.getLNormalOW())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_weekOver_hour), "lWeekOW", String.valueOf(source.getLWeekOW())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_holidayOver_hour), "lHolidayOW", String.valueOf(source.getLHolidayOW())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_payNormalOver_hour), "lNormalOWM", String.valueOf(source.getLNormalOWM())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_payWeekOver_hour), "lWeekOWM", String.valueOf(source.getLWeekOWM())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_payHolidayOver_hour), "lHolidayOWM", String.valueOf(source.getLHolidayOWM())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_weddingLeave_hour), "l15", String.valueOf(source.getL15())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_funeralLeave_hour), "l16", String.valueOf(source.getL16())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_maternityLeave_hour), "l17", String.valueOf(source.getL17())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_paternityLeave_hour), "l23", String.valueOf(source.getL23())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_dayoffLeave_hour), "l18", String.valueOf(source.getL18())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_officeOut_hour), "l19", String.valueOf(source.getL19())));
        childs.add(new EnReportValue(getString(R.string.erp_attendance_report_annualLeave_day), "l21", String.valueOf(source.getL21())));

        return childs;
    }

    /**
     * Stores the report first, because updateStatusIndicator, check() and the request callbacks
     * all read mCurrentEnAppReport rather than a parameter.
     */
    void updateView(EnAppReport source) {
        mCurrentEnAppReport = source;

        // The confirm text chosen here is what onClick later compares against to decide between
        // submit and revokeSubmit.
        if (1 == mCurrentEnAppReport.getLflag()) {
            mConfirmView.setText(getString(R.string.erp_attendance_report_revokeConfirm));
        } else {
            mConfirmView.setText(getString(R.string.erp_attendance_report_confirm));
        }
        setHint(source.getSpersonname(), source.getSyear(), source.getSmonth());

        // A nonzero yccode shows the feedbackItem text, and zero shows the feedBack text; onClick
        // sends "feedback" true only when the text equals feedBack.
        if (mCurrentEnAppReport.getYccode() != 0) {
            toggleFeedbackButtonText(getString(R.string.erp_attendance_report_feedbackItem));
        } else {
            toggleFeedbackButtonText(getString(R.string.erp_attendance_report_feedBack));
        }

        updateStatusIndicator();

        setListData(source);

        ArrayList<PieView.PieValue> values = new ArrayList<>();

        // The first slice uses getL30() times 8 with weight 1.0, while the leave and overtime
        // slices use their hour values with weight 0.75.
        values.add(new PieView.PieValue(1.0f, source.getL30()*8, getResources().getColor(R.color.erp_attendance_green)));
        values.add(new PieView.PieValue(0.75f, source.getLeaveHours(), getResources().getColor(R.color.erp_attendance_orange)));
        values.add(new PieView.PieValue(0.75f, source.getOverHours(), getResources().getColor(R.color.erp_attendance_yellow)));

        mPieView.setPieValues(values);
        // The cast truncates, so a total of 21.5 is shown as "21".
        mPieView.setText(String.format(Locale.getDefault(), "%d", (int) source.getLTotalday()));
        mPieView.setHintText(getString(R.string.erp_attendance_report_plan_day));

        // With one decimal, a value of 20 is shown as "20.0D"; Locale.getDefault() decides the
        // decimal separator.
        mTotalDayView.setText(String.format(Locale.getDefault(), "%.1fD", source.getL30()));
        mLeaveHourView.setText(String.format(Locale.getDefault(), "%.1fH", source.getLeaveHours()));
        mOvertimeHourView.setText(String.format(Locale.getDefault(), "%.1fH", source.getOverHours()));

    }

    /**
     * Chooses the icon with yccode taking priority over lflag. For example, yccode 3 with lflag 1
     * still shows the yifankui icon, and yccode 0 with lflag 1 shows yiqueren. Any other case
     * keeps the daiqueren default.
     */
    void updateStatusIndicator() {
        int res = R.drawable.erp_attendance_icon_daiqueren;
        if (mCurrentEnAppReport.getYccode() != 0) {
            res = R.drawable.erp_attendance_icon_yifankui;
        } else {
            if (1 == mCurrentEnAppReport.getLflag()) {
                res = R.drawable.erp_attendance_icon_yiqueren;
            }
        }
        mStatusIndicator.setImageResource(res);
    }

    /**
     * Builds a new adapter on every call rather than updating the old one, so each refetch
     * rebuilds the tree and resets which groups are open.
     */
    void setListData(EnAppReport source) {
        ArrayList<EnReportValue> reportValues = getReportValues(source);

        EnReportValue attendance = new EnReportValue(getString(R.string.erp_attendance_report_attendance_data));
        // Only the attendance group has hide set to false here; the receipt group keeps whatever
        // EnReportValue sets by default.
        attendance.hide = false;
        attendance.addChildren(reportValues);

        EnReportValue receipt = new EnReportValue(getString(R.string.erp_attendance_report_receipt_data));
        {
            EnReportValue 异常;

            // Each of the four receipt blocks follows the same pattern. A null list gives a row
            // with count 0 and no children, and otherwise the unit string is formatted with the
            // list size and the items become children. For example, 3 YcItems give a count of 3
            // and three detail rows.
            final List<EnAppReport.YcItem> ycItems = source.getYcItems();
            if (ycItems == null) {
                异常 = new EnReportValue(getString(R.string.erp_attendance_report_abnormal_data),
                        getString(R.string.erp_attendance_report_abnormal_data),
                        String.format(getString(R.string.erp_attendance_unit_item), 0));
            } else {
                异常 = new EnReportValue(getString(R.string.erp_attendance_report_abnormal_data),
                        getString(R.string.erp_attendance_report_abnormal_data),
                        String.format(getString(R.string.erp_attendance_unit_item), ycItems.size()));
                异常.addChildren(ycItems);
            }

            receipt.addChild(异常);
        }

        {
            EnReportValue 未归档;

            List<EnAppReport.WItem> wItems = source.getWItems();
            if (wItems == null) {
                未归档 = new EnReportValue(getString(R.string.erp_attendance_report_unArchived_data),
                        getString(R.string.erp_attendance_report_unArchived_data),
                        String.format(getString(R.string.erp_attendance_unit_item), 0));
            } else {
                未归档 = new EnReportValue(getString(R.string.erp_attendance_report_unArchived_data),
                        getString(R.string.erp_attendance_report_unArchived_data),
                        String.format(getString(R.string.erp_attendance_unit_item), wItems.size()));

                未归档.addChildren(wItems);
            }

            receipt.addChild(未归档);
        }

        {
            EnReportValue 已归档;

            List<EnAppReport.YItem> yItems = source.getYItems();
            if (yItems == null) {
                已归档 = new EnReportValue(getString(R.string.erp_attendance_report_archived_data),
                        getString(R.string.erp_attendance_report_archived_data),
                        String.format(getString(R.string.erp_attendance_unit_item), 0));
            } else {
                已归档 = new EnReportValue(getString(R.string.erp_attendance_report_archived_data),
                        getString(R.string.erp_attendance_report_archived_data),
                        String.format(getString(R.string.erp_attendance_unit_item), yItems.size()));
                已归档.addChildren(yItems);
            }

            receipt.addChild(已归档);
        }

        {
            EnReportValue 未处理考勤异常Data;

            List<EnAppReport.UItem> uItems = source.getUItems();
            if (uItems == null) {
                未处理考勤异常Data = new EnReportValue(getString(R.string.erp_attendance_report_unprocess_abnormal_data),
                        getString(R.string.erp_attendance_report_unprocess_abnormal_data),
                        String.format(getString(R.string.erp_attendance_unit_item), 0));
            } else {
                未处理考勤异常Data = new EnReportValue(getString(R.string.erp_attendance_report_unprocess_abnormal_data),
                        getString(R.string.erp_attendance_report_unprocess_abnormal_data),
                        String.format(getString(R.string.erp_attendance_unit_item), uItems.size()));
                未处理考勤异常Data.addChildren(uItems);
            }

            receipt.addChild(未处理考勤异常Data);
        }

        // Order here sets the display order: the attendance group first, then the receipt group.
        TreeList items = new TreeList();

        items.add(attendance);
        items.add(receipt);

        mTreeAdapter = new TreeAdapter<>(items, this);

        mListView.setAdapter(mTreeAdapter);
        mListView.setOnItemClickListener(this);
    }

    void toggleConfirmButtonText(String text) {
        mConfirmView.setText(text);
    }

    void toggleFeedbackButtonText(String text) {
        mFeedbackView.setText(text);
    }

    /**
     * Picks the layout by tree level: level 0 is a group header, level 1 is a key/value
     * EnReportValue row, and any deeper level is an EnAppReport.Item detail row. A passed-in view
     * is reused as it is, with no check of which layout it came from.
     */
    @Override
    public View getView(TreeAdapter<TreeItem> adapter, int i, View view, ViewGroup viewGroup) {
        TreeItem item = adapter.getItem(i);

        if (item.level() == 0) {
            EnReportValue data = (EnReportValue) item;
            if (view == null) {
                view = LayoutInflater.from(this).inflate(R.layout.erp_attendance_item_report_group, null);
            }

            ((TextView) (view.findViewById(R.id.key))).setText(data.name);

        } else if (1 == item.level()) {
            EnReportValue data = (EnReportValue) item;
            if (view == null) {
                view = LayoutInflater.from(this).inflate(R.layout.erp_attendance_item_report_data, null);
            }

            ((TextView) (view.findViewById(R.id.key))).setText(data.name);
            ((TextView) (view.findViewById(R.id.value))).setText(data.value);
        } else {
            // Rows below level 1 must be EnAppReport.Item instances, or this cast throws.
            EnAppReport.Item data = (EnAppReport.Item) item;
            if (view == null) {
                view = LayoutInflater.from(this).inflate(R.layout.erp_attendance_item_report_detail, null);
            }


            TextView keyView = (TextView) view.findViewById(R.id.key);
            TextView valueView = (TextView) view.findViewById(R.id.value);
            keyView.setText(data.toString());
            // Only YcItem rows get the process text and the fill-order click.
            if (data instanceof EnAppReport.YcItem) {
                valueView.setText(getString(R.string.erp_attendance_report_to_process));
                valueView.setOnClickListener(mFillOrderClick);
            } else {
                // Clearing the text and the listener matters because a reused view may still carry
                // a YcItem's click handler.
                valueView.setText(null);
                valueView.setOnClickListener(null);
            }

        }

        return view;
    }

    /**
     * Flipping hide and notifying the adapter is the only expand/collapse mechanism, and it
     * applies to whichever item sits at the tapped position.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        TreeItem item = mTreeAdapter.getItem(position);
        item.hide = !item.hide;

        mTreeAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.erp_attendance_activity_reports);

        // The fetch starts before the views are looked up. This works because the result is
        // observed on the main thread and so is only delivered after onCreate has returned.
        requestGetEnsureMonthReport();

        findViewById(R.id.back).setOnClickListener(this);

        mSummary = findViewById(R.id.summary);

        mPieView = findViewById(R.id.progress);

        mStatusIndicator = findViewById(R.id.Indicator);

        mTotalDayView = findViewById(R.id.textView1);
        mLeaveHourView = findViewById(R.id.textView2);
        mOvertimeHourView = findViewById(R.id.textView3);

        mListView = findViewById(R.id.listView);

        mFeedbackView = findViewById(R.id.feedback);
        mConfirmView = findViewById(R.id.confirm);

        mFeedbackView.setOnClickListener(this);
        mConfirmView.setOnClickListener(this);
    }

    /**
     * Calls onCancelProgress on each of the three last subscribers, then unsubscribes the
     * composite so that no callback touches the views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelLastGetEnsureMonthReportSubscriber();
        cancelLastEnsureMonthReportSubscriber();
        cancelLastAbortEnsureSubscriber();

        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Formats the hint from name, year, month and warning text, then colours each part. The name
     * span always starts at index 0, so the hint format is expected to put the name first. The
     * year, month and warning spans cover the first occurrence found by indexOf, so a year string
     * that also appears earlier in the name would colour that earlier match instead.
     */
    void setHint(String 姓名, String 年, String 月) {

        String warn = getString(R.string.erp_attendance_report_warn);

        String hint = String.format(getString(R.string.erp_attendance_report_hint), 姓名, 年, 月, warn);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hint);

        int strLength = 姓名.length();

        // The name uses a different colour from the year, month and warning, which share one
        // colour.
        spannableString.setSpan(
                new ForegroundColorSpan(0xFF57A7F9),
                0,
                strLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        strLength = 年.length();

        int start = hint.indexOf(年);
        spannableString.setSpan(
                new ForegroundColorSpan(0xFFFF6F48),
                start,
                start + strLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        strLength = 月.length();

        start = hint.indexOf(月);
        spannableString.setSpan(
                new ForegroundColorSpan(0xFFFF6F48),
                start,
                start + strLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        strLength = warn.length();

        start = hint.indexOf(warn);
        spannableString.setSpan(
                new ForegroundColorSpan(0xFFFF6F48),
                start,
                start + strLength,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        mSummary.setText(spannableString);
    }


    /**
     * Buttons are matched by identity with the stored views; only the back button is matched by
     * id.
     */
    @Override
    public void onClick(View view) {
        final int i = view.getId();

        // Opens feedback with the report rows, the ensure auto code and the yccode. The "feedback"
        // flag is derived from the button's current text rather than from yccode directly.
        if (mFeedbackView == view) {

            if (mCurrentEnAppReport == null) {
                return;
            }

            String text = mFeedbackView.getText().toString();

            Intent intent = new Intent(this, FeedbackActivity.class);
            intent.putExtra("items", getReportValues(mCurrentEnAppReport));
            intent.putExtra("EnsureId", mCurrentEnsureId.getAutoCode());
            intent.putExtra("YcCode", mCurrentEnAppReport.getYccode());
            if (getString(R.string.erp_attendance_report_feedBack).equals(text)) {
                intent.putExtra("feedback", true);
            } else {
                intent.putExtra("feedback", false);
            }

            startActivity(intent);

        } else if (mConfirmView == view) {

            if (mCurrentEnAppReport == null) {
                return;
            }

            // The label set by updateView or by the last successful request decides the action, so
            // the text and lflag must stay in step.
            String text = mConfirmView.getText().toString();

            if (text.equals(getString(R.string.erp_attendance_report_confirm))) {

                submit();
            } else if (text.equals(getString(R.string.erp_attendance_report_revokeConfirm))) {

                revokeSubmit();
            }

        } else if (R.id.back == i) {

            onBackPressed();

        }
    }

    /**
     * When check() passes, the confirm request is sent at once. Otherwise a dialog warns first,
     * and only its positive button sends the request.
     */
    void submit() {
        if (check()) {
            requestEnsureMonthReport();
        } else {
            OperationDialog dlg = new OperationDialog(this);

            dlg.setTitleText(getString(R.string.erp_attendance_report_dlg_title));
            dlg.setContentText(getString(R.string.erp_attendance_report_dlg_content));
            dlg.setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        requestEnsureMonthReport();
                    }
                }
            });
            dlg.show();
        }
    }

    void revokeSubmit() {
        requestAbortEnsure();
    }

    /**
     * Returns true only when absenteeism hours, both early-leave values and late time are all not
     * above zero, and later tests are skipped once one fails. For example, getLQqHour 0 with
     * getLEarlyMinute2 1.5 gives false, so submit shows the dialog.
     */
    boolean check() {
        boolean result = !(mCurrentEnAppReport.getLQqHour() > 0.0f);

        if (result) {
            result = !(mCurrentEnAppReport.getLEarlyMinute2() > 0.0f);
        }

        if (result) {
            result = !(mCurrentEnAppReport.getLEarlyMinute3() > 0.0f);
        }

        if (result) {
            result = !(mCurrentEnAppReport.getLLate() > 0.0f);
        }
        return result;
    }

    /**
     * Needs mCurrentEnsureId, which the earlier fetch set. On code 1 it marks the report confirmed
     * in place without refetching; any other code shows the server's message.
     */
    private void requestEnsureMonthReport() {
        SubscriberOnNextListener<EnAppMsgNotice> subscriberOnNextListener = new SubscriberOnNextListener<EnAppMsgNotice>() {
            @Override
            public void onNext(EnAppMsgNotice msgNotice) {

                if (msgNotice.getCode() == 1) {

                    mCurrentEnAppReport.setLflag(1);
                    updateStatusIndicator();

                    toggleConfirmButtonText(getString(R.string.erp_attendance_report_revokeConfirm));

                    GlobalToast.showToast(getApplication(), getString(R.string.erp_attendance_report_confirm_success), Toast.LENGTH_SHORT);
                } else {
                    GlobalToast.showToast(getApplication(), msgNotice.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        };


        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                GlobalToast.showToast(getApplication(), e.getMessage(), Toast.LENGTH_SHORT);
            }
        };

        // Cancels any earlier confirm request first, so repeated taps leave only the newest
        // subscriber in mLastEnsureMonthReportSubscriber.
        cancelLastEnsureMonthReportSubscriber();
        mLastEnsureMonthReportSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, subscriberOnErrorListener, this);

        Subscription subscription = AttendMethods.getInstance()
                .MEnsureMonthReport(mCurrentEnsureId.getAutoCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLastEnsureMonthReportSubscriber);

        // Adding the subscription to the composite lets onDestroy unsubscribe it if the activity
        // goes away before the reply.
        mCompositeSubscription.add(subscription);
    }

    private void cancelLastEnsureMonthReportSubscriber() {
        if (mLastEnsureMonthReportSubscriber != null) {
            mLastEnsureMonthReportSubscriber.onCancelProgress();
        }
    }

    /**
     * Mirror of requestEnsureMonthReport: on code 1 it sets lflag to 0 and restores the confirm
     * text, so the next tap confirms again.
     */
    private void requestAbortEnsure() {
        SubscriberOnNextListener<EnAppMsgNotice> subscriberOnNextListener = new SubscriberOnNextListener<EnAppMsgNotice>() {

            @Override
            public void onNext(EnAppMsgNotice msgNotice) {
                if (msgNotice.getCode() == 1) {

                    mCurrentEnAppReport.setLflag(0);
                    updateStatusIndicator();

                    toggleConfirmButtonText(getString(R.string.erp_attendance_report_confirm));

                    GlobalToast.showToast(getApplication(), R.string.erp_attendance_report_revokeConfirm_success, Toast.LENGTH_SHORT);
                } else {
                    GlobalToast.showToast(getApplication(), msgNotice.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        };


        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                GlobalToast.showToast(getApplication(), e.getMessage(), Toast.LENGTH_SHORT);
            }
        };

        cancelLastAbortEnsureSubscriber();
        mLastAbortEnsureSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, subscriberOnErrorListener, this);

        Subscription subscription = AttendMethods.getInstance()
                .MAbortEnsure(mCurrentEnsureId.getAutoCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLastAbortEnsureSubscriber);

        mCompositeSubscription.add(subscription);
    }

    private void cancelLastAbortEnsureSubscriber() {
        if (mLastAbortEnsureSubscriber != null) {
            mLastAbortEnsureSubscriber.onCancelProgress();
        }
    }


    /**
     * Re-reads the id from the intent each time, so onRestart refetches the same report the
     * activity was launched with.
     */
    private void requestGetEnsureMonthReport() {
        mCurrentEnsureId = (EnAppCheckReportId) getIntent().getSerializableExtra(KEY_REPORT_ID);

        // Without an id nothing can be loaded, so the user sees a toast and the activity closes;
        // returning early stops the request from being built.
        if (mCurrentEnsureId == null) {
            GlobalToast.showToast(getApplication(), R.string.erp_attendance_report_no_confirm_report, Toast.LENGTH_SHORT);
            finish();

            return;
        }

        SubscriberOnNextListener<EnAppReport> subscriberOnNextListener = new SubscriberOnNextListener<EnAppReport>() {
            @Override
            public void onNext(EnAppReport source) {
                updateView(source);
            }
        };


        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // Failures show a fixed hint rather than the exception message, and the previously
                // shown report, if any, stays on screen.
                GlobalToast.showToast(getApplication(), R.string.erp_attendance_report_get_fail_hint, Toast.LENGTH_SHORT);
            }
        };

        // Cancels an earlier fetch still in flight, for example one from onCreate when onRestart
        // follows quickly, so only the newest reply is expected to update the view.
        cancelLastGetEnsureMonthReportSubscriber();
        mLastGetEnsureMonthReportSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, subscriberOnErrorListener, this);

        Subscription subscription = AttendMethods.getInstance()
                .MGetEnsureMonthReport(mCurrentEnsureId.getAutoCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLastGetEnsureMonthReportSubscriber);

        mCompositeSubscription.add(subscription);
    }

    private void cancelLastGetEnsureMonthReportSubscriber() {
        if (mLastGetEnsureMonthReportSubscriber != null) {
            mLastGetEnsureMonthReportSubscriber.onCancelProgress();
        }
    }

}

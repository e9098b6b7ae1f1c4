/*
 * Builds the breastfeeding-leave change form: a date picked from a dialog and kept in mBirthday, a
 * feeding time type chosen from a list, and a summary. onCreate fetches the existing feeding-leave
 * bill code into mFeedBillCode; commitOrder refuses order type 6 until that code is present, then
 * validates the fields and sends them with MAddTdFeedBill. Both requests run on an IO thread,
 * report on the main thread and are tracked in one composite that onDestroy clears.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.service.AttendMethods;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import nd.erp.sdk.util.ToastHelper;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FillBreastfeedingLeaveModifyOrderFragment extends AbstractFillOrderFragment {

    private TextView mDateView;
    private TextView mTimeView;
    private TextView mSummaryView;

    /**
     * Formats dates as yyyy-MM-dd for display only; the value sent is mBirthday.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Starts at the fragment's creation time and changes only when a date is picked, so a form
     * sent without picking uses that instant, matching the date shown at first.
     */
    private Calendar mBirthday = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before the view exists; its result only sets mFeedBillCode or shows a toast.
        GetFeedBillCode(this);
    }

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void onDestroy() {
        // clear() cancels pending requests but, unlike unsubscribe(), leaves the composite usable
        // for later additions.
        mCompositeSubscription.clear();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_breastfeeding_leave_modify, container, false);

        mDateView = (TextView) view.findViewById(R.id.date);
        mTimeView = (TextView) view.findViewById(R.id.time);
        mSummaryView = (TextView) view.findViewById(R.id.summary);

        // Shows today by default, in step with mBirthday's initial value.
        mDateView.setText(mFormat.format(new Date()));
        mDateView.setOnClickListener(mDateClick);
        mTimeView.setOnClickListener(mFeedTypeClick);

        return view;
    }

    /**
     * Returns the first failing check's message, or null; the commit-state check runs last so that
     * state is only set once date, time type and summary are filled.
     */
    String check() {
        if (isEmpty(mDateView)) {
            return getString(R.string.erp_attendance_fillfragment_feeding_checkfail_date_empty2);
        }

        if (isEmpty(mTimeView)) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_time_empty);
        }

        if (isEmpty(mSummaryView)) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_summary_empty);
        }

        if (isCommittingAndSet()) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_in_process);
        }

        return null;
    }

    @Override
    protected void commitOrder() {
        // Order type 6 needs a feeding-leave bill code from GetFeedBillCode; if the fetch returned
        // an empty value or has not finished, the no-receipt toast appears and the return happens
        // before check(), so the commit state is untouched.
        if (getOrderType() == 6) {
            if (TextUtils.isEmpty(mFeedBillCode)) {
                ToastHelper.displayToastWithQuickClose(getActivity(), getString(R.string.erp_attendance_fillfragment_feeding_no_feeding_receipt));
                return;
            }
        }
        String error = check();
        if (!TextUtils.isEmpty(error)) {
            ToastHelper.displayToastWithQuickClose(getActivity(), error);
        } else {
            // The time type sent is the 1-based index stored as mTimeView's tag; the non-empty
            // check in check() guards this call, since in this class the text is set only together
            // with the tag.
            AddTdFeedBill(getBillCode(), mSummaryView.getText().toString(), mBirthday.getTime(), mTimeView.getTag().toString(), mFeedBillCode);
        }
    }

    private View.OnClickListener mFeedTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(getActivity())
                    .setItems(getResources().getStringArray(R.array.erp_attendance_fillfragment_feeding_times), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Shows the chosen label and stores which + 1 as its code, so the
                            // first option becomes 1.
                            mTimeView.setText(getResources().getStringArray(R.array.erp_attendance_fillfragment_feeding_times)[which]);
                            mTimeView.setTag(which + 1);
                        }
                    }).create().show();
        }
    };

    private View.OnClickListener mDateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TimePickerDialog dialog = Builder.withDate().setCurrentDate(Calendar.getInstance())
                    .buildDialog(getActivity());
            dialog.setOnResultListener(new OnResultListener() {
                @Override
                public void onResult(TimePickerResult... result) {
                    // Only a single result is used; the picked instant is kept in mBirthday for
                    // sending and shown through mFormat.
                    if (result.length == 1) {
                        Date time = result[0].getSonarCalendar().getTime();
                        mBirthday.setTimeInMillis(time.getTime());
                        mDateView.setText(mFormat.format(time));
                    }
                }
            });
            dialog.show();
        }
    };

    /**
     * 获取哺乳假单号
     */
    void GetFeedBillCode(final FillBreastfeedingLeaveModifyOrderFragment fragment) {
        Subscription sub = AttendMethods.getInstance().MGetFeedBillCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch leaves mFeedBillCode unset, so later order type 6 submits
                        // are refused in commitOrder; no commit state is involved here.
                        ToastHelper.displayToastShort(getActivity(), "" + e.getMessage());
                        ThrowableLogUtils.exception("erp_attendance", e);
                    }

                    @Override
                    public void onNext(String data) {
                        try {
                            // Stored before the activity check so a later submit can use it even
                            // if no activity was attached when it arrived.
                            mFeedBillCode =data;
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            } else if(TextUtils.isEmpty(data)){
                                ToastHelper.displayToastWithQuickClose(activity, activity.getString(R.string.erp_attendance_fillfragment_feeding_no_feeding_receipt));
                                return ;
                            }
                        } catch (Exception e) {
                            Activity activity = getActivity();
                            if (activity == null) {
                                return ;
                            }
                            ToastHelper.displayToastWithQuickClose(activity, activity.getString(R.string.erp_attendance_fillfragment_feeding_no_feeding_receipt));
                        }
                    }
                });
        mCompositeSubscription.add(sub);
    }

    private String mFeedBillCode;

    /**
     * 添加哺乳假单
     */
    void AddTdFeedBill(String billCode,
                      String title,
                      Date birthday,
                      String feedTimeType,
                      String feedBillCode) {
        // The bill date argument is the current time at submit, separate from the picked date sent
        // as birthday.
        Subscription sub = AttendMethods.getInstance().MAddTdFeedBill(billCode, new Date(),title,birthday,feedTimeType,feedBillCode)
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
                    public void onNext(EnAppMsgNotice data) {
                        try {
                            Activity activity = getActivity();
                            // Code 1 is success; otherwise the server message, or a default
                            // failure text when it is null, is shown.
                            if (1 == data.getCode() && activity != null) {
                                ToastHelper.displayToastWithQuickClose(activity, activity.getString(R.string.erp_attendance_fillfragment_feeding1_commit_success));
                                successCommited();
                            } else if (activity != null) {
                                ToastHelper.displayToastWithQuickClose(activity, data.getMessage() == null ? activity.getString(R.string.erp_attendance_fillfragment_feeding1_commit_failure) : data.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Activity activity = getActivity();
                            if (activity != null) {
                                ToastHelper.displayToastWithQuickClose(activity, activity.getString(R.string.erp_attendance_fillfragment_feeding1_commit_failure));
                            }
                        } finally {
                            // Clears the commit state set in check() for every delivered result;
                            // onError clears it too.
                            completeCommited();
                        }
                    }
                });

        // Tracked so the clear() in onDestroy cancels it if it is still running.
        mCompositeSubscription.add(sub);
    }

}

/*
 * Lets the user fill in a breastfeeding-leave request: a date picked in a date dialog, a
 * feeding-time option from a list, a summary, a phone number, an approver from the inherited
 * person selector and uploaded files. commitOrder runs check(), which returns the first failing
 * message or null, and only then calls MAddFeedBill. MAddFeedBill turns the picked date into a
 * one-year range and sends the bill on an IO thread through AttendMethods. The result is handled
 * on the main thread, where a toast is shown and completeCommited is called on both the error and
 * the onNext paths. The request is held in a CompositeSubscription that onDestroy unsubscribes.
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import nd.erp.sdk.http.raw.FileTransport;
import nd.erp.sdk.util.ToastHelper;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FillBreastfeedingLeaveOrderFragment extends AbstractFillOrderFragment {
    /**
     * Formats dates as year-month-day for display only; the Calendar in mBirthday, not this text,
     * is what MAddFeedBill sends.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Holds the last date picked in the dialog. It starts at construction time, in step with the
     * today text set in onCreateView, so a submit without opening the picker uses the current
     * moment.
     */
    private Calendar mBirthday = Calendar.getInstance();
    private TextView mDateView;
    private TextView mTimeView;
    private TextView mSummaryView;
    private TextView mPhoneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_breastfeeding_leave, container, false);
        initSelectPerson(root);
        initUpload(root);
        mDateView = (TextView) root.findViewById(R.id.date);
        mTimeView = (TextView) root.findViewById(R.id.time);
        mSummaryView = (TextView) root.findViewById(R.id.summary);
        mPhoneView = (TextView) root.findViewById(R.id.phone);

        // Pre-fills today so the date check passes even if the picker is never opened.
        mDateView.setText(mFormat.format(new Date()));
        mDateView.setOnClickListener(mDateClick);
        mTimeView.setOnClickListener(mFeedTypeClick);
        getPhone(mPhoneView);
        return root;
    }

    /**
     * Shows the feeding-time options as a plain list; picking one sets both the visible text and
     * the view's tag.
     */
    private View.OnClickListener mFeedTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setItems(getResources().getStringArray(R.array.erp_attendance_fillfragment_feeding_times), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int positon) {
                            mTimeView.setText(getResources().getStringArray(R.array.erp_attendance_fillfragment_feeding_times)[positon]);
                            // The tag is position + 1, so the first option is sent as "1".
                            // commitOrder reads this tag with toString(), so text and tag must
                            // always be set together here.
                            mTimeView.setTag(positon + 1);
                        }
                    })
                    .create();
            dialog.show();
        }
    };

    private View.OnClickListener mDateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker opens on today each time, not on the date picked before.
            TimePickerDialog dialog = Builder.withDate()
                    .setCurrentDate(Calendar.getInstance())
                    .buildDialog(getActivity());
            dialog.setOnResultListener(new OnResultListener() {
                @Override
                public void onResult(TimePickerResult... timePickerResults) {
                    // Only a single result is accepted; any other count leaves both the text and
                    // mBirthday unchanged.
                    if (timePickerResults.length == 1) {
                        Date date = timePickerResults[0].getSonarCalendar().getTime();
                        // Copies the picked instant into the shared Calendar that MAddFeedBill
                        // reads later.
                        mBirthday.setTimeInMillis(date.getTime());
                        mDateView.setText(mFormat.format(date));
                    }
                }
            });
            dialog.show();
        }
    };

    /**
     * Returns the first failure message in field order, or null when the form can be sent;
     * isCommittingAndSet is tested last, after every field and upload check.
     */
    String check() {
        if (isEmpty(mDateView)) {
            return getString(R.string.erp_attendance_fillfragment_feeding_checkfail_date_empty);
        }

        if (isEmpty(mTimeView)) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_time_empty);
        }

        if (isEmpty(mSummaryView)) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_summary_empty);
        }

        if (isEmpty(mPhoneView)) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_phone_empty);
        }

        if (TextUtils.isEmpty(getPersonCode())) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_bpeople_empty);
        }

        if (isUploading()) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_uploading);
        }

        if (isCommittingAndSet()) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_in_process);
        }

        return null;
    }

    @Override
    protected void commitOrder() {
        String check = check();
        if (!TextUtils.isEmpty(check)) {
            ToastHelper.displayToastWithQuickClose(getActivity(), check);
            return;
        }

        // Arguments are positional: getPersonName() goes into the Num slot and the feeding-time
        // tag into the BabyBirthday slot, which MAddFeedBill forwards unchanged.
        MAddFeedBill(getBillCode(),
                mSummaryView.getText().toString(),
                getPersonCode(),
                getPersonName(),
                mPhoneView.getText().toString(),
                mTimeView.getTag().toString(), getUploadList());
    }

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void onDestroy() {
        // Unsubscribing stops a pending request from calling back into the destroyed fragment; an
        // unsubscribed CompositeSubscription also unsubscribes anything added to it afterwards at
        // once.
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * 方法名称：MAddFeedBill
     * 功能：新增喂奶假
     *
     * @param code
     * @param Remark
     * @param Bpeople
     * @param Num
     * @param Cellphone
     * @param BabyBirthday
     * @param alarmParamMap
     */
    void MAddFeedBill(final String code,
                      final String Remark,
                      final String Bpeople,
                      final String Num,
                      final String Cellphone,
                      final String BabyBirthday,
                      HashMap<File, FileTransport.UploadResult> alarmParamMap) {
        // Saves the raw millis so the shared Calendar can be restored after the one-year shift
        // below.
        long now = mBirthday.getTimeInMillis();
        Date BirthdayDate = mBirthday.getTime();
        // The range ends on the same day one year later, e.g. a day picked in March gives a range
        // ending on that March day of the next year; Calendar.add clamps a leap day to the last
        // day of February.
        mBirthday.add(Calendar.YEAR, 1);
        Date BirthdayDateTo = mBirthday.getTime();
        // Restoring is required: without it each submit would move mBirthday forward another year,
        // so a retry after a failure would send a shifted range.
        mBirthday.setTimeInMillis(now);

        // The current time is passed as the second argument, and the null fills a slot this form
        // does not supply.
        Subscription subscription = AttendMethods.getInstance()
                .MAddFeedBill(code, new Date(), Remark, BirthdayDate, BirthdayDateTo, Bpeople, Num, Cellphone, BabyBirthday, null, alarmParamMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EnAppMsgNotice>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Appending "" turns a null message into the text "null" rather than
                        // passing null to the toast.
                        ToastHelper.displayToastShort(getActivity(), e.getMessage() + "");
                        ThrowableLogUtils.exception("erp_attendance",e);
                        completeCommited();
                    }

                    @Override
                    public void onNext(EnAppMsgNotice notice) {
                        // A notice code of 1 is the only success, and it also needs the activity
                        // to be attached; any other code shows the server message, or a fallback
                        // text when that message is null.
                        try {
                            Activity activity = getActivity();
                            if (1 == notice.getCode() && activity != null) {
                                ToastHelper.displayToastWithQuickClose(activity,
                                        activity.getString(R.string.erp_attendance_fillfragment_feeding_commit_success));
                                successCommited();
                            } else {
                                if (activity != null) {
                                    ToastHelper.displayToastWithQuickClose(activity,
                                            notice.getMessage() == null ?
                                                    activity.getString(R.string.erp_attendance_fillfragment_feeding_commit_failure) : notice.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Activity activity = getActivity();
                            if (activity != null) {
                                ToastHelper.displayToastWithQuickClose(activity,
                                        activity.getString(R.string.erp_attendance_fillfragment_feeding_commit_failure));
                            }
                        } finally {
                            // The finally block releases the committing state after every onNext
                            // outcome, including a thrown exception, so the form can be submitted
                            // again.
                            completeCommited();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}

/*
 * Collects an official-out request: a type from a radio group, an address, a reason, the inherited
 * start and end times and an approver. commitOrder validates through check(), which returns the
 * first failing message or null, maps the radio choice to "01" or "02", and passes the form to
 * MAddGoOffBill. That method posts the bill on an IO thread through AttendMethods and shows the
 * outcome on the main thread, calling completeCommited whether the notice reports success or not.
 * The request is kept in a CompositeSubscription that is cleared in onDestroy.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.service.AttendMethods;

import java.util.Date;
import java.util.List;

import nd.erp.sdk.util.ToastHelper;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FillOfficalOutOrderFragment extends AbstractFillOrderFragment {
    private RadioGroup mNatureView;
    private EditText mAddrView;
    private EditText mReasonView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_official_out, null);
        mNatureView = (RadioGroup) view.findViewById(R.id.nature);
        mAddrView = (EditText) view.findViewById(R.id.addr);
        mReasonView = (EditText) view.findViewById(R.id.reason);
        initTimeViews(view);
        initSelectPerson(view);
        return view;
    }

    /**
     * The inherited three-day flag is tested before any field, and isCommittingAndSet is tested
     * last, so every earlier rejection returns before it.
     */
    String check() {
        if (!isWithinThreeDays) {
            return getString(R.string.erp_attendance_fillfragment_officalout_checkfail_day_out_three);
        }

        if (TextUtils.isEmpty(mAddrView.getText().toString())) {
            return getString(R.string.erp_attendance_fillfragment_officeout_checkfail_address_empty);
        }

        if (TextUtils.isEmpty(mReasonView.getText().toString())) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_reason_empty);
        }

        if (isUploading()) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_uploading);
        }

        if (getQJTime() == null) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_calc_time);
        }

        // A fourth getQJTime entry of "0" is rejected as an invalid time span; shorter lists skip
        // this test.
        if (getQJTime().size() >= 4) {
            if ("0".equals(getQJTime().get(3))) {
                return getString(R.string.erp_attendance_fillfragment_checkfail_time_error);
            }
        }

        if (isCommittingAndSet()) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_in_process);
        }

        return null;
    }

    @Override
    protected void commitOrder() {
        // The list is read before check(); check() rejects a null list, so it is non-null past
        // that point.
        List<String> list = getQJTime();
        String check = check();
        if (check != null) {
            ToastHelper.displayToastWithQuickClose(getActivity(), check);
            return;
        }
        // Only the radio button with id normal gives "01"; any other checked button, or none at
        // all (id -1), gives "02".
        String Gotype = mNatureView.getCheckedRadioButtonId() == R.id.normal ? "01" : "02";
        // getPersonName() fills the Bpeople slot, and the current time list is passed whole.
        MAddGoOffBill(getBillCode(),
                Gotype,
                mReasonView.getText().toString(),
                getStart().getTime(),
                getEnd().getTime(),
                list,
                mAddrView.getText().toString(), getPersonName());
    }

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void onDestroy() {
        // clear() unsubscribes pending requests but, unlike unsubscribe(), leaves the composite
        // usable for later additions.
        mCompositeSubscription.clear();
        super.onDestroy();
    }

    /**
     * 方法名称：MAddGoOffBill
     * 功能：新增公出申请单
     *
     * @param code    编码
     * @param Gotype  外出类型
     * @param Remark  外出事由
     * @param BDate   开始时间
     * @param EDate   结束时间
     * @param qjTime  请假时长信息
     * @param Davage  公出地点
     * @param Bpeople 提交给
     */
    private void MAddGoOffBill(final String code,
                               final String Gotype,
                               final String Remark,
                               final Date BDate,
                               final Date EDate,
                               final List<String> qjTime,
                               final String Davage,
                               final String Bpeople) {


        // Passes the current time as the submission time, the fixed values "19" and "8", then the
        // first four qjTime entries, followed by the type, the address and the approver.
        Subscription subscription = AttendMethods.getInstance()
                .MAddGoOffBill(code, new Date(), Remark, BDate, EDate, "19", "8", qjTime.get(0), qjTime.get(1), qjTime.get(2), qjTime.get(3), Gotype, Davage, Bpeople)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EnAppMsgNotice>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.displayToastShort(getActivity(), e.getMessage() + "");
                        ThrowableLogUtils.exception("erp_attendance",e);
                        completeCommited();
                    }

                    @Override
                    public void onNext(EnAppMsgNotice notice) {
                        try {
                            Activity activity = getActivity();
                            // Success needs code 1 and an attached activity; otherwise the server
                            // message, or the fallback string when it is null, is shown.
                            if (1 == notice.getCode() && activity != null) {
                                ToastHelper.displayToastWithQuickClose(activity,
                                        activity.getString(R.string.erp_attendance_fillfragment_officeout_commit_success));
                                successCommited();
                            } else {
                                if (activity != null) {
                                    ToastHelper.displayToastWithQuickClose(activity,
                                            notice.getMessage() == null ?
                                                    activity.getString(R.string.erp_attendance_fillfragment_officeout_commit_failure) : notice.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            Activity activity = getActivity();
                            if (activity != null) {
                                ToastHelper.displayToastWithQuickClose(activity,
                                        activity.getString(R.string.erp_attendance_fillfragment_officeout_commit_failure));
                            }
                        } finally {
                            // The finally block releases the committing state after every onNext
                            // outcome, as onError also does.
                            completeCommited();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);

    }
}

/*
 * Drives the form for filing leave orders, and its behaviour depends on getOrderType(). Types 1
 * and 4 hide the sub-type selector and fetch one remaining balance. Any other type binds a radio
 * group of leave sub-types, and each change there shows that sub-type's extra fields, fetches its
 * balances and re-requests the leave time. Each balance fetch keeps its latest subscriber in a
 * field and cancels the previous one before reissuing, while the vacation-pay and bill
 * subscriptions go into one CompositeSubscription that onDestroy clears. On commit, check()
 * validates fields and balances in a fixed order, then AddLeaveBill picks one of three submit
 * calls and reports the outcome through successCommited or completeCommited.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.internal.LinkedTreeMap;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.brametra.pickerview.builder.OptionsPickerBuilder;
import com.nd.brametra.pickerview.listener.OnOptionsSelectListener;
import com.nd.brametra.pickerview.view.OptionsPickerView;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnMemo;
import com.nd.erp.attendance.entity.SMemo;
import com.nd.erp.attendance.entity.VacationPay;
import com.nd.erp.attendance.service.AttendMethods;
import com.nd.erp.attendance.service.ErpApiMethod;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.erp.sdk.http.raw.FileTransport;
import nd.erp.sdk.util.ToastHelper;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Members such as getQJTime, getPersonCode, getUploadList, getStart, getEnd, subCode, dayBetween,
 * isCommittingAndSet and the commit-state callbacks are not declared in this class, so they are
 * inherited from AbstractFillOrderFragment or its ancestors.
 */
public class FillLeaveOrderFragment extends AbstractFillOrderFragment {

    /**
     * Holds the vacation-pay subscriber and every bill-submission subscription. Clearing it in
     * onDestroy unsubscribes them all, so results arriving later are not delivered into a
     * destroyed fragment.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Starts as true and is overwritten in onCreateView only when the account's gender value is
     * non-empty; "1" means man and any other non-empty value means woman.
     */
    private boolean isMan = true;
    /**
     * Set by showSureDialog and reset by either dialog button, so a second vacation-pay reply
     * cannot stack another dialog while one is open.
     */
    private boolean isDialogShow = false;
    /**
     * Set just before a gender-restricted sub-type is rejected and the form falls back to
     * leave_thing. The nested listener call that the fallback triggers sees it and skips the
     * vacation-pay request; that nested call then clears it again.
     */
    private boolean isNotAllow = false;
    private TextView mPhoneView;
    private TextView mRemarks;
    private FrameLayout mFlAttach;
    private CheckBox cbRead;
    /**
     * Notice text fetched by requestGetMemo; it stays null until the reply arrives or if the
     * reply's data is not a String.
     */
    private String memoByNet;
    /**
     * 请假原因
     */
    private TextView mReasonView;
    private TextView mContentView;
    private RadioGroup mTherapyView;
    private TextView mMerriageDateView;

    private TextView mLoseFamilyRelation;
    private TextView mGravidityWeek;

    /**
     * Cleared on every sub-type change so a limit text from the previous sub-type is not left
     * showing.
     */
    private TextView mTvLimit;

    HorizontalScrollView horizontalScrollView;
    /**
     * Half the default display width in pixels, computed in onViewCreated.
     */
    private int screenHalf;

    /**
     * Single-column pickers for the bereavement relation and the pregnancy week, built in
     * onCreateView from the string arrays copied into arrayList1 and arrayList2.
     */
    private OptionsPickerView pvOption1, pvOption2;
    private ArrayList<String> arrayList1 = new ArrayList<>();
    private ArrayList<String> arrayList2 = new ArrayList<>();


    /**
     * Handles taps on the clickable part of the remarks text. It opens NoticeActivity with the
     * order type and the fetched notice, but only once memoByNet has loaded; before that it shows
     * a loading toast and does nothing.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if(memoByNet == null || memoByNet.isEmpty()){
                ToastUtils.showShort(getActivity(),getResources().getString(R.string.erp_attendance_remarks_i_know_detail_loading));
                return;
            }
            Intent intent = new Intent(getActivity(),NoticeActivity.class);
            intent.putExtra("orderType",getOrderType());
            intent.putExtra("memoByNet",memoByNet);
            startActivity(intent);
        }
    };

    private RadioGroup mSubLeaveTypeView;

    private RadioButton mSick;
    private RadioButton mLeave;

    /**
     * Each of these four fields keeps the latest subscriber of one request kind, so a reissued
     * request can cancel the progress of the one before it and onDestroy can cancel whatever is
     * still pending.
     */
    private ProgressSubscriber<Float> mLastGetTxTimeSubscriber;
    private ProgressSubscriber<EnMemo> mGetMemoSubscriber;
    private ProgressSubscriber<EnMemo> mGetCheckSubscriber;
    private ProgressSubscriber<EnMemo> mGetOtherSubscriber;

    /**
     * Reacts to a sub-type change: it rejects gender-restricted choices, centres the chosen
     * button, shows only that sub-type's extra layout, fetches the matching balances and
     * recalculates the leave time.
     */
    private RadioGroup.OnCheckedChangeListener mSubLeaveTypeCheckChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The listener can fire from setChecked calls; without an attached view there are no
            // layouts to toggle, so it stops.
            if (getView() == null) return;

            // A rejected choice re-checks mLeave, which re-enters this listener with leave_thing
            // before the return runs. That nested pass does the real UI update, with isNotAllow
            // still true so no vacation-pay prompt is requested.
            if(R.id.leave_maternity == checkedId && isMan){
                GlobalToast.showToast(getActivity(),"产假单只能女士填写哦，您不能填写产假单！",Toast.LENGTH_SHORT);
                isNotAllow = true;
                mLeave.setChecked(true);
                return;
            }else if(R.id.leave_check == checkedId && isMan){
                isNotAllow = true;
                GlobalToast.showToast(getActivity(),"产检假单只能女士填写哦，您不能填写产检假单！",Toast.LENGTH_SHORT);
                mLeave.setChecked(true);
                return;
            }else if(R.id.leave_paternity == checkedId && !isMan){
                isNotAllow = true;
                GlobalToast.showToast(getActivity(),"陪产假单只能男士填写哦，您不能填写陪产假单！",Toast.LENGTH_SHORT);
                mLeave.setChecked(true);
                return;
            }

            // Centres the chosen button in the scroll view: off is the button's visible left edge
            // minus the left edge it needs to be centred. Example: viewport 400, button left 300
            // at scrollX 0, width 100 gives off = 300 - (200 - 50) = 150, so the button ends up
            // spanning 150 to 250.
            int scrollX = horizontalScrollView.getScrollX();

            RadioButton rb = (RadioButton) group.findViewById(checkedId);

            int left = rb.getLeft() - scrollX;
            int width = rb.getWidth();

            int off = left - (horizontalScrollView.getWidth() / 2 - width / 2);
            horizontalScrollView.smoothScrollBy(off, 0);

            // Every optional layout is hidden and both hints are cleared first, so only the block
            // for the new sub-type shows afterwards.
            getView().findViewById(R.id.merriageLayout).setVisibility(View.GONE);
            getView().findViewById(R.id.therapyLayout).setVisibility(View.GONE);
            getView().findViewById(R.id.gravidityLayout).setVisibility(View.GONE);
            getView().findViewById(R.id.loseLayout).setVisibility(View.GONE);
            mTvLimit.setText("");
            setTimeHint("");

            if (R.id.leave_sick == checkedId) {
                getView().findViewById(R.id.therapyLayout).setVisibility(View.VISIBLE);
            } else if (R.id.leave_merriage == checkedId) {
                getView().findViewById(R.id.merriageLayout).setVisibility(View.VISIBLE);
            } else if (R.id.leave_lose == checkedId) {
                getView().findViewById(R.id.loseLayout).setVisibility(View.VISIBLE);
            } else if (R.id.leave_check == checkedId) {
                getView().findViewById(R.id.gravidityLayout).setVisibility(View.VISIBLE);
                // Check leave shows the pregnancy-week field and fetches the remaining check-leave
                // days that check() later compares against.
                requestGetCheckTime(R.string.erp_attendance_fillfragment_leave_able_check_time_day, R.string.erp_attendance_fillfragment_leave_fail_get_check_time);
            }else if(R.id.leave_other == checkedId){
                // Other leave fetches the unexpired extra hours that check() later compares
                // against.
                requestGetOtherTime(R.string.erp_attendance_fillfragment_leave_able_check_time_day, R.string.erp_attendance_fillfragment_leave_fail_get_other_time);
            }
            // The vacation-pay prompt is only for sick and personal leave, and never during the
            // fallback pass that follows a rejected choice.
            if ((R.id.leave_sick == checkedId || R.id.leave_thing == checkedId) && !isNotAllow) {//病假、事假 情况
                requestGetVacationPay();
            }
            // Reset here so that only the one nested pass following a rejection sees the flag.
            isNotAllow = false;
            // subCode is updated before requestGetQjTime so the recalculated leave time uses the
            // newly chosen sub-type.
            subCode = getSubIndex();
            requestGetQjTime();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the whole form; the base-class time and person views come first because later
        // steps such as initUpload rely on the inflated view.
        View view = inflater.inflate(R.layout.erp_attendance_fragment_fillorder_leave, container, false);

        initTimeViews(view);

        initSelectPerson(view);

        mReasonView = (TextView) view.findViewById(R.id.reason);
        mPhoneView = (TextView) view.findViewById(R.id.phone);
        mContentView = (TextView) view.findViewById(R.id.content);
        mRemarks = (TextView) view.findViewById(R.id.tv_remarks);
        mFlAttach = (FrameLayout) view.findViewById(R.id.fl_attach);
        cbRead = (CheckBox) view.findViewById(R.id.cb_read);

        // A transparent highlight stops the whole TextView from flashing a background when the
        // link part is tapped.
        mRemarks.setHighlightColor(getResources().getColor(android.R.color.transparent));
        String clickTip = getResources().getString(R.string.erp_attendance_remarks_i_know);
        String clickTip2 = getResources().getString(R.string.erp_attendance_remarks_i_know_detail);
        SpannableString ss = new SpannableString(clickTip + clickTip2);
        // Only the second string is clickable; the span starts right after clickTip and covers
        // exactly clickTip2's length.
        ss.setSpan(new Clickable(clickListener),clickTip.length(),clickTip.length() + clickTip2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRemarks.setText(ss);

        // The notice code depends on the order type; types 2, 1 and 4 each map to a code, and any
        // other type falls back to the same code as type 2.
        String memoCode = "181372";
        if(getOrderType() == 2){
            memoCode = "181372";
        }else if(getOrderType() == 1){
            memoCode = "181373";
        }else if(getOrderType() == 4){
            memoCode = "181379";
        }
        requestGetMemo(memoCode);
        // LinkMovementMethod is what routes touch events to the ClickableSpan; without it the span
        // would not react.
        mRemarks.setMovementMethod(LinkMovementMethod.getInstance());
        mRemarks.setVisibility(getOrderType() == 2
                || getOrderType() == 1
                || getOrderType() == 4
                ? View.VISIBLE : View.GONE);
        // Attachments are offered only for order type 2.
        mFlAttach.setVisibility(getOrderType() == 2 ? View.VISIBLE : View.GONE);
        //年假
        if (getOrderType() == 4) {
            // Annual leave hides the sub-type selector and fetches the remaining annual balance;
            // isTx false selects the annual endpoint.
            view.findViewById(R.id.qjLayout).setVisibility(View.GONE);
            requestGetTxTime(false,R.string.erp_attendance_fillfragment_leave_able_annual_date, R.string.erp_attendance_fillfragment_leave_fail_get_annual_time);
        } else if (getOrderType() == 1) {//调休
            view.findViewById(R.id.qjLayout).setVisibility(View.GONE);
            requestGetTxTime(true,R.string.erp_attendance_fillfragment_leave_able_tx_time, R.string.erp_attendance_fillfragment_leave_fail_get_tx_time);
        }else{
            mSubLeaveTypeView = (RadioGroup) view.findViewById(R.id.qjType);
            mSick = (RadioButton) view.findViewById(R.id.leave_sick);
            mLeave = (RadioButton) view.findViewById(R.id.leave_thing);
        }

        getPhone(mPhoneView);
        mTherapyView = (RadioGroup) view.findViewById(R.id.therapy);
        mMerriageDateView = (TextView) view.findViewById(R.id.merriage);
        // Opens a date-only picker starting today and writes the result as yyyy-MM-dd, which
        // commitOrder later sends as the marriage date.
        mMerriageDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog sonarDatePickerDialog = Builder.withDate()  //This is UI time picker
                        .setCurrentDate(Calendar.getInstance())
                        .buildDialog(getActivity());

                sonarDatePickerDialog.setOnResultListener(new OnResultListener() {
                    @Override
                    public void onResult(TimePickerResult... results) {
                        // Only a single result is accepted; any other result count leaves the
                        // field unchanged.
                        if (results.length == 1) {
                            Date date = results[0].getSonarCalendar().getTime();
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale
                                    .getDefault());
                            mMerriageDateView.setText(dateFormat.format(date));
                        }
                    }
                });

                sonarDatePickerDialog.show();
            }
        });

        mLoseFamilyRelation = (TextView) view.findViewById(R.id.tvLost);
        mGravidityWeek = (TextView) view.findViewById(R.id.tvGravidity);

        mLoseFamilyRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pvOption1 and pvOption2 are built later in this method, before it returns, so
                // they exist by the time a user can tap these fields.
                pvOption1.show();
            }
        });

        mGravidityWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvOption2.show();
            }
        });

        mTvLimit = (TextView) view.findViewById(R.id.tv_time_limit);
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
        initUpload(view);

        // Both pickers capture the activity from getActivity(), so they are built while the
        // fragment is attached during view creation.
        initTimePicker1();
        initTimePicker2();

        // Reads gender from the current account's organisation info; an account or data-access
        // failure is only logged, and isMan keeps its default.
        Object gender = null;
        try {
            gender = UCManager.getInstance().getCurrentUser().getUserInfo().getOrgExInfo().get("gender");
        } catch (AccountException | com.nd.smartcan.frame.exception.DaoException e) {
            e.printStackTrace();
        }
        if(gender != null && !TextUtils.isEmpty(gender.toString())){
            isMan = "1".equals(gender.toString());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fragment's view is already set when onViewCreated runs, so getView() inside the listener
        // is non-null here.
        super.onViewCreated(view, savedInstanceState);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Uses the Display width directly; the metrics filled into dm are not read afterwards.
        screenHalf = display.getWidth() / 2;
        // The listener is attached before mSick is checked, so checking it fires the listener once
        // and sets up the default sick-leave layout, balance requests and leave-time calculation.
        if (mSubLeaveTypeView != null){
            mSubLeaveTypeView.setOnCheckedChangeListener(mSubLeaveTypeCheckChange);
            mSick.setChecked(true);
        }
    }

    /**
     * Loads the bereavement relation options and builds their picker with the first entry
     * preselected.
     */
    private void initTimePicker1(){
        String[] mQuertier1 = getResources().getStringArray(R.array.erp_attendance_family);
        Collections.addAll(arrayList1,mQuertier1);
        pvOption1 = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Index 0 is treated as no choice and clears the field, so check() then reports
                // the missing relation for bereavement leave.
                if(options1 == 0){
                    mLoseFamilyRelation.setText("");
                    return;
                }
                String tx = arrayList1.get(options1);
                mLoseFamilyRelation.setText(tx);
            }
        }).setTitleText(getResources().getString(R.string.erp_attendance_fillfragment_leave_label_lost_relation))
                .build();

        pvOption1.setSelectOptions(0);
        pvOption1.setPicker(arrayList1);
    }

    /**
     * Loads the pregnancy-week options; unlike the relation picker, every index including 0 is
     * written to the field.
     */
    private void initTimePicker2(){
        String[] mQuertier2 = getResources().getStringArray(R.array.erp_attendance_weeks);
        Collections.addAll(arrayList2,mQuertier2);
        pvOption2 = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = arrayList2.get(options1);
                mGravidityWeek.setText(tx);
            }
        }).setTitleText(getResources().getString(R.string.erp_attendance_fillfragment_leave_label_gravidity_week))
                .build();

        pvOption2.setSelectOptions(0);
        pvOption2.setPicker(arrayList2);
    }

    /**
     * Cancels the progress of all four tracked requests and unsubscribes the composite, so no
     * callback touches the views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelLastGetTxTimeSubscriber();
        cancelRequestGetMemo();
        cancelGetCheckSubscriber();
        cancelGetOtherSubscriber();
        mCompositeSubscription.clear();
    }

    /**
     * Balances used by check(): mTxTime holds the in-lieu or annual balance, mCheckTime the
     * check-leave days, and mOtherTime the summed extra hours.
     */
    private float mTxTime = 0;
    private float mCheckTime = 0;
    private float mOtherTime = 0;


    /**
     * Fetches one balance and shows it as a hint with the number coloured. The previous request of
     * this kind is cancelled first, so only the newest reply updates mTxTime.
     */
    private void requestGetTxTime(boolean isTx,final int resIdEnable, final int resIdError) {
        SubscriberOnNextListener<Float> listener = new SubscriberOnNextListener<Float>() {
            @Override
            public void onNext(Float time) {
                // Stored unchanged; check() compares type 1 leave time against it directly and
                // type 4 leave time against it times 8.
                mTxTime = time;
                String num = String.valueOf(time);
                String temp = String.format(getString(resIdEnable), num);
                // The colour span covers the first occurrence of the number's text within the
                // formatted string. Example: 2.5 formats to "2.5" and only those three characters
                // are coloured.
                int index = temp.indexOf(num);
                SpannableStringBuilder style = new SpannableStringBuilder(temp);
                style.setSpan(new ForegroundColorSpan(0xFFFE4445), index, index + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                setTimeHint(style);
            }
        };

        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // The application context is used, so the error toast can still be shown if the
                // fragment has been detached.
                GlobalToast.showToast(AppFactory.instance().getApplicationContext(), resIdError, Toast.LENGTH_SHORT);
            }
        };
        cancelLastGetTxTimeSubscriber();
        mLastGetTxTimeSubscriber = new ProgressSubscriber<>(false,
                true,
                listener,
                errorListener,
                getActivity());
        Observable<Float> observable = null;
        if(isTx){
            observable = AttendMethods.getInstance().MGetTXTime();
        }else{
            observable = AttendMethods.getInstance().MGetNxDaysInfo();
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mLastGetTxTimeSubscriber);
    }
    /**
     * 产检时间 查询
     */
    private void requestGetCheckTime(final int resIdEnable, final int resIdError) {
        // Only a reply with code 1 is used; any other reply leaves both mCheckTime and the hint
        // unchanged.
        SubscriberOnNextListener<EnMemo> listener = new SubscriberOnNextListener<EnMemo>() {
            @Override
            public void onNext(EnMemo time) {
                if(time == null || time.getCode() != 1) return;
                try {
                    // The data is read as a map, and its remnantDay string is parsed into days. If
                    // that string is not a number, the previous mCheckTime is kept and displayed.
                    LinkedTreeMap<String,String> map = (LinkedTreeMap<String,String>)time.getData();
                    mCheckTime = Float.parseFloat(map.get("remnantDay"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String num = String.valueOf(mCheckTime);
                String temp = String.format(getString(resIdEnable), num);
                int index = temp.indexOf(num);
                SpannableStringBuilder style = new SpannableStringBuilder(temp);
                style.setSpan(new ForegroundColorSpan(0xFFFE4445), index, index + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                setTimeHint(style);
            }
        };

        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                GlobalToast.showToast(AppFactory.instance().getApplicationContext(), resIdError, Toast.LENGTH_SHORT);
            }
        };
        // Cancels the previous check-leave request so that only the latest reply sets mCheckTime.
        cancelGetCheckSubscriber();
        mGetCheckSubscriber = new ProgressSubscriber<>(false,
                true,
                listener,
                errorListener,
                getActivity());
        AttendMethods.getInstance().MGetCheckVocationInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mGetCheckSubscriber);
    }

    /**
     * Asks for the user's remaining annual, extra and in-lieu balances and, if any is positive,
     * shows a dialog listing them. Its subscriber goes into the composite so onDestroy stops it.
     */
    private void requestGetVacationPay(){
        Subscriber<VacationPay> subscriber = new Subscriber<VacationPay>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(VacationPay vacationPay) {
                if(vacationPay != null){
                    float num1 = vacationPay.getAnnual_vacation();
                    float num2 = vacationPay.getExtra_vacation();
                    float num3 = vacationPay.getLeave_in_lieu();
                    // The dialog appears only when at least one balance is above zero and no such
                    // dialog is already open. Each positive balance adds its own formatted line
                    // between the title and the closing text.
                    if((num1 > 0 || num2 > 0 || num3 > 0) && !isDialogShow){
                        StringBuilder builder = new StringBuilder();
                        builder.append(getString(R.string.erp_attendance_vacation_title));
                        if(num1 > 0){
                            builder.append(String.format(getString(R.string.erp_attendance_vacation_nianjia),String.valueOf(num1)));
                        }
                        if(num2 > 0){
                            builder.append(String.format(getString(R.string.erp_attendance_vacation_buchong), String.valueOf(num2)));
                        }
                        if(num3 > 0){
                            builder.append(String.format(getString(R.string.erp_attendance_vacation_tiaoxiu), String.valueOf(num3)));
                        }
                        builder.append(getString(R.string.erp_attendance_vacation_end));
                        showSureDialog(builder.toString());
                    }
                }
            }
        };
        mCompositeSubscription.add(subscriber);
        Observable<VacationPay> observable = ErpApiMethod.getInstance().getVacationPay(BzAttendance.getUserId());
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Shows a modal message whose two buttons both just close it. Because it cannot be cancelled
     * by back or by tapping outside, isDialogShow is always reset through a button.
     */
    private void showSureDialog(String content){
        isDialogShow = true;
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .content(content)
                .contentGravity(GravityEnum.START)
                .positiveText(getString(R.string.erp_attendance_btn_sure))
                .negativeText(getString(R.string.erp_attendance_btn_cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        isDialogShow = false;
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        isDialogShow = false;
                        dialog.dismiss();
                    }
                })
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Rounds to two decimals, half up, through BigDecimal. Example: 13 hours / 8 = 1.625 becomes
     * 1.63; 10 / 8 = 1.25 stays 1.25.
     */
    private float formatFloat(float value){
        BigDecimal bg = new BigDecimal(value);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

   /**
    * Keeps only the digits of the string and parses them as a long. Example: "ab12c3" gives 123. A
    * string with no digits or too many digits gives 0.
    */
   private long getNum(String str) {
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(str);
        String temp = m.replaceAll("").trim();
        long num = 0;
        try {
            num = Long.parseLong(temp);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Fetches extra-hour entries, sums the hours of those whose end time lies after now, and shows
     * the total converted to days.
     */
    private void requestGetOtherTime(final int resIdEnable, final int resIdError) {
        SubscriberOnNextListener<EnMemo>  listener = new SubscriberOnNextListener<EnMemo>() {
            @Override
            public void onNext(EnMemo time) {
                // Reset before anything else, so repeated selections do not accumulate and a non-1
                // reply leaves the balance at zero.
                mOtherTime = 0;
                if(time == null || time.getCode() != 1) return;
                // Each list entry is a map holding an overHours number and an endDate string.
                ArrayList<LinkedTreeMap<String,Object>> list = (ArrayList<LinkedTreeMap<String,Object>>) time.getData();
                if(list != null){
                    for (LinkedTreeMap<String,Object> s : list) {
                        double overHours = (double)s.get("overHours");
                        String overEndDate = (String) s.get("endDate");
                        // The digits of endDate are compared with the current epoch milliseconds,
                        // so only entries that end in the future count.
                        if(getNum(overEndDate) > new Date().getTime()){
                            mOtherTime += overHours;
                        }
                    }
                }
                // The hint shows hours divided by 8, rounded to two places. Example: unexpired
                // entries of 8 and 4 hours give 12 hours and "1.5", while mOtherTime keeps the raw
                // 12 hours for check().
                String num = String.valueOf(formatFloat(mOtherTime / 8f));
                String temp = String.format(getString(resIdEnable), num);
                int index = temp.indexOf(num);
                SpannableStringBuilder style = new SpannableStringBuilder(temp);
                style.setSpan(new ForegroundColorSpan(0xFFFE4445), index, index + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                setTimeHint(style);
            }
        };

        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                GlobalToast.showToast(AppFactory.instance().getApplicationContext(), resIdError, Toast.LENGTH_SHORT);
            }
        };
        cancelGetOtherSubscriber();
        mGetOtherSubscriber = new ProgressSubscriber<>(false,
                true,
                listener,
                errorListener,
                getActivity());
        AttendMethods.getInstance().MGetExtraVocationInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mGetOtherSubscriber);
    }

    /**
     * Fetches the notice text for the given code into memoByNet, which the remarks link needs
     * before it can open the notice screen.
     */
    private void requestGetMemo(String code) {
        SubscriberOnNextListener<EnMemo>  listener = new SubscriberOnNextListener<EnMemo>() {
            @Override
            public void onNext(EnMemo enMemo) {
                if(enMemo == null || enMemo.getData() == null){
                    return;
                }
                // A non-String payload throws ClassCastException, which is caught, so memoByNet
                // keeps its previous value.
                try{
                    memoByNet = (String) enMemo.getData();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };

        SubscriberOnErrorListener errorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // Unlike the balance requests, the error toast shows the exception's own message.
                GlobalToast.showToast(AppFactory.instance().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT);
            }
        };
        cancelRequestGetMemo();
        mGetMemoSubscriber = new ProgressSubscriber<>(false,
                true,
                listener,
                errorListener,
                getActivity());
        AttendMethods.getInstance().MGetMemo(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mGetMemoSubscriber);
    }

    /**
     * These cancel helpers do nothing before the first request of their kind, while the field is
     * still null.
     */
    private void cancelLastGetTxTimeSubscriber() {
        if (mLastGetTxTimeSubscriber != null) {
            mLastGetTxTimeSubscriber.onCancelProgress();
        }
    }

    private void cancelRequestGetMemo() {
        if (mGetMemoSubscriber != null) {
            mGetMemoSubscriber.onCancelProgress();
        }
    }

    private void cancelGetOtherSubscriber() {
        if (mGetOtherSubscriber != null) {
            mGetOtherSubscriber.onCancelProgress();
        }
    }

    private void cancelGetCheckSubscriber() {
        if (mGetCheckSubscriber != null) {
            mGetCheckSubscriber.onCancelProgress();
        }
    }

    /**
     * Returns the first failing validation message, or null when the order may be submitted. The
     * order of the checks decides which message the user sees first.
     */
    String check() {
        if (!cbRead.isChecked()) {
            return getString(R.string.erp_attendance_fillfragment_leave_checkfail_empty_checkbox);
        } else if (TextUtils.isEmpty(mReasonView.getText().toString())) {
            return getString(R.string.erp_attendance_fillfragment_leave_checkfail_empty_reason);
        } else if (TextUtils.isEmpty(mPhoneView.getText().toString())) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_phone_empty);
        } else if (TextUtils.isEmpty(mContentView.getText().toString())) {
            return getString(R.string.erp_attendance_fillfragment_leave_checkfail_empty_bcontent);
        } else if (TextUtils.isEmpty(getPersonCode())) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_bpeople_empty);
        } else if (getQJTime() == null) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_calc_time);
        } else if (getQJTime().size() >= 4 && "0".equals(getQJTime().get(3))) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_time_error);
        } else {
            // Index 3 of the leave-time list is the duration that every balance comparison uses.
            float time = Float.parseFloat(getQJTime().get(3));
            if (getOrderType() == 1) {//调休
                // Type 1 compares the duration directly with the fetched balance.
                if (time > mTxTime) return getString(R.string.erp_attendance_fillfragment_leave_checkfail_time_lacking);
            } else if (getOrderType() == 4) {//年休
                // Type 4 converts the fetched day balance to hours by multiplying by 8.
                if (time > mTxTime * 8) return getString(R.string.erp_attendance_fillfragment_leave_checkfail_time_lacking);
            } else if (getOrderType() == 2) {
                // Sub index 6 is leave_check and 7 is leave_other (see getSubIndex). Check leave is
                // capped at its fetched day balance × 8, other leave at its fetched hour balance.
                // Both must be a multiple of 4, so 4 and 8 pass and 6 fails.
                if (getSubIndex() == 6) {
                    if (time > mCheckTime * 8) return getString(R.string.erp_attendance_fillfragment_leave_checkfail_time_check);
                    if (time % 4 != 0) return getString(R.string.erp_attendance_fillfragment_leave_checkfail_time_check_unit);
                }
                if (getSubIndex() == 7) {
                    if (time > mOtherTime) return getString(R.string.erp_attendance_fillfragment_leave_checkfail_time_other);
                    if (time % 4 != 0) return getString(R.string.erp_attendance_fillfragment_leave_checkfail_time_other_unit);
                }
            }

            // Annual leave must be a whole multiple of 4. Example: 6 gives (int)(1.5) * 4 = 4,
            // which differs, so it fails; 8 gives 8 and passes.
            if(getOrderType() == 4){
                 int i = (int) (time / 4f) * 4;
                if(i != time){
                    return getString(R.string.erp_attendance_fillfragment_leave_checkfail_annual_time_invalid);
                }
            }


        }

        //对请假特殊处理
        if (mSubLeaveTypeView != null) {
            // Only the selected sub-type's extra field is required; for personal leave the day
            // count from the base class may not exceed 15.
            int checkedId = mSubLeaveTypeView.getCheckedRadioButtonId();
            if (R.id.leave_merriage == checkedId && isEmpty(mMerriageDateView)) {
                return getString(R.string.erp_attendance_fillfragment_leave_checkfail_empty_wedding_date);
            } else if (R.id.leave_lose == checkedId && isEmpty(mLoseFamilyRelation)) {
                return getString(R.string.erp_attendance_fillfragment_leave_checkfail_empty_lose_family);
            }else if (R.id.leave_check == checkedId && isEmpty(mGravidityWeek)) {
                return getString(R.string.erp_attendance_fillfragment_leave_checkfail_empty_check_gravidity);
            }else if(checkedId == R.id.leave_thing){
                if(dayBetween > 15){
                    return getString(R.string.erp_attendance_fillfragment_leave_checkfail_over_15);
                }
            }
        }

        // Checked last, so it is only reached once every other check has passed.
        if (isCommittingAndSet()) {
            return getString(R.string.erp_attendance_fillfragment_checkfail_in_process);
        }
        return null;
    }

    @Override
    protected void commitOrder() {
        // Read before check() runs; check() then rejects a null list before the list is used.
        List<String> qjTime = getQJTime();

        String error = check();
        if (error != null) {
            GlobalToast.showToast(getActivity(), error, Toast.LENGTH_SHORT);
        } else {
            String pregnancy = null;
            String marriage = null;

            if (mSubLeaveTypeView != null) {
                int checkedId = mSubLeaveTypeView.getCheckedRadioButtonId();
                if (R.id.leave_sick == checkedId) {
                    // The therapy group applies only to sick leave; hospitalization sends "02" and
                    // anything else sends "01".
                    pregnancy = mTherapyView.getCheckedRadioButtonId() == R.id.hospitalization ? "02" : "01";
                } else if (R.id.leave_merriage == checkedId) {
                    marriage = mMerriageDateView.getText().toString();
                }
            }
            // The extra memo stays empty unless the sub-type is bereavement or check leave. In
            // those cases it is a JSON-serialised SMemo holding the relation or the pregnancy
            // week, and it is URL-encoded before being sent.
            String memo = "";
            if (mSubLeaveTypeView != null) {
                int checkedId = mSubLeaveTypeView.getCheckedRadioButtonId();
                if (R.id.leave_lose == checkedId) {
                    //丧假
                    SMemo sMemo = new SMemo();
                    sMemo.setRelation(mLoseFamilyRelation.getText().toString());
                    memo = JSONObject.toJSONString(sMemo);
                }
                if (R.id.leave_check == checkedId) {
                    //产检假
                    SMemo sMemo = new SMemo();
                    sMemo.setPregnancy(mGravidityWeek.getText().toString());
                    memo = JSONObject.toJSONString(sMemo);
                }
            }
            // The single-argument URLEncoder.encode uses the platform default charset; an empty
            // memo encodes to an empty string.
            memo = URLEncoder.encode(memo);
            AddLeaveBill(getOrderType(),
                    getSubIndex(),
                    getBillCode(),
                    mReasonView.getText().toString(),
                    getStart().getTime(),
                    getEnd().getTime(),
                    mPhoneView.getText().toString(),
                    mContentView.getText().toString(),
                    getPersonCode(),
                    getPersonName(),
                    qjTime,
                      pregnancy,
                      marriage,
                     memo
            );
        }
    }

    /**
     * Maps the checked sub-type to the index that BzAttendance and check() expect. Personal leave,
     * no selection and order types 1 and 4 all give 0.
     */
    private int getSubIndex(){
        if(mSubLeaveTypeView == null){
            return 0;
        }
        int index = 0;
        int checkedId = mSubLeaveTypeView.getCheckedRadioButtonId();
        if(checkedId == R.id.leave_thing){
            index = 0;
        }else if(checkedId == R.id.leave_sick){
            index = 1;
        }else if(checkedId == R.id.leave_merriage){
            index = 2;
        }else if(checkedId == R.id.leave_lose){
            index = 3;
        }else if(checkedId == R.id.leave_maternity){
            index = 4;
        }else if(checkedId == R.id.leave_paternity){
            index = 5;
        }else if(checkedId == R.id.leave_check){
            index = 6;
        }else if(checkedId == R.id.leave_other){
            index = 7;
        }
        return index;
    }

    /**
     * Submits the bill. The order type picks the API call and the order code comes from the type
     * and sub-index. Results are shown as toasts, and the commit state is released on both success
     * and failure.
     */
    private void AddLeaveBill(final int orderType,
                              final int subIndex,
                              String billCode, String mReason, Date begin,
                              Date end, String phone, String bContent,
                              String code, String commitor,
                              List<String> qjTime,
                              String pregnancy, String marriage, String memo
    ) {
        // taskTitle is the order's display name and prefixes the success and failure toasts.
        final String code_1 = BzAttendance.getCodeByIndex(orderType, subIndex);
        final String taskTitle = BzAttendance.getOrderName(code_1);
        Observable<EnAppMsgNotice> observable = null;
        // All three calls read leave-time indices 0 through 3 positionally. Only the generic call
        // also sends the sick-leave, marriage and memo extras and the upload list.
        if (orderType == 1) {
            //调休
            observable = AttendMethods.getInstance().MAddTXBill(
                    billCode,
                    new Date(),
                    mReason, begin, end,
                    code_1, "8", qjTime.get(0),
                    qjTime.get(1),
                    qjTime.get(2), qjTime.get(3), bContent, code, commitor, phone);
        }else if(orderType == 4){
            //年休
            observable = AttendMethods.getInstance().MAddNXLeaveBill(
                    billCode,
                    new Date(),
                    mReason,
                    begin,
                    end,
                    code_1, "8",
                    qjTime.get(0),
                    qjTime.get(1),
                    qjTime.get(2),
                    qjTime.get(3),
                    bContent,
                    code,
                    commitor,
                    phone);
        }
        else {
            // Attachments are sent only with the generic leave bill, matching the attachment area
            // being visible only for type 2.
            HashMap<File, FileTransport.UploadResult> fileList = getUploadList();
            observable = AttendMethods.getInstance().MAddEventBill(
                    billCode,
                    new Date(),
                    mReason, begin, end,
                    code_1,
                    "8",
                    qjTime.get(0),
                    qjTime.get(1),
                    qjTime.get(2),
                    qjTime.get(3),
                    bContent, code, commitor, phone,
                    pregnancy, marriage, memo,fileList);
        }
        // Kept in the composite so onDestroy unsubscribes a submission that is still in flight.
        Subscription subscription = observable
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
                        // A failed request releases the commit state so the user can try again.
                        completeCommited();

                    }

                    @Override
                    public void onNext(EnAppMsgNotice leaveBillResult) {
                        try {
                            Activity activity = getActivity();
                            if (activity != null) {
                                // Code 1 counts as success; any other code shows the server
                                // message, or a generic failure text when that message is empty.
                                if (1 == leaveBillResult.getCode()) {
                                    GlobalToast.showToast(activity, taskTitle + activity.getString(R.string.erp_attendance_fillfragment_leave_commit_success), Toast.LENGTH_SHORT);
                                    successCommited();
                                } else {
                                    GlobalToast.showToast(activity, TextUtils.isEmpty(leaveBillResult.getMessage()) ? taskTitle + activity.getString(R.string.erp_attendance_fillfragment_leave_commit_failure) : leaveBillResult.getMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Activity activity = getActivity();
                            if (activity != null) {
                                GlobalToast.showToast(activity, taskTitle + activity.getString(R.string.erp_attendance_fillfragment_leave_commit_failure), Toast.LENGTH_SHORT);
                            }
                        }finally {
                            // In finally, the commit state is released even if the toast or
                            // successCommited throws, and also when the activity is already gone.
                            completeCommited();
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Span that forwards taps to a listener and draws the link in the blue colour resource without
     * an underline.
     */
    class Clickable extends ClickableSpan {

        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overriding updateDrawState replaces the default link colour and underline that
            // ClickableSpan would otherwise apply.
            ds.setColor(getResources().getColor(R.color.clouoffice_blue));
            ds.setUnderlineText(false);
        }
    }
}

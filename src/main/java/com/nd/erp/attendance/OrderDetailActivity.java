/*
 * Shows one attendance bill passed in the intent as a serialized EnAppQjBillInfo, formatting its
 * times according to the bill code, and lets the user abort it. After filling the views, onCreate
 * asks the server through DepCheckOut whether the bill's date is overdue and hides the cancel
 * button if it is. Cancel opens a confirm dialog. Confirming maps the bill code to an abort action
 * and sends MAbortBill, and on success replace swaps in a refill fragment for the same code. That
 * fragment reports back through OrderOperationListener, and onDestroy cancels the outstanding
 * requests.
 */
package com.nd.erp.attendance;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.util.GlobalToast;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;
import com.nd.erp.attendance.entity.EnCheckResult;
import com.nd.erp.attendance.service.AttendMethods;
import com.nd.erp.attendance.util.BzAttendance;
import com.nd.erp.attendance.util.TimedUtil;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的单据详情页面
 */
public class OrderDetailActivity extends ErpSkinFragmentActivity implements View.OnClickListener,
        AbstractFillOrderFragment.OrderOperationListener {

    /**单据需要显示的数据*/
    EnAppQjBillInfo mBillInfo;

    private TextView mOrderType;
    private TextView mCode;
    private TextView mCategory;
    private TextView mStart, mEnd;
    private TextView mStartLabel, mEndLabel;
    private TextView mInfo;
    private TextView mStatus;
    private Button mBtnCancel;

    /**
     * Used by formatTime and formatDate. Start and end show minutes except for the date-only
     * codes.
     */
    private final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private ProgressSubscriber<EnAppMsgNotice> mLastAbortBillSubscriber;//记录上一次请求废弃单据的Subscriber
    private ProgressSubscriber<EnCheckResult> mCheckTimeSubscriber;
    /**
     * Collects the check-out request's subscription so onDestroy can unsubscribe it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_attendance_activity_order_detail);
        findViewById(R.id.back).setOnClickListener(this);

        mBtnCancel = (Button) findViewById(R.id.cancel);
        mOrderType = (TextView) this.findViewById(R.id.type);
        mCode = (TextView) this.findViewById(R.id.code);
        mCategory = (TextView) this.findViewById(R.id.category);
        mStatus = (TextView) this.findViewById(R.id.state);
        mStart = (TextView) this.findViewById(R.id.start);
        mEnd = (TextView) this.findViewById(R.id.end);
        mInfo = (TextView) this.findViewById(R.id.info);
        mStartLabel = (TextView) findViewById(R.id.startLabel);
        mEndLabel = (TextView) findViewById(R.id.endLabel);
        mBtnCancel.setOnClickListener(this);
        // Without a bill in the intent the views stay empty and no check-out request is sent.
        mBillInfo = (EnAppQjBillInfo) this.getIntent().getSerializableExtra("EnAppQjBillInfo");
        if(mBillInfo!=null){
            mInfo.setText(mBillInfo.getsMemo());
            mOrderType.setText(BzAttendance.getOrderName(mBillInfo.getsKCode()));
            mCode.setText(String.valueOf(mBillInfo.getAutoCode()));
            mCategory.setText(BzAttendance.getOrderName(mBillInfo.getsKCode()));
            mStart.setText(formatTime(new Date(TimedUtil.getTimeStampByDateString(mBillInfo.getdSDate()))));
            mEnd.setText(formatTime(new Date(TimedUtil.getTimeStampByDateString(mBillInfo.getdEDate()))));
            String stauts =  getString(R.string.erp_attendance_status_submitted);
            // State 4 means obsolete and hides the cancel button. States 3 and 2 change only the
            // label, and any other value keeps the submitted label.
            if(mBillInfo.getlState() == 4){
                stauts = getString(R.string.erp_attendance_status_obsolete);
                mBtnCancel.setVisibility(View.GONE);
            }else if(mBillInfo.getlState() == 3){
                stauts = getString(R.string.erp_attendance_status_rejected);
            }else if (mBillInfo.getlState() == 2){
                stauts = getString(R.string.erp_attendance_status_archived);
            }
            mStatus.setText(stauts);
            // For code 2000 the start row is hidden and the end field lists the times parsed from
            // the memo instead of a range.
            if("2000".equals(mBillInfo.getsKCode())) {
                //异常单
                ((View) mStartLabel.getParent()).setVisibility(View.GONE);
                mEndLabel.setText(R.string.erp_attendance_label_abnormal_time);
                mEnd.setText(getAbnormalTimes(new Date(TimedUtil.getTimeStampByDateString(mBillInfo.getdEDate())),mBillInfo.getsMemo()));
            } else if("1000".equals(mBillInfo.getsKCode())
                    ||"5000".equals(mBillInfo.getsKCode())
                    ||"6000".equals(mBillInfo.getsKCode())) {
                // Codes 1000, 5000 and 6000 overwrite the minute-level text set above with
                // date-only text.
                mStart.setText(formatDate(new Date(TimedUtil.getTimeStampByDateString(mBillInfo.getdSDate()))));
                mEnd.setText(formatDate(new Date(TimedUtil.getTimeStampByDateString(mBillInfo.getdEDate()))));
            }
            requestCheckOutTime();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.back == id) {
            onBackPressed();
        } else if(R.id.cancel == id){
            View contentView = LayoutInflater.from(this).inflate(R.layout.erp_attendance_dialog_cancel, null);
            TextView name = (TextView) contentView.findViewById(R.id.name);
            TextView time = (TextView) contentView.findViewById(R.id.time);
            // mOrderType holds the bill's order name. Comparing it with the abnormal-receipt
            // string chooses between the memo time list and the start-to-end range.
            name.setText(String.format(getString(R.string.erp_attendance_abort_confirm_message),mOrderType.getText().toString()));
            String text = "";
            if(getString(R.string.erp_attendance_receipt_abnormal).equals(mOrderType.getText().toString())){
                text = getAbnormalTimes(new Date(TimedUtil.getTimeStampByDateString(mBillInfo.getdEDate())),mBillInfo.getsMemo());
            }else {
                text = mStart.getText().toString() + "  -  " + mEnd.getText().toString();
            }
            time.setText(text);
            // The dialog content is at least three quarters of the screen width, for example 810
            // px on a 1080 px screen.
            int w = (int) (getResources().getDisplayMetrics().widthPixels * 0.75f);
            contentView.setMinimumWidth(w);
            final Dialog dlg = new Dialog(this, R.style.ERP_Attendance_Dialog);
            dlg.setContentView(contentView);
            dlg.show();
            contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    // The dialog is dismissed before abort starts; the other button only dismisses
                    // it.
                    abort();
                }
            });

        }
    }
    /**
     * Builds one line per comma-separated memo entry by setting that entry's hour and minute on a
     * copy of the given date. For memo "08:30, 17:45" the result is two lines with the same day
     * and times 08:30 and 17:45. An entry that fails to parse instead appends the whole memo's
     * text after its first colon, with no line break.
     */
    String getAbnormalTimes(Date date,String sMemo){
        final StringBuilder buffer = new StringBuilder();
        String[] split = sMemo.split(",");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // Copying keeps the caller's Date unchanged while setHours and setMinutes are applied.
        Date mDate = new Date(date.getTime());
        for (String fString : split){
            try {
                //14:55
                int[] hhmm = getHHMM(fString);
                mDate.setHours(hhmm[0]);
                mDate.setMinutes(hhmm[1]);
                if (buffer.length() != 0) {
                    buffer.append("\n");
                }
                buffer.append( format.format(mDate));
            } catch (Exception e) {
                //日期格式不正常
                try {
                    int colon = sMemo.indexOf(":");
                    if(colon !=-1){
                        buffer.append(sMemo.substring(colon+1));
                    }
                } catch (Exception e1) {
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Splits a trimmed "HH:mm" string; a missing part or a non-number throws, and the caller
     * handles that. Values that parse but are not two digits each, or fall outside 0-23 and 0-59,
     * leave the result at {0, 0}, so "9:05" gives {0, 0}.
     */
    int[] getHHMM(String str){
        int [] result = new int[2];
        str = str.trim();
        String[] titme = str.split(":");
        int hh = Integer.parseInt(titme[0]);
        int mm = Integer.parseInt(titme[1]);
        if(titme[0].length()==2 && titme[1].length()==2 &&hh <=23 &&hh>=0 && mm<=59 && mm>=0){
            result[0] = hh;
            result[1] = mm;
        }
        return result;
    }

    /**
     * Returns an empty string for null so callers can pass the result straight to setText.
     */
    String formatTime(Date date) {
        if(date==null)return "";
        return TIME_FORMAT.format(date);
    }

    String formatDate(Date date) {
        if(date == null)return "";
        return DATE_FORMAT.format(date);
    }

    @Override
    protected void onDestroy() {
        // Cancels the progress of both requests, then unsubscribes the check-out subscription if
        // it is still active.
        super.onDestroy();
        cancelCheckSubscriber();
        cancelLastAbortBillSubscriber();
        if (!mCompositeSubscription.isUnsubscribed()){
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Called after a successful abort. It puts a refill fragment for the same bill code and number
     * into R.id.container and hides the cancel button; for codes with no refill fragment the page
     * stays as it is. commitAllowingStateLoss lets the swap go through even after the activity
     * state was saved.
     */
    void replace() {
        AbstractFillOrderFragment fragment = getRefillOrder(mBillInfo.getsKCode(), String.valueOf(mBillInfo.getAutoCode()));
        if(fragment != null){
            fragment.setOrderOperationListener(this);
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
            this.findViewById(R.id.cancel).setVisibility(View.GONE);
        }
    }

    /**
     * Both a committed refill and a cancelled one close the detail page.
     */
    @Override
    public void successCommited() {
        finish();
    }

    @Override
    public void reset() {
        // Builds a fresh fragment rather than reusing the current one, so the form starts over;
        // the cancel button keeps its current visibility.
        AbstractFillOrderFragment fragment = getRefillOrder(mBillInfo.getsKCode(), String.valueOf(mBillInfo.getAutoCode()));
        if(fragment != null){
            fragment.setOrderOperationListener(this);
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void cancel() {
        finish();
    }
    /**
     * 废弃这张单据
     */
    void abort(){
        // The bill number is sent as text, and getAbortActionByKCode chooses the server action.
        final String code = String.valueOf(mBillInfo.getAutoCode());
        final String action = getAbortActionByKCode(mBillInfo.getsKCode());
        // Unsupported codes stop here with a toast and no request.
        if ("UNKNOWN".equals(action)) {
            GlobalToast.showToast(getApplication(), R.string.erp_attendance_unsupport_abort_message, Toast.LENGTH_SHORT);
            return;
        }

        requestAbortBill(code, action);
    }
    /**
     * Sentinel returned for codes without an abort action; abort compares against the same
     * literal.
     */
    final String UNKNOWN = "UNKNOWN";
    /**
     * Maps a bill code to the server's abort action name. For example, 11 gives MAbortOverBill and
     * 4000 gives MAbortXJBill, while 1000 and any unlisted code give UNKNOWN.
     */
    private String getAbortActionByKCode(String kCode){
        String action;
        if("2000".equals(kCode)) {
            //异常单
            action = "MAbortYCBill";
        } else if("13".equals(kCode)
                || "14".equals(kCode)
                || "15".equals(kCode)
                || "16".equals(kCode)
                || "17".equals(kCode)
                || "23".equals(kCode)
                || "25".equals(kCode)
                || "26".equals(kCode)) {
            action = "MAbortEventBill";
        } else if ("10".equals(kCode)
                || "11".equals(kCode)
                || "12".equals(kCode)) {//加班
            action = "MAbortOverBill";
        }  else if ("19".equals(kCode)) {//公务外出
            action = "MAbortGoOffBill";
        }  else if ("18".equals(kCode)) {
            action = "MAbortTXBill";
        }  else if ("21".equals(kCode)) {
            action = "MAbortNXLeaveBill";
        }  else if ("5000".equals(kCode)) {
            //哺乳假
            action = "MAbortFeedBill";
        }   else if("4000".equals(kCode)){
            action = "MAbortXJBill";
        } else if ("6000".equals(kCode)){
            action = "MAbortTdFeedBill";
        } else {
            action = UNKNOWN;
        }
        return action;
    }
    /**
     * Picks the refill fragment and its order type for a bill code. 2000 gives type 0, 18 type 1,
     * 21 type 4, and 5000 and 6000 type 6 with different fragments. The codes 13-17, 23, 25 and 26
     * give type 2, 19 type 3 and 4000 type 7. Other codes, such as 10-12, return null.
     */
    private AbstractFillOrderFragment getRefillOrder(String kCode, String code) {
        AbstractFillOrderFragment fragment = null;
        if("2000".equals(kCode)) {
            //异常单
            fragment = new FillAbnormalOrderFragment();
            fragment.setOrderType(0);
        } else if("18".equals(kCode)) {
            fragment = new FillLeaveOrderFragment();
            fragment.setOrderType(1);
        }else if("21".equals(kCode)) {
            fragment = new FillLeaveOrderFragment();
            fragment.setOrderType(4);
        }  else if("5000".equals(kCode)) {
            //哺乳假
            fragment = new FillBreastfeedingLeaveOrderFragment();
            fragment.setOrderType(6);
        } else if("13".equals(kCode)
                || "14".equals(kCode)
                || "15".equals(kCode)
                || "16".equals(kCode)
                || "17".equals(kCode)
                || "23".equals(kCode)
                || "25".equals(kCode)
                || "26".equals(kCode)) {
            fragment = new FillLeaveOrderFragment();
            fragment.setOrderType(2);
        } else if("19".equals(kCode)){
            //公务
            fragment = new FillOfficalOutOrderFragment();
            fragment.setOrderType(3);
        } else if ("4000".equals(kCode)){
            fragment = new FillCancelOrderFragment();
            fragment.setOrderType(7);
        } else if ("6000".equals(kCode)){
            fragment = new FillBreastfeedingLeaveModifyOrderFragment();
            fragment.setOrderType(6);
        }
        if(null!=fragment){
            // Only a created fragment receives the bill number.
            fragment.setBillCode(code);
        }
        return fragment;
    }

    /**
     * 废弃单据
     */
    private void requestAbortBill(String code, String action){
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<EnAppMsgNotice>() {
            @Override
            public void onNext(EnAppMsgNotice notice) {
                // A notice code of 1 means the abort succeeded. Any other code shows the server
                // message, or the generic failure text when that message is null.
                if(1 == notice.getCode()){
                    GlobalToast.showToast(getApplication(), R.string.erp_attendance_abort_success, Toast.LENGTH_SHORT);
                    replace();
                }else {
                    String msg = notice.getMessage() == null ? getString(R.string.erp_attendance_abort_failure) : notice.getMessage();
                    GlobalToast.showToast(getApplication(), msg, Toast.LENGTH_SHORT);
                }
            }
        };

        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                GlobalToast.showToast(getApplication(), R.string.erp_attendance_abort_failure, Toast.LENGTH_SHORT);
            }

        };
        // Cancels the progress of the previous abort request before the new one replaces it in the
        // field.
        cancelLastAbortBillSubscriber();
        mLastAbortBillSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, subscriberOnErrorListener, this);
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the toasts and replace run.
        Observable<EnAppMsgNotice> observable = AttendMethods.getInstance().MAbortBill(code, action);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mLastAbortBillSubscriber);
    }

    private void cancelLastAbortBillSubscriber() {
        if(mLastAbortBillSubscriber!=null) mLastAbortBillSubscriber.onCancelProgress();
    }

    private void cancelCheckSubscriber(){
        if(mCheckTimeSubscriber != null) mCheckTimeSubscriber.onCancelProgress();
    }

    private void requestCheckOutTime() {
        // Hides the cancel button when the server reports the bill's date as overdue (getOverdue()
        // == 1). A null result or any other value leaves the button visible.
        SubscriberOnNextListener subscriberOnNextListener = new SubscriberOnNextListener<EnCheckResult>() {
            @Override
            public void onNext(EnCheckResult result) {
                if(result != null){
                    if(result.getOverdue() == 1){
                        mBtnCancel.setVisibility(View.GONE);
                    }
                }
            }
        };

        SubscriberOnErrorListener subscriberOnErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                GlobalToast.showToast(getApplication(), R.string.erp_attendance_abort_failure, Toast.LENGTH_SHORT);
            }

        };
        cancelLastAbortBillSubscriber();
        mCheckTimeSubscriber = new ProgressSubscriber<>(false, true, subscriberOnNextListener, subscriberOnErrorListener, this);
        // The check uses the bill's dDate, not its start or end date.
        Date mDate = new Date(TimedUtil.getTimeStampByDateString(mBillInfo.getdDate()));
        Observable<EnCheckResult> observable = AttendMethods.getInstance().DepCheckOut(mDate);
        Subscription subscription=observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mCheckTimeSubscriber);
        // Adding the subscription to the composite lets onDestroy unsubscribe this request.
        mCompositeSubscription.add(subscription);
    }


}

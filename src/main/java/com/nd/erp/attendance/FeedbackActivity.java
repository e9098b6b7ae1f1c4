/*
 * Shows report items, each with an original value and an editable adjusted value, and lets the
 * user submit adjustments or revoke an earlier submission. The intent supplies the items, the ids
 * and the "feedback" flag. When the flag is false, existing adjusted values are first fetched and
 * merged into the list by key. mIsFeedback drives the right-button label and each row's colour and
 * touch blocking, and notifyDataSetChanged refreshes both together. Each request runs on an IO
 * thread, delivers on the main thread, and is tracked so onDestroy can cancel it.
 */
package com.nd.erp.attendance;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.erp.attendance.adapter.MyAdapter;
import com.nd.erp.attendance.entity.EnAppFeedbackItem;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnReportValue;
import com.nd.erp.attendance.service.AttendMethods;
import com.nd.erp.attendance.view.OperationDialog;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.List;

import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.ToastHelper;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FeedbackActivity extends ErpSkinActivity implements View.OnClickListener, MyAdapter.MyAdapterViewGetter<EnReportValue>, View.OnTouchListener {

    private TextView mRightButton;
    private ListView mListView;
    private MyAdapter<EnReportValue> mAdapter;
    private ArrayList<EnReportValue> mDataSource;

    private String mEnsureId;
    private String mYcCode;

    /**
     * True gives commit mode with editable rows. False shows revoke and blocks touches on the
     * adjusted field.
     */
    private boolean mIsFeedback;//是否已经反馈过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEnsureId = getIntent().getStringExtra("EnsureId");
        // The adapter and collectYcItems both iterate this list directly, so edits made through
        // the rows land in it.
        mDataSource = (ArrayList<EnReportValue>) getIntent().getSerializableExtra("items");
        mIsFeedback = getIntent().getBooleanExtra("feedback", true);
        // Read as an int defaulting to 0 and sent as a string by the revoke and details requests.
        mYcCode = String.valueOf(getIntent().getIntExtra("YcCode", 0));

        setContentView(R.layout.erp_attendance_activity_feedback);

        mRightButton = (TextView) findViewById(R.id.right);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.right).setOnClickListener(this);

        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = new MyAdapter<>(mDataSource, this);
        mListView.setAdapter(mAdapter);

        // In revoke mode the button label is set only once the details arrive.
        if (!mIsFeedback) {
            requestGetMonthYCDetails();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLastGetMonthYCDetailsSubscriber();
        cancelLastRevokeFeedbackSubscriber();
        cancelLastCommitFeedbackSubscriber();
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.right == id) {
            // The current label acts as the mode switch: the commit text submits, and any other
            // label asks for confirmation before revoking.
            String buttonText = mRightButton.getText().toString();
            if (getString(R.string.erp_attendance_feedback_commit).equals(buttonText)) {
                requestCommitFeedback();
            } else {
                OperationDialog dialog = new OperationDialog(this);
                dialog.setTitleText(getString(R.string.erp_attendance_feedback_dlg_title));
                dialog.setContentText(getString(R.string.erp_attendance_feedback_dlg_content));
                dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            requestRevokeFeedback();
                        }
                    }
                });
                dialog.show();
            }
        } else if (R.id.back == id) {
            onBackPressed();
        }
    }

    /**
     * 变更后的值，拼接起来
     */
    String collectYcItems() {
        StringBuilder param = new StringBuilder();
        for (EnReportValue value : mDataSource) {
            // Blank or whitespace-only adjusted values are left out. If none are filled in, the
            // result is an empty string.
            if (TextUtils.isEmpty(value.adjustedValue) || TextUtils.isEmpty(value.adjustedValue.trim())) {
                continue;//没填写则不传
            }
            // The separator goes only before the second and later kept items, so items A, blank, C
            // give A&C, each written by EnReportValue.toString().
            if (param.length() != 0) {
                param.append("&");
            }
            param.append(value.toString());
        }
        return param.toString();
    }

    void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
        if (mIsFeedback) {
            mRightButton.setText(getString(R.string.erp_attendance_feedback_commit));
        } else {
            mRightButton.setText(getString(R.string.erp_attendance_feedback_revoke));
        }
    }

    @Override
    public View getView(MyAdapter<EnReportValue> adapter, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.erp_attendance_item_feedback_child, null);
        }

        EnReportValue value = adapter.getItem(position);

        TextView key = (TextView) convertView.findViewById(R.id.key);
        TextView initialValue = (TextView) convertView.findViewById(R.id.value);
        TextView feedbackValue = (TextView) convertView.findViewById(R.id.feedback);

        key.setText(value.name);
        initialValue.setText(value.value);

        boolean isFocus = false;
        // Rows are recycled, so each field keeps its watcher in its tag. The old watcher is
        // removed before setText, so writing this row's value doesn't overwrite the previous row's
        // item.
        ReportTextWatch rtw = (ReportTextWatch) feedbackValue.getTag();
        if (rtw != null) {
            isFocus = rtw.isFocus();
            feedbackValue.removeTextChangedListener(rtw);
        }

        // Focus follows whether the watcher that was attached to this view was the last one to see
        // an edit.
        if (isFocus && !feedbackValue.isFocused()) {
            feedbackValue.requestFocus();
        } else if (!isFocus && feedbackValue.isFocused()) {
            feedbackValue.clearFocus();
        }
        feedbackValue.setText(value.adjustedValue);

        rtw = new ReportTextWatch(value);
        feedbackValue.addTextChangedListener(rtw);
        feedbackValue.setTag(rtw);

        // Commit mode: touches pass through, text is grey, and a filled adjusted value turns blue.
        // Revoke mode: onTouch consumes taps on the field, and rows with an adjusted value turn
        // red, others grey.
        if (mIsFeedback) {
            feedbackValue.setOnTouchListener(null);
            key.setTextColor(0xFF737373);
            initialValue.setTextColor(0xFF737373);
            feedbackValue.setTextColor(0xFF737373);

            if (!TextUtils.isEmpty(value.adjustedValue)) {
                feedbackValue.setTextColor(0xFF57A7F9);
            }
        } else {
            feedbackValue.setOnTouchListener(this);

            int color;
            if (TextUtils.isEmpty(value.adjustedValue)) {
                color = 0xFF737373;
            } else {
                color = 0xFFFF0F48;
            }
            key.setTextColor(color);
            initialValue.setTextColor(color);
            feedbackValue.setTextColor(color);
        }

        return convertView;
    }

    /**
     * Builds the header only when none is passed in, with a 40dp minimum height, 10dp side padding
     * and the icon on the right. Otherwise it reuses the view and only replaces its text.
     */
    TextView getTitleView(TextView title, String text, int resId) {
        if (title == null) {
            title = new TextView(this);
            title.setMinHeight((int) BaseHelper.dip2px(this, 40));
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
            title.setBackgroundColor(0xFFF6F6F5);
            title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            int padding = (int) BaseHelper.dip2px(this, 10);
            title.setPadding(padding, 0, padding, 0);
            title.setTextSize(14);
            title.setTextColor(0xFF737373);
        }

        title.setText(text);
        return title;
    }

    private void requestCommitFeedback() {
        SubscriberOnNextListener next = new SubscriberOnNextListener<EnAppMsgNotice>() {
            @Override
            public void onNext(EnAppMsgNotice info) {
                // Code 1 counts as success and closes the screen. Any other code shows the
                // server's message.
                if (info.getCode() == 1) {
                    mIsFeedback = true;
                    ToastHelper.displayToastWithQuickClose(getApplicationContext(), getString(R.string.erp_attendance_feedback_confirm_success));
                    finish();
                } else {
                    ToastHelper.displayToastWithQuickClose(getApplicationContext(), info.getMessage());
                }
            }
        };
        SubscriberOnErrorListener error = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable t) {
                ToastHelper.displayToastWithQuickClose(getApplicationContext(), getString(R.string.erp_attendance_feedback_confirm_failure));
            }
        };

        // The previous commit subscriber is cancelled first, so only the latest request keeps a
        // progress indicator.
        cancelLastCommitFeedbackSubscriber();
        mLastCommitFeedbackSubscriber = new ProgressSubscriber<>(true, true, next, error, this);
        Subscription subscription = AttendMethods.getInstance().MReportMonthYC(mEnsureId, getString(R.string.erp_attendance_feedback_data_wrong), collectYcItems())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mLastCommitFeedbackSubscriber);
        mCompositeSubscription.add(subscription);
    }

    private ProgressSubscriber<EnAppMsgNotice> mLastCommitFeedbackSubscriber;
    private void cancelLastCommitFeedbackSubscriber() {
        if (mLastCommitFeedbackSubscriber != null) {
            mLastCommitFeedbackSubscriber.onCancelProgress();
        }
    }

    private void requestRevokeFeedback() {
        SubscriberOnNextListener next = new SubscriberOnNextListener<EnAppMsgNotice>() {
            @Override
            public void onNext(EnAppMsgNotice info) {
                if (info.getCode() == 1) {
                    // A successful revoke switches to commit mode and refreshes the rows and the
                    // label together.
                    mIsFeedback = true;
                    notifyDataSetChanged();
                    ToastHelper.displayToastWithQuickClose(getApplicationContext(), getString(R.string.erp_attendance_feedback_revoke_success));
                } else {
                    ToastHelper.displayToastWithQuickClose(getApplicationContext(), info.getMessage());
                }
            }
        };
        SubscriberOnErrorListener error = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable t) {
                ToastHelper.displayToastWithQuickClose(getApplicationContext(), getString(R.string.erp_attendance_feedback_revoke_failure));
            }
        };

        cancelLastRevokeFeedbackSubscriber();
        mLastRevokeFeedbackSubscriber = new ProgressSubscriber<>(true, true, next, error, this);
        Subscription subscription = AttendMethods.getInstance().MAbortEnsreFlow(mYcCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mLastRevokeFeedbackSubscriber);
        mCompositeSubscription.add(subscription);
    }

    private ProgressSubscriber<EnAppMsgNotice> mLastRevokeFeedbackSubscriber;
    private void cancelLastRevokeFeedbackSubscriber() {
        if (mLastRevokeFeedbackSubscriber != null) {
            mLastRevokeFeedbackSubscriber.onCancelProgress();
        }
    }


    private void requestGetMonthYCDetails() {
        SubscriberOnNextListener next = new SubscriberOnNextListener<List<EnAppFeedbackItem>>() {
            @Override
            public void onNext(List<EnAppFeedbackItem> feedbackItemList) {
                // Each server item fills the first data item whose key equals its item name;
                // unmatched server items are ignored. A null list leaves the rows and the label
                // unchanged.
                if (feedbackItemList != null) {
                    for (EnAppFeedbackItem item : feedbackItemList) {
                        for (EnReportValue value : mDataSource) {
                            if (item.getsKQItemName().equals(value.key)) {
                                value.adjustedValue = String.valueOf(item.getlNewValue());
                                break;
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        };
        SubscriberOnErrorListener error = new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable t) {
                // RuntimeException messages are shown as-is; any other error shows the generic
                // failure text.
                if (t instanceof RuntimeException) {
                    ToastHelper.displayToastWithQuickClose(getApplicationContext(), t.getMessage());
                } else {
                    ToastHelper.displayToastWithQuickClose(getApplicationContext(), getString(R.string.erp_attendance_feedback_get_fail));
                }
            }
        };

        cancelLastGetMonthYCDetailsSubscriber();
        mLastGetMonthYCDetailsSubscriber = new ProgressSubscriber<>(false, true, next, error, FeedbackActivity.this);
        Subscription subscription = AttendMethods.getInstance().MGetMonthYCDetails(mYcCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mLastGetMonthYCDetailsSubscriber);
        mCompositeSubscription.add(subscription);
    }

    private ProgressSubscriber<List<EnAppFeedbackItem>> mLastGetMonthYCDetailsSubscriber;
    private void cancelLastGetMonthYCDetailsSubscriber() {
        if (mLastGetMonthYCDetailsSubscriber != null) {
            mLastGetMonthYCDetailsSubscriber.onCancelProgress();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Writes each edit straight into its item. The static focus field holds the last watcher that
     * saw a change and is shared by all instances.
     */
    static class ReportTextWatch implements TextWatcher {
        private EnReportValue holdData;
        ReportTextWatch(EnReportValue holdData) {
            this.holdData = holdData;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            holdData.adjustedValue = s.toString();
            focus = this;
        }

        private static ReportTextWatch focus;
        public boolean isFocus() {
            return this == focus;
        }
    }

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

}

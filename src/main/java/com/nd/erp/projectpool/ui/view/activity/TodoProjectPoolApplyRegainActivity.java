/*
 * Lets the user ask to regain a task by choosing a date and time and giving a reason, then hands
 * the task id, the formatted time and the reason to the presenter. One Calendar, mCurrentDate, is
 * shared by every step: it starts at the time the activity object is built, moves to the task's
 * end time if that is still ahead, is overwritten by the picker, and is read on confirm. The
 * reason box is capped by an InputFilter and a counter is refreshed after each edit.
 */
package com.nd.erp.projectpool.ui.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.serializer.util.TimeUtils;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class TodoProjectPoolApplyRegainActivity extends TodoProjectPoolActionBaseActivity {

    private TextView mTvTitle;
    private TextView mTvDelayLabel;
    private TextView mTvDelayTime;
    private EditText mEdtDelayReason;
    private TextView mTvEditCounter;
    /**
     * Mutated in place with setTime rather than replaced, so the picker, the label and onConfirm
     * all read the same instance.
     */
    private Calendar mCurrentDate;
    /**
     * Applied to the reason box through a LengthFilter in bindViews; the counter text hard-codes
     * 300, which matches this starting value.
     */
    private int maxLength = 300;

    @Override
    protected int getActLayoutId() {
        return R.layout.erp_todo_project_pool_activity_apply_regain;
    }

    public TodoProjectPoolApplyRegainActivity() {
        // Set in the constructor so it is non-null before any view callback; it stays at this
        // creation instant when the task has no future end time and the user never picks one.
        mCurrentDate = Calendar.getInstance();
    }

    @Override
    protected void onConfirm() {

        // Trimming makes a reason of only spaces count as empty, so it shows the toast and sends
        // nothing.
        String reason = mEdtDelayReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            this.showToastMessage(getString(R.string.erp_project_pool_action_detail_regain_reason_notice));
            return;
        }
        // Sends whichever instant last set mCurrentDate: the default, the task end time or the
        // picked value, converted to text by TimeUtils from epoch milliseconds.
        mPresenter.applyRegain(mTaskId, TimeUtils.getTimeString(mCurrentDate.getTimeInMillis()),reason);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDelayTime = (TextView) findViewById(R.id.tv_delay_time);
        mTvDelayLabel = (TextView) findViewById(R.id.tv_delay_label);
        mEdtDelayReason = (EditText) findViewById(R.id.edt_delay_reason);
        mTvEditCounter = (TextView) findViewById(R.id.tv_edit_counter);


        InputFilter[] filters = new InputFilter[1];
        // The filter cuts typed or pasted text past maxLength, so the counter cannot go above 300.
        filters[0] = new InputFilter.LengthFilter(maxLength);
        mEdtDelayReason.setFilters(filters);


        mTvDelayTime.setOnClickListener(this);
        mEdtDelayReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including ones the filter shortened; typing 12
                // characters shows "12/300". Until the first edit the counter keeps its layout
                // text.
                mTvEditCounter.setText(String.format("%s/300",s.length()));
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        setActionTitle(getString(R.string.erp_project_pool_action_apply_regain));
    }


    @Override
    protected void processLogicAfterDetailGet() {
        setProjectName(mTvTitle);
        // An end time of 0 means the label is left as it is and mCurrentDate keeps its creation
        // time.
        if(mTaskDetail.getEnd_time() != 0){
            // Only a future end time is adopted; with an end time already past, the label shows
            // the creation time instead.
            if(mTaskDetail.getEnd_time() > new Date().getTime()){
                mCurrentDate.setTime(new Date(mTaskDetail.getEnd_time()));
            }
            mTvDelayTime.setText(getHint(mCurrentDate));
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_delay_time) {
            // 时间
            TimePickerDialog finishTimePickDialog = ((DateUseTimeRangeBuilder) Builder.withDateAndTime()
                    .setMinuteOffset(15))
                    .setCurrentDate(mCurrentDate)
                    .buildDialog(this);
            finishTimePickDialog.setOnResultListener(new OnResultListener() {
                @Override
                public void onResult(TimePickerResult... timePickerResults) {
                    // Only a single result is applied; any other count leaves mCurrentDate and the
                    // label unchanged.
                    if (timePickerResults.length == 1) {
                        Calendar calendar = timePickerResults[0].getSonarCalendar();
                        Date date = calendar.getTime();
                        mCurrentDate.setTime(date);
                        mTvDelayTime.setText(getHint(mCurrentDate));
                    }
                }
            });
            finishTimePickDialog.show();
        }
    }


    /**
     * sFormat comes from the base class, so the label and any other screen using it share one
     * display format.
     */
    private String getHint(Calendar timeCalendar) {
        return sFormat.format(timeCalendar.getTime());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the leave event in onPause so each visit is logged as an enter and a leave.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_action_apply_regain_page","事务池-进入申请恢复页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_action_apply_regain_page","事务池-离开申请恢复页面");
    }
}

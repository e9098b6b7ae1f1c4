/*
 * Lets the user apply for a later deadline on a task. Once the detail loads, it shows the current
 * end time and proposes a new time one week after whichever is later, now or that end time. The
 * user can choose another time in a date-time dialog. On confirm, a shown time and a non-blank
 * reason are both required; the task id, the time formatted by TimeUtils and the reason then go to
 * the presenter. mCurrentDate is the one holder of the proposed time, shared by detail loading,
 * the picker and confirm.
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

public class TodoProjectPoolApplyDelayActivity extends TodoProjectPoolActionBaseActivity {

    private TextView mTvTitle;
    private TextView mTvCompleteTime;
    private TextView mTvDelayTime;
    private TextView mTvDelayLabel;
    private EditText mEdtDelayReason;
    private TextView mTvEditCounter;

    /**
     * Starts as the moment the activity is created; detail loading and the picker overwrite it.
     */
    private Calendar mCurrentDate = Calendar.getInstance();

    /**
     * Used for the reason's LengthFilter; the counter text writes "/300" literally.
     */
    private int maxLength = 300;

    @Override
    protected int getActLayoutId() {
        return R.layout.erp_todo_project_pool_activity_apply_delay;
    }

    @Override
    protected void onConfirm() {
        // The delay field is only filled when the task has a non-zero end time or a time was
        // picked, so this blocks submitting in the other case.
        if (TextUtils.isEmpty(mTvDelayTime.getText().toString().trim())) {
            showToastMessage(getString(R.string.erp_project_pool_action_delay_time_notice));
            return;
        }
        String reason = mEdtDelayReason.getText().toString().trim();

        if (TextUtils.isEmpty(reason)) {
            showToastMessage(getString(R.string.erp_project_pool_action_detail_delay_reason_notice));
            return;
        }
        // Sends the time held in mCurrentDate, not the displayed text.
        mPresenter.applyDelay(mTaskId, TimeUtils.getTimeString(mCurrentDate.getTimeInMillis()), reason);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mTvDelayTime = (TextView) findViewById(R.id.tv_delay_time);
        mTvDelayLabel = (TextView) findViewById(R.id.tv_delay_label);
        mEdtDelayReason = (EditText) findViewById(R.id.edt_delay_reason);
        mTvEditCounter = (TextView) findViewById(R.id.tv_edit_counter);


        mEdtDelayReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength){

        }});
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
                mTvEditCounter.setText(String.format("%s/300", s.length()));
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        setActionTitle(getString(R.string.erp_project_pool_action_apply_delay));
    }

    @Override
    protected void processLogicAfterDetailGet() {


        setProjectName(mTvTitle);
        // An end time of 0 is treated as having no deadline, so no default delay is proposed.
        if (mTaskDetail.getEnd_time() != 0) {
            mTvCompleteTime.setText(sFormat.format(mTaskDetail.getEnd_time()));
            // A past end time keeps the base at now. End time yesterday gives now plus 7 days; end
            // time in 3 days gives 10 days from now.
            if (mTaskDetail.getEnd_time() > new Date().getTime()) {
                mCurrentDate.setTime(new Date(mTaskDetail.getEnd_time()));
            }
            // proposed delay defaults to one week later
            mCurrentDate.add(Calendar.DAY_OF_YEAR, 7);
            mTvDelayTime.setText(getHint(mCurrentDate));

        } else {
            mTvCompleteTime.setText(getString(R.string.erp_project_pool_detail_complete_time));
            // Removes the compound drawables, leaving only the no-deadline text.
            mTvCompleteTime.setCompoundDrawables(null, null, null, null);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_delay_time) {
            // The cast exposes setCurrentDate on the builder that setMinuteOffset returns; the
            // dialog opens at the currently proposed time.
            TimePickerDialog timePickerDialog = ((DateUseTimeRangeBuilder) Builder.withDateAndTime()
                    .setMinuteOffset(15))
                    .setCurrentDate(mCurrentDate)
                    .buildDialog(this);
            timePickerDialog.setOnResultListener(new OnResultListener() {
                @Override
                public void onResult(TimePickerResult... results) {
                    // Only a single result is used; any other count leaves the proposed time as it
                    // was.
                    if (results.length == 1) {
                        Calendar calendar = results[0].getSonarCalendar();
                        Date date = calendar.getTime();
                        mCurrentDate.setTime(date);
                        mTvDelayTime.setText(getHint(mCurrentDate));
                    }
                }
            });
            timePickerDialog.show();
        }
    }

    /**
     * Uses the same sFormat as the end-time display, so both fields read alike.
     */
    private String getHint(Calendar calendar) {
        return sFormat.format(calendar.getTime());
    }

    @Override
    protected void onResume() {
        super.onResume();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_action_apply_pause_page","事务池-进入申请暂停页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_action_apply_pause_page","事务池-离开申请暂停页面");
    }
}

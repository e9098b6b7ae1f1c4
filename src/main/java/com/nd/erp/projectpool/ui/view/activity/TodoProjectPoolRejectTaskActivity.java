/*
 * Collects a reason for rejecting a task and passes it, with the task id held in mTaskId, to the
 * presenter's rejectTask. bindViews sets up the reason box with a 300-character limit and a live
 * counter. processLogic sets the screen title. processLogicAfterDetailGet fills in the project
 * name and end time from mTaskDetail. onResume and onPause log analytics events for entering and
 * leaving the page.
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

public class TodoProjectPoolRejectTaskActivity extends TodoProjectPoolActionBaseActivity {
    private TextView mTvTitle;
    private TextView mTvCompleteTime;
    private TextView mTvDelayLabel;
    private EditText mEdtRejectReason;
    private TextView mTvEditCounter;
    /**
     * Most characters the reason box accepts; bindViews applies it through an InputFilter.
     */
    private int maxLength = 300;
    @Override
    protected int getActLayoutId() {
        return R.layout.erp_todo_project_pool_activity_reject;
    }

    /**
     * The reason is trimmed before the empty check, so a reason of only spaces shows a toast and
     * sends nothing; otherwise the trimmed text goes to the presenter.
     */
    @Override
    protected void onConfirm() {
        String reason = mEdtRejectReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToastMessage(getString(R.string.erp_project_pool_reason_notAllowed_empty));
            return;
        }
        mPresenter.rejectTask(mTaskId, reason);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mTvDelayLabel = (TextView) findViewById(R.id.tv_delay_label);
        mEdtRejectReason = (EditText) findViewById(R.id.edt_reject_reason);
        mTvEditCounter = (TextView) findViewById(R.id.tv_edit_counter);

        // LengthFilter cuts off typed or pasted text at maxLength, so the reason never goes over
        // 300 characters.
        mEdtRejectReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {}});
        mEdtRejectReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the fixed total; 42 typed characters show
                // "42/300". It updates only after an edit.
                mTvEditCounter.setText(String.format("%s/300", s.length()));
            }
        });
    }

    @Override
    protected void processLogic(Bundle bundle) {
        super.processLogic(bundle);
        setActionTitle(getString(R.string.erp_project_pool_action_reject_title));
    }

    /**
     * Reads mTaskDetail, so the base class must load the task detail before it calls this method.
     */
    @Override
    protected void processLogicAfterDetailGet() {
        setProjectName(mTvTitle);
        setProjectEndTime(mTaskDetail.getEnd_time(), mTvCompleteTime);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the leave event in onPause, so each visit logs one enter and one leave.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_action_refuse_page","事务池-进入拒绝任务页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_action_refuse_page","事务池-离开拒绝任务页面");
    }

}

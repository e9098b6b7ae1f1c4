/*
 * Screen for refusing a task that its creator transferred. Confirm trims the entered reason; if it
 * is blank it shows a toast and stops, and otherwise it sends the reason through the presenter's
 * rejectCreatorTransfer. A LengthFilter caps the reason at 300 characters, and a watcher keeps the
 * counter in step. Once the detail is loaded, the project name and end time are filled in, and
 * page enter and leave events are logged on resume and pause.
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

/**
 * 拒绝创建人转交任务
 *
 */

public class TodoProjectPoolRejectCreatorTransferActivity extends TodoProjectPoolActionBaseActivity {

    private TextView mTvTitle;
    private TextView mTvCompleteTime;
    private TextView mTvDelayLabel;
    private EditText mEdtRejectReason;
    private TextView mTvEditCounter;
    /**
     * Cap applied by the LengthFilter in bindViews; the counter text uses the same 300 as a
     * literal, so both must change together.
     */
    private int maxLength = 300;

    @Override
    protected int getActLayoutId() {
        return R.layout.erp_todo_project_pool_activity_reject;
    }

    @Override
    protected void onConfirm() {
        // Input of only spaces trims to empty and is refused with a toast before any request is
        // made.
        String rejectReason = mEdtRejectReason.getText().toString().trim();
        if (TextUtils.isEmpty(rejectReason)){
            showToastMessage(getString(R.string.erp_project_pool_reason_notAllowed_empty));
            return;
        }
        mPresenter.rejectCreatorTransfer(mTaskId,rejectReason);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mTvDelayLabel = (TextView) findViewById(R.id.tv_delay_label);
        mEdtRejectReason = (EditText) findViewById(R.id.edt_reject_reason);
        mTvEditCounter = (TextView) findViewById(R.id.tv_edit_counter);

        mEdtRejectReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength){}});
        mEdtRejectReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updated after each edit, e.g. "0/300" once the field is cleared or "120/300"
                // after 120 characters.
                mTvEditCounter.setText(String.format("%s/300", editable.length()));
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
        setActionTitle(getString(R.string.erp_project_pool_action_reject_creator_transfer_title));
    }

    @Override
    protected void processLogicAfterDetailGet(){
         // Reads mTaskDetail for the end time, so the detail must be set before this runs.
         setProjectName(mTvTitle);
        setProjectEndTime(mTaskDetail.getEnd_time(),mTvCompleteTime);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_action_refuse_creator_transfer_page", "事务池-进入拒绝创建人转交任务页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_action_refuse_creator_transfer_page", "事务池-离开拒绝创建人转交任务页面");
    }
}

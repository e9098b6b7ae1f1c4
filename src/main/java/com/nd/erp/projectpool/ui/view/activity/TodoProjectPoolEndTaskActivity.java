/*
 * Screen for ending a task. The user must enter a reason of up to 300 characters; confirm trims it
 * and sends it through the presenter's endTask, or shows a toast if it is blank. After the task
 * detail is loaded, the screen shows the project name and end time, and page enter and leave
 * events are logged on resume and pause.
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
 * 任务终止页面
 *
 */

public class TodoProjectPoolEndTaskActivity extends TodoProjectPoolActionBaseActivity {
    private TextView mTvTitle;
    private TextView mTvCompleteTime;
    private TextView mTvDelayLabel;
    private EditText mEdtStopReason;
    private TextView mTvEditCounter;
    /**
     * Enforced by the LengthFilter in bindViews; the counter shows the current length over 300,
     * e.g. "45/300".
     */
    private int maxLength = 300;

    @Override
    protected int getActLayoutId(){
        return R.layout.erp_todo_project_pool_activity_stop;
    }

    @Override
    protected void onConfirm() {
        // Trimming first means a reason made only of spaces fails the emptiness check, and nothing
        // is sent.
        String endtReason = mEdtStopReason.getText().toString().trim();
        if (TextUtils.isEmpty(endtReason)){
            showToastMessage(getString(R.string.erp_project_pool_reason_notAllowed_empty));
            return;
        }
        mPresenter.endTask(mTaskId,endtReason);
    }

    @Override
    protected void bindViews(){
        super.bindViews();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mTvDelayLabel = (TextView) findViewById(R.id.tv_delay_label);
        mEdtStopReason = (EditText) findViewById(R.id.edt_stop_reason);
        mTvEditCounter = (TextView) findViewById(R.id.tv_edit_counter);

        // Input past 300 characters is cut at the filter, so the counter can never go above
        // 300/300.
        mEdtStopReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength){}});
        mEdtStopReason.addTextChangedListener(new TextWatcher() {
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
        setActionTitle(getString(R.string.erp_project_pool_action_stop_title));
    }

    @Override
    protected void processLogicAfterDetailGet(){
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
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_action_stop_page", "事务池-进入任务终止页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_action_stop_page", "事务池-离开任务终止页面");
    }
}

/*
 * Screen for approving or rejecting a request to restore a task. The mode comes from the boolean
 * intent extra "PARAM_BOOLEAN", read in loadIntent. Once the task detail is available, the first
 * REGAIN apply entry fills in the requested time and reason, and reject mode also shows the reason
 * input. In approve mode the time view opens a date-time picker whose result is kept as text and
 * as a Date tag; on confirm that tag, or the current time if there is none, goes to the
 * presenter's agreeRegain. In reject mode, confirm needs a non-blank reason and sends it through
 * rejectRegain.
 */
package com.nd.erp.projectpool.ui.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.ApplyVO;
import com.nd.erp.projectpool.sdk.dao.serializer.util.TimeUtils;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 同意/驳回恢复
 *
 */

public class TodoProjectPoolAuditRegainActivity extends TodoProjectPoolActionBaseActivity {

    /**
     * Read once in loadIntent and false when the extra is absent; bindViews, the time click
     * handler, onConfirm, processLogicAfterDetailGet and the analytics calls all branch on it.
     */
    private boolean mApproveDelay;     // true:同意恢复,false:拒绝恢复

    private TextView mTvTitle;
    private RelativeLayout mRlDenineReason;
    private TextView mTvDelayLabel;
    private EditText mEdtDelayReason;
    private TextView mTvEditCounter;
    private TextView mTvRelayTime;
    private TextView mTvApplyReason;
    /**
     * Upper bound for the reason, enforced by a LengthFilter: pasting 350 characters keeps only
     * the first 300.
     */
    private int maxLength = 300;
    /**
     * Parses the full timestamp stored under the "time" key of the apply info, including
     * milliseconds and a numeric zone offset; Locale.US keeps parsing independent of the device
     * locale.
     */
    protected static final SimpleDateFormat sFormatWhole = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            Locale.US);
    @Override
    protected int getActLayoutId() {
        return R.layout.erp_todo_project_pool_activity_approve_regain;
    }

    @Override
    protected void loadIntent() {
        // bindViews reads mApproveDelay, so it only sees the mode set here if this method has
        // already run.
        super.loadIntent();
        if (getIntent() != null){
            mApproveDelay = getIntent().getBooleanExtra("PARAM_BOOLEAN",false);
        }
    }

    @Override
    protected void onConfirm() {
        // Reject path: the reason is trimmed, so input of only spaces counts as empty, shows a
        // toast and sends no request.
        if (!mApproveDelay){
            String reason = mEdtDelayReason.getText().toString().trim();
            if (reason.isEmpty()){
                showToastMessage(getResources().getString(R.string.erp_todo_project_refuse_reason_no_empty_notice));
                return;
            }else{
                mPresenter.rejectRegain(mTaskId,reason);
            }
        }else {
            // Approve path: the Date tag comes either from deayInfo (the requested time) or from
            // the picker; with neither, the current moment is sent.
            Date date = (Date) mTvRelayTime.getTag();
            if(date==null){
            	date= new Date();
           }
           String time = TimeUtils.getTimeString(date.getTime());
           mPresenter.agreeRegain(mTaskId,time);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRlDenineReason = (RelativeLayout) findViewById(R.id.rl_denine_reason);
        mTvDelayLabel = (TextView) findViewById(R.id.tv_delay_label);
        mEdtDelayReason = (EditText) findViewById(R.id.edt_delay_reason);
        mTvEditCounter = (TextView) findViewById(R.id.tv_edit_counter);
        mTvRelayTime = (TextView)findViewById(R.id.tv_relay_time);
        mTvApplyReason = (TextView) findViewById(R.id.tv_apply_reason);

        // Starts as a bare "0"; after the first edit the watcher switches to the "n/300" form,
        // e.g. "12/300" after typing 12 characters.
        mTvEditCounter.setText("0");
        mEdtDelayReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength){}});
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
        // A rejecter cannot pick a time, so the view's compound drawables are cleared; the click
        // handler below also ignores taps in this mode.
        if (!mApproveDelay){
            mTvRelayTime.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        //时间选择器
        mTvRelayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mApproveDelay) {
                    return;
                }
                // The picker opens on the date already held in the tag, whether parsed from the
                // apply or picked earlier, and on now otherwise.
                Calendar currentCalendar = Calendar.getInstance();
                if (mTvRelayTime.getTag() != null) {
                    currentCalendar.setTime((Date) mTvRelayTime.getTag());
                }
                DateUseTimeRangeBuilder builder = (DateUseTimeRangeBuilder) Builder.withDateAndTime().setMinuteOffset(15);
                TimePickerDialog dialog = builder.setCurrentDate(currentCalendar).buildDialog(TodoProjectPoolAuditRegainActivity.this);

                dialog.setOnResultListener(new OnResultListener() {
                    @Override
                    public void onResult(TimePickerResult... results) {
                        // Only a single result is used; its Date goes into the tag read by
                        // onConfirm and is shown as yyyy-MM-dd HH:mm in the device locale.
                        if (results.length == 1) {
                            Date date = results[0].getSonarCalendar().getTime();
                            mTvRelayTime.setTag(date);
                            mTvRelayTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault()).format(date));
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
    }

    @Override
    protected void processLogicAfterDetailGet(){
       
        setProjectName(mTvTitle);

        if (mApproveDelay){
            setActionTitle(getString(R.string.erp_project_pool_action_accept_regain));
            mRlDenineReason.setVisibility(View.GONE);
            deayInfo();
        }else{
           setActionTitle(getString(R.string.erp_project_pool_action_reject_regain));
            mRlDenineReason.setVisibility(View.VISIBLE);
            deayInfo();
        }
    }

    /**
     * Walks the task's applies and stops at the first of type REGAIN, even when its applyInfo is
     * null, so later REGAIN entries are never read. In its map, "time" is parsed with
     * sFormatWhole, shown through the inherited sFormat and stored as the tag, and "reason" is
     * copied as it is; null values are skipped. A time that fails to parse only prints a stack
     * trace and leaves the view and the tag unchanged.
     */
    private void deayInfo() {
        List<ApplyVO> applies = mTaskDetail.getApplies();
        if (applies != null && !applies.isEmpty()) {
            for (ApplyVO apply : applies) {
                if ("REGAIN".equals(apply.getType())) {
                    if (apply.getApplyInfo() != null) {
                        Map<String, String> applyInfo = apply.getApplyInfo();
                        for (Map.Entry<String, String> entry : applyInfo.entrySet()) {
                            if (entry.getKey().equals("time") && entry.getValue()!=null) {
                                try {
                                    Date date = sFormatWhole.parse(entry.getValue());
                                    mTvRelayTime.setText(sFormat.format(date));
                                    mTvRelayTime.setTag(date);
                                }catch (Exception e){
                    				e.printStackTrace();
                    			}
                            }
                            if (entry.getKey().equals("reason")&& entry.getValue()!=null) {
                                mTvApplyReason.setText(entry.getValue());
                            }
                        }

                    }
                    break;
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Event names differ by mode, so mApproveDelay must already be set here; the same holds in
        // onPause.
        if (mApproveDelay) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_action_agree_regain_page", "事务池-进入同意恢复页面");
        }else{
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_action_refuse_regain_page", "事务池-进入拒绝恢复页面");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mApproveDelay) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_action_agree_regain_page", "事务池-离开同意恢复页面");
        }else{
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_action_refuse_regain_page", "事务池-离开拒绝恢复页面");
        }
    }
}

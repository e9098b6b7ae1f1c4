/*
 * Lets a reviewer approve or reject a pending delay request on a project-pool task, with the
 * boolean intent extra "PARAM_BOOLEAN" choosing the mode (true approve, false reject). bindViews
 * and the click handlers read mApproveDelay, so they see the right mode only if loadIntent has
 * already run. Once the task detail is available, processLogicAfterDetailGet fills the screen from
 * the task's DELAY application and, in approve mode, decides whether the parent-project sync
 * checkbox appears. The chosen delay time lives as a Date in the tag of mTvRelayTime, which the
 * picker, updateSendUp and onConfirm all share. onConfirm then hands either a rejection reason, or
 * an acceptance with that time and the sendUp flag, to the presenter.
 */
package com.nd.erp.projectpool.ui.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.service.userapi.UcUserInfoManager;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TodoProjectPoolAuditDelayActivity extends TodoProjectPoolActionBaseActivity {

    /**
     * Parses the "time" value of an application, which carries milliseconds and a numeric zone
     * offset; Locale.US keeps parsing independent of the device locale.
     */
    protected static final SimpleDateFormat sFormatWhole =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    private boolean mApproveDelay; // true 同意, false 拒绝
    private EditText mEdtDelayReason;
    private TextView mTvEditCounter;
    private TextView mTvTitle;
    private TextView mTvRelayTime;
    private TextView mTvApplyReason;
    private RelativeLayout mRlDenineReason;
    private TextView mTvCompleteTime;
    private TextView mTvDelayLabel;
    /**
     * Used by the LengthFilter below, while the counter text hardcodes "/300", so both must change
     * together.
     */
    private int maxLength = 300;
    /**
     * Hidden until updateSendUp decides the chosen time passes the parent project's end time.
     */
    private CheckBox cbSendUp;
    /**
     * Mirrors the checkbox state and is sent with an acceptance; false whenever the checkbox is
     * hidden.
     */
    private boolean sendUp = false;

    @Override
    protected int getActLayoutId() {
        return R.layout.erp_todo_project_pool_activity_approve_delay;
    }

    @Override
    protected void loadIntent() {
        super.loadIntent();
        if (getIntent() != null) {
            // A missing extra yields false, so the screen defaults to reject mode.
            mApproveDelay = getIntent().getBooleanExtra("PARAM_BOOLEAN", false);
        }
    }

    @Override
    protected void onConfirm() {

        if (!mApproveDelay) { // 拒绝延单必须填写拒绝原因, 同意直接不用填写
            // Trimming makes a whitespace-only reason count as empty, which shows the toast and
            // sends nothing to the presenter.
            String reason = mEdtDelayReason.getText().toString().trim();
            if (reason.isEmpty()) {
                showToastMessage(getResources().getString(R.string.erp_todo_project_refuse_reason_no_empty_notice));
                return;
            }

            mPresenter.delayDenied(mTaskId, reason);

        } else {
            //如果没有选择时间, 默认使用当前时间
            Date selectTime = (Date) mTvRelayTime.getTag();
            if (selectTime == null) {
                selectTime = new Date();
            }
            // The tag holds either a picker result or the time parsed from the application in
            // deayInfo, so approving without opening the picker sends the requested time; it falls
            // back to now only when neither exists.
            String timeStr = TimeUtils.getTimeString(selectTime.getTime());
            mPresenter.acceptDelay(mTaskId, timeStr, sendUp);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRlDenineReason = (RelativeLayout) findViewById(R.id.rl_denine_reason);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mTvDelayLabel = (TextView) findViewById(R.id.tv_delay_label);
        mEdtDelayReason = (EditText) findViewById(R.id.edt_delay_reason);
        mTvEditCounter = (TextView) findViewById(R.id.tv_edit_counter);
        mTvRelayTime = (TextView) findViewById(R.id.tv_relay_time);
        mTvApplyReason = (TextView) findViewById(R.id.tv_apply_reason);
        cbSendUp = (CheckBox) findViewById(R.id.cb_send_up);
        // Stays gone unless updateSendUp shows it.
        cbSendUp.setVisibility(View.GONE);
        // Starts as a bare "0" and switches to the "n/300" form after the first edit, e.g. typing
        // 12 characters shows "12/300".
        mTvEditCounter.setText("0");
        // Caps the reason at 300 characters, so typed or pasted text beyond that is cut off.
        mEdtDelayReason.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) { }});
        mEdtDelayReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTvEditCounter.setText(String.format("%s/300",editable.length()));
            }
        });
        // In reject mode the time is read-only (the click handler below returns at once), so the
        // field's compound drawables are cleared.
        if (!mApproveDelay) {
            mTvRelayTime.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
        }
        mTvRelayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //若当前为 拒绝动作, 则不能进行选择时间
                if (!mApproveDelay) {
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                // Without a tag the picker opens at the current time.
                if (mTvRelayTime.getTag() != null) {
                    //如果已经选择过时间, 则弹出时默认显示上次选择的时间
                    calendar.setTime((Date) mTvRelayTime.getTag());
                }
                DateUseTimeRangeBuilder builder = (DateUseTimeRangeBuilder) Builder.withDateAndTime()
                        .setMinuteOffset(15);
                TimePickerDialog dialog = builder.setCurrentDate(calendar)
                        .buildDialog(TodoProjectPoolAuditDelayActivity.this);
                dialog.setOnResultListener(new OnResultListener() {
                    @Override
                    public void onResult(TimePickerResult... additionalResults) {
                        // Only a single result is taken; any other count leaves the tag and text
                        // as they were.
                        if (additionalResults.length == 1) {
                            Date time = additionalResults[0].getSonarCalendar().getTime();
                            // The tag, not the formatted text, is what onConfirm and updateSendUp
                            // read.
                            mTvRelayTime.setTag(time);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                            mTvRelayTime.setText(sdf.format(time));
                            // 更新父子项目时间同步checkbox是否显示
                            if (mApproveDelay) {
                                // The checkbox depends on the chosen time, so it is re-evaluated
                                // after every pick; in reject mode onClick has already returned,
                                // so this runs only when approving.
                                updateSendUp();
                            }
                        }
                    }
                });
                dialog.show();
            }
        });
        cbSendUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                // Lets the user clear a preselected sync, sending false to acceptDelay.
                sendUp = check;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        super.processLogic(savedInstanceState);
    }

    @Override
    protected void processLogicAfterDetailGet() {

        // Reads mTaskDetail, so it can only run once the task detail has been fetched.
        setProjectName(mTvTitle);
        if (mApproveDelay) {
            setActionTitle(getString(R.string.erp_project_pool_action_accept_delay));
            mRlDenineReason.setVisibility(View.GONE);
            // Runs before updateSendUp so that the requested time from the application is already
            // in the tag when it is compared with the parent's end time.
            deayInfo();
            setProjectEndTime(mTaskDetail.getEnd_time(), mTvCompleteTime);
            // 更新父子项目时间同步checkbox是否显示
            updateSendUp();
        } else {
            setActionTitle(getString(R.string.erp_project_pool_action_reject_delay));
            mRlDenineReason.setVisibility(View.VISIBLE);
            deayInfo();
            setProjectEndTime(mTaskDetail.getEnd_time(), mTvCompleteTime);
        }
    }

    /**
     * 更新父子项目时间同步复选框的状态
     */
    private void updateSendUp() {
        // With no time in the tag, the current time is used, matching what onConfirm would send.
        Date selectTime = (Date)mTvRelayTime.getTag();
        if (selectTime == null) {
            selectTime = new Date();
        }
        // The checkbox appears only when the task has a parent with a creator, a parent id that is
        // neither empty nor "0", and the chosen time is strictly later than the parent's end time;
        // for example, with the parent ending at T, a choice of T plus 1 ms shows it and a choice
        // of exactly T hides it.
        if (mTaskDetail.getParent() != null &&
                mTaskDetail.getParent().getCreator() != null &&
                mTaskDetail.getParent_id() != null &&
                !mTaskDetail.getParent_id().isEmpty() &&
                !"0".equals(mTaskDetail.getParent_id()) &&
                selectTime.getTime() > mTaskDetail.getParent().getEnd_time()) {
            //当前人是父项目创建者, 默认同步时间
            if (mTaskDetail.getParent().getCreator().getId().equals(UcUserInfoManager.getUcUid())) {
                // Both visible branches preselect sync; they differ only in the label, which is
                // "update parent" when the current user created the parent and "apply for parent
                // delay" otherwise.
                sendUp = true;
                cbSendUp.setVisibility(View.VISIBLE);
                cbSendUp.setChecked(sendUp);
                cbSendUp.setText(mContext.getResources().getString(R.string.erp_pool_delay_time_update_father));
            } else {
                // 其他人需要申请关联的父项目的延期
                sendUp = true;
                cbSendUp.setVisibility(View.VISIBLE);
                cbSendUp.setChecked(sendUp);
                cbSendUp.setText(mContext.getResources().getString(R.string.erp_pool_delay_time_apply_father));
            }
        } else {
            // Resets the flag so a value from an earlier pick does not reach acceptDelay once a
            // later pick no longer passes the parent's end time.
            sendUp = false;
            cbSendUp.setVisibility(View.GONE);
            cbSendUp.setChecked(sendUp);
        }

    }

    @SuppressWarnings("ConstantConditions")
    private void deayInfo() {

        // Only the first application of type "DELAY" is used; the loop breaks there even when its
        // info map is null. Its "time" entry fills the time field, showing the text through
        // sFormat and storing the Date in the tag, and its "reason" entry fills the applicant
        // reason.
        List<ApplyVO> list = mTaskDetail.getApplies();
        if (list != null && !list.isEmpty() ) {

            for (ApplyVO applyVO : list) {
                if ("DELAY".equals(applyVO.getType())) {
                    //找到延期单据
                    if (applyVO.getApplyInfo() != null) {
                        for (Map.Entry<String,String> entry : applyVO.getApplyInfo().entrySet()) {
                            if (entry.getKey().equals("time") && entry.getValue() != null) {
                                try {
                                    Date date = sFormatWhole.parse(entry.getValue());
                                    mTvRelayTime.setText(sFormat.format(date));
                                    mTvRelayTime.setTag(date);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (entry.getKey().equals("reason") && entry.getValue() != null) {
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
        // Page enter and leave events are logged with a key that depends on the approve or reject
        // mode.
        if (mApproveDelay) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_action_agree_delay_page", "事务池-进入同意延单页面");
        } else {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_action_refuse_delay_page", "事务池-进入拒绝延单页面");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mApproveDelay) {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_action_agree_delay_page", "事务池-离开同意延单页面");
        } else {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_action_refuse_delay_page", "事务池-离开拒绝延单页面");
        }
    }
}

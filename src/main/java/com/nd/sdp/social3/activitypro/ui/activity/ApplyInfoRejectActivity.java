/*
 * Collects a rejection reason for one or more sign-up records and submits it. start passes the
 * context id, the apply id and the record list. onCreate stores these on ApplyInfoRejectViewModel
 * and wires three reason options, a free-text box and a submit button. Each option writes
 * selectedReason and refuseTypeLiveData. Submit checks the input, asks for confirmation, runs a
 * sensitive-word check on custom text only, and then calls the view model. On success the same
 * record list goes back to the caller with RESULT_OK.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.SensitiveHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.ApplyInfoRejectViewModel;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.social3.sensitive.support.ISensitiveFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名审批，驳回原因填写
 */
public class ApplyInfoRejectActivity extends BasicActivity implements View.OnClickListener {

    /**
     * 报名审批列表，入参key，报名表
     */
    private static final String INTENT_PARAM_KEY_APPLY_INFO_LIST = "applyInfoList";
    /**
     * 报名审批列表，入参key，报名表所属的活动Id
     */
    private static final String INTENT_PARAM_KEY_APPLY_ID = "applyId";

    /**
     * One tag is shared by the submit loading dialog and its dismissal in bindResponse.
     */
    private static final String SUBMIT_DIALOG_TAG = "submitDialogTag";
    private TextView mTvLimit;
    private EditText mEtReason;
    private LinearLayout mEditTextLayout;
    private ApplyInfoRejectViewModel mViewModel;

    /**
     * infoList must be an ArrayList so it can travel as a Serializable extra; the caller reads the
     * result under requestCode.
     */
    public static void start(String bizContextId, String applyId, ArrayList<ApplyInfo> infoList, int requestCode, Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ApplyInfoRejectActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra(INTENT_PARAM_KEY_APPLY_ID, applyId);
        intent.putExtra(INTENT_PARAM_KEY_APPLY_INFO_LIST, infoList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = getViewModel(ApplyInfoRejectViewModel.class);
        Intent intent = getIntent();
        mViewModel.mApplyId = intent.getStringExtra(INTENT_PARAM_KEY_APPLY_ID);
        // If the extra is missing, the list is null, and sureSubmit then treats the screen as
        // having nothing to submit.
        mViewModel.mApplyInfoList = (ArrayList<ApplyInfo>) intent.getSerializableExtra(INTENT_PARAM_KEY_APPLY_INFO_LIST);

        // The observer is registered before the layout is set; it only dismisses the dialog and
        // finishes, so it needs no views.
        mViewModel.rejectResponseLD.observe(this, this::bindResponse);
        setContentView(R.layout.act_activity_apply_info_reject_reason);
        new ActToolBar(this)
                .setTitle(R.string.act_apply_info_reject_page_title)
                .setNavigationOnClickListener(view -> finish());
        findViewById(R.id.rb_reason_bug).setOnClickListener(this);
        findViewById(R.id.rb_reason_error).setOnClickListener(this);
        findViewById(R.id.rb_reason_other).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        mEditTextLayout = findViewById(R.id.layout_edit);
        mTvLimit = findViewById(R.id.tv_count);
        mEtReason = findViewById(R.id.et_reason);
        mEtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke overwrites selectedReason with the box text. The box is visible
                // only after choosing the third option.
                mViewModel.selectedReason.setValue(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 200; for example, 12 typed
                // characters show 12 and 200 in the limit format.
                mTvLimit.setText(getString(R.string.act_common_text_count_limit, s.toString().length(), 200));
            }
        });
    }

    /**
     * The three reason options set refuse types 1, 2 and 0. The first two use fixed strings and
     * hide the text box.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_reason_bug) {
            mViewModel.selectedReason.setValue(getResources().getString(R.string.act_apply_info_reject_reason_bug));
            mViewModel.refuseTypeLiveData.setValue(1);
            mEditTextLayout.setVisibility(View.GONE);
        } else if (id == R.id.rb_reason_error) {
            mViewModel.selectedReason.setValue(getResources().getString(R.string.act_apply_info_reject_reason_error));
            mViewModel.refuseTypeLiveData.setValue(2);
            mEditTextLayout.setVisibility(View.GONE);
        } else if (id == R.id.rb_reason_other) {
            // Choosing this option again reloads selectedReason from the box, so an earlier preset
            // reason does not linger. An empty box yields "" and is rejected at submit.
            mViewModel.selectedReason.setValue(mEtReason.getText().toString());
            mViewModel.refuseTypeLiveData.setValue(0);
            mEditTextLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_submit) {
            sureSubmit();
        }
    }

    private void sureSubmit() {
        // With no apply id or no records, submit does nothing and gives no message.
        if (StringUtil.isEmpty(mViewModel.mApplyId) || mViewModel.mApplyInfoList == null || mViewModel.mApplyInfoList.isEmpty()) {
            return;
        }

        // For example, choosing the custom option with a blank box leaves selectedReason empty, so
        // the user gets a toast instead of a confirmation dialog.
        if (StringUtil.isEmpty(mViewModel.selectedReason.getValue())) {
            ToastUtil.show(this, R.string.act_apply_info_reject_reason_not_empty);
            return;
        }

        DialogHelper.showApplyInfoApproveDialog(this, () -> {
            // 自定义原因需先做敏感词检查
            if (mEditTextLayout.getVisibility() == View.VISIBLE) {
                List<EditText> editTexts = new ArrayList<>(1);
                editTexts.add(mEtReason);
                SensitiveHelper.processSensitive(this, editTexts, new ISensitiveFilter() {
                    @Override
                    public void onError(String errorInfo) {
                        ToastUtil.show(mContext, errorInfo);
                    }

                    @Override
                    public void onNoCensor() {
                        submitRejectReason();
                    }

                    @Override
                    public void onHasCensor() {
                        SensitiveHelper.errorToast(mContext);
                    }
                });
            } else {
                submitRejectReason();
            }
        });
    }

    /**
     * Takes only the context id; the apply id, record list and reason were stored on the view
     * model earlier.
     */
    final void submitRejectReason(){
        DialogHelper.showLoadingDialog(this, SUBMIT_DIALOG_TAG, getString(R.string.act_apply_info_submit_approve_ing), false);
        mViewModel.rejectApplyInfo(mBizContextId);
    }

    private void bindResponse(BasicViewModel.Response response) {
        DialogHelper.dismissLoadingDialog(this, SUBMIT_DIALOG_TAG);
        if (response.isSuccess()) {
            ToastUtil.show(this, R.string.act_apply_info_approve_success);
            Intent intent = new Intent();
            // The same list is sent back with RESULT_OK; the detail and list screens both check
            // RESULT_OK together with their reject request code.
            intent.putExtra(INTENT_PARAM_KEY_APPLY_INFO_LIST, mViewModel.mApplyInfoList);
            ApplyInfoRejectActivity.this.setResult(RESULT_OK, intent);
            ApplyInfoRejectActivity.this.finish();
        } else {
            // On failure the loading dialog has already been dismissed and the screen stays open,
            // so the user can submit again.
            CommonHelper.serviceErrorToast(this, response);
        }
    }

}

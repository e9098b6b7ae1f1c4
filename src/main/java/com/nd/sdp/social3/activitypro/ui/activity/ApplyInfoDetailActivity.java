/*
 * Shows one sign-up record so a reviewer can approve or reject it. start puts the ids, template
 * and scope into the intent, and onCreate copies them into ApplyInfoDetailViewModel, shows a
 * loading dialog and requests the record. When the record arrives, the view binds the fixed fields
 * and the template's extra fields, and it shows the approve/reject menu only when the status is 1.
 * The display name and organisation arrive later through their own LiveData and replace
 * placeholders. Approval goes through the view model and rejection goes to
 * ApplyInfoRejectActivity; on success either path finishes with RESULT_OK and the record, its
 * status set to 2 or 3.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.AttachmentManager;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.ApplyInfoDetailViewModel;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.sdp.social3.conference.entity.Attachment;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Detail screen opened for result; the caller gets the updated ApplyInfo back under
 * INTENT_PARAM_KEY_APPLY_INFO.
 */
public class ApplyInfoDetailActivity extends BasicActivity {
    private static final String INTENT_PARAM_KEY_APPLY_ID = "applyId";
    /**
     * 报名审批详情页面，返回值key
     */
    public static final String INTENT_PARAM_KEY_APPLY_INFO = "applyInfo";
    public static final String INTENT_PARAM_KEY_APPLY_INFO_ID = "applyInfoId";
    /**
     * 报名审批详情页面，拒绝审批请求
     */
    public static final int APPROVE_REJECT_REQUEST_CODE = 1;
    /**
     * One tag serves both the initial loading dialog and the approve-submit dialog, so each
     * dismiss by this tag closes whichever one is showing.
     */
    private static final String SUBMIT_DIALOG_TAG = "submitDialogTag";
    private static final String TAG = "ApplyInfoDetailActivity";
    private static final String INTENT_PARAM_KEY_APPLY_TEMPLATE = "applyTemplate";
    private static final String INTENT_PARAM_KEY_SCOPE_ID = "scopeId";
    private static final String INTENT_PARAM_KEY_SCOPE_TYPE = "scopeType";

    private ApplyInfoDetailViewModel mViewModel;
    private LinearLayout mLayoutExtFieldContainer;

    /**
     * The caller receives this screen's result in its own onActivityResult under requestCode;
     * applyTemplate travels as a Serializable extra and decides which extra fields are drawn.
     */
    public static void start(Activity activity,
                             String bizContextId,
                             String applyId,
                             String applyInfoId,
                             ApplyTemplate applyTemplate,
                             int requestCode,
                             String scopeId, String scopeType) {
        Intent intent = new Intent();
        intent.setClass(activity, ApplyInfoDetailActivity.class);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra(INTENT_PARAM_KEY_APPLY_ID, applyId);
        intent.putExtra(INTENT_PARAM_KEY_APPLY_INFO_ID, applyInfoId);
        intent.putExtra(INTENT_PARAM_KEY_APPLY_TEMPLATE, applyTemplate);
        intent.putExtra(INTENT_PARAM_KEY_SCOPE_ID, scopeId);
        intent.putExtra(INTENT_PARAM_KEY_SCOPE_TYPE, scopeType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewModel = getViewModel(ApplyInfoDetailViewModel.class);
        // Observers are bound to this activity's lifecycle, so no callback reaches the views after
        // it is destroyed.
        mViewModel.orgNameLiveData.observe(this, this::bindOrgName);
        mViewModel.nameLiveData.observe(this, this::bindTopName);
        mViewModel.passResponseLD.observe(this, this::bindPassResponse);
        mViewModel.mGetApplyInfoLiveData.observe(this, this::onGetApplyInfoResponse);

        setContentView(R.layout.act_activity_apply_info_detail);
        // Back passes RESULT_CANCELED, so the status argument 1 is ignored and no result intent is
        // built.
        new ActToolBar(this)
                .setTitle(R.string.act_apply_info_detail_page_title)
                .setNavigationOnClickListener(view -> finishDetailActivity(RESULT_CANCELED, 1));

        mLayoutExtFieldContainer = findViewById(R.id.ll_field_container);

        mViewModel.mScopeId = getIntent().getStringExtra(INTENT_PARAM_KEY_SCOPE_ID);
        mViewModel.mScopeType = getIntent().getStringExtra(INTENT_PARAM_KEY_SCOPE_TYPE);
        // The instanceof check covers a missing or wrong-typed extra; in that case the template is
        // left unset and no extra-field rows are drawn.
        Serializable applyTemplate = getIntent().getSerializableExtra(INTENT_PARAM_KEY_APPLY_TEMPLATE);
        if (applyTemplate instanceof ApplyTemplate) {
            mViewModel.mApplyTemplate = (ApplyTemplate) applyTemplate;
        }
        String applyId = getIntent().getStringExtra(INTENT_PARAM_KEY_APPLY_ID);
        String applyInfoId = getIntent().getStringExtra(INTENT_PARAM_KEY_APPLY_INFO_ID);
        // This dialog stays up until onGetApplyInfoResponse dismisses it by the same tag.
        DialogHelper.showLoadingDialog(this, SUBMIT_DIALOG_TAG, getString(R.string.act_dialog_message), false);
        mViewModel.getApplyInfo(mBizContextId, applyId, applyInfoId);
    }

    /**
     * On success the record is read from mViewModel.mApplyInfo, not from the response. On failure
     * the user only sees a toast and the page stays unbound.
     */
    private void onGetApplyInfoResponse(BasicViewModel.Response response) {
        DialogHelper.dismissLoadingDialog(this, SUBMIT_DIALOG_TAG);
        if (response.isSuccess()) {
            onBindApplyRecord(mViewModel.mApplyInfo, mViewModel.mApplyTemplate);
        } else {
            ToastUtil.show(this, response.getMessage());
        }
    }

    /**
     * The uid first fills the name view as a placeholder (uid 1001 shows "1001"). loadNameAsync
     * later delivers the real name through nameLiveData to bindTopName, and loadOrgNameAsync fills
     * the organisation the same way.
     */
    private void onBindApplyRecord(ApplyInfo applyInfo, ApplyTemplate applyTemplate) {
        ImageView portrait = findViewById(R.id.iv_avatar);
        ImageUtil.displayAvatar(portrait, applyInfo.getUid());

        TextView name = findViewById(R.id.tv_name);
        setValue(name, String.valueOf(applyInfo.getUid()));
        mViewModel.loadNameAsync(applyInfo.getUid());
        TextView uid = findViewById(R.id.tv_uid);
        uid.setText(getString(R.string.act_apply_info_detail_id_label, applyInfo.getUid()));

        TextView info_name = findViewById(R.id.tv_info_name);
        setValue(info_name, applyInfo.getShowNickName());

        TextView info_mobile =  findViewById(R.id.tv_info_mobile);
        setValue(info_mobile, applyInfo.getMobile());

        TextView info_time = findViewById(R.id.tv_info_apply_time);
        // Applied time is formatted with the pattern yyyy-MM-dd HH:mm:ss.
        info_time.setText(TimeUtil.getDataTime(applyInfo.getAppliedTime(), "yyyy-MM-dd HH:mm:ss"));

        mViewModel.loadOrgNameAsync(applyInfo.getUid());

        if (applyTemplate != null) {
            List<ApplyField> applyFieldList = applyTemplate.getFields();
            if (applyFieldList != null) {
                for (ApplyField applyField : applyFieldList) {
                    // NAME and MOBILE already have fixed rows above, so they are skipped. Every
                    // other template field becomes one row, in template order.
                    if (applyField.getFieldType().equals("NAME") || applyField.getFieldType().equals("MOBILE")) {
                        continue;
                    }
                    showApplyField(applyField, applyInfo.getExtFields());
                }
            }
        }

        // 待审批状态才显示通过/拒绝菜单
        if (applyInfo.getStatus() == 1) {
            findViewById(R.id.layout_menu).setVisibility(View.VISIBLE);
            // Click handlers are attached only here, after a record is bound, so
            // finishDetailActivity can rely on mApplyInfo being set.
            findViewById(R.id.tv_pass).setOnClickListener(view -> approvePass());
            findViewById(R.id.tv_reject).setOnClickListener(view -> approveReject());
        } else {
            findViewById(R.id.layout_menu).setVisibility(View.GONE);
        }
    }

    /**
     * If extFields is null or empty, no row is added at all, not even the title. If the map has
     * entries but lacks this column, value is null and the row shows the empty placeholder.
     */
    private void showApplyField(ApplyField applyField, Map<String, Object> extFields) {
        if (extFields == null || extFields.isEmpty()) {
            return;
        }
        View extFieldView = LayoutInflater.from(this).inflate(R.layout.act_layout_apply_info_detail_item, null, false);

        TextView decLabel = extFieldView.findViewById(R.id.tv_info_user_label);
        decLabel.setText(getString(R.string.act_apply_info_detail_diy, applyField.getTitle()));

        TextView decValue = extFieldView.findViewById(R.id.tv_info_user_value);
        Object value = extFields.get(applyField.getColumnName());
        if (applyField.getFieldType().equals("ATTACHMENT")) {
            decValue.setTextColor(getResources().getColor(R.color.color14));
            int attachNum = 0;
            if (value != null) {
                // The stored value is turned into a string and parsed as a JSON list of
                // Attachment. A list of three shows count 3, shows the arrow and makes the row
                // open the attachments. An empty list or a parse error (which is logged) leaves
                // the count at 0 with no arrow and no click.
                String attachmentJson = String.valueOf(value);
                try {
                    List<Attachment> attachmentList = JsonUtils.json2list(attachmentJson, Attachment.class);
                    if (attachmentList != null && !attachmentList.isEmpty()) {
                        attachNum = attachmentList.size();
                        View arrowImg = extFieldView.findViewById(R.id.iv_arrow);
                        arrowImg.setVisibility(View.VISIBLE);
                        extFieldView.setOnClickListener(view -> gotoAttachmentActivity(attachmentList));
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
            setValue(decValue, getString(R.string.act_attachment_format_num, attachNum));
        } else {
            setValue(decValue, value != null ? String.valueOf(value) : "");
        }

        // Rows are only appended to the container; nothing here clears earlier rows.
        mLayoutExtFieldContainer.addView(extFieldView);
    }

    /**
     * A confirmation dialog comes first; only on confirm are the loading dialog shown and
     * passApplyInfo sent, using the apply id from the intent.
     */
    private void approvePass() {
        DialogHelper.showApplyInfoApproveDialog(this, () -> {
            DialogHelper.showLoadingDialog(this, SUBMIT_DIALOG_TAG, getString(R.string.act_apply_info_submit_approve_ing), false);
            String applyId = getIntent().getStringExtra(INTENT_PARAM_KEY_APPLY_ID);
            mViewModel.passApplyInfo(mBizContextId, applyId);
        });
    }

    /**
     * A successful approval returns the record to the caller with status 2.
     */
    private void bindPassResponse(BasicViewModel.Response response) {
        DialogHelper.dismissLoadingDialog(this, SUBMIT_DIALOG_TAG);
        if (response.isSuccess()) {
            ToastUtil.show(this, R.string.act_apply_info_approve_success);
            finishDetailActivity(RESULT_OK, 2);
        } else {
            ToastUtil.show(this, response.getMessage());
        }
    }

    /**
     * The status is applied only when result is RESULT_OK. It changes the view model's record in
     * place and returns that object to the caller.
     */
    private void finishDetailActivity(int result, int status) {
        if (result == RESULT_OK) {
            Intent newIntent = new Intent();
            ApplyInfo applyInfo = mViewModel.mApplyInfo;
            applyInfo.setStatus(status);
            newIntent.putExtra(INTENT_PARAM_KEY_APPLY_INFO, applyInfo);
            setResult(RESULT_OK, newIntent);
        }
        finish();
    }

    /**
     * The reject screen takes a list of records, so the single record is wrapped in a one-element
     * list.
     */
    private void approveReject() {
        String applyId = getIntent().getStringExtra(INTENT_PARAM_KEY_APPLY_ID);
        ArrayList<ApplyInfo> applyInfoArrayList = new ArrayList<>(1);
        applyInfoArrayList.add(mViewModel.mApplyInfo);
        ApplyInfoRejectActivity.start(mBizContextId, applyId, applyInfoArrayList, APPROVE_REJECT_REQUEST_CODE, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful rejection returns the record with status 3. Any other result leaves this
        // screen open.
        if (requestCode == APPROVE_REJECT_REQUEST_CODE && resultCode == RESULT_OK) {
            finishDetailActivity(RESULT_OK, 3);
        }
    }

    /**
     * Each Attachment is wrapped as the upload result of an AttachmentModel. The shared
     * AttachmentManager singleton is cleared before the new list is set, so no earlier attachments
     * remain for AttachmentActivity.
     */
    private void gotoAttachmentActivity(List<Attachment> attachmentList) {
        List<AttachmentManager.AttachmentModel> list = new ArrayList<>(attachmentList.size());
        for (Attachment Attachment : attachmentList) {
            AttachmentManager.AttachmentModel am = new AttachmentManager.AttachmentModel();
            am.setUploadResult(Attachment);
            list.add(am);
        }
        AttachmentManager.INSTANCE.clearAttachments();
        AttachmentManager.INSTANCE.setAttachmentList(list);
        AttachmentActivity.startActivityForResult(this, mBizContextId, false, 0);
    }

    /**
     * Replaces the uid placeholder once the display name arrives.
     */
    private void bindTopName(CharSequence name) {
        TextView nameTextView = findViewById(R.id.tv_name);
        setValue(nameTextView, name);
    }

    private void bindOrgName(String orgName) {
        TextView orgTextView = findViewById(R.id.tv_info_user_org);
        setValue(orgTextView, orgName);
    }

    /**
     * Shows the empty-value string when StringUtil.isEmpty judges the text empty; otherwise it
     * shows the text itself.
     */
    private void setValue(TextView textView, String value) {
        if (StringUtil.isEmpty(value)) {
            textView.setText(R.string.act_apply_info_detail_empty);
        } else {
            textView.setText(value);
        }
    }

    /**
     * Same as the String overload, but uses TextUtils.isEmpty, which treats both null and zero
     * length as empty.
     */
    private void setValue(TextView textView , CharSequence value){
        if(TextUtils.isEmpty(value)){
            textView.setText(R.string.act_apply_info_detail_empty);
        }else {
            textView.setText(value);
        }
    }

}

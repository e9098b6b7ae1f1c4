/*
 * Holds three publish settings and hands them back to the caller: the approval toggle, the
 * apply-form field list and the org-node signup limit. start packs them into extras. onCreate
 * reads them, keeping approval in isApprove, fields in mFields, and org ids in OrgNameViewModel's
 * orgIdListLiveData. Two child screens, one for fields and one for org ids, return new values
 * through onActivityResult. onBackPressed returns the current values as RESULT_OK. A
 * CenterConfigViewModel config decides whether the org-limit row is shown.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.CenterConfigViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.OrgNameViewModel;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.ArrayList;
import java.util.List;

public class ActPublishMoreSettingActivity extends BasicActivity {

    /**
     * These request codes tell the two child screens apart in onActivityResult.
     */
    private static final int REQUEST_CODE_QUALIFICATIONS = 1;
    private static final int REQUEST_CODE_APPLY_FORM = 2;

    /**
     * The same keys are used for the input extras and for the returned result.
     */
    public static final String KEY_ORG_LIMIT = "org_nodes";

    public static final String KEY_APPLY_FIELDS = "apply_fields";

    public static final String KEY_APPLY_APPROVE = "approve";

    private TextView mApproveSwitch;
    /**
     * This mirrors mApproveSwitch's selected state, and the result is built from this field.
     */
    private boolean isApprove;
    private ArrayList<ApplyField> mFields;

    private View mLimitSettingView;

    private OrgNameViewModel mOrgNameVM;

    /**
     * Started from a Fragment, so the result is delivered to that fragment's onActivityResult.
     */
    public static void start(Fragment context, String bizContextId, int requestCode, boolean isApproved, ArrayList<ApplyField> susFields, ArrayList<String> orgNodes) {
        Intent intent = new Intent();
        intent.putExtra(KEY_APPLY_APPROVE, isApproved);
        intent.putExtra(KEY_APPLY_FIELDS, susFields);
        intent.putExtra(KEY_ORG_LIMIT, orgNodes);
        intent.putExtra("bizContextId", bizContextId);
        intent.setClass(context.getActivity(), ActPublishMoreSettingActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_publish_more_setting);
        mOrgNameVM = getViewModel(OrgNameViewModel.class);
        new ActToolBar(this)
                .setTitle(R.string.act_publish_toolbar_title_more_setting)
                .setNavigationOnClickListener(v -> onBackPressed());
        mApproveSwitch = (TextView) findViewById(R.id.switch_approve);
        mLimitSettingView = findViewById(R.id.layout_signup_limit_setting);
        // 设置约束
        mLimitSettingView.setOnClickListener(v -> gotoQualificationsActivity());
        findViewById(R.id.layout_apply_form).setOnClickListener(v ->gotoApplyForm());
        // A TextView acts as a toggle: each tap flips its selected state, and isApprove follows.
        mApproveSwitch.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            isApprove = v.isSelected();
        });
        Intent intent = getIntent();
        // A missing extra means approval is off.
        isApprove = intent.getBooleanExtra(KEY_APPLY_APPROVE, false);
        // Either list may be null if the caller passed null. mFields is forwarded unchanged, and a
        // null org list is replaced by an empty one when it is read back.
        mFields = (ArrayList<ApplyField>) intent.getSerializableExtra(KEY_APPLY_FIELDS);
        ArrayList<String> orgNodes = (ArrayList<String>) intent.getSerializableExtra(KEY_ORG_LIMIT);
        // Org ids live in the ViewModel rather than a field, and LiveData.setValue must run on the
        // main thread.
        mOrgNameVM.orgIdListLiveData.setValue(orgNodes);
        mApproveSwitch.setSelected(isApprove);
        CenterConfigViewModel centerConfigViewModel = getViewModel(CenterConfigViewModel.class);
        // The observer is registered before getConfig so the loaded config is not missed.
        centerConfigViewModel.centerConfigLD.observe(this, config -> bindCenterConfig(config));
        centerConfigViewModel.getConfig(mBizContextId);
    }

    private void bindCenterConfig(ActCenterConfig config) {
        // The row is hidden only when a config exists and isSelectRange is false. A null config,
        // for example before loading, leaves it visible.
        boolean isHide = config != null && !config.isSelectRange();
        mLimitSettingView.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    private void gotoApplyForm() {
        ActPublishApplyFormActivity.start(this,REQUEST_CODE_APPLY_FORM,mFields);
    }

    private void showApplyFields(ArrayList<ApplyField> fields) {

    }

    private void showOrgLimit(List<String> orgNodes) {

    }

    /**
     * Falls back to an empty list when no ids are stored. The cast expects the stored list to be
     * an ArrayList.
     */
    private void gotoQualificationsActivity() {
        ArrayList<String> emptyList = new ArrayList<>();
        ArrayList<String> list = emptyList;
        if (mOrgNameVM.orgIdListLiveData.getValue() != null) {
            list = (ArrayList<String>) mOrgNameVM.orgIdListLiveData.getValue();
        }
        ActPublishQualificationsActivity.startActivityForResult(this,mBizContextId,REQUEST_CODE_QUALIFICATIONS,list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled child screens leave the current values unchanged.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_APPLY_FORM) {
                mFields = (ArrayList<ApplyField>) data.getSerializableExtra(KEY_APPLY_FIELDS);
            } else if (requestCode == REQUEST_CODE_QUALIFICATIONS) {
                // The org list returns under the child screen's own key, not KEY_ORG_LIMIT.
                List<String> orgNodes = (List<String>) data.getSerializableExtra(ActPublishQualificationsActivity.INTENT_KEY_ORG_ID_LIST);
                mOrgNameVM.orgIdListLiveData.setValue(orgNodes);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The toolbar arrow also comes here, so leaving by either route always reports RESULT_OK with
     * the current settings, even when nothing changed.
     */
    @Override
    public void onBackPressed() {
        ArrayList<String> emptyList = new ArrayList<>();
        ArrayList<String> list = emptyList;
        if (mOrgNameVM.orgIdListLiveData.getValue() != null) {
            list = (ArrayList<String>) mOrgNameVM.orgIdListLiveData.getValue();
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_APPLY_APPROVE, isApprove);
        intent.putExtra(KEY_APPLY_FIELDS, mFields);
        intent.putExtra(KEY_ORG_LIMIT, list);
        setResult(RESULT_OK, intent);
        finish();
    }
}

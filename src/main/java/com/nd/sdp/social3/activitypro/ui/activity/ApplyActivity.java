/*
 * Shows a sign-up form built from the fields of the ActivityEntity passed in the intent, and
 * submits it. onCreate stores the entity in the ActivityDetailViewModel, and initForm reads it
 * back to create one FieldViewProxy and view per template field, in template order. The toolbar's
 * Next item calls onNext, which validates required fields, collects values keyed by column name
 * and runs a sensitive-word check on every EditText. Only when that check finds nothing does
 * doApply start the request, and mApplySaveObserver returns the resulting ApplyRecord and name to
 * the caller. Attachment fields pass their list through the AttachmentManager.INSTANCE singleton
 * to AttachmentActivity, using the field's index as the request code.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ApplyFormHelper;
import com.nd.sdp.social3.activitypro.helper.AttachmentManager;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.SensitiveHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.view.applyfield.view.AttachmentFieldView;
import com.nd.sdp.social3.activitypro.view.applyfield.view.FieldViewProxy;
import com.nd.sdp.social3.activitypro.view.applyfield.view.NameFieldView;
import com.nd.sdp.social3.activitypro.view.dialog.ProgressDialog;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.social3.sensitive.support.ISensitiveFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面：报名确认
 */
public class ApplyActivity extends BasicActivity {
    public static final String TAG = "ApplyActivity";


    /**
     * output 对应的 key
     */
    public final static String KEY_APPLY_RECORD = "apply_record";

    /**
     * Result extra holding the value of the NAME-type field that was submitted, copied from the
     * view model's mCurrentName.
     */
    public final static String KEY_APPLY_NAME = "apply_name";

    /**
     * input 对应的 key
     */
    public final static String KEY_ACTIVITY_ENTITY = "activity_entity";

    /**
     * 报名表container，即所有报名字段的容器
     */
    private LinearLayout mApplyFormContainer;

    /**
     * Height in pixels of the separator views placed between fields, read from the
     * act_common_left_right_margin dimension.
     */
    private int mLineHeight;

    /**
     * 业务状态管理
     */
    private ActivityDetailViewModel mActivityDetailVm;

    private ProgressDialog mLoadingProgress;

    /**
     * One proxy per template field in template order, or null when the template has no fields; a
     * proxy's index here doubles as the request code for attachment picking.
     */
    private List<FieldViewProxy> mProxys;

    /**
     * The entity goes under KEY_ACTIVITY_ENTITY and is read back in onCreate; the caller receives
     * KEY_APPLY_RECORD and KEY_APPLY_NAME in onActivityResult with the given requestCode.
     */
    public static void start(Activity activity, String bizContextId, int requestCode, ActivityEntity bundle) {
        Intent intent = new Intent();
        intent.setClass(activity, ApplyActivity.class);
        intent.putExtra(KEY_ACTIVITY_ENTITY, bundle);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_apply);

        mLineHeight = getResources().getDimensionPixelOffset(R.dimen.act_common_left_right_margin);

        mActivityDetailVm = getViewModel(ActivityDetailViewModel.class);
        mApplyFormContainer = ((LinearLayout) findViewById(R.id.layout_apply_form));

        //设置toolbar
        ActToolBar actToolBar = new ActToolBar(this);
        Toolbar toolbar = actToolBar.setTitle(R.string.act_apply_toolbar_title)
                .setNavigationOnClickListener((v) -> finish())
                .getToolbar();
        // The listener calls onNext for whichever menu item is clicked.
        toolbar.setOnMenuItemClickListener(menu -> {
            onNext();
            return false;
        });
        MenuItem item = toolbar.getMenu().add(0, R.id.act_publish_menu_edit, 0,
                R.string.act_apply_toolbar_next);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        //get params
        ActivityEntity act = (ActivityEntity) getIntent().getSerializableExtra(KEY_ACTIVITY_ENTITY);
        if (act == null) {
            ToastUtil.show(this, R.string.act_common_error_system);
            finish();
        }
        // Must happen before initForm, which reads the entity back from the view model rather than
        // from the intent.
        mActivityDetailVm.mActivityEntity.setValue(act);

        initForm();
    }

    /**
     * 报名确认
     */
    private void onNext() {
        // mProxys stays null when initForm found no template or fields, so Next does nothing.
        if (mProxys == null) {
            return;
        }

        boolean needUpdate = true;
        List<EditText> list = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        String name = "";
        ApplyField applyField;
        // Visits fields in template order; the first required field that fails validation shows
        // its message and stops the loop, so nothing is submitted.
        for (FieldViewProxy proxy : mProxys) {
            applyField = proxy.getField();
            if (applyField == null) {
                continue;
            }

            // EditTexts from every visited field, optional or not, are gathered for the
            // sensitive-word check.
            if (proxy.getEditList() != null) {
                list.addAll(proxy.getEditList());
            }

            //校验
            if (applyField.isNotNull()) {
                String errorMessage = proxy.validate();
                if (!StringUtil.isEmpty(errorMessage)) {
                    needUpdate = false;
                    ToastUtil.show(ApplyActivity.this, errorMessage);
                    break;
                }
            }

            //获取值
            String value = "";
            if (proxy.getValue() != null) {
                value = proxy.getValue().toString();
            }
            // A missing value is stored as an empty string; if two fields share a column name, the
            // later one overwrites the earlier.
            params.put(applyField.getColumnName(), value);

            // If several NAME fields exist, the last one's value becomes the applicant name.
            if (applyField.getFieldType().equals("NAME")) {
                name = value;
            }
        }

        if (needUpdate) {
            // A final copy is required because name is reassigned in the loop and is captured by
            // the anonymous filter below.
            String finalName = name;
            // The apply request starts only from onNoCensor; a hit or an error just shows a toast
            // and leaves the form open.
            SensitiveHelper.processSensitive(this, list, new ISensitiveFilter() {
                @Override
                public void onError(String s) {
                    ToastUtil.show(mContext, s);
                }

                @Override
                public void onNoCensor() {
                    doApply(params, finalName);
                }

                @Override
                public void onHasCensor() {
                    SensitiveHelper.errorToast(mContext);
                }
            });
        }
    }

    private void doApply(Map<String, String> params, String name) {
        ActivityEntity act = mActivityDetailVm.mActivityEntity.getValue();
        if (act == null) {
            return;
        }
        showLoading();
        // LiveData ignores a repeat observe of the same observer with the same owner, so repeated
        // submissions do not stack callbacks.
        mActivityDetailVm.mApplySaveResponseLiveData.observe(ApplyActivity.this, mApplySaveObserver);
        // Stored so the save observer can return the name as KEY_APPLY_NAME after the response
        // arrives.
        mActivityDetailVm.mCurrentName = name;
        mActivityDetailVm.doApply(mBizContextId, params, name);
    }


    /******************     初始化    *************************************************************/

    private void initForm() {
        ActivityEntity act = mActivityDetailVm.mActivityEntity.getValue();
        // Returns without building any field views, leaving mProxys null.
        if (act == null || act.getApplyTemplate() == null || act.getApplyTemplate().getFields() == null) {
            return;
        }

        List<ApplyField> fields = act.getApplyTemplate().getFields();
        mProxys = new ArrayList<>(fields.size());
        int index = 0;

        View fieldView;
        FieldViewProxy proxy;

        for (ApplyField applyField : fields) {
            // ApplyFormHelper picks the proxy class from the field type string.
            proxy = ApplyFormHelper.getFieldViewProxy(this, applyField.getFieldType());

            // 填充数据
            mProxys.add(proxy);
            proxy.setField(applyField);

            // 附件字段设置上传点击事件
            if (proxy instanceof AttachmentFieldView) {
                ((AttachmentFieldView) proxy).setUploadClickListener(
                        new OnUploadAttachmentListener(index));
            }

            //Name 字段特殊逻辑
            if (proxy instanceof NameFieldView) {
                ((NameFieldView) proxy).setScope(act.getScopeType(), act.getScopeId());
            }

            //添加到容器
            fieldView = proxy.getView();
            mApplyFormContainer.addView(fieldView);

            // A separator follows each field except NAME fields; for fields NAME, PHONE,
            // ATTACHMENT the container gets NAME, PHONE, line, ATTACHMENT, line.
            if (!applyField.getFieldType().equals("NAME")) {
                // 添加 line
                View line = new View(this);
                line.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, mLineHeight));
                line.setBackgroundResource(R.color.color10);
                mApplyFormContainer.addView(line);
            }

            index++;
        }
    }

    /*****************    处理事件     **************************************************************/

    private class OnUploadAttachmentListener implements View.OnClickListener {
        private int index;

        OnUploadAttachmentListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Guards the index before looking up the proxy.
            if (index < mProxys.size()) {
                FieldViewProxy proxy = mProxys.get(index);
                if (proxy instanceof AttachmentFieldView) {
                    List<AttachmentManager.AttachmentModel> attachmentModel = ((AttachmentFieldView) proxy).getAttachmentModel();

                    // The singleton is cleared and then seeded with this field's current
                    // attachments, so AttachmentActivity starts from them; onActivityResult reads
                    // the edited list back from the same singleton.
                    AttachmentManager.INSTANCE.clearAttachments();
                    AttachmentManager.INSTANCE.setAttachmentList(attachmentModel);

                    // The field index is passed as the request code so the result can be routed
                    // back to this proxy.
                    AttachmentActivity.startActivityForResult(ApplyActivity.this, mBizContextId,
                            true, index);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // The request code is treated as a proxy index; codes that are out of range or that
            // point to non-attachment fields are ignored.
            if (requestCode < mProxys.size()) {
                FieldViewProxy proxy = mProxys.get(requestCode);
                if (proxy instanceof AttachmentFieldView) {
                    //获取新的附件集合，更新附件View
                    List<AttachmentManager.AttachmentModel> attachmentModel = AttachmentManager.INSTANCE.getAttachmentModel();
                    ((AttachmentFieldView) proxy).setAttachmentList(attachmentModel);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dismisses the loading dialog on every response. On success it returns the record and name to
     * the caller and closes; on failure it shows the service error and keeps the form open for
     * another try.
     */
    private Observer<BasicViewModel.Response> mApplySaveObserver =
            response -> {
                dismissLoading();
                if (response == null) {
                    return;
                }

                if (response.isSuccess()) {
                    ToastUtil.show(this, R.string.act_detail_apply_success);

                    //返回
                    ApplyRecord applyRecord = mActivityDetailVm.mApplyRecordLiveData.getValue();

                    Intent intent = new Intent();
                    intent.putExtra(KEY_APPLY_RECORD, applyRecord);
                    intent.putExtra(KEY_APPLY_NAME, mActivityDetailVm.mCurrentName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    CommonHelper.serviceErrorToast(mContext, response);
                }
            };


    /*************************        弹框    *****************************************************/

    private void showLoading() {
        // Any existing dialog is dismissed first, so repeated submissions never stack dialogs.
        dismissLoading();
        mLoadingProgress = new ProgressDialog.Builder().setMessage(R.string.act_dialog_message).build(this);
        mLoadingProgress.show();
    }

    private void dismissLoading() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }
}

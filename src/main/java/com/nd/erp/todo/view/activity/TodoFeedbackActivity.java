package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.erp.service.common.CloudConfigManager;
import com.nd.brametra.common.sdk.affair.AffairSelectManager;
import com.nd.brametra.common.sdk.affair.entity.AffairChild;
import com.nd.brametra.common.sdk.affair.entity.AffairGroup;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.TextLengthWatcher;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.presenter.TodoFeedbackPresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoFeedbackView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 任务反馈
 */
public class TodoFeedbackActivity extends BaseMvpActivity<TodoFeedbackPresenter, ITodoFeedbackView> implements ITodoFeedbackView,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Request code for the position selector; onActivityResult matches it to read the
     * "positionResult" extra.
     */
    public static final int REQUEST_CODE_POSITION = 30001;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvCompleteTime;
    private SeekBar mSbProgress;
    private TextView mTvProgress;
    private EditText mEtContent;
    private TextView mTvContentCount;
    private TextView mTvAttachment;
    private Button mBtnSave;
    /**
     * The order being fed back on. If it is null, loadIntent has already finished the activity,
     * and onClick and processLogic both check for that case.
     */
    private EnPeopleOrder mEnPeopleOrder;
    private RelativeLayout mRvPosition;
    private TextView mTvPosition;
    /**
     * The current position selection, or null when none is chosen. It is seeded from the order's
     * affair, replaced or cleared by the selector result, and turned into an EnTodoAffair by
     * submit.
     */
    private AffairChild mEnTrans;


    /**
     * Both overloads store the order under the key "EnPeopleOrder", which is the key loadIntent
     * reads; the result goes back to whoever started the activity.
     */
    public static void startForResult(Fragment fragment, EnPeopleOrder order, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), TodoFeedbackActivity.class);
        intent.putExtra("EnPeopleOrder", order);
        fragment.startActivityForResult(intent, requestCode);

    }

    public static void startForResult(Activity activity, EnPeopleOrder order, int requestCode) {
        Intent intent = new Intent(activity, TodoFeedbackActivity.class);
        intent.putExtra("EnPeopleOrder", order);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected TodoFeedbackPresenter createPresenter() {
        return new TodoFeedbackPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_feedback);
        mPresenter.bindContext(this);
    }

    @Override
    protected void loadIntent() {
        Intent intent = getIntent();
        // A missing or wrongly typed extra leaves the order null, so the activity finishes before
        // any view is filled.
        mEnPeopleOrder = (EnPeopleOrder) intent.getSerializableExtra("EnPeopleOrder");
        if (mEnPeopleOrder == null) {
            finish();
            return;
        }
        EnTodoAffair affair = mEnPeopleOrder.getAffair();
        if (affair != null) {
            // Seeds the selection from the order's current affair. The selector then opens on that
            // value, and submit resends it unchanged if the user never picks another.
            mEnTrans = new AffairChild(new AffairGroup(affair.getPostCode(),
                    affair.getPostName()),
                    affair.getRootAffairName(),
                    affair.getRootAffairCode(),
                    affair.getChildAffairName(),
                    affair.getChildAffairCode(),
                    true);
        }
    }

    @Override
    protected void bindViews() {
        mPresenter.bindContext(this);
        mIvBack = (ImageView) findViewById(R.id.btn_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mSbProgress = (SeekBar) findViewById(R.id.sb_progress);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
        mBtnSave = (Button) findViewById(R.id.btn_right);
        mRvPosition = (RelativeLayout) findViewById(R.id.rv_position);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        // show the position row only when affairs are enabled
        if (CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo", "openAffairs", false)) {
            mRvPosition.setVisibility(View.VISIBLE);
        } else {
            mRvPosition.setVisibility(View.GONE);
        }

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The watcher gets the limit 100 together with the count label, so the label follows the
        // length of the text as it is edited.
        mEtContent.addTextChangedListener(new TextLengthWatcher(100, mEtContent, mTvContentCount));
        //显示任务信息
        if (mEnPeopleOrder != null) {
            mTvTitle.setText(mEnPeopleOrder.getXmName());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            // The pattern gives a 24-hour "year-month-day hour:minute" string in the device
            // locale.
            mTvCompleteTime.setText(simpleDateFormat.format(mEnPeopleOrder.getDemDate()));
            // The cast to int drops any fraction, so the seek bar gets a whole percent.
            int value = (int) mEnPeopleOrder.getlXMPercent();
            mSbProgress.setProgress(value);
            // Calling the listener method directly fills the percent label from the initial value,
            // whether or not the seek bar listener has been attached yet.
            onProgressChanged(null, value, false);
            // The shown count adds existing and newly added attachments; for example, 2 stored
            // under the order code plus 1 under this instance gives 3 in the format string.
            List<AttachmentManager.Attachment> oldList = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
            List<AttachmentManager.Attachment> newList = AttachmentManager.INSTANCE.getAttachment(this.toString());
            mTvAttachment.setText(String.format(
                    Locale.getDefault(),
                    getString(R.string.erp_todo_attachment_fmt),
                    oldList.size() + newList.size()));
            EnTodoAffair affair = mEnPeopleOrder.getAffair();
            if (affair != null) {
                mTvPosition.setText(affair.getRootAffairName() + "-" + affair.getChildAffairName());
            }


        }
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mTvAttachment.setOnClickListener(this);
        mRvPosition.setOnClickListener(this);
        mSbProgress.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mBtnSave) {
            if (mEnPeopleOrder == null)
                return;

            // Only a full bar, where progress equals the seek bar's max, asks for confirmation
            // before submitting. Any lower value is submitted at once.
            if (mSbProgress.getProgress() == mSbProgress.getMax()) {
                showSureDialog(R.string.erp_todo_task_action_completeTask, R.string.erp_todo_task_action_sure_completeTask,
                        R.string.erp_todo_task_action_sure, R.string.erp_todo_task_action_no_sure);
            } else {
                submit();
            }
        } else if (v == mTvAttachment) {
            // The attachment count is recomputed in onActivityResult when request code 1 comes
            // back.
            mPresenter.requestAttachments(this, mEnPeopleOrder);
        } else if (v == mRvPosition) {
            // Passes the current selection, which may be null, so the selector can show what is
            // already chosen.
            AffairSelectManager.selectAffair(this, UserWrapper.getCurrentUserId(), mEnTrans, REQUEST_CODE_POSITION);
        }
    }

    /**
     * The positive button dismisses the dialog and then submits. The negative button only
     * dismisses, so the user stays on the screen with the progress unchanged.
     */
    public void showSureDialog(int showStringId, int contentId, int posReId, int negReId) {
        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(mContext)
                .content(contentId)
                .contentGravity(GravityEnum.START)
                .positiveText(posReId)
                .negativeText(negReId)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        submit();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        mMaterialDialog.show();
    }

    /**
     * Gives the caller RESULT_OK with the boolean extra "resule" set to true, then closes the
     * screen.
     */
    @Override
    public void back() {
        Intent intent = new Intent();
        intent.putExtra("resule", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 refreshes the attachment count whatever the result code is, because
        // attachments may have changed even if the user backed out.
        if (requestCode == 1) {
            List<AttachmentManager.Attachment> oldList = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
            List<AttachmentManager.Attachment> newList = AttachmentManager.INSTANCE.getAttachment(this.toString());
            mTvAttachment.setText(String.format(
                    Locale.getDefault(),
                    getString(R.string.erp_todo_attachment_fmt),
                    oldList.size() + newList.size()));
        } else if (requestCode == REQUEST_CODE_POSITION && data != null) {
            AffairChild affairChild = (AffairChild) data.getSerializableExtra("positionResult");
            // A null result or the code "-1" clears the selection and puts back the default label,
            // so submit will then send an empty EnTodoAffair.
            if (affairChild == null || "-1".equals(affairChild.getCode())) {
                mEnTrans = null;
                mTvPosition.setText(getString(R.string.erp_todo_label_position_value));
            } else {
                mEnTrans = affairChild;
                // An empty child name shows blank text; otherwise the label reads
                // "ParentName-Name".
                mTvPosition.setText(TextUtils.isEmpty(mEnTrans.getName()) ? "" : mEnTrans.getParentName() + "-" + mEnTrans.getName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the attachments kept under this instance's key so they do not stay in the
        // singleton after the screen is gone.
        AttachmentManager.INSTANCE.removeAttachment(this.toString());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, a progress of 45 shows as "45%".
        mTvProgress.setText(String.format(Locale.getDefault(), "%d%%", progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the page-enter analytics event; onPause records the matching leave event.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_todo_feedback_page",
                "ERP任务-进入任务反馈页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_todo_feedback_page",
                "ERP任务-离开任务反馈页面");
    }

    private void submit() {
        // Builds the position payload from the selection with the current user's id. With no
        // selection, an empty EnTodoAffair is sent instead of null.
        EnTodoAffair enPosition = null;
        if (mEnTrans != null) {
            enPosition = new EnTodoAffair(UserWrapper.getCurrentUserId(),
                    mEnTrans.getGroup().getCode(),
                    mEnTrans.getGroup().getName(),
                    mEnTrans.getParentCode(),
                    mEnTrans.getParentName(),
                    mEnTrans.getCode(),
                    mEnTrans.getName());
        }
        // Sends the raw text, the seek bar value, and the attachments uploaded under this
        // instance's key.
        mPresenter.feedback(mEnPeopleOrder,
                UserWrapper.getCurrentUserId(),
                mEtContent.getText().toString(),
                mSbProgress.getProgress(),
                AttachmentManager.INSTANCE.convertUploadResult(this.toString()),
                enPosition == null ? new EnTodoAffair() : enPosition);
    }
}

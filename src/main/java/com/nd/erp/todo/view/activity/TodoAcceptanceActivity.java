/*
 * Collects an acceptance opinion for one order. The order arrives as a serialized extra, its name
 * and due time are shown, and the user types a comment and adds attachments before the presenter
 * submits them. The attachment count is the sum of two AttachmentManager lists: one keyed by the
 * order code and one keyed by this activity's toString() value. The label is recomputed whenever
 * another screen returns a result. The toString()-keyed list is removed in onDestroy, and leaving
 * through back() reports RESULT_OK to the caller.
 */
package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.TextLengthWatcher;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.presenter.TodoAcceptancePresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoAcceptanceView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 验收意见
 */
public class TodoAcceptanceActivity extends BaseMvpActivity<TodoAcceptancePresenter, ITodoAcceptanceView> implements
        ITodoAcceptanceView, View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvCompleteTime;
    private EditText mEtContent;
    private TextView mTvContentCount;
    private TextView mTvAttachment;
    private Button mBtnSave;
    private EnPeopleOrder mEnPeopleOrder;

    /**
     * The extra key must match the one read in loadIntent, and request is handed back unchanged to
     * the caller's onActivityResult.
     */
    public static void startForResult(Activity context, EnPeopleOrder enPeopleOrder, int request) {
        Intent intent = new Intent(context, TodoAcceptanceActivity.class);
        intent.putExtra("EnPeopleOrder", enPeopleOrder);
        context.startActivityForResult(intent, request);
    }

    @Override
    protected TodoAcceptancePresenter createPresenter() {
        return new TodoAcceptancePresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_acceptance);
        mPresenter.bindContext(this);
    }

    @Override
    protected void loadIntent() {
        // A missing order closes the screen; processLogic and the save branch still check
        // mEnPeopleOrder for null before reading it.
        mEnPeopleOrder = (EnPeopleOrder) getIntent().getSerializableExtra("EnPeopleOrder");
        if (mEnPeopleOrder == null) {
            finish();
        }
    }

    @Override
    protected void bindViews() {
        mPresenter.bindContext(this);
        mIvBack = (ImageView) findViewById(R.id.btn_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
        mBtnSave = (Button) findViewById(R.id.btn_right);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Wires the content field to its counter label through TextLengthWatcher, with 1000 as its
        // length argument.
        mEtContent.addTextChangedListener(new TextLengthWatcher(1000, mEtContent, mTvContentCount));
        if (mEnPeopleOrder != null) {
            mTvTitle.setText(mEnPeopleOrder.getXmName());
            mTvCompleteTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(mEnPeopleOrder
                    .getDemDate()));

            // Two sources are summed: attachments already stored under the order code, and those
            // added on this screen under this activity's toString() key. For example, 2 and 1 give
            // a label formatted with 3.
            List<AttachmentManager.Attachment> attachmentList1 = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
            List<AttachmentManager.Attachment> attachmentList2 = AttachmentManager.INSTANCE.getAttachment(toString());
            mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt),
                    attachmentList1.size() + attachmentList2.size()));
        }
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mTvAttachment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mBtnSave && mEnPeopleOrder != null) {
            // Only the attachments under this screen's key are converted and sent; those under the
            // order code are counted but not submitted here.
            mPresenter.examTodo(mEnPeopleOrder, UserWrapper.getCurrentUserId(), mEtContent.getText()
                    .toString(), AttachmentManager.INSTANCE.convertUploadResult(toString()));
        } else if (v == mTvAttachment) {
            mPresenter.requestAttachments(this, mEnPeopleOrder);
        }
    }

    @Override
    public void back() {
        // Reports RESULT_OK with an empty intent before the base class handles the back
        // navigation.
        setResult(Activity.RESULT_OK, new Intent());
        super.back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every returning screen regardless of request code and recomputes the total the
        // same way as processLogic, so attachments added on another screen show up.
        List<AttachmentManager.Attachment> attachmentList1 = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
        List<AttachmentManager.Attachment> attachmentList2 = AttachmentManager.INSTANCE.getAttachment(toString());
        mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt),
                attachmentList1.size() + attachmentList2.size()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_todo_acceptance_page",
                "ERP任务-进入验收意见页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_todo_acceptance_page",
                "ERP任务-离开验收意见页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this screen's own attachment list so it does not outlive the activity; entries
        // under the order code are left in place.
        AttachmentManager.INSTANCE.removeAttachment(toString());
    }
}

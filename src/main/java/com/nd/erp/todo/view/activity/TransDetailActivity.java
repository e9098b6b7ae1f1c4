/*
 * Shows and edits one transferred affair. The item passed in the intent is drawn at once by
 * initData, then the presenter fetches fresh detail, and each success callback wraps the new item
 * and draws the screen again. Each user edit (deadline, description, CC list, attachments, follow
 * state, finishing with a remark) becomes an AffairUpdate or presenter call keyed by the item's
 * post affair id. A successful reply refreshes the screen and sends EVENT_REFRESH_TRANS.
 * Attachments live in the shared AttachmentManager under two keys, the affair code and this
 * activity's toString(), and their combined count drives the attachment label.
 */
package com.nd.erp.todo.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.userapi.UcUserInfoManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nd.android.brametra.helper.Helper;
import com.nd.cloud.base.dlg.DateTimeDialog;
import com.nd.cloud.base.view.datetime.DateTimeView;
import com.nd.brametra.common.sdk.utils.DateUtil;
import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.EventConstants;
import com.nd.erp.todo.common.KeyBordStateUtil;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.AffairUpdate;
import com.nd.erp.todo.entity.EnMsg;
import com.nd.erp.todo.entity.EnTransItem;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.expandadapter.Child;
import com.nd.erp.todo.presenter.TransDetailPresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITransDetailView;
import com.nd.erp.todo.view.utils.AffairDateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/***
 * 转办详情
 */
public class TransDetailActivity extends BaseMvpActivity<TransDetailPresenter, ITransDetailView> implements ITransDetailView, View.OnClickListener {

    private ImageView mIvLogo;
    private TextView mTvName;
    private TextView mTvState;
    private TextView mTvType;
    private TextView mTvFinishTime;
    private TextView mTvDesc;
    private TextView mTvProjectDesc;
    private TextView mTvPro;
    private TextView mTvPlacer;
    private TextView mTvExecutor;
    private TextView mTvCopy;
    private TextView mTvAttachment;
    private TextView mTvSetTime;

    /**
     * Request codes route onActivityResult; the attachment code is handled even when the result is
     * not OK.
     */
    private static final int REQUEST_CODE_CC = 0x11;
    private static final int REQUEST_CODE_TITLE = 0x33;
    private static final int REQUEST_CODE_ATTACHMENT = 0x22;
    /**
     * Current item, replaced by a new Child wrapping each detail the presenter returns, so its
     * fields must be read again after every refresh.
     */
    private Child mEnTransItem;
    private Button mBtnFinish;
    private Button mBtnFollow;
    /**
     * The sheet and its behavior are set only in showSheetDialog and stay null until the finish
     * sheet is first opened.
     */
    private BottomSheetDialog mSheetDialog;
    private BottomSheetBehavior mDialogBehavior;
    /**
     * Recreated with every sheet; doFinish reads it and is reached only from the sheet's own
     * button.
     */
    private EditText mEtRemark;
    private SeekBar mSeekBar;
    /**
     * When the intent carries showFinish true, the finish sheet opens as soon as the screen
     * starts.
     */
    private boolean mIsShowFinish;
    /**
     * CC users from the latest presenter callback; null until id2Users or addCCs answers, and
     * passed to the picker as its preselection.
     */
    private List<UserWrapper> mCCs;
    private TextView mTvOperate;
    private KeyBordStateUtil mKeyBordStateUtil;
    /**
     * Expands the sheet while the keyboard is up so the remark field stays visible, and collapses
     * it when the keyboard goes; the null checks cover a keyboard shown before any sheet exists.
     */
    private KeyBordStateUtil.onKeyBordStateListener mOnKeyBordStateListener = new KeyBordStateUtil.onKeyBordStateListener() {

        @Override
        public void onSoftKeyBoardShow(int height) {
            if (mDialogBehavior != null) {
                mDialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSoftKeyBoardHide() {
            if (mDialogBehavior != null) {
                mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_trans_detail);
    }

    @Override
    protected void loadIntent() {
        // A missing extra leaves the item null; initData and displayAttachment then do nothing.
        mEnTransItem = (Child) getIntent().getSerializableExtra("EnTransItem");
        mIsShowFinish = getIntent().getBooleanExtra("showFinish", false);
    }

    @Override
    protected void bindViews() {
        // Listener is attached here and detached in onDestroy.
        mKeyBordStateUtil = new KeyBordStateUtil(this);
        mKeyBordStateUtil.addOnKeyBordStateListener(mOnKeyBordStateListener);
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvFinishTime = (TextView) findViewById(R.id.tv_finished_time);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mTvProjectDesc = (TextView) findViewById(R.id.tv_project_desc);
        mTvPro = (TextView) findViewById(R.id.tv_pro);
        mTvPlacer = (TextView) findViewById(R.id.tv_placer);
        mTvExecutor = (TextView) findViewById(R.id.tv_executor);
        mTvCopy = (TextView) findViewById(R.id.tv_copy);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
        mTvSetTime = (TextView) findViewById(R.id.tv_set_time);
        mTvOperate = findViewById(R.id.tv_operate);
        mBtnFollow = findViewById(R.id.btn_follow);
        mBtnFinish = findViewById(R.id.btn_finish);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_left).setOnClickListener(this);
        mTvSetTime.setOnClickListener(this);
        mTvAttachment.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);
        mTvDesc.setOnClickListener(this);
        mBtnFollow.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Intent data is drawn first so the screen is filled at once; getDetail then replaces it
        // when the server answers.
        initData();
        getDetail();
        if (mIsShowFinish) {
            showSheetDialog();
        }
    }

    private void getDetail() {
        mPresenter.getDetail(mEnTransItem.getPostAffairId() + "");
    }

    @Override
    protected TransDetailPresenter createPresenter() {
        return new TransDetailPresenter();
    }

    @Override
    public void onClick(final View v) {
        // Repeated taps within the fast-click window are dropped.
        if (TodoUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_follow) {
            doFollow();
        } else if (id == R.id.btn_finish) {
            showSheetDialog();
        } else if (id == R.id.tv_set_time) {
            showTime();
        } else if (id == R.id.tv_copy) {
            // The result comes back with REQUEST_CODE_CC, goes to presenter.addCCs and ends in
            // onCCAdd.
            UserWrapper.startActivityForUsers(this, mCCs, REQUEST_CODE_CC, R.string.erp_todo_addtodo_select_cc);
        } else if (id == R.id.btn_finished) {
            doFinish();
        } else if (id == R.id.tv_attachment) {
            if (mEnTransItem != null) {
                // toString() gives a key unique to this activity instance, under which its pending
                // attachments are kept apart from the affair's saved ones.
                TodoAttachmentActivity.startForResult(this, toString(), mEnTransItem.getAffairCode(), REQUEST_CODE_ATTACHMENT);
            }
        } else if (id == R.id.tv_desc) {
            // Opens a text editor limited to 300 characters with the current description; the
            // edited text returns with REQUEST_CODE_TITLE.
            TodoEditTextActivity.startForResult(this, getString(R.string.erp_todo_task_title_limit), mTvDesc.getText().toString(),
                    getString(R.string.erp_todo_trans_detail_trans_desc), 300, REQUEST_CODE_TITLE);
        }
    }

    private void doFollow() {
        // Toggles following: sends 0 when already concerned and 1 otherwise; operateSuccess then
        // fetches the detail again so the button label follows.
        mPresenter.followTrans(UcUserInfoManager.getUcUid(), mEnTransItem.getPostAffairId() + "", mEnTransItem.isConcerned() ? 0 : 1);
    }

    private void doFinish() {
        String content = mEtRemark.getText().toString();
        // Remark plus the true flag; updateDetailSuccess closes the screen once the returned item
        // reports finished.
        AffairUpdate affairUpdate = new AffairUpdate(content, true);
        mPresenter.updateAffair(mEnTransItem.getPostAffairId() + "", affairUpdate, false);
    }

    private void updateTime() {
        String finishTime = "";
        // The placeholder text means no time was chosen, so an empty finishTime is sent; any other
        // text, such as the yyyy-MM-dd HH:mm value written by showTime, is sent as it stands.
        if (!getString(R.string.erp_todo_task_list_filter_time_tips).equals(mTvSetTime.getText().toString())) {
            finishTime = mTvSetTime.getText().toString();
        }
        AffairUpdate affairUpdate = new AffairUpdate(finishTime);
        mPresenter.updateAffair(mEnTransItem.getPostAffairId() + "", affairUpdate, false);
    }

    private void updateContent() {
        String content = mTvDesc.getText().toString();
        // Only the content is set on this update.
        AffairUpdate affairUpdate = new AffairUpdate();
        affairUpdate.setContent(content);
        mPresenter.updateAffair(mEnTransItem.getPostAffairId() + "", affairUpdate, false);
    }

    private void updateCc() {
        if (!getString(R.string.erp_todo_task_list_filter_time_tips).equals(mTvCopy.getText().toString())) {
            mTvCopy.getText().toString();
        }
    }

    /**
     * Sends the whole attachment list in one update, cutting each upload's new file path to its
     * last segment, so a/b/c.pdf becomes c.pdf while a path with no slash stays as is; a null list
     * sends an empty one. The true flag makes updateDetailSuccess clear this page's pending
     * attachments.
     */
    private void updateFile(List<AttachmentManager.Attachment> uploadResults) {
        List<EnUploadResult> files = new ArrayList<>();
        if (uploadResults != null) {
            for (AttachmentManager.Attachment upload : uploadResults) {
                EnUploadResult result = upload.getUploadResult();
                if (Helper.isNotEmpty(result.getNewFilePath()) && result.getNewFilePath().contains("/")) {
                    result.setNewFilePath(result.getNewFilePath().substring(result.getNewFilePath().lastIndexOf("/") + 1));
                }
                files.add(result);
            }

        }
        AffairUpdate affairUpdate = new AffairUpdate(files);
        mPresenter.updateAffair(mEnTransItem.getPostAffairId() + "", affairUpdate, true);
    }

    private void showSheetDialog() {
        // A fresh view is inflated on each call, so the remark and seek bar fields point at the
        // newest sheet.
        View view = View.inflate(this, R.layout.erp_todo_sheet_finish, null);
        view.findViewById(R.id.btn_finished).setOnClickListener(this);
        final TextView tvLimit = (TextView) view.findViewById(R.id.tv_limit);
        mEtRemark = (EditText) view.findViewById(R.id.et_remark);
        mSeekBar = (SeekBar) view.findViewById(R.id.seekBar);
        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the remark's current length through the limit format string.
                tvLimit.setText(String.format(getString(R.string.erp_todo_affair_position_limit3), mEtRemark.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSheetDialog = new BottomSheetDialog(this);
        mSheetDialog.setContentView(view);
        mSheetDialog.setCancelable(true);
        mSheetDialog.setCanceledOnTouchOutside(true);
        // The behavior is taken from the container the dialog wraps the view in, so it must come
        // after setContentView, when that parent exists.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mSheetDialog.show();

    }


    private void initData() {
        if (mEnTransItem != null) {
            // The portrait and both person names come from the signed-in user, not from the item.
            HeadImageLoader.displayHead(CloudPersonInfoBz.getUcUid(), R.drawable.brametra_default_portrait, mIvLogo);
            mTvName.setText(mEnTransItem.getAffairTypeName());
            mTvType.setText(mEnTransItem.getWorkRate());
            // Empty content shows the hint text instead.
            mTvDesc.setText(Helper.isEmpty(mEnTransItem.getContent()) ? getString(R.string.erp_todo_affair_position_custom_content_hint) : mEnTransItem.getContent());
            mTvPlacer.setText(CloudPersonInfoBz.getPersonName());
            mTvExecutor.setText(CloudPersonInfoBz.getPersonName());
            // A delay count of 0 leaves the label blank; otherwise the count goes through the
            // format string.
            mTvOperate.setText(mEnTransItem.getDelayCount() == 0 ? "" : String.format(mContext.getString(R.string.erp_todo_affair_position_delay_count),
                    mEnTransItem.getDelayCount()));
            mBtnFollow.setText(getString(mEnTransItem.isConcerned() ?
                    R.string.erp_todo_affair_order_no_attention : R.string.erp_todo_affair_order_attention));
            // The placeholder appears only when both project names are empty; otherwise
            // "parent(child)" is shown even if one part is empty.
            if (Helper.isEmpty(mEnTransItem.getParentProjectName()) && Helper.isEmpty(mEnTransItem.getProjectName())) {
                mTvPro.setText(R.string.erp_todo_affair_position_project_empty);
            } else {
                mTvPro.setText(String.format("%s(%s)", mEnTransItem.getParentProjectName(), mEnTransItem.getProjectName()));
            }
            // The item's attachments are registered under the affair code before displayAttachment
            // counts them.
            if (Helper.isNotEmpty(mEnTransItem.getAttaches())) {
                AttachmentManager.INSTANCE.wrapUploadResult(mEnTransItem.getAffairCode(), mEnTransItem.getAttaches());
            }
            displayAttachment(false);
            mTvProjectDesc.setText(String.format("%s-%s", mEnTransItem.getParentAffairName(), mEnTransItem.getAffairName()));
            // With no CC the placeholder is shown; otherwise the presenter resolves the ids later
            // and calls onCCDisplay.
            if (Helper.isEmpty(mEnTransItem.getCc())) {
                mTvCopy.setText(R.string.erp_todo_task_list_filter_time_tips);
            } else {
                mPresenter.id2Users(mEnTransItem.getCc());
            }
            if (mEnTransItem.getFinishTime() != null) {
                mTvSetTime.setText(DateUtil.getDateFormatString(mEnTransItem.getFinishTime(), "yyyy-MM-dd HH:mm"));
                mTvFinishTime.setText(DateUtil.getDateFormatString(mEnTransItem.getFinishTime(), "yyyy-MM-dd HH:mm"));
                // By the branches, 1 or more days hides the state label, 0 marks the affair as
                // about to expire, and a negative value marks it overdue, with the finish time
                // coloured to match.
                int days = AffairDateUtils.differentDays(new Date(), mEnTransItem.getFinishTime());
                if (days >= 1) {
                    mTvState.setVisibility(View.GONE);
                } else if (0 == days) {
                    mTvState.setVisibility(View.VISIBLE);
                    mTvState.setText(mContext.getString(R.string.erp_todo_affair_order_status_immediately_over));
                    mTvState.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_immediately_over));
                    mTvFinishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_immediately_over));
                } else {//逾期完成
                    mTvState.setVisibility(View.VISIBLE);
                    mTvState.setText(mContext.getString(R.string.erp_todo_affair_order_status_over));
                    mTvState.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));
                    mTvFinishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));
                }
            } else {
                // Without a finish time there is no state to show.
                mTvState.setVisibility(View.GONE);
            }
        }
    }

    private void showTime() {
        DateTimeDialog mPickerDialog = new DateTimeDialog(this, null, new DateTimeView.OnDateTimeSelectedListener() {
            @Override
            public void onDateTimeSelected(int year, int month, int day, int hourOfDay, int minute) {
                Calendar instance = Calendar.getInstance();
                instance.set(year, month, day, hourOfDay, minute);
                // Times not strictly after now are rejected with a toast and nothing is sent.
                if (instance.getTime().getTime() <= Calendar.getInstance().getTime().getTime()) {
                    showToastMessage(getString(R.string.erp_todo_trans_detail_set_time_tip));
                    return;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                String format = sdf.format(instance.getTime());
                // The Date goes in the tag, while updateTime reads the formatted text.
                mTvSetTime.setTag(instance.getTime());
                mTvSetTime.setText(format);
                updateTime();
            }
        });
        mPickerDialog.show();
    }

    @Override
    public void getDetailSuccess(EnTransItem item) {
        // Wrapped with a null parent so the rest of the screen keeps working on a Child.
        mEnTransItem = new Child(null, item);
        initData();
    }

    @Override
    public void operateSuccess(EnMsg msg) {
        showToastMessage(getString(R.string.erp_todo_affair_position_opera_success));
        // Fetches again so the screen reflects the change, then tells listeners with the server
        // message.
        mPresenter.getDetail(mEnTransItem.getPostAffairId() + "");
        send(EventConstants.EVENT_REFRESH_TRANS, msg);
    }

    @Override
    public void updateDetailSuccess(EnTransItem item, boolean hasFile) {
        if (hasFile) {
            // Once the server item carries the files, the page-keyed pending attachments are
            // dropped so they are not counted twice.
            AttachmentManager.INSTANCE.removeAttachment(toString());
        }
        getDetailSuccess(item);
        send(EventConstants.EVENT_REFRESH_TRANS, item);
        // A finished item closes the sheet if it is showing, then the activity.
        if (item.isFinished()) {
            if (mSheetDialog != null && mSheetDialog.isShowing()) {
                mSheetDialog.dismiss();
            }
            finish();
        }
    }

    @Override
    public void onCCAdd(List<UserWrapper> users, String cc) {
        // Reached from the picker path, unlike onCCDisplay, which only shows the resolved names.
        mCCs = users;
        mTvCopy.setText(cc);
        updateCc();
    }

    @Override
    public void onCCDisplay(List<UserWrapper> users, String cc) {
        mCCs = users;
        mTvCopy.setText(cc);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the result code, so the label is recounted and the list sent even when
        // the attachment screen is cancelled.
        if (requestCode == REQUEST_CODE_ATTACHMENT) {
            displayAttachment(true);
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_CC && data != null) {
            mPresenter.addCCs(data);
        } else if (requestCode == REQUEST_CODE_TITLE && data != null) {
            // An empty result falls back to the hint text before the content is sent.
            String result = data.getStringExtra("result");
            mTvDesc.setText(Helper.isEmpty(result) ? getString(R.string.erp_todo_affair_position_custom_content_hint) : result);
            updateContent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the keyboard listener added in bindViews.
        mKeyBordStateUtil.removeOnKeyBordStateListener();
    }

    private void displayAttachment(boolean upload) {
        if (mEnTransItem == null) {
            return;
        }
        List<AttachmentManager.Attachment> affair = AttachmentManager.INSTANCE.getAttachment(mEnTransItem.getAffairCode());
        List<AttachmentManager.Attachment> page = AttachmentManager.INSTANCE.getAttachment(toString());
        // The count sums both lists; for example 2 saved and 1 pending shows 3, and 0 shows the
        // upload prompt.
        if (affair.size() + page.size() == 0) {
            mTvAttachment.setText(R.string.erp_todo_trans_detail_go_upload);
        } else {
            mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt), affair.size() + page.size()));
        }
        // Only the return from the attachment screen passes true; initData passes false, so
        // opening the screen only shows the count.
        if (upload) {
            List<AttachmentManager.Attachment> all = new ArrayList<>();
            all.addAll(affair);
            all.addAll(page);
            updateFile(all);
        }
    }

}

package com.nd.erp.todo.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.OftenPersonAdapter;
import com.nd.erp.todo.common.TextLengthWatcher;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.presenter.TodoEditPresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoEditView;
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

/**
 * 任务编辑页
 */
public class TodoEditActivity extends BaseMvpActivity<TodoEditPresenter, ITodoEditView> implements ITodoEditView,
        View.OnClickListener {

    /**
     * Request codes handled by the switch in onActivityResult. A RESULT_OK result with any other
     * code is passed on to mPresenter.onActivityResult.
     */
    public static final int REQUEST_CODE_REASON = 1;
    public static final int REQUEST_CODE_TITLE = 2;
    public static final int REQUEST_CODE_ATTACHMENT = 3;
    public static final int REQUEST_CODE_POSITION = 40001;

    private ImageView mIvBack;
    private TextView mTvStatus;
    private TextView mTvReason;
    private TextView mTvTitle;
    /**
     *接收人
     */
    private TextView mTvReceiver;
    /**
     * 来源
     */
    private TextView mTvSource;
    /**
     * 分发人
     */
    private TextView mTvCC;
    private TextView mTvCompleteTime;
    private EditText mEtContent;
    private TextView mTvContentCount;
    private TextView mTvAttachment;
    private Button mBtnSave;

    /**
     * Order being edited. It is set from the intent extra if present and replaced by
     * taskDetail.getTask() once the detail loads. While it is null, nothing is displayed, and both
     * attachments and save do nothing.
     */
    private EnPeopleOrder mEnPeopleOrder;

    /**
     * Current receiver. Its code is needed to choose a position and is written into the affair on
     * save. It stays null until the detail or a selection sets it.
     */
    private UserWrapper mReceiver;
    /**
     * 分发人员
     */
    private List<UserWrapper> mCCs;
    /**
     * 来源人员
     */
    private UserWrapper mSource;

    /**
     * 附件(预览) 是否本地存储
     */
    private boolean mHasStoreAttachment;

    private RecyclerView mRvReceiver;
    private TextView mTvReceiverEmptyIndicator;

    private RelativeLayout mRlSourceContainer;
    private RelativeLayout mRvPosition;
    private TextView mTvPosition;
    /**
     * Selected affair (position). It is built from the intent order's affair, then from the loaded
     * detail, or taken from the selection result. It is cleared whenever the receiver changes.
     */
    private AffairChild    mEnTrans;

    @Override
    protected TodoEditPresenter createPresenter() {
        return new TodoEditPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_edit);
        // bindContext is called again at the start of bindViews.
        mPresenter.bindContext(this);
    }

    @Override
    protected void loadIntent() {
        String orderId = null;
        mEnPeopleOrder = (EnPeopleOrder) getIntent().getSerializableExtra("EnPeopleOrder");
        // The serialized order takes priority, and the id extra is read only when it is absent.
        if (mEnPeopleOrder == null) {
            orderId = getIntent().getStringExtra("EnPeopleOrder_id");
        }
        // With neither an order nor an id, the screen closes. Otherwise the detail is requested by
        // the order's code or by the id.
        if (mEnPeopleOrder == null && TextUtils.isEmpty(orderId)) {
            finish();
        } else {
            mPresenter.loadOrderDetail(mEnPeopleOrder != null ? mEnPeopleOrder.getCode() : orderId);
        }

        if (mEnPeopleOrder != null) {
            EnTodoAffair affair = mEnPeopleOrder.getAffair();
            if (affair != null) {
                // Prefills mEnTrans from the passed order so a position can be chosen before the
                // detail arrives. The position label is set only in onOrderDetailLoaded.
                mEnTrans = new AffairChild(new AffairGroup(affair.getPostCode(), affair.getPostName()), affair.getRootAffairName(), affair.getRootAffairCode(), affair.getChildAffairName(), affair.getChildAffairCode(), true);
            }
        }

    }

    @Override
    protected void bindViews() {
        mPresenter.bindContext(this);
        mIvBack = (ImageView) findViewById(R.id.btn_left);
        mTvStatus = (TextView) findViewById(R.id.tv_state);
        mTvReason = (TextView) findViewById(R.id.tv_reason);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvReceiver = (TextView) findViewById(R.id.tv_receiver);
        mRvReceiver = (RecyclerView) findViewById(R.id.rv_receiver);
        mTvReceiverEmptyIndicator = (TextView) findViewById(R.id.tv_receiver_empty);
        mRlSourceContainer = (RelativeLayout) findViewById(R.id.rl_source_container);
        mTvSource = (TextView) findViewById(R.id.tv_source);
        mTvCC = (TextView) findViewById(R.id.tv_cc);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
        mBtnSave = (Button) findViewById(R.id.btn_right);


        mRvPosition = (RelativeLayout) findViewById(R.id.rv_position);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        // The position row is shown only when the cloud flag "openAffairs" for this component is
        // true, and it defaults to hidden.
        boolean isShowAffair = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo", "openAffairs", false);
        if(isShowAffair){
            mRvPosition.setVisibility(View.VISIBLE);
        }else{
            mRvPosition.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter.loadOftenData();
        // Caps the content at 1000 characters and shows the count in mTvContentCount.
        mEtContent.addTextChangedListener(new TextLengthWatcher(1000, mEtContent, mTvContentCount));
        // The source row is shown unless "openOfftenSource" is configured false.
        boolean openSource = TodoContext.getComPropertyBool("openOfftenSource", true);
        mRlSourceContainer.setVisibility(openSource ? View.VISIBLE : View.GONE);

        // Shows the order passed in the intent right away. The same method runs again after the
        // detail loads.
        displayOrder();
    }

    private void displayOrder() {
        if (mEnPeopleOrder != null) {
            // The date is shown as text, for example "2020-03-05 14:30", while the raw Date is
            // kept as the view's tag. Save reads the tag, not the text, so both must always be
            // updated together.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            mTvTitle.setText(mEnPeopleOrder.getXmName());
            mTvCompleteTime.setText(sdf.format(mEnPeopleOrder.getDemDate()));
            mTvCompleteTime.setTag(mEnPeopleOrder.getDemDate());
            mTvStatus.setText(EnPeopleOrder.getStateName(mEnPeopleOrder.getMark()));
            mTvReceiver.setText(mEnPeopleOrder.getsOuPeople());
            // Empty or null demand text is set unchanged. Anything else is parsed as HTML, so
            // markup displays as styled text, and save later sends the plain string from
            // getText().toString().
            mEtContent.setText(TextUtils.isEmpty(mEnPeopleOrder.getDepDemandTemp()) ? mEnPeopleOrder.getDepDemandTemp() :
                    Html.fromHtml(mEnPeopleOrder.getDepDemandTemp()));
        }
    }

    @Override
    public void onOrderDetailLoaded(EnTaskDetail taskDetail, UserWrapper receiver, UserWrapper source, List<UserWrapper> ccs) {
        // The task from the detail replaces any order taken from the intent, so later code works
        // on the loaded version.
        mEnPeopleOrder = taskDetail.getTask();
        this.mReceiver = receiver;
        this.mSource = source;
        this.mCCs = ccs;
        mTvCC.setText(UserWrapper.getDisplayUserName(ccs, getApplication()));
        mTvSource.setText(source != null ? source.name : null);
        displayOrder();
        // Remembers whether attachments were stored here under the order code, so onDestroy
        // removes only those.
        mHasStoreAttachment = AttachmentManager.INSTANCE.wrapUploadResultIfNotExist(taskDetail.getTask().getCode(), taskDetail.getAttaches());
        displayAttachment();

        EnTodoAffair affair = taskDetail.getAffair();
        if (affair != null) {
            // The label reads "root-child", for example "Sales-Visit".
            mTvPosition.setText(taskDetail.getAffair().getRootAffairName()+"-"+taskDetail.getAffair().getChildAffairName());

            affair = taskDetail.getAffair();
            mEnTrans = new AffairChild(new AffairGroup(affair.getPostCode(), affair.getPostName()), affair.getRootAffairName(), affair.getRootAffairCode(), affair.getChildAffairName(), affair.getChildAffairCode(), true);
        }

    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mTvReason.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mTvReceiver.setOnClickListener(this);
        mTvSource.setOnClickListener(this);
        mTvCC.setOnClickListener(this);
        mTvCompleteTime.setOnClickListener(this);
        mTvAttachment.setOnClickListener(this);
        mRvPosition.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        // Often-used receivers scroll horizontally.
        mRvReceiver.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onClick(View v) {
        if (v == mIvBack) {
            finish();
        } else if (v == mTvReason) {
            // Opens the text editor with a field title and an 80-character limit. The result
            // returns under REQUEST_CODE_REASON.
            TodoEditTextActivity.startForResult(this, getString(R.string.erp_todo_task_edit_tips_reason),
                    mTvReason.getText().toString(), getString(R.string.erp_todo_task_edit_label_reason),
                    80, REQUEST_CODE_REASON);
        } else if (v == mTvTitle) {
            // Title editor without a field title, also limited to 80 characters. The result
            // returns under REQUEST_CODE_TITLE.
            TodoEditTextActivity.startForResult(this, getString(R.string.erp_todo_task_title_limit),
                    mTvTitle.getText().toString(), 80, REQUEST_CODE_TITLE);
        } else if (v == mTvReceiver) {
            // The current value is handed to the presenter, which handles the selection.
            mPresenter.requestReceivers(mReceiver);
        } else if (v == mTvSource) {
            mPresenter.requestSource(mSource);
        } else if (v == mTvCC) {
            mPresenter.requestCCs(mCCs);
        } else if (v == mTvCompleteTime) {
            // The picker starts at the stored completion date, or at the current time if no date
            // has been tagged yet.
            Calendar calendar = Calendar.getInstance();

            if (mTvCompleteTime.getTag() != null) {
                calendar.setTime((Date) mTvCompleteTime.getTag());
            }
            TimePickerDialog dialog = ((DateUseTimeRangeBuilder) Builder.withDateAndTime()
                    .setMinuteOffset(30))
                    .setCurrentDate(calendar)
                    .buildDialog(this);
            dialog.setOnResultListener(new OnResultListener() {
                @Override
                public void onResult(TimePickerResult... results) {
                    // Only a single result is accepted. Any other count leaves the date unchanged.
                    if(results.length==1){
                        Date date=results[0].getSonarCalendar().getTime();
                        mTvCompleteTime.setTag(date);
                        mTvCompleteTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date));
                    }
                }
                    });


            dialog.show();
        } else if (v == mTvAttachment) {
            if (mEnPeopleOrder != null) {
                // this.toString() keys attachments added in this editing session, kept apart from
                // those under the order code. displayAttachment counts both.
                TodoAttachmentActivity.startForResult(this, this.toString(), mEnPeopleOrder.getCode(), REQUEST_CODE_ATTACHMENT);
            }
        } else if (v == mBtnSave) {
            if (mEnPeopleOrder != null) {
                EnTodoAffair affair = null;
                if (null != mEnTrans) {
                    // The affair carries the receiver's code, or null if there is no receiver,
                    // alongside the group, parent and child codes and names.
                    affair = new EnTodoAffair(this.mReceiver != null ? this.mReceiver.code : null, mEnTrans.getGroup().getCode(), mEnTrans.getGroup().getName(),
                            mEnTrans.getParentCode(), mEnTrans.getParentName(), mEnTrans.getCode(), mEnTrans.getName()
                    );
                }
                String xmFCode = mEnPeopleOrder.getXmFCode();
                String xmCode = mEnPeopleOrder.getXmCode();
                try {
                    // When the parent code is missing and the project code is longer than 2
                    // characters, its first two characters are used. For example, "AB123" gives
                    // "AB", while a 2-character code is left as it is.
                    if ((xmFCode == null || xmFCode.isEmpty()) && xmCode != null && xmCode.length() > 2){
                        xmFCode = xmCode.substring(0, 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Passes the tagged Date, the session attachments converted under this.toString(),
                // and an empty EnTodoAffair when no position is chosen.
                mPresenter.editTodo(mEnPeopleOrder, mTvReason.getText().toString(), mTvTitle.getText().toString(),
                        mReceiver, mSource, mCCs, (Date)mTvCompleteTime.getTag(), mEtContent.getText().toString(),
                        AttachmentManager.INSTANCE.convertUploadResult(this.toString()), xmFCode, xmCode, affair == null ? new EnTodoAffair() : affair);
            }
        } else if (v == mRvPosition) {
            // A position can only be chosen for a receiver, so without one a blocking notice is
            // shown instead.
            if (mReceiver == null) {
                showSelectReceiverDailog();
            } else {
                AffairSelectManager.selectAffair(this, mReceiver.code, mEnTrans, REQUEST_CODE_POSITION);
            }
        }
    }

    private void displayAttachment() {
        if (mEnPeopleOrder == null) {
            return;
        }
        // The label shows the sum of the order's attachments and this session's attachments, for
        // example 2 + 1 gives 3.
        List<AttachmentManager.Attachment> taskAttachments = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
        List<AttachmentManager.Attachment> commentAttachment = AttachmentManager.INSTANCE.getAttachment(this.toString());
        mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt),
                taskAttachments.size() + commentAttachment.size()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before the result check, so the attachment count refreshes even when the attachment
        // page does not return RESULT_OK.
        if (requestCode == REQUEST_CODE_ATTACHMENT) {
            displayAttachment();
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_REASON: {
                mTvReason.setText(data.getStringExtra("result"));
                break;
            }
            case REQUEST_CODE_TITLE: {
                mTvTitle.setText(data.getStringExtra("result"));
                break;
            }
            case REQUEST_CODE_POSITION:{
                if (data != null) {
                    AffairChild transactor = (AffairChild) data.getSerializableExtra("positionResult");
                    if (transactor != null) {
                        this.mEnTrans = transactor;
                        // The label reads "parent-child" unless the child name is empty, in which
                        // case it is blank. A null result clears the position and restores the
                        // default label.
                        mTvPosition.setText(TextUtils.isEmpty(transactor.getName()) ? "" : mEnTrans.getParentName() + "-" + mEnTrans.getName());
                    } else{
                        mEnTrans = null;
                        mTvPosition.setText(getString(R.string.erp_todo_label_position_value));
                    }
                }
                break;
            }
            // Only RESULT_OK results reach this branch.
            default:
                mPresenter.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onReceiverAdd(UserWrapper receiver) {
        // Positions are chosen per receiver code, so a new receiver discards the old position and
        // resets its label.
        mEnTrans = null;
        mTvPosition.setText(getString(R.string.erp_todo_label_position_value));
        this.mReceiver = receiver;
        mTvReceiver.setText(receiver.name);
    }

    @Override
    public void onSourceSet(UserWrapper source) {
        mSource = source;
        mTvSource.setText(source.name);
    }

    @Override
    public void onCCAdd(List<UserWrapper> users, String displayUserName) {
        mCCs = users;
        mTvCC.setText(displayUserName);
    }

    @Override
    public void onOftenReceiverLoaded(List<OftenPerson> oftenReceivers) {
        mRvReceiver.setAdapter(new OftenPersonAdapter(oftenReceivers, mOftenReceiverItemClickListener, mTvReceiverEmptyIndicator));
    }

    private View.OnClickListener mOftenReceiverItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each item's tag holds its OftenPerson, which is wrapped and handed to the presenter
            // as a receiver.
            OftenPerson uid = (OftenPerson) v.getTag();
            mPresenter.addReceivers2(new UserWrapper(uid));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the order-code attachments only when this screen stored them in
        // onOrderDetailLoaded.
        if (mEnPeopleOrder != null && mHasStoreAttachment) {
            AttachmentManager.INSTANCE.removeAttachment(mEnPeopleOrder.getCode());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics event for entering the page, paired with the leave event in onPause.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_todo_edit_page", "ERP任务-进入编辑任务页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_todo_edit_page", "ERP任务-离开编辑任务页面");
    }

    /**
     * The dialog cannot be dismissed by a tap outside or by the back key, so only its positive
     * button closes it.
     */
    private void showSelectReceiverDailog() {
        MaterialDialog mMaterialDialog=new MaterialDialog.Builder(mContext)
                .content(R.string.erp_todo_dialog_select_receiver_title)
                .contentGravity(GravityEnum.CENTER)
                .contentColor(getResources().getColor(R.color.erp_todo_action_text_color))
                .positiveColor(getResources().getColor(R.color.erp_todo_selected))
                .positiveText(R.string.erp_todo_dialog_select_receiver_posi)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
        mMaterialDialog.setCanceledOnTouchOutside(false);
        mMaterialDialog.setCancelable(false);
    }

}

package com.nd.erp.todo.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.erp.service.common.CloudConfigManager;
import com.nd.brametra.common.sdk.affair.AffairSelectManager;
import com.nd.brametra.common.sdk.affair.entity.AffairChild;
import com.nd.brametra.common.sdk.affair.entity.AffairSelectPerson;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.TextLengthWatcher;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.presenter.TodoDistributionPresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoDistributionView;
import com.nd.erp.todo.view.utils.CensorUtil;
import com.nd.sdp.android.common.ui.bottomsheet.NdBottomSheetDialog;
import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TodoDistributionActivity extends BaseMvpActivity<TodoDistributionPresenter, ITodoDistributionView> implements ITodoDistributionView, View.OnClickListener {
    /**
     * Matches the literal 1 that onClick passes when opening the title editor, so the edited title
     * is handled by the first branch of onActivityResult.
     */
    public static final int REQUEST_CODE_TITLE = 1;
    /**
     * Request code for picking a position for the only receiver; its result holds one AffairChild
     * under "positionResult".
     */
    public static final int REQUEST_CODE_RPOSITION = 30001;
    /**
     * Request code for picking positions for several receivers; its result holds a whole
     * code-to-AffairChild map under "selectPersonResult".
     */
    public static final int REQUEST_CODE_POSITION_MORE = 30002;

    private ImageView mIvBack;
    private Button mBtnSave;

    private TextView mTvTitle;
    private TextView mTvReceiver;
    private TextView mTvCC;
    private TextView mTvCompleteTime;
    private EditText mEtContent;
    private TextView mTvContentCount;
    private TextView mTvPosition;
    private TextView mTvPriority;
    private TextView mTvAttachment;

    private RelativeLayout mRvPosition;

    /**
     * Null until the first onReceiverAdd call, so dealPosition checks for both null and empty.
     */
    private List<UserWrapper> mReceivers;
    /**
     * Stays null until onCCAdd runs, and is handed to the presenter as it is.
     */
    private List<UserWrapper> mCCs;
    /**
     * Source order being distributed; its code also keys one of the two attachment lists.
     */
    private EnPeopleOrder mEnPeopleOrder;

    //存放所有接收人的岗位，接收人变化后需要重新生成该Map，去掉已删除人员的岗位
    private Map<String, AffairChild> mSelectPositon = new HashMap<>();
    //选择岗位时存放当前操作的人员
    private UserWrapper mCurrentSelect;

    @Override
    protected TodoDistributionPresenter createPresenter() {
        return new TodoDistributionPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_distribution);
        mPresenter.bindContext(this);
    }

    @Override
    protected void loadIntent() {
        mEnPeopleOrder = (EnPeopleOrder) getIntent().getSerializableExtra("EnPeopleOrder");
        // finish() does not stop the calling setup, so processLogic checks for null again.
        if(mEnPeopleOrder == null) {
            finish();
        }
    }

    @Override
    protected void bindViews() {
        mIvBack = (ImageView) findViewById(R.id.btn_left);
        mBtnSave = (Button) findViewById(R.id.btn_right);
        mPresenter.bindContext(this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvReceiver = (TextView) findViewById(R.id.tv_receiver);
        mTvCC = (TextView) findViewById(R.id.tv_cc);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mTvPriority = (TextView) findViewById(R.id.tv_priority);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);

        mRvPosition = (RelativeLayout) findViewById(R.id.rv_position);
        mTvPosition = (TextView) findViewById(R.id.tv_position);

        // The position row only appears when the "openAffairs" cloud property of this component is
        // true; it falls back to false, which hides the row.
        if (CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo", "openAffairs", false)) {
            mRvPosition.setVisibility(View.VISIBLE);
        } else {
            mRvPosition.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPresenter.loadData();
        // The watcher is attached before the prefilled content is set, so the counter already
        // reflects the prefilled text.
        mEtContent.addTextChangedListener(new TextLengthWatcher(1000, mEtContent, mTvContentCount));

        if(mEnPeopleOrder != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            mTvTitle.setText(mEnPeopleOrder.getXmName());
            mTvCompleteTime.setText(dateFormat.format(mEnPeopleOrder.getDemDate()));
            // The tag holds the Date used by the time picker and by save, and the text is display
            // only, so both must be updated together.
            mTvCompleteTime.setTag(mEnPeopleOrder.getDemDate());
            // Empty or null content is set as is, and anything else is parsed as HTML so markup
            // becomes styled text instead of raw tags.
            mEtContent.setText(TextUtils.isEmpty(mEnPeopleOrder.getDepDemandTemp()) ? mEnPeopleOrder.getDepDemandTemp() : Html.fromHtml(mEnPeopleOrder.getDepDemandTemp()));
            // indexOf gives -1 for an unknown priority value, which Math.max clamps to 0, so the
            // first entry is the fallback; the value and label arrays are read by the same index.
            int index = Math.max(0, Arrays.asList(getResources().getStringArray(R.array.erp_todo_menu_priority_values)).indexOf(mEnPeopleOrder.getSFettle()));
            mTvPriority.setTag(getResources().getStringArray(R.array.erp_todo_menu_priority_values)[index]);
            mTvPriority.setText(getResources().getStringArray(R.array.erp_todo_menu_priority)[index]);
            List<AttachmentManager.Attachment> fileAttachments = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
            List<AttachmentManager.Attachment> imageAttachments = AttachmentManager.INSTANCE.getAttachment(toString());
            // The count shown is the sum of both lists, e.g. 2 under the order code plus 1 under
            // toString() shows 3.
            mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt), fileAttachments.size() + imageAttachments.size()));
        }
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mTvReceiver.setOnClickListener(this);
        mTvCC.setOnClickListener(this);
        mTvCompleteTime.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mTvPriority.setOnClickListener(this);
        mTvAttachment.setOnClickListener(this);
        mRvPosition.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == mIvBack) {
            finish();
        } else if (view == mTvTitle) {
            TodoEditTextActivity.startForResult(this, getString(R.string.erp_todo_task_title_limit), mTvTitle.getText().toString(), 100, 1);
        } else if(view == mTvReceiver) {
            // The current list (null at first) goes to the presenter, and the new choice returns
            // through onReceiverAdd.
            mPresenter.requestReceivers(this.mReceivers);
        } else if(view == mTvCC) {
            mPresenter.requestCCs(this.mCCs);
        } else if(view == mTvCompleteTime) {
            Calendar calendar = Calendar.getInstance();
            // Relies on the Date tag set in processLogic or by an earlier pick.
            calendar.setTime((Date) mTvCompleteTime.getTag());
            TimePickerDialog dialog = Builder.withDateAndTime().setMinuteOffset(30).setCurrentDate(calendar).buildDialog(this);
            dialog.setOnResultListener(new OnResultListener() {
                @Override
                public void onResult(TimePickerResult... timePickerResults) {
                    // Only a single result is accepted; any other count leaves the previous date
                    // and text unchanged.
                    if(timePickerResults.length == 1) {
                        Date date = timePickerResults[0].getSonarCalendar().getTime();
                        mTvCompleteTime.setTag(date);
                        mTvCompleteTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date));
                    }
                }
            });
            dialog.show();
        } else if(view == mBtnSave) {
            // Checks run in order: empty title, censored title, empty content, censored content;
            // the first failure shows its toast and returns, so the presenter is never called with
            // invalid input.
            if(TextUtils.isEmpty(mTvTitle.getText().toString().trim())) {
                ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_verify_title);
                return;
            } else if(CensorUtil.isContainCensorWords(mTvTitle.getText().toString().trim())) {
                ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_censor_title);
                return;
            } else if(TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_verify_content);
                return;
            } else if(CensorUtil.isContainCensorWords(mEtContent.getText().toString().trim())) {
                ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_censor_content);
                return;
            }

            // Both attachment lists are merged into one for the request.
            List<AttachmentManager.Attachment> fileAttachments = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
            List<AttachmentManager.Attachment> imageAttachments = AttachmentManager.INSTANCE.getAttachment(toString());
            List<AttachmentManager.Attachment> attachments = new ArrayList<>();
            attachments.addAll(fileAttachments);
            attachments.addAll(imageAttachments);

            List<EnTodoAffair> selectPositons = new ArrayList<>();

            // Builds one EnTodoAffair per receiver code from its position's group, parent and own
            // code and name; null entries are skipped.
            for (String code : mSelectPositon.keySet()) {
                AffairChild affairChild = mSelectPositon.get(code);
                if (affairChild != null) {
                    EnTodoAffair enTodoAffair = new EnTodoAffair(code,
                            affairChild.getGroup().getCode(),
                            affairChild.getGroup().getName(),
                            affairChild.getParentCode(),
                            affairChild.getParentName(),
                            affairChild.getCode(),
                            affairChild.getName());
                    selectPositons.add(enTodoAffair);
                }
            }

            // Title and content are sent untrimmed, while priority is the stored value from the
            // tag rather than the displayed label.
            mPresenter.distributionTodo(mEnPeopleOrder,
                    mTvTitle.getText().toString(),
                    mReceivers,
                    mCCs,
                    (Date) mTvCompleteTime.getTag(),
                    mEtContent.getText().toString(),
                    (String) mTvPriority.getTag(),
                    attachments,
                    selectPositons);
        } else if(view == mTvPriority) {
            NdBottomSheetDialog dialog = new NdBottomSheetDialog.NdBottomSheetBuilder(this, R.menu.erp_todo_menu_priority).setStyle(NdBottomSheetConstant.Style.ListNoIcon).create();
            dialog.setOnItemClickListener(new NdBottomSheetDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    // The item's order is used as an index into both arrays, so menu orders must
                    // run 0, 1, 2 and so on in the same order as the array entries.
                    mTvPriority.setTag(getResources().getStringArray(R.array.erp_todo_menu_priority_values)[item.getOrder()]);
                    mTvPriority.setText(getResources().getStringArray(R.array.erp_todo_menu_priority)[item.getOrder()]);
                }
            });
            dialog.show();
        }else if(view == mTvAttachment) {
            mPresenter.requestAttachments(this, mEnPeopleOrder);
        } else if(view == mRvPosition) {
            dealPosition();
        }
    }

    @Override
    public void back() {
        // RESULT_OK is set before delegating, so the launching screen receives OK whenever this
        // screen closes through back().
        setResult(RESULT_OK);
        super.back();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result is dropped here, including those for the presenter.
        if(resultCode != RESULT_OK) {
            return;
        }

        if(requestCode == REQUEST_CODE_TITLE) {
            mTvTitle.setText(data.getStringExtra("result"));
        } else if(requestCode == 5) {
            List<AttachmentManager.Attachment> fileAttachments = AttachmentManager.INSTANCE.getAttachment(mEnPeopleOrder.getCode());
            List<AttachmentManager.Attachment> imageAttachments = AttachmentManager.INSTANCE.getAttachment(toString());
            mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt), fileAttachments.size() + imageAttachments.size()));
        } else if (requestCode == REQUEST_CODE_RPOSITION) {
            if (data != null) {
                AffairChild affairSelectPositon = (AffairChild) data.getSerializableExtra("positionResult");
                // A null result or the code "-1" clears the whole map; in this branch there is
                // only one receiver, so the map holds at most that receiver's entry.
                if (affairSelectPositon == null || "-1".equals(affairSelectPositon.getCode())) {
                    mSelectPositon.clear();
                    mTvPosition.setText(getString(R.string.erp_todo_label_position_value));
                } else {
                    if (mCurrentSelect != null) {
                        // Keyed by the receiver chosen in dealPosition; onReceiverAdd resets
                        // mCurrentSelect to null.
                        mSelectPositon.put(mCurrentSelect.code, affairSelectPositon);
                    }
                    // The label is "parent-name", e.g. parent "Sales" and name "Manager" give
                    // "Sales-Manager"; an empty name gives an empty label.
                    String positionName = TextUtils.isEmpty(affairSelectPositon.getName()) ? "" : affairSelectPositon.getParentName() + "-" + affairSelectPositon.getName();
                    mTvPosition.setText(positionName);
                }
            }

        } else if (requestCode == REQUEST_CODE_POSITION_MORE) {
            if (data != null) {
                // The returned map replaces the old one outright, and the label shows how many
                // receivers have a position, e.g. 3 entries fill 3 into the format string.
                Map<String, AffairChild> selectResult = (Map<String, AffairChild>) data.getSerializableExtra("selectPersonResult");
                if (selectResult != null) {
                    mSelectPositon = selectResult;
                    if (mSelectPositon.size() == 0) {
                        mTvPosition.setText(getString(R.string.erp_todo_label_position_value));
                    } else {
                        String content = String.format(getString(R.string.erp_todo_select_person_has_position), mSelectPositon.size());
                        mTvPosition.setText(content);
                    }
                }
            }

        } else {
            // Any other request code is left to the presenter.
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onReceiverAdd(List<UserWrapper> receivers, String names) {
        // Drops the receiver saved for a single-position pick, since the receiver list is being
        // replaced.
        mCurrentSelect = null;
        mReceivers = receivers;

        mTvReceiver.setText(names);

        // When receivers is null, mReceivers becomes null but the position map is left as it was.
        if (receivers != null) {
            //删除已不在接收人中的人员的岗位
            Map<String, AffairChild> affairChildMap = new HashMap<>();
            //拷贝receivers里的岗位数据
            for (UserWrapper receiver : receivers) {
                // Keeps only positions whose receiver is still selected, e.g. a map of {A, B} with
                // new receivers B and C becomes {B}.
                AffairChild affairChild = mSelectPositon.get(receiver.code);
                if (affairChild != null) {
                    affairChildMap.put(receiver.code, affairChild);
                }
            }
            //修正岗位数据
            mSelectPositon.clear();
            mSelectPositon = affairChildMap;


            if (mSelectPositon.size() == 0) {
                mTvPosition.setText(getString(R.string.erp_todo_label_position_value));
            } else {
                String positionName = "";
                // With one receiver and a non-empty pruned map, that receiver's entry must exist,
                // so affairChild cannot be null here.
                if (receivers.size() == 1) {
                    AffairChild affairChild = mSelectPositon.get(receivers.get(0).code);
                    positionName = TextUtils.isEmpty(affairChild.getName()) ? "" : affairChild.getParentName() + "-" + affairChild.getName();
                } else {
                    String content = String.format(getString(R.string.erp_todo_select_person_has_position), mSelectPositon.size());
                    positionName = content;
                }
                mTvPosition.setText(positionName);
            }


        }

    }

    @Override
    public void onCCAdd(List<UserWrapper> cCs, String names) {
        mCCs = cCs;

        mTvCC.setText(names);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the list keyed by toString() is removed; the list keyed by the order code is left
        // in AttachmentManager.
        AttachmentManager.INSTANCE.removeAttachment(toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics event for entering the page, paired with the leave event in onPause.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_todo_distribution_page", "ERP任务-进入分单页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_todo_distribution_page", "ERP任务-离开分单页面");
    }

    /**
     * Chooses by receiver count: none shows a prompt, one opens single selection with that
     * receiver's current position preselected, more opens multi-person selection.
     */
    private void dealPosition() {
        if (mReceivers == null || mReceivers.size() == 0) {
            showSelectReceiverDailog();
        } else {
            if (mReceivers.size() == 1) {
                mCurrentSelect = mReceivers.get(0);
                AffairChild selectAffairChild = mSelectPositon.get(mReceivers.get(0).code);
                AffairSelectManager.selectAffair(TodoDistributionActivity.this, mReceivers.get(0).code, selectAffairChild, REQUEST_CODE_RPOSITION);
            } else {
                gotoSelectPerson();
            }
        }
    }

    //弹出选择接收人提示
    private void showSelectReceiverDailog() {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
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
                })
                .show();
        // With both calls the dialog can only be closed through its positive button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    //选择多人岗位
    private void gotoSelectPerson() {
        List<AffairSelectPerson> selectPersons = new ArrayList<>();
        for (UserWrapper receiver : mReceivers) {
            // Receivers with an empty id are left out; a non-numeric id makes Long.parseLong throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(receiver.id)) {
                // Each person carries their current position, or null, so the selection screen can
                // show existing choices.
                AffairSelectPerson person = new AffairSelectPerson(Long.parseLong(receiver.id), receiver.name, receiver.code, mSelectPositon.get(receiver.code));
                selectPersons.add(person);
            }
        }

        AffairSelectManager.selectMoreAffair(TodoDistributionActivity.this, getString(R.string.erp_todo_select_position_title), selectPersons, REQUEST_CODE_POSITION_MORE);
    }
}

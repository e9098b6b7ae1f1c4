package com.nd.erp.projectpool.ui.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.brametra.person.CloudUcUser;
import com.brametra.person.UserSelectManager;
import com.erp.service.userapi.UcUserInfoManager;
import com.erp.service.util.JSONHelper;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.brametra.cache.CloudCache;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.brametra.library.util.AvatarLoaderUtil;
import com.nd.brametra.library.util.KeyBoardUtils;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.common.EventConstants;
import com.nd.erp.projectpool.sdk.dao.req.AttachMd5;
import com.nd.erp.projectpool.sdk.dao.req.SaveDTO;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.BelongToDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ChoiceItem;
import com.nd.erp.projectpool.sdk.dao.resp.ConfigObj;
import com.nd.erp.projectpool.sdk.dao.resp.ExecutorDTO;
import com.nd.erp.projectpool.sdk.dao.resp.FieldConfig;
import com.nd.erp.projectpool.sdk.dao.resp.LinkItemBean;
import com.nd.erp.projectpool.sdk.dao.resp.NDProjectVO;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.sdk.dao.resp.UserDTO;
import com.nd.erp.projectpool.ui.adapter.OftenPersonAdapter;
import com.nd.erp.projectpool.ui.presenter.AddTodoPresenter;
import com.nd.erp.projectpool.ui.view.fragment.TodoAttachmentFragment;
import com.nd.erp.projectpool.ui.view.inter.IAddTodoView;
import com.nd.erp.projectpool.utils.AttachmentManager;
import com.nd.erp.projectpool.utils.ConfigDisplayUtil;
import com.nd.erp.projectpool.utils.HtmlUtil;
import com.nd.erp.projectpool.utils.LoadingUtil;
import com.nd.erp.projectpool.utils.MyQuene;
import com.nd.erp.projectpool.utils.RxUtil;
import com.nd.erp.projectpool.widget.DecimalWatcher;
import com.nd.erp.projectpool.widget.TextLengthWatcher;
import com.nd.sdp.android.common.ui.bottomsheet.NdBottomSheetDialog;
import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

/**
 * Implements IAddTodoView so the presenter can push results back, and handles its own clicks and
 * quick-deadline radio changes.
 */
public class TodoProjectPoolAddActivity extends BaseMvpActivity<AddTodoPresenter, IAddTodoView> implements IAddTodoView, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Intent extra keys written by startAct and read in loadIntent. A non-empty task id together
     * with a non-null TaskVO puts the page into child-task mode.
     */
    static final String ENTITY_TASK_ID = "TaskID";
    static final String ENTITY_TASK_VO = "TaskVODetail";
    //事务标题
    private EditText mEtTitle;
    //所选项目标题
    private TextView mTvProject;
    //标题字符数
    private TextView mTvTitleCount;
    //事务交易类型标题
    private TextView mTvTransType;
    //事务接收人标题
    private TextView mTvReceiver;
    //接收人列表
    private RecyclerView mRvReceiver;
    //抄送人列表
    private RecyclerView mRvCc;
    //截止时间
    private TextView mTvCompleteTime;
    //截止时间快捷选项
    private RadioGroup mRgCompleteTime;
    //优先级
    private TextView mTvLevel;
    //事务内容
    private EditText mEtContent;
    /**
     * Estimated workload input. Its text is parsed as a double on save, and the watcher added by
     * setConfig also writes it into the draft.
     */
    private EditText mEtWorkTime;
    //内容字符数
    private TextView mTvContentCount;
    //附件
    private TextView mTvAttachment;
    //抄送
    private TextView mTvCC;
    //隐私设置
    private TextView mTvPrivacy;
    //更多按钮
    private Button mTbMore;
    //更多操作ll
    private LinearLayout mLlMore;
    //底部按钮：保存
    private Button mBtnSave;
    //默认人员
    private TextView name;
    //页面标题
    private TextView tvPageName;
    /**
     * Row holding the transaction-type picker. setConfig hides it and shows it again only when the
     * config lists a visible transactionType field.
     */
    private RelativeLayout mRvAffairs;
    //事务交易类型删除
    private ImageView ivDeleteAffair;
    /**
     * Container for the custom rows built in setConfig. Every rebuild removes all its children
     * first, and the required-field check on save only runs while it is visible.
     */
    private LinearLayout mLlParent;
    /**
     * Estimated-time row. Its visibility decides whether the required-estimate check in onClick
     * applies.
     */
    private LinearLayout mRlEstimateTime;
    /**
     * Shortcut that adds the signed-in user as a receiver. It is hidden when the current uid could
     * not be read.
     */
    private LinearLayout defaultUser;
    private ImageView avatar;
    /**
     * Last config received. The handler re-runs setConfig with it whenever a field that other
     * fields depend on changes.
     */
    private FieldConfig mConfig;
    //接口返回的config对象，
    private List<ConfigObj> mConfigList;
    /**
     * Draft of the task being created: either the parent task passed in or a fresh TaskDetailVO.
     * Every picker writes into it, so it must be non-null before any click handler runs.
     */
    private TaskDetailVO mTaskDetail;
    /**
     * Parent id from the Intent. It is passed to the presenter on save and, with mTaskDetail,
     * selects child-task mode.
     */
    private String mTaskId;
    /**
     * Chosen receivers. On save each one becomes an ExecutorDTO, while mCCs is sent as at_users.
     */
    private ArrayList<UserDTO> mReceivers = new ArrayList<>();
    private List<UserDTO> mCCs = new ArrayList<>();
    /**
     * Signed-in user id. It stays 0 if parsing fails, which hides the default-user shortcut; it is
     * also the key for the recent-people cache.
     */
    private long mCurrentUid;
    private String mCurrentUserName;
    /**
     * Recently chosen receivers and CC users, shown as tap-to-add chips. They are loaded from
     * CloudCache in processLogic and written back after each selection.
     */
    private MyQuene receiveQueue = new MyQuene();
    private MyQuene ccQueue = new MyQuene();
    /**
     * Prefill values from the Intent, applied only when no TaskDetailVO was passed in.
     */
    String title;
    String excutors;
    String content;
    /**
     * Attachment md5 list parsed from the taskFiles extra, then passed to the attachment fragment.
     * It stays null when the extra is absent or not valid JSON.
     */
    List<AttachMd5> attachMd5;
    /**
     * Server codes looked up by a menu item's order, so item order in the privacy and priority
     * menus must match these positions. Indexes 0 and 2 are the defaults for a new task.
     */
    final String[] privacys = {"PUBLIC", "VISIBILITY_MANAGER", "VISIBILITY_MEMBER", "VISIBILITY_RELATED"};
    final String[] privoritys = {"MOST", "HIGH", "MED", "LOW"};
    /**
     * Upload fragment. It is replaced each time initAttachmentFragment runs, so this field holds
     * the latest instance.
     */
    private TodoAttachmentFragment mUploadAttachmentFragment;
    //是否初始化
    private boolean isInit = true;
    //交易类型依赖其他的
    private boolean isTransactionTypeIsRelatedByOther = false;
    //预计工时 是否必填
    private boolean isCannotEmptyWithEstimate = false;
    //自定义 必填字段(key 字段 , value 未填写时的提示语)
    private HashMap<String, String> isCannotEmptyWithCustom = new HashMap<>();
    //自定义 是否显示(key 字段 )
    private List<String> isVisibleCustomList = new ArrayList<>();
    /**
     * Watcher that setConfig attaches to mEtWorkTime. It is kept so the next rebuild can detach it
     * before setText; otherwise the programmatic setText would fire it and watchers would pile up
     * on each rebuild.
     */
    private TextWatcher mWorkTimeWatcher;
    /**
     * Listens on EventBus for attachDelete and refreshes the attachment count. It is registered in
     * processLogic and unregistered in onDestroy.
     */
    private EventReceiver<Object> mAttachReceiver;

    /**
     * Bound to the thread that creates the activity; message 1 rebuilds the configurable fields
     * from mConfig. Text watchers post it with a one-second delay and the single-choice picker
     * posts it at once. This re-checks fields whose visibility depends on others against the
     * updated draft. Each edit posts its own message, so quick typing triggers several rebuilds.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                setConfig(mConfig);
            }
        }
    };

    /*
    * 跳转新建页面
    * context : activity, fragment
    * taskId：task id
    * taskVO: task data
    * requestCode
    * */
    public static void startAct(Object context, String taskId, TaskDetailVO taskVO, int requestCode) {
        // Starts this screen for a result from either a Fragment or an Activity; any other context
        // fails the Activity cast. The result returns to the caller's onActivityResult with the
        // given requestCode, and saveChildSuccess is the path that sets RESULT_OK.
        if (context instanceof Fragment) {
            Intent intent = new Intent(((Fragment) context).getActivity(), TodoProjectPoolAddActivity.class);
            intent.putExtra(ENTITY_TASK_ID, taskId);
            intent.putExtra(ENTITY_TASK_VO, taskVO);
            ((Fragment) context).startActivityForResult(intent, requestCode);
        } else {
            Intent intent = new Intent((Activity) context, TodoProjectPoolAddActivity.class);
            intent.putExtra(ENTITY_TASK_ID, taskId);
            intent.putExtra(ENTITY_TASK_VO, taskVO);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected AddTodoPresenter createPresenter() {
        return new AddTodoPresenter();
    }

    //返回按钮点击监听事件
    public void onBack(View v) {
        // Closes the page without saving, which drops the draft in mTaskDetail.
        finish();
    }

    @Override
    protected void setListener() {
        // Routes the fixed views' clicks to onClick and the quick-deadline group to
        // onCheckedChanged.
        mTvTransType.setOnClickListener(this);
        mTvReceiver.setOnClickListener(this);
        mTvCC.setOnClickListener(this);
        mTvProject.setOnClickListener(this);
        mTvCompleteTime.setOnClickListener(this);
        mTvLevel.setOnClickListener(this);
        mTvAttachment.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mRgCompleteTime.setOnCheckedChangeListener(this);
        mTbMore.setOnClickListener(this);
        mTvPrivacy.setOnClickListener(this);

        //标题最长输入150字限制
        mEtTitle.addTextChangedListener(new TextLengthWatcher(150, mEtTitle, mTvTitleCount));
        //详细需求最长输入10000字限制
        mEtContent.addTextChangedListener(new TextLengthWatcher(10000, mEtContent, mTvContentCount));

        ivDeleteAffair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the transaction type wipes its name, id and code from the draft, so
                // save then sends empty affair fields.
                ivDeleteAffair.setVisibility(View.GONE);
                mTvTransType.setText("");
                mTaskDetail.setAffair_name("");
                mTaskDetail.setAffair_id("");
                mTaskDetail.setAffair_code("");
            }
        });
        // mBtnAddAttach is bound at the end of bindViews, which must run before this line.
        mBtnAddAttach.setOnClickListener(this);
    }

    /**
     * Each block is a separate if that compares the clicked view by identity, so only the matching
     * block runs. The soft keyboard is closed on every click before dispatch.
     */
    @Override
    public void onClick(View v) {
        //关闭软键盘
        KeyBoardUtils.closeKeybord(mEtContent, v.getContext());
        if (v == mTbMore) {
            mLlMore.setVisibility(View.VISIBLE);
            mTbMore.setVisibility(View.GONE);
        }
        if (v == mBtnAddAttach) {
            // The fragment starts the upload. displayAttachment and the save branch read the
            // results back from AttachmentManager under this page's key.
            mUploadAttachmentFragment.requestUpload(this);
        }
        //负责人选择按钮点击事件
        if (v == mTvReceiver) {
            // Builds the pre-selected ids for the picker, each followed by a comma: receivers 101
            // and 205 give "101,205,". Users without an id are skipped.
            StringBuilder sb = new StringBuilder();
            for (UserDTO dto : mReceivers) {
                if (dto.getId() != null) {
                    sb.append(dto.getId());
                    sb.append(",");
                }
            }
            // With the property absent the default true selects the UserSelectManager picker;
            // otherwise a component page opens. Both paths report back with request code 17, and
            // onActivityResult reads the same property to know which extra holds the ids.
            boolean customSelector = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo", EventConstants.USER_SELECT_KEY, true);
            // True when the configured server URL is not the cloud one; the built-in picker
            // receives it as an argument.
            boolean isPrivateServer = !EventConstants.isCloudServerUrl();
            // 选择联系人并支持多选
            if (customSelector) {
                UserSelectManager.getInstance().contactChooseMulti(this,
                        getString(R.string.erp_project_pool_title_executive_choose),
                        null,
                        sb.toString(),
                        0,
                        1,
                        isPrivateServer, 17);
            } else {
                PageUri pageUri = new PageUri("cmp://com.nd.sdp.component.nduc-selector/choose_user_multi");
                Map<String, String> params = new HashMap<>();
                params.put("title", getString(R.string.erp_project_pool_title_executive_choose));
                params.put("showGroup", "0");
                // selectedIds and its type flag are sent only when at least one receiver has an
                // id.
                if (!TextUtils.isEmpty(sb.toString())) {
                    params.put("selectedIds", sb.toString());
                    params.put("selectedIdsType", "2");
                }
                pageUri.setParam(params);
                AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return TodoProjectPoolAddActivity.this;
                    }

                    @Override
                    public int getRequestCode() {
                        return 17;
                    }
                });
            }
        }
        //抄送按钮点击事件
        if (v == mTvCC) {
            // Same flow as the receiver picker, but for CC users with request code 18, so
            // onActivityResult routes the resolved ids with tag 2.
            StringBuilder sb = new StringBuilder();
            for (UserDTO dto : mCCs) {
                if (dto.getId() != null) {
                    sb.append(dto.getId());
                    sb.append(",");
                }
            }
            boolean customSelector = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo", EventConstants.USER_SELECT_KEY, true);
            boolean isPrivateServer = !EventConstants.isCloudServerUrl();
            // 选择联系人并支持多选
            if (customSelector) {
                UserSelectManager.getInstance().contactChooseMulti(this,
                        getString(R.string.erp_project_pool_title_cc_choose),
                        null,
                        sb.toString(),
                        0,
                        1,
                        isPrivateServer, 18);
            } else {
                PageUri pageUri = new PageUri("cmp://com.nd.sdp.component.nduc-selector/choose_user_multi");
                Map<String, String> params = new HashMap<>();
                params.put("title", getString(R.string.erp_project_pool_title_cc_choose));
                params.put("showGroup", "0");
                if (!TextUtils.isEmpty(sb.toString())) {
                    params.put("selectedIds", sb.toString());
                    params.put("selectedIdsType", "2");
                }
                pageUri.setParam(params);
                AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
                    @Override
                    public Activity getActivityContext() {
                        return TodoProjectPoolAddActivity.this;
                    }

                    @Override
                    public int getRequestCode() {
                        return 18;
                    }
                });
            }
        }
        //截止时间选择按钮点击事件
        if (v == mTvCompleteTime) {
            // Opens a date-and-time picker seeded with the current time.
            Calendar currentDate = Calendar.getInstance();
            DateUseTimeRangeBuilder dateAndTimeBuilder = (DateUseTimeRangeBuilder) Builder.withDateAndTime().setMinuteOffset(15);
            TimePickerDialog timePicker = dateAndTimeBuilder.setCurrentDate(currentDate).buildDialog(this);
            timePicker.setOnResultListener(new OnResultListener() {
                @Override
                public void onResult(TimePickerResult... results) {
                    // Accepts only a single result and stores it in the draft in milliseconds.
                    // clearCheck unselects the quick options, which reaches onCheckedChanged with
                    // -1 and returns there without touching the time.
                    if (results.length == 1) {
                        TimePickerResult result = results[0];
                        Date time = result.getSonarCalendar().getTime();
                        mTaskDetail.setEnd_time(time.getTime());
                        mTvCompleteTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(time));
                        mRgCompleteTime.clearCheck();
                    }
                }
            });
            timePicker.show();
        }
        //优先级选择按钮点击事件
        if (v == mTvLevel) {
            NdBottomSheetDialog mBottomSheet = new NdBottomSheetDialog.NdBottomSheetBuilder(this, R.menu
                    .erp_todo_project_pool_menu_priority)
                    .setStyle(NdBottomSheetConstant.Style.ListNoIcon)
                    .create();
            mBottomSheet.setOnItemClickListener(new NdBottomSheetDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    // item.getOrder() indexes both the label array and privoritys, so the item
                    // with order 2 shows the third label and stores "MED".
                    mTvLevel.setText(getResources().getStringArray(R.array.erp_todo_project_pool_menu_priority)[item.getOrder()]);
                    mTaskDetail.setPriority(privoritys[item.getOrder()]);
                }
            });
            mBottomSheet.show();
        }
        //隐私选择按钮点击事件
        if (v == mTvPrivacy) {
            NdBottomSheetDialog mBottomSheet = new NdBottomSheetDialog.NdBottomSheetBuilder(this, R.menu
                    .erp_todo_project_pool_menu_privacy)
                    .setStyle(NdBottomSheetConstant.Style.ListNoIcon)
                    .create();

            mBottomSheet.setOnItemClickListener(new NdBottomSheetDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    // Uses the same index scheme as priority: order 1 shows the second label and
                    // stores "VISIBILITY_MANAGER".
                    int index = item.getOrder();
                    mTvPrivacy.setText(getResources().getStringArray(R.array.erp_todo_project_pool_menu_privacy)[item.getOrder()]);
                    mTaskDetail.setPrivacy(privacys[index]);
                }
            });
            mBottomSheet.show();
        }
        //所选项目按钮点击事件
        if (v == mTvProject) {
            Intent intent = new Intent(mContext, TodoProjectPoolSelectProject.class);
            // Request code 20. The chosen NDProjectVO comes back in onActivityResult, which sets
            // belongTo and loads that scope's field config.
            startActivityForResult(intent, 20);
        }
        //底部按钮：保存点击事件
        if (v == mBtnSave) {
            // Save validation stops at the first failure with a toast, checking in order: title,
            // project, deadline, unfinished attachments, required estimate, then required custom
            // fields. Nothing reaches the presenter until all pass.
            if (mEtTitle.getText().toString().isEmpty()) {
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.erp_pool_tip_input_title));
                return;
            }
            SaveDTO dto = new SaveDTO();
            dto.setTransporterType("DOCUMENT");
            // The creator is always the signed-in user, read fresh from UcUserInfoManager.
            UserDTO creator = new UserDTO();
            creator.setId(UcUserInfoManager.getUcUid());
            creator.setName(UcUserInfoManager.getUserName());
            dto.setCreator(creator);
            dto.setName(mEtTitle.getText().toString());
            // The project comes only from the draft's belongTo, set by the project picker or
            // carried over from the passed-in task.
            BelongToDTO belongTo = mTaskDetail.getBelongTo();
            if (belongTo == null) {
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.erp_pool_tip_input_project));
                return;
            }
            dto.setBelongTo(belongTo);

            dto.setAffair_id(mTaskDetail.getAffair_id());
            dto.setAffair_code(mTaskDetail.getAffair_code());

            List<ExecutorDTO> executorDTOs = new ArrayList<>();
            for (UserDTO dtos : mReceivers) {
                ExecutorDTO executor = new ExecutorDTO();
                executor.setReal_executor(dtos);
                // Each receiver is sent twice: once as real_executor and once as a typed
                // BelongToDTO reference.
                executor.setExecutor(new BelongToDTO(dtos.getId(), dtos.getName(), 2));// 2 means "用户"
                executorDTOs.add(executor);
            }

            // A top-level task with more than one receiver is flagged as a total order and its
            // executors are left off the DTO; otherwise they are attached directly. In both cases
            // executorDTOs also goes to the presenter as a separate argument.
            if (!isCreateSon && executorDTOs.size() > 1) {
                dto.setIs_total_order(true);
            } else {
                dto.setExecutors(executorDTOs);
            }

            dto.setAt_users(mCCs);
            // Zero means no picker or quick option set a deadline and the passed-in task had none.
            long endTime = mTaskDetail.getEnd_time();
            if (endTime == 0) {
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.erp_pool_tip_input_finish_time));
                return;
            }
            dto.setEndTime(endTime);
            dto.setPriority(mTaskDetail.getPriority());
            // Plain text is wrapped in a single paragraph tag; initFixedData strips tags when it
            // loads existing content.
            dto.setContent("<p>" + mEtContent.getText().toString() + "</p>");

            // A null entry is treated as an attachment whose upload has not finished, and it
            // blocks the save.
            List<AttachmentDTO> attachmentDTOS = AttachmentManager.INSTANCE.convertUploadResult(toString());
            for (AttachmentDTO attachment : attachmentDTOS) {
                if (attachment == null) {
                    ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.erp_todo_pool_check_attach_not_all_upload));
                    return;
                }
            }
            dto.setAttachments(attachmentDTOS);
            // Empty or non-numeric text parses as 0, so it counts as missing for the
            // required-estimate check and is sent as 0.
            double estimatedWorkload = 0;
            try {
                estimatedWorkload = Double.parseDouble(mEtWorkTime.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (mRlEstimateTime.getVisibility() == View.VISIBLE
                    && isCannotEmptyWithEstimate && estimatedWorkload == 0) {
                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.erp_pool_tip_input_estimate));
                return;
            }
            dto.setEstimated_workload(estimatedWorkload);
            dto.setPrivacy(mTaskDetail.getPrivacy());

            //校验：必填
            if (mLlParent.getVisibility() == View.VISIBLE && !isCannotEmptyWithCustom.isEmpty()) {
                // Each required key must map to a non-empty value in the draft. The toast uses the
                // field's default tip, or a generic message when that tip is null or empty.
                for (Map.Entry<String, String> entry : isCannotEmptyWithCustom.entrySet()) {
                    System.out.println("key = " + entry.getKey() + ", value = " + entry.getValue());
                    if (mTaskDetail.getTransporter_info().get(entry.getKey()) == null || mTaskDetail.getTransporter_info().get(entry.getKey())
                            .toString().isEmpty()) {
                        String var = (entry.getValue() != null && !entry.getValue().equals("")) ? entry.getValue() :
                                mContext.getResources().getString(R.string.erp_pool_detail_toast_check_must_value);
                        Toast.makeText(mContext, var, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }


            //过滤掉，所有不显示的字段
            if (!isVisibleCustomList.isEmpty()) {
                // Drops every transporter_info key that no visible custom field owns, editing the
                // draft's own map. When no custom field is visible, the map is sent unfiltered.
                Iterator<Map.Entry<String, Object>> iterator = mTaskDetail.getTransporter_info().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    String key = entry.getKey();
                    if (!isVisibleCustomList.contains(key)) {
                        iterator.remove();
                    }
                }
            }

            // The DTO's map is cleared before copying so that only the filtered draft values are
            // sent.
            dto.getTransporter_info().clear();
            dto.getTransporter_info().putAll(mTaskDetail.getTransporter_info());

            // mTaskId is null for a top-level task.
            mPresenter.save(dto, mTaskId, executorDTOs);
        }
        if (v == mTvTransType) {
            // Request code 16. The chosen TransDepartmentBean comes back in onActivityResult.
            TodoProjectPoolTransactionSelectActivity.startActForResult(this, 16);
        }
    }

    @Override
    public void onUserMulitChoosedSucces(ArrayList<CloudUcUser> users, int requestCode) {
        // Tag 1 replaces the receivers and tag 2 the CC users; a null or empty list changes
        // nothing. New picks join the recent queue, which is cached for five days under the user's
        // id. For receivers, the signed-in user is left out of the queue.
        if (!CollectionUtils.isEmpty(users)) {
            if (requestCode == 1) {
                mReceivers.clear();
                mReceivers.addAll(changeByUcUser(users));
                executorsSet();
                for (UserDTO user : mReceivers) {
                    if (!receiveQueue.getList().contains(user) && !String.valueOf(mCurrentUid).equals(user.getId())) {
                        receiveQueue.enQueue(user, 4);
                    }
                }
                ((OftenPersonAdapter) mRvReceiver.getAdapter()).setData(receiveQueue.getList());
                if (receiveQueue.getList().size() > 0)
                    CloudCache.with(mContext).put("com.nd.erp.todo.oftenReceivers", receiveQueue, mCurrentUid, 5L, TimeUnit.DAYS);
            } else if (requestCode == 2) {
                mCCs.clear();
                mCCs.addAll(changeByUcUser(users));
                ccsSet();
                for (UserDTO userDTO : mCCs) {
                    if (!ccQueue.getList().contains(userDTO)) {
                        ccQueue.enQueue(userDTO, 5);
                    }
                }
                ((OftenPersonAdapter) mRvCc.getAdapter()).setData(ccQueue.getList());
                if (ccQueue.getList().size() > 0)
                    CloudCache.with(mContext).put("com.nd.erp.todo.oftenCCs", ccQueue, mCurrentUid, 5L, TimeUnit.DAYS);
            }
        }
    }

    /**
     * Maps each picked CloudUcUser to a UserDTO holding only id and name; a null list gives an
     * empty result.
     */
    private ArrayList<UserDTO> changeByUcUser(ArrayList<CloudUcUser> users) {
        ArrayList<UserDTO> executorDTOs = new ArrayList<>();
        if (users != null)
            for (CloudUcUser dtos : users) {
                UserDTO executor = new UserDTO();
                executor.setId(dtos.getUcUid());
                executor.setName(dtos.getUcName());
                executorDTOs.add(executor);
            }
        return executorDTOs;
    }

    @Override
    public void onUserChoosedFaild() {
        Toast.makeText(mContext, mContext.getResources().getString(R.string.erp_project_pool_choose_user_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setRefreshing(boolean isShow) {
        // Called through IAddTodoView to show or hide the shared loading indicator.
        LoadingUtil.getInstance().loading(mContext, isShow);
    }

    @Override
    public void saveFailed(String s) {
        ToastUtils.showShort(mContext, s);
    }

    @Override
    public void saveFailed(int stringIds) {
        ToastUtils.showShort(mContext, stringIds);
    }

    @Override
    public void saveSuccess() {
        ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.erp_pool_tip_create_success));
        // A top-level save closes without a result code, whereas saveChildSuccess returns
        // RESULT_OK.
        finish();
    }

    @Override
    public void saveChildSuccess() {
        ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.erp_pool_tip_create_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void affairSuccess(String s) {
        // Fills the transaction-type label with a name the presenter looked up (see initFixedData)
        // and shows the delete icon.
        mTvTransType.setText(s);
        mTaskDetail.setAffair_name(s);
        ivDeleteAffair.setVisibility(View.VISIBLE);
    }

    //负责人选择结果
    private void executorsSet() {
        // Shows up to two names joined with "、", then a count suffix when there are more.
        // Receivers A, B and C give "A、B" followed by the formatted count for 3.
        mTvReceiver.setText("");
        for (int i = 0; i < Math.min(mReceivers.size(), 2); i++) {
            if (i != 0) {
                mTvReceiver.append("、");
            }
            mTvReceiver.append(mReceivers.get(i).getName());
        }
        if (mReceivers.size() > 2) {
            mTvReceiver.append(String.format(getString(R.string.erp_project_pool_selected_count2), mReceivers.size()));
        }
    }

    //抄送人选择结果
    private void ccsSet() {
        // Same display rule as executorsSet, applied to CC users.
        mTvCC.setText("");
        for (int i = 0; i < Math.min(mCCs.size(), 2); i++) {
            if (i != 0) {
                mTvCC.append("、");
            }
            mTvCC.append(mCCs.get(i).getName());
        }
        if (mCCs.size() > 2) {
            mTvCC.append(String.format(getString(R.string.erp_project_pool_selected_count2), mCCs.size()));
        }
    }

    public void displayAttachment() {
        // Reads this page's attachments by its toString() key and shows how many there are. The
        // comparator sorts them by attachment type ascending; a failed type read leaves the
        // remaining types at 0.
        List<AttachmentManager.Attachment> attachments = AttachmentManager.INSTANCE.getAttachment(toString());
        Collections.sort(attachments, new Comparator<AttachmentManager.Attachment>() {
            @Override
            public int compare(AttachmentManager.Attachment o1, AttachmentManager.Attachment o2) {
                int o1Type = 0, o2Type = 0;
                try {
                    o1Type = o1.getUploadResult().getAttachmentType();
                    o2Type = o2.getUploadResult().getAttachmentType();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (o1Type < o2Type) {
                    return -1;
                } else if (o1Type != o2Type) {
                    return 1;
                }
                return 0;
            }
        });
        mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_project_pool_attachment_fmt), attachments.size()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 16 transaction type, 17 receivers, 18 CC users, 20 project, 21 link list.
        // The user pickers (17 and 18) need only data, not RESULT_OK.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            if (data != null) {
                TransDepartmentBean departmentBean = (TransDepartmentBean) data.getSerializableExtra("intent_choosed_department");
                mTvTransType.setText(departmentBean.getAffairName());
                ivDeleteAffair.setVisibility(View.VISIBLE);
                mTaskDetail.setAffair_id(departmentBean.getId());
                mTaskDetail.setAffair_code(departmentBean.getAffairCode());
                mTaskDetail.setAffair_name(departmentBean.getAffairName());
                if (isTransactionTypeIsRelatedByOther) {
                    setConfig(mConfig);
                }
            }
        } else if (requestCode == 17 && data != null) {
            // Must read the same property as onClick did, because the two pickers return ids in
            // different extras: a String list under "uids" or a long array under "user_ids".
            boolean customSelector = CloudConfigManager.getInstance().getComPropertyBool(
                    "com.nd.erp.todo",
                    EventConstants.USER_SELECT_KEY, true);
            if (customSelector) {
                ArrayList<String> userIds = (ArrayList<String>) data.getSerializableExtra("uids");
                if (!CollectionUtils.isEmpty(userIds)) {
                    mPresenter.ids2Users(userIds, 1);
                }
            } else {
                long[] users = data.getLongArrayExtra("user_ids");
                if (!CollectionUtils.isEmpty(users)) {
                    // Long ids become strings so both picker paths reach ids2Users in the same
                    // form. Tag 1 matches the receiver branch of onUserMulitChoosedSucces.
                    ArrayList<String> userIds = new ArrayList<>();
                    for (long user : users) {
                        userIds.add(String.valueOf(user));
                    }
                    mPresenter.ids2Users(userIds, 1);
                }
            }
        } else if (requestCode == 18 && data != null) {
            boolean customSelector = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo",
                    EventConstants.USER_SELECT_KEY, true);
            if (customSelector) {
                ArrayList<String> userIds = (ArrayList<String>) data.getSerializableExtra("uids");
                if (!CollectionUtils.isEmpty(userIds)) {
                    mPresenter.ids2Users(userIds, 2);
                }
            } else {
                long[] users = data.getLongArrayExtra("user_ids");
                if (!CollectionUtils.isEmpty(users)) {
                    ArrayList<String> userIds = new ArrayList<>();
                    for (long user : users) {
                        userIds.add(String.valueOf(user));
                    }
                    mPresenter.ids2Users(userIds, 2);
                }
            }
        } else if (requestCode == 20 && resultCode == RESULT_OK) {
            NDProjectVO dto = (NDProjectVO) data.getSerializableExtra("project");
            if (dto != null) {
                mTvProject.setText(dto.getName() != null ? dto.getName() : "");
                BelongToDTO belongTo = new BelongToDTO();
                belongTo.setId(dto.getId());
                belongTo.setName(dto.getName());
                // The project type must be a numeric string; "1" selects the project config scope
                // and anything else selects department.
                belongTo.setType(Integer.parseInt(dto.getType()));
                mTaskDetail.setBelongTo(belongTo);
                if (dto.getId() != null) {
                    String type = dto.getType().equals("1") ? "project" : "department";
                    mPresenter.getConfig(type, mTaskDetail.getBelongTo().getId());
                }
            }
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            // Handles a link-list result. key names the transporter_info entry, data is the edited
            // list, and id is the value view that setConfig gave the hyperlink row. The list is
            // stored as a JSON string, which the hyperlink rows parse back.
            String key = data.getStringExtra("key");
            List<LinkItemBean> linkItemBeans = (List<LinkItemBean>) data.getSerializableExtra("data");
            int id = data.getIntExtra("id", 0);
            if (id != 0 && key != null && !key.isEmpty() && linkItemBeans != null) {
                mTaskDetail.getTransporter_info().put(key, JSON.toJSONString(linkItemBeans));
                TextView viewById = findViewById(id);
                viewById.setText(String.format(mContext.getResources().getString(R.string.erp_pool_detail_links_number), linkItemBeans.size()));
            }
        }
        // Forwards every result to each attached fragment and, through handleResult, to their
        // children, then refreshes the attachment count.
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < manager.getFragments().size(); i++) {
            Fragment fragment = manager.getFragments().get(i);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
        displayAttachment();
    }

    //截止时间快捷选项点击事件
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Turns the checked button into its child index; -1 means the group was cleared or the id
        // is unknown, and nothing changes.
        int radioButtonId = group.indexOfChild(group.findViewById(checkedId));
        if (radioButtonId == -1) {
            return;
        }
        // After the first run, only a button the user is pressing may change the deadline, so
        // programmatic checks never overwrite a chosen time.
        if (!isInit) {
            View radioButtonv = group.findViewById(checkedId);
            if (radioButtonv == null || !radioButtonv.isPressed()) {
                return;
            }
        }
        // Child index 0 to 3 maps to today, +1, +3 and +7 days.
        int[] days = {0, 1, 3, 7};
        Calendar currentDate = Calendar.getInstance();
        if (radioButtonId < 4) {
            currentDate.add(Calendar.DATE, days[radioButtonId]);
        }
        // The first run keeps the current time rounded to a half hour: 10:07 becomes 10:00, 10:20
        // becomes 10:30 and 10:50 becomes 11:00. Later taps use 18:00 on the offset day.
        if (isInit) {
            if (currentDate.get(Calendar.MINUTE) < 15) {
                currentDate.set(Calendar.MINUTE, 0);
            } else if (currentDate.get(Calendar.MINUTE) < 45 && currentDate.get(Calendar.MINUTE) >= 15) {
                currentDate.set(Calendar.MINUTE, 30);
            } else if (currentDate.get(Calendar.MINUTE) >= 45) {
                currentDate.set(Calendar.MINUTE, 0);
                currentDate.add(Calendar.HOUR_OF_DAY, 1);
            }
        } else {
            currentDate.set(Calendar.HOUR_OF_DAY, 18);
            currentDate.set(Calendar.MINUTE, 0);
        }


        mTvCompleteTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(currentDate.getTime()));
        mTaskDetail.setEnd_time(currentDate.getTime().getTime());
        // Cleared so that later calls require a pressed button.
        isInit = false;
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_project_pool_activity_create);
    }

    @Override
    protected void loadIntent() {
        // Reads the parent task, its id and the optional prefill extras: title, comma-separated
        // executorUids, taskDesc, and taskFiles as a JSON array of AttachMd5.
        mTaskDetail = (TaskDetailVO) getIntent().getSerializableExtra(ENTITY_TASK_VO);
        mTaskId = getIntent().getStringExtra(ENTITY_TASK_ID);
        title = getIntent().getStringExtra("title");
        excutors = getIntent().getStringExtra("executorUids");
        content = getIntent().getStringExtra("taskDesc");
        String files = getIntent().getStringExtra("taskFiles");
        if (files != null) {
            try {
                attachMd5 = JSON.parseArray(files, AttachMd5.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void bindViews() {
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mTvTitleCount = (TextView) findViewById(R.id.tv_title_count);
        mTvProject = (TextView) findViewById(R.id.tv_project);
        mTvTransType = (TextView) findViewById(R.id.tv_affair);
        mTvReceiver = (TextView) findViewById(R.id.tv_receiver);
        mRvReceiver = (RecyclerView) findViewById(R.id.rv_receiver);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mRgCompleteTime = (RadioGroup) findViewById(R.id.rg_complete_time);
        mTvLevel = (TextView) findViewById(R.id.tv_level);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
        mEtWorkTime = (EditText) findViewById(R.id.tv_work_time);
        mTvCC = (TextView) findViewById(R.id.tv_cc);
        mRvCc = (RecyclerView) findViewById(R.id.rv_cc);
        mTvPrivacy = (TextView) findViewById(R.id.tv_privacy);
        mTbMore = (Button) findViewById(R.id.tb_more);
        mBtnSave = (Button) findViewById(R.id.btn_save);
        mLlMore = (LinearLayout) findViewById(R.id.ll_more);
        // Horizontal padding is 5dp converted to pixels, while the top padding of 5 is raw pixels.
        int padding = (int) BaseUtil.dp2px(mContext, 5);
        defaultUser = (LinearLayout) findViewById(R.id.default_user);
        defaultUser.setPadding(padding, 5, padding, 0);
        avatar = (ImageView) findViewById(R.id.imgHead);
        name = (TextView) findViewById(R.id.txtName);

        tvPageName = (TextView) findViewById(R.id.tv_page_name);
        ivDeleteAffair = (ImageView) findViewById(R.id.iv_delete_affair);
        mLlParent = (LinearLayout) findViewById(R.id.ll_parent);
        mRvAffairs = (RelativeLayout) findViewById(R.id.affair_view);
        mRlEstimateTime = (LinearLayout) findViewById(R.id.rl_estimate_time);

        mRvReceiver.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Recent-person chips: tapping one adds that user if not already listed and refreshes the
        // label, without opening the picker.
        mRvReceiver.setAdapter(new OftenPersonAdapter(new ArrayList<UserDTO>(), mContext, new OftenPersonAdapter.MyCallBack() {
            @Override
            public void choose(UserDTO dto) {
                if (!mReceivers.contains(dto)) {
                    mReceivers.add(dto);
                    executorsSet();
                }
            }
        }));

        mRvCc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvCc.setAdapter(new OftenPersonAdapter(new ArrayList<UserDTO>(), mContext, new OftenPersonAdapter.MyCallBack() {
            @Override
            public void choose(UserDTO dto) {
                if (!mCCs.contains(dto)) {
                    mCCs.add(dto);
                    ccsSet();
                }
            }
        }));

        // Bound here because setListener registers its click.
        mBtnAddAttach = (Button) findViewById(R.id.btn_add_attach);
    }

    private Button mBtnAddAttach;

    /**
     * Copies the passed-in task into the form. isInit is cleared so the quick-deadline group
     * cannot replace the end time. When an affair id is present, the name is looked up by affair
     * code. Attachments are registered with AttachmentManager under this page's key before the
     * count is shown. Workload is formatted with "#.0", so 2.5 shows as "2.5" and 0 as ".0".
     */
    private void initFixedData() {
        mEtTitle.setText(mTaskDetail.getName());
        isInit = false;
        mTvProject.setText(mTaskDetail.getSourceBelongTo() != null ? mTaskDetail.getSourceBelongTo().getName() : "");
        if (mTaskDetail.getAffair_id() != null)
            mPresenter.getAffairById(mTaskDetail.getAffair_code());
        if (mTaskDetail.getEnd_time() != 0) {
            Date date = new Date();
            date.setTime(mTaskDetail.getEnd_time());
            mTvCompleteTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date));
            mRgCompleteTime.clearCheck();
        }
        mTvLevel.setText(getPriorityDesc(mTaskDetail.getPriority()));

        mEtContent.setText(HtmlUtil.delHTMLTag(mTaskDetail.getContent()));

        AttachmentManager.INSTANCE.wrapUploadResult(toString(), mTaskDetail.getAttachments());
        displayAttachment();

        mEtWorkTime.setText(new DecimalFormat("#.0").format(mTaskDetail.getEstimated_workload()));
        mTvPrivacy.setText(getPrivacyDescribe(mTaskDetail.getPrivacy()));


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Registered before any branch, so onDestroy can always unregister it.
        mAttachReceiver = new EventReceiver<Object>() {
            @Override
            public void onEvent(String eventName, Object o) {
                if (eventName.equals("attachDelete")) {
                    displayAttachment();
                }
            }
        };
        EventBus.registerReceiver(mAttachReceiver);
        // Child mode needs both a non-empty parent id and the parent detail. It sets the page
        // title here and picks the analytics events in onResume and onPause.
        if (mTaskId != null && !mTaskId.isEmpty() && mTaskDetail != null) {
            tvPageName.setText(mContext.getResources().getString(R.string.erp_pool_title_create_child));
            isCreateSon = true;
        } else {
            tvPageName.setText(mContext.getResources().getString(R.string.erp_pool_title_create));
            isCreateSon = false;
        }

        if (mTaskDetail != null) {
            initFixedData();
            if (mTaskDetail.getBelongTo() != null) {
                // The scope type comes from the source project's type (or belongTo's when there is
                // no source project), where 1 means project, while the config id comes from belongTo.
                BelongToDTO scope = mTaskDetail.getSourceBelongTo() != null ? mTaskDetail.getSourceBelongTo() : mTaskDetail.getBelongTo();
                String scopeType = scope.getType() == 1 ? "project" : "department";
                // The config arrives later through setConfig, which builds the custom rows.
                mPresenter.getConfig(scopeType, mTaskDetail.getBelongTo().getId());
            }
            initAttachmentFragment();
        } else {
            // A new task starts from an empty draft filled with the prefill extras.
            mTaskDetail = new TaskDetailVO();
            if (title != null) {
                mEtTitle.setText(title);
                mTaskDetail.setName(title);
            }

            if (content != null) {
                mEtContent.setText(content);
                mTaskDetail.setContent(content);
            }
            ArrayList<String> uIds = new ArrayList<>();
            if (excutors != null) {
                String[] split = excutors.split(",");
                if (split != null && split.length > 0) {
                    uIds.addAll(CollectionUtils.arrayToList(split));
                }
            }
            // Runs even without executorUids, passing an empty list; tag 1 routes the resolved
            // users to the receivers.
            mPresenter.ids2Users(uIds, 1);
            // When md5 attachments came in, the label counts them directly; otherwise it counts
            // what AttachmentManager already holds for this page.
            if (attachMd5 != null && !attachMd5.isEmpty()) {
                mTvAttachment.setText(String.format(mContext.getResources().getString(R.string.erp_project_pool_attachment_fmt), attachMd5.size()));
            } else {
                displayAttachment();
            }
            // Checks rb_day2 and then calls the handler directly while isInit is true. Whichever
            // of the listener call and this call runs first sets the default deadline and clears
            // isInit. The later one returns because the button is not pressed.
            RadioButton viewById = (RadioButton) findViewById(R.id.rb_day2);
            viewById.setChecked(true);
            onCheckedChanged(mRgCompleteTime, R.id.rb_day2);

            // Input constraint for the workload box, added only for new tasks; setConfig may add
            // its own watcher later.
            DecimalWatcher decimalWatcher = new DecimalWatcher(1, 999999.9f);
            decimalWatcher.setEt(mEtWorkTime);
            mEtWorkTime.addTextChangedListener(decimalWatcher);

            // Gaining focus moves the caret to the end of the existing text.
            mEtWorkTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mEtWorkTime.setSelection(mEtWorkTime.getText().length());
                    }
                }
            });
            // New tasks default to the third priority (MED) and the first privacy option (PUBLIC),
            // using the same indexes as the menus.
            mTvLevel.setText(getResources().getStringArray(R.array.erp_todo_project_pool_menu_priority)[2]);
            mTaskDetail.setPriority(privoritys[2]);
            mTvPrivacy.setText(getResources().getStringArray(R.array.erp_todo_project_pool_menu_privacy)[0]);
            mTaskDetail.setPrivacy(privacys[0]);
        }
        try {
            // A non-numeric uid leaves mCurrentUid at 0 and the name unset.
            mCurrentUid = Long.parseLong(UcUserInfoManager.getUcUid());
            mCurrentUserName = UcUserInfoManager.getUserName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs for every page. For an existing task, it replaces the fragment already added in the
        // branch above.
        initAttachmentFragment();

        if (mCurrentUid == 0) {
            defaultUser.setVisibility(View.GONE);
        } else {
            AvatarLoaderUtil.displayAvatar(mContext, mCurrentUid, avatar, null);
            name.setText(mCurrentUserName);
            defaultUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds the signed-in user as a receiver once; a later tap is ignored when the
                    // list already contains that user.
                    UserDTO dto = new UserDTO();
                    dto.setName(mCurrentUserName);
                    dto.setId(String.valueOf(mCurrentUid));
                    if (!mReceivers.contains(dto)) {
                        mReceivers.add(dto);
                        executorsSet();
                    }
                }
            });
            // Loads the cached recent receivers through RxUtil, shows them, and adopts the cached
            // queue so new picks extend it. Errors are ignored, and a null cache keeps the empty
            // queue.
            RxUtil.doAsync(new Observable.OnSubscribe<MyQuene>() {
                @Override
                public void call(Subscriber<? super MyQuene> subscriber) {
                    MyQuene workers = CloudCache.with(mContext).getObject("com.nd.erp.todo.oftenReceivers", mCurrentUid, new TypeReference<MyQuene>() {
                    });
                    subscriber.onNext(workers);
                    subscriber.onCompleted();
                }
            }, new Subscriber<MyQuene>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(MyQuene myQuene) {
                    if (myQuene == null) {
                        return;
                    }
                    ((OftenPersonAdapter) mRvReceiver.getAdapter()).setData(myQuene.getList());
                    receiveQueue = myQuene;
                }
            });
            // Same loading as for receivers, but for the recent CC users.
            RxUtil.doAsync(new Observable.OnSubscribe<MyQuene>() {
                @Override
                public void call(Subscriber<? super MyQuene> subscriber) {
                    MyQuene ccs = CloudCache.with(mContext).getObject("com.nd.erp.todo.oftenCCs", mCurrentUid, new TypeReference<MyQuene>() {
                    });
                    subscriber.onNext(ccs);
                    subscriber.onCompleted();
                }
            }, new Subscriber<MyQuene>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(MyQuene myQuene) {
                    if (myQuene == null) {
                        return;
                    }
                    ((OftenPersonAdapter) mRvCc.getAdapter()).setData(myQuene.getList());
                    ccQueue = myQuene;
                }
            });
        }
    }

    /**
     * Set in processLogic. It is read on save to decide the total-order flag and by the analytics
     * hooks.
     */
    private boolean isCreateSon;

    /**
     * 根据接口返回的字段配置显示页面字段
     *
     * @param config
     */
    @Override
    public void setConfig(FieldConfig config) {
        // Called by the presenter with a new config and by the handler with the stored one. The
        // required and visible sets are reset on every call and refilled only for rows built in
        // this pass, so save validates the current layout.
        this.mConfig = config;
        isCannotEmptyWithCustom.clear();
        isVisibleCustomList.clear();
        isCannotEmptyWithEstimate = false;
        // A null or empty field_json keeps the previously parsed list, which the handler's
        // rebuilds reuse.
        if (mConfig != null && mConfig.getField_json() != null && !mConfig.getField_json().isEmpty()) {
            mConfigList = JSONArray.parseArray(config.getField_json(), ConfigObj.class);
        }
        // With no field list the method returns before hiding anything, so the layout's default
        // rows stay as they are.
        if (mConfigList == null || mConfigList.isEmpty()) {
            return;
        }
        // Both system rows start hidden and reappear only when the list has a visible field for
        // them.
        mRvAffairs.setVisibility(View.GONE);
        mRlEstimateTime.setVisibility(View.GONE);

        mLlParent.removeAllViews();

        for (ConfigObj configObj : mConfigList) {
            try {
                // A row shows exactly when its display flag equals the condition result for the
                // current draft: true/true and false/false show, mixed pairs hide.
                boolean isDisplay = configObj.getFieldMenu().getDisplayConfig().getIsDisplay();
                boolean displayCondition = ConfigDisplayUtil.judgeDisplayCondition(mTaskDetail, configObj);
                boolean isShow = false;

                //配置为显示且条件满足，或配置为隐藏且条件不满足时，显示该字段
                if (isDisplay && displayCondition || !isDisplay && !displayCondition) {
                    isShow = true;
                }
                //判断是否存在 被动关联字段
                boolean isRelatedByOther = configObj.getRelyConditionFields() != null && !configObj.getRelyConditionFields().isEmpty();
                //是否必填
                boolean isCanEmpty = configObj.getFieldMenu().getRequired();
                // A field with relyConditionFields makes its own edits trigger a rebuild, so
                // fields that depend on it are re-checked. isCanEmpty holds getRequired(), which
                // is true for a required field.
                if ("system".equals(configObj.getFieldType())) {
                    if ("transactionType".equals(configObj.getControlType())) {//交易类型【 返回】
                        mRvAffairs.setVisibility(isShow ? View.VISIBLE : View.GONE);
                        String tip = "";
                        // The transaction-type hint falls back to the built-in text when the
                        // config tip is empty.
                        if (!configObj.getFieldMenu().getDefaultTip().isEmpty()) {
                            tip = configObj.getFieldMenu().getDefaultTip();
                        } else {
                            tip = mContext.getResources().getString(R.string.erp_pool_create_hint_transtype);
                        }
                        mTvTransType.setHint(tip);
                        // The config default fills the name only when the draft has none. The
                        // label's text is then written back so the draft and the label agree.
                        if (mTaskDetail.getAffair_name() == null || mTaskDetail.getAffair_name().isEmpty()) {//第一次 用 默认值
                            mTaskDetail.setAffair_name(configObj.getFieldMenu().getDefaultVal());
                        }
                        mTvTransType.setText(mTaskDetail.getAffair_name());
                        mTaskDetail.setAffair_name(mTvTransType.getText().toString());
                        //是否被其他字段 控制可见性
                        isTransactionTypeIsRelatedByOther = isRelatedByOther;
                    } else if ("estimateTime".equals(configObj.getControlType()) || "workHour".equals(configObj.getControlType())) {//预计工时 / 工时
                        // estimateTime and workHour share one row; only the label text differs,
                        // and the star shows when the field is required.
                        findViewById(R.id.tv_estimate_time_star).setVisibility(isCanEmpty ? View.VISIBLE : View.INVISIBLE);//
                        TextView viewById = (TextView) findViewById(R.id.tv_label_work_time);
                        viewById.setText("estimateTime".equals(configObj.getControlType()) ? mContext.getResources().getString(R.string.erp_pool_create_label_worktime) :
                                mContext.getResources().getString(R.string.erp_pool_create_label_workhour));
                        mRlEstimateTime.setVisibility(isShow ? View.VISIBLE : View.GONE);//显示预计工时区
                        mEtWorkTime.setHint(configObj.getFieldMenu().getDefaultTip());

                        // A config default is applied only while the draft's workload is 0; a
                        // non-numeric default is ignored.
                        if (mTaskDetail.getEstimated_workload() == 0 && configObj.getFieldMenu().getDefaultVal() != null) {//没有值的 情况
                            try {
                                double defaultValResult = Double.parseDouble(configObj.getFieldMenu().getDefaultVal());
                                mTaskDetail.setEstimated_workload(defaultValResult);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // The old watcher is removed before setText and the new one added after
                        // it, so a rebuild neither stores the value again nor schedules another
                        // rebuild.
                        if (mWorkTimeWatcher != null) {
                            mEtWorkTime.removeTextChangedListener(mWorkTimeWatcher);
                        }
                        // String.valueOf shows a workload of 2 as "2.0".
                        mEtWorkTime.setText(String.valueOf(mTaskDetail.getEstimated_workload()));
                        final boolean finalIsRelatedByOther = isRelatedByOther;
                        mWorkTimeWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                double estimatedWorkloadTip = 0;
                                try {
                                    estimatedWorkloadTip = Double.parseDouble(s.toString());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // Non-numeric text stores 0. When the estimate is a dependency, a
                                // rebuild follows one second later.
                                mTaskDetail.setEstimated_workload(estimatedWorkloadTip);
                                if (finalIsRelatedByOther) {
                                    mHandler.sendEmptyMessageDelayed(1, 1000);
                                }
                            }
                        };
                        mEtWorkTime.addTextChangedListener(mWorkTimeWatcher);
                        // The estimate is required on save only when its row is both required and
                        // shown.
                        if (isCanEmpty) {
                            if (isShow) {//true 必填
                                isCannotEmptyWithEstimate = true;
                            }
                        }
                    }
                } else if ("custom".equals(configObj.getFieldType())) {//自定义
                    if (isShow) {
                        String customKey = configObj.getFieldMenu().getEditCustomField().getDataKey();//
                        // Keys are kept without the "transporter_info." prefix, so
                        // "transporter_info.budget" becomes "budget", the form used in the draft's
                        // map.
                        if (customKey.contains("transporter_info.")) {//如果存在，去除，拼接传参的时候在拼接
                            customKey = customKey.replace("transporter_info.", "");
                        }
                        // The list position gives each row fixed view ids across rebuilds: row =
                        // index, star = index+30000, title = index+10000, value = index+20000. The
                        // field at position 3 gets value view 20003, which the link-list result
                        // looks up.
                        int indexIn = mConfigList.indexOf(configObj);//第几个字段，并且作为id
                        //必填
                        if (isCanEmpty) {
                            // The field's default tip doubles as the toast shown when the field is
                            // left empty.
                            isCannotEmptyWithCustom.put(customKey, configObj.getFieldMenu().getDefaultTip());
                        }

                        //显示
                        isVisibleCustomList.add(customKey);

                        //创建layout linearlayout
                        LinearLayout linearLayout = new LinearLayout(this);
                        linearLayout.setId(indexIn);
                        // Each row is 44dp high and spans the full width.
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) BaseUtil.dp2px(mContext, 44));
                        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                        linearLayout.setLayoutParams(linearParams);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setBackgroundResource(R.drawable.erp_todo_item_line_bottom3);
                        linearLayout.setPadding((int) BaseUtil.dp2px(mContext, 5), 0, (int) BaseUtil.dp2px(mContext, 10), 0);

                        //star 星号
                        TextView textViewStar = new TextView(this);
                        textViewStar.setId(indexIn + 30000);
                        textViewStar.setText("*");
                        textViewStar.setGravity(Gravity.CENTER_VERTICAL);
                        textViewStar.setTextColor(mContext.getResources().getColor(R.color.red));
                        textViewStar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        textViewStar.setWidth((int) BaseUtil.dp2px(mContext, 10));
                        textViewStar.setVisibility(isCanEmpty ? View.VISIBLE : View.INVISIBLE);
                        ViewGroup.LayoutParams textViewStarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textViewStar.setLayoutParams(textViewStarParams);

                        //title
                        TextView textViewTitle = new TextView(this);
                        textViewTitle.setId(indexIn + 10000);
                        textViewTitle.setText(configObj.getFieldMenu().getEditCustomField().getName());
                        textViewTitle.setGravity(Gravity.CENTER_VERTICAL);
                        textViewTitle.setTextColor(mContext.getResources().getColor(R.color.color1));
                        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        // Zero width with weight 1 lets the title take the space left after the
                        // star and the value.
                        textViewTitle.setWidth(0);
                        LinearLayout.LayoutParams textViewTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                        textViewTitle.setLayoutParams(textViewTitleParams);


                        linearLayout.addView(textViewStar);
                        linearLayout.addView(textViewTitle);
                        //three type ： input single links
                        if ("number".equals(configObj.getControlType()) || "input".equals(configObj.getControlType())) {
                            EditText editText = new EditText(this);
                            editText.setId(indexIn + 20000);
                            editText.setHint(configObj.getFieldMenu().getDefaultTip());
                            // A missing or empty value is seeded with the config default before
                            // display, so untouched fields are saved with their default.
                            if (mTaskDetail.getTransporter_info().get(customKey) == null || mTaskDetail.getTransporter_info().get(customKey)
                                    .toString().isEmpty()) {
                                mTaskDetail.getTransporter_info().put(customKey, configObj.getFieldMenu().getDefaultVal());
                            }
                            editText.setText(mTaskDetail.getTransporter_info().get(customKey) != null ? mTaskDetail.getTransporter_info().get(customKey).toString() : "");
                            editText.setTextColor(mContext.getResources().getColor(R.color.color1));
                            editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                            editText.setWidth((int) BaseUtil.dp2px(mContext, 224));
                            editText.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//相当于wrap，
                            editText.setGravity(Gravity.LEFT);
                            if ("number".equals(configObj.getControlType())) {
                                // number fields use TYPE_CLASS_NUMBER; other input fields use
                                // plain text.
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            editText.setBackgroundDrawable(null);
                            final String finalCustomKey = customKey;
                            final boolean finalIsRelatedByOther = isRelatedByOther;
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int
                                        count) {

                                }

                                @Override
                                public void afterTextChanged(Editable tip) {
                                    // Every change writes the full text into the draft under the
                                    // stripped key.
                                    mTaskDetail.getTransporter_info().put(finalCustomKey, tip.toString());
                                    if (finalIsRelatedByOther) {
                                        mHandler.sendEmptyMessageDelayed(1, 1000);
                                    }
                                }
                            });
                            linearLayout.addView(editText);
                        } else if ("single".equals(configObj.getControlType()) || "hyperlink".equals(configObj.getControlType())) {
                            final TextView textView2 = new TextView(this);
                            textView2.setId(indexIn + 20000);
                            textView2.setGravity(Gravity.LEFT);
                            textView2.setTextColor(mContext.getResources().getColor(R.color.color1));
                            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                            // single shows its stored value with the tip as hint. hyperlink shows
                            // the number of stored links, parsed from the JSON string that the
                            // link-list result writes.
                            if ("single".equals(configObj.getControlType())) {
                                String tip = "";
                                if (mTaskDetail.getTransporter_info().get(customKey) != null) {
                                    tip = mTaskDetail.getTransporter_info().get(customKey).toString();
                                }
                                textView2.setText(tip);
                                textView2.setHint(configObj.getFieldMenu().getDefaultTip());

                            } else if ("hyperlink".equals(configObj.getControlType())) {
                                List<LinkItemBean> linkItemBeans = new ArrayList<>();
                                if (mTaskDetail.getTransporter_info().get(customKey) == null) {
                                    linkItemBeans = new ArrayList<>();
                                } else {
                                    linkItemBeans = JSONHelper.parseArray((String) mTaskDetail.getTransporter_info().get(customKey), LinkItemBean.class);
                                }
                                textView2.setText(String.format(mContext.getResources()
                                        .getString(R.string.erp_pool_detail_links_number), linkItemBeans.size()));
                            }
                            textView2.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R
                                    .drawable.general_arrow_right_icon), null);
                            textView2.setWidth((int) BaseUtil.dp2px(mContext, 220));
                            final String finalCustomKey1 = customKey;
                            final boolean finalIsRelatedByOther1 = isRelatedByOther;
                            textView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The control type is re-read at click time from the captured
                                    // config object.
                                    if ("single".equals(configObj.getControlType())) {
                                        // The sheet starts from a menu resource and gains one item
                                        // per configured choice. The picked item's title is stored
                                        // as the value, and a rebuild is posted at once when this
                                        // field is a dependency.
                                        NdBottomSheetDialog mBottomSheet = new NdBottomSheetDialog.NdBottomSheetBuilder(mContext, R.menu.erp_todo_project_pool_menu_single)
                                                .setStyle(NdBottomSheetConstant.Style.ListNoIcon)
                                                .create();
                                        mBottomSheet.setOnItemClickListener(new NdBottomSheetDialog.OnMenuItemClickListener() {
                                            @Override
                                            public void onMenuItemClick(MenuItem menuItem) {
                                                String title = menuItem.getTitle().toString();
                                                mTaskDetail.getTransporter_info().put(finalCustomKey1, title);
                                                textView2.setText(title);
                                                if (finalIsRelatedByOther1) {
                                                    mHandler.sendEmptyMessage(1);
                                                }
                                            }
                                        });
                                        for (ChoiceItem choiceItem : configObj.getFieldMenu().getEditCustomField().getChoiceItems()) {
                                            mBottomSheet.addMenuItem(choiceItem.getVal(), null, false);
                                        }
                                        mBottomSheet.show();
                                    } else if ("hyperlink".equals(configObj.getControlType())) {
                                        // An empty key could not be written back, so the editor is
                                        // not opened and a data-error toast shows instead.
                                        if (finalCustomKey1 != null && !finalCustomKey1.isEmpty()) {
                                            List<LinkItemBean> linkItemBeans = new ArrayList<>();
                                            if (mTaskDetail.getTransporter_info().get(finalCustomKey1) == null) {
                                                linkItemBeans = new ArrayList<>();
                                            } else {
                                                linkItemBeans = JSONHelper.parseArray((String) mTaskDetail.getTransporter_info().get(finalCustomKey1), LinkItemBean.class);
                                            }
                                            // Passes the current links, the key and this value
                                            // view's id; onActivityResult's code-21 branch expects
                                            // key, data and id in the same shape.
                                            FillLinkActivity.start(TodoProjectPoolAddActivity.this, linkItemBeans, finalCustomKey1, textView2.getId(), true);
                                        } else {
                                            ToastUtils.showShort(mContext, mContext.getResources()
                                                    .getString(R.string.erp_pool_detail_tip_data_error));
                                        }
                                    }
                                }
                            });

                            linearLayout.addView(textView2);
                        }


                        mLlParent.addView(linearLayout);
                    }

                }
            } catch (Resources.NotFoundException e) {
                // Only missing resources are caught, per field, so one bad row is skipped while
                // the rest still build.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void saveFatherSuccess(SaveDTO data, String id, List<ExecutorDTO> users) {
        // Hands the data, id and executor list back to the presenter's saveMutli unchanged.
        mPresenter.saveMutli(data, id, users);
    }

    /**
     * Maps a server priority code to its label using the application context, so no activity is
     * needed; unknown or null codes give "".
     */
    public static String getPriorityDesc(String priority) {
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        HashMap<String, String> map = new HashMap<>();
        map.put("MOST", context.getString(R.string.erp_todo_project_pool_menu_priority1));
        map.put("HIGH", context.getString(R.string.erp_todo_project_pool_menu_priority2));
        map.put("MED", context.getString(R.string.erp_todo_project_pool_menu_priority3));
        map.put("LOW", context.getString(R.string.erp_todo_project_pool_menu_priority4));
        String result = map.get(priority);
        return TextUtils.isEmpty(result) ? "" : result;
    }

    /**
     * Same lookup as getPriorityDesc, for privacy codes; unknown or null codes give "".
     */
    public static String getPrivacyDescribe(String privacy) {
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        HashMap<String, String> map = new HashMap<>();
        map.put("PUBLIC", context.getString(R.string.erp_todo_project_pool_menu_privacy1));
        map.put("VISIBILITY_MANAGER", context.getString(R.string.erp_todo_project_pool_menu_privacy2));
        map.put("VISIBILITY_MEMBER", context.getString(R.string.erp_todo_project_pool_menu_privacy3));
        map.put("VISIBILITY_RELATED", context.getString(R.string.erp_todo_project_pool_menu_privacy4));
        String result = map.get(privacy);
        return TextUtils.isEmpty(result) ? "" : result;
    }

    public void initAttachmentFragment() {
        // commitAllowingStateLoss lets the transaction commit even after the activity saved its
        // state; the change is then lost if that state is restored.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mUploadAttachmentFragment = addAttachmentFragment(fragmentTransaction);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private TodoAttachmentFragment addAttachmentFragment(FragmentTransaction fragmentTransaction) {
        Bundle bundle = new Bundle();
        // The page key must equal this activity's toString() as used with AttachmentManager, so
        // the fragment and the activity read the same attachment set.
        bundle.putString("page", this.toString());
        bundle.putSerializable("md5", (Serializable) attachMd5);
        bundle.putBoolean("style", false);
        bundle.putBoolean("empty", false);
        TodoAttachmentFragment uploadAttachmentFragment = new TodoAttachmentFragment();
        uploadAttachmentFragment.setArguments(bundle);
        uploadAttachmentFragment.setSwipeAble(true);
        uploadAttachmentFragment.setSpecailSwipeAble(false);
        fragmentTransaction.replace(R.id.attachment, uploadAttachmentFragment);
        return uploadAttachmentFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends an enter-page analytics event named for the current mode; onPause sends the
        // matching leave event.
        if (isCreateSon){
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_distribution_page", "事务池-进入创建子事务页面");
        }else {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_enter_add_todo_page", "事务池-进入创建事务页面");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isCreateSon){
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_distribution_page", "事务池-离开创建子事务页面");
        }else {
            BrameTraAspectEvent.getInstance().atlasEvent("erp_pool_leave_add_todo_page", "事务池-离开创建事务页面");
        }
    }

    @Override
    protected void onDestroy() {
        // Null-checked because the receiver is created only in processLogic.
        if (mAttachReceiver != null) {
            EventBus.unregisterReceiver(mAttachReceiver);
        }
        super.onDestroy();
    }

    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Delivers the result to this fragment and then recursively to its children, so nested
        // fragments at any depth receive it.
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment child : fragments) {
                if (child != null) {
                    handleResult(child, requestCode, resultCode, data);
                }
            }
        }
    }
}

package com.nd.erp.todo.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.brametra.utils.SharePreferenceUtils;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.brametra.common.sdk.affair.AffairSelectManager;
import com.nd.brametra.common.sdk.affair.entity.AffairChild;
import com.nd.brametra.common.sdk.affair.entity.AffairSelectPerson;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.library.mvp.BaseMvpFragment;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.brametra.library.util.KeyBoardUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.OftenPersonAdapter;
import com.nd.erp.todo.common.TextLengthWatcher;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.presenter.AddTodoPresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoEditTextActivity;
import com.nd.erp.todo.view.inter.IAddTodoView;
import com.nd.erp.todo.view.utils.PersonIdAvatarUtil;
import com.nd.sdp.android.common.ui.bottomsheet.NdBottomSheetDialog;
import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.builder.Builder;
import com.nd.sdp.android.common.ui.timepicker.builder.DateUseTimeRangeBuilder;
import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;
import com.nd.sdp.android.common.ui.timepicker.view.TimePickerDialog;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Observer;

/**
 * 添加代办
 */
public class AddTodoFragment extends BaseMvpFragment<AddTodoPresenter, IAddTodoView> implements IAddTodoView,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Request code for the title editor; on RESULT_OK, onActivityResult copies its "result" string
     * extra into the title view.
     */
    public static final int REQUEST_CODE_TITLE = 1;
    /**
     * Request code for choosing the position of a single receiver; the result carries an
     * AffairChild under "positionResult".
     */
    public static final int REQUEST_CODE_RPOSITION = 20001;
    /**
     * Request code for choosing positions of several receivers; the result carries a whole
     * code-to-AffairChild map under "selectPersonResult" that replaces mSelectPositon.
     */
    public static final int REQUEST_CODE_POSITION_MORE = 20002;
    private TextView mTvTitle;
    private TextView mTvReceiver;
    private RecyclerView mRvReceiver;
    private TextView mTvReceiverEmptyIndicator;
    private FrameLayout mFlSourceContainer;
    private TextView mTvSource;
    private RecyclerView mRvSource;
    private TextView mTvSourceEmptyIndicator;
    private TextView mTvCC;
    private FrameLayout mFlProjectContainer;
    private TextView mTvProject;
    private TextView mTvCompleteTime;
    private RadioGroup mRgCompleteTime;
    private EditText mEtContent;
    private TextView mTvContentCount;
    private LinearLayout mLlMore;
    private TextView mTvPriority;
    private SwitchCompat mSwAutoComplete;
    private TextView mTvAttachment;
    private ToggleButton mTbMore;
    private Button mBtnSave;
    private RelativeLayout mAutoFinishView;//自动完成代办
    private HorizontalScrollView horizontalScrollView; // 快捷下单日期滚动控件
    private TextView mTvPosition; // 岗位信息
    private RelativeLayout mRvPosition; // 岗位信息
    /**
     * Null until the presenter calls onReceiverAdd and reset to null by successSubmit; it is
     * passed back to the presenter when reselecting and when saving.
     */
    private List<UserWrapper> mReceivers;
    /**
     * Set by onSourceSet, from either the presenter or a tap in the often-source list.
     */
    private UserWrapper mSource;
    private List<UserWrapper> mCCs;
    private RadioButton mRbOtherTime; // 自定义时间按钮

    /**
     * Half the display width in pixels, for example 540 on a 1080-pixel-wide screen; it stays 0
     * until processLogic runs with an attached activity.
     */
    private int screenHalf; // 屏幕的二分之一
    /**
     * Keys are receiver UserWrapper.code values; onReceiverAdd prunes entries for receivers that
     * are no longer selected, and the save path turns each entry into an EnTodoAffair.
     */
    private Map<String, AffairChild> mSelectPositon = new HashMap<>(); // 人与岗位的映射关系
    /**
     * Receiver whose position is being picked in the single-receiver flow; set in dealPosition,
     * read in onActivityResult, and cleared whenever receivers change or the form resets.
     */
    private UserWrapper mCurrentSelect; // 当前点击选择岗位的处理人

    @Override
    protected AddTodoPresenter createPresenter() {
        return new AddTodoPresenter();
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.erp_todo_fragment_add, null);
    }

    @Override
    protected void bindViews(View view) {
        // The presenter gets the activity before any other setup so its later requests have a
        // context to start screens from.
        mPresenter.bindContext(getActivity());
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvReceiver = (TextView) view.findViewById(R.id.tv_receiver);
        mRvReceiver = (RecyclerView) view.findViewById(R.id.rv_receiver);
        mTvReceiverEmptyIndicator = (TextView) view.findViewById(R.id.tv_receiver_empty);
        mFlSourceContainer = view.findViewById(R.id.fl_source_container);
        mTvSource = (TextView) view.findViewById(R.id.tv_source);
        mRvSource = (RecyclerView) view.findViewById(R.id.rv_source);
        mTvSourceEmptyIndicator = (TextView) view.findViewById(R.id.tv_source_empty);
        mTvCC = (TextView) view.findViewById(R.id.tv_cc);
        mFlProjectContainer = view.findViewById(R.id.fl_project_container);
        mTvProject = (TextView) view.findViewById(R.id.tv_project);
        mTvCompleteTime = (TextView) view.findViewById(R.id.tv_complete_time);
        mRgCompleteTime = (RadioGroup) view.findViewById(R.id.rg_complete_time);
        mRbOtherTime = view.findViewById(R.id.rb_othertime);
        mEtContent = (EditText) view.findViewById(R.id.et_content);
        mTvContentCount = (TextView) view.findViewById(R.id.tv_content_count);
        mLlMore = (LinearLayout) view.findViewById(R.id.ll_more);
        mTvPriority = (TextView) view.findViewById(R.id.tv_priority);
        mSwAutoComplete = (SwitchCompat) view.findViewById(R.id.sw_auto_complete);
        mTvAttachment = (TextView) view.findViewById(R.id.tv_attachment);
        mTbMore = (ToggleButton) view.findViewById(R.id.tb_more);
        mBtnSave = (Button) view.findViewById(R.id.btn_save);
        mAutoFinishView = view.findViewById(R.id.erp_auto_finish);
        horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_date);
        mTvPosition = (TextView) view.findViewById(R.id.tv_position);
        mRvPosition = (RelativeLayout) view.findViewById(R.id.rv_position);
        // The auto-finish row is hidden on the cloud server, but the switch's checked state is
        // still sent on save.
        if (TodoContext.isCloudServerUrl()) {
            mAutoFinishView.setVisibility(View.GONE);
        }

        //获取岗位的开关,true即为需要有岗位职责,否则为任务跟岗位没有关联
        boolean isOPenAffairs = CloudConfigManager.getInstance().getComPropertyBool(
                "com.nd.erp.todo", "openAffairs", false);
        if (isOPenAffairs) {
            mRvPosition.setVisibility(View.VISIBLE);
        } else {
            mRvPosition.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processLogic() {
        // All initial form state depends on an attached activity, so nothing is set up when
        // getActivity() returns null.
        if (getActivity() != null) {
            WindowManager manager = getActivity().getWindowManager();
            Display defaultDisplay = manager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            defaultDisplay.getMetrics(dm);
            // Integer halving, so an odd width such as 1081 gives 540.
            screenHalf = defaultDisplay.getWidth()/2;
            // Calling the listener directly computes and shows the default due time for rb_day1
            // and scrolls to it; it does not change which radio button is checked.
            onCheckedChanged(mRgCompleteTime, R.id.rb_day1);
            mPresenter.loadOftenData();
            // Caps content at 1000 characters and keeps the counter label updated.
            mEtContent.addTextChangedListener(new TextLengthWatcher(1000, mEtContent, mTvContentCount));
            // The tag holds the value sent on save and the text holds the label; both read index 0
            // of parallel arrays, so the two arrays must stay aligned.
            mTvPriority.setTag(getResources().getStringArray(R.array.erp_todo_menu_priority_values)[0]);
            mTvPriority.setText(getResources().getStringArray(R.array.erp_todo_menu_priority)[0]);

            // Attachments are looked up by this fragment's toString() key, so each instance counts
            // only its own files.
            List<AttachmentManager.Attachment> attachments = AttachmentManager.INSTANCE.getAttachment(this.toString());
            mTvAttachment.setText(String.format(Locale.getDefault(),
                    getString(R.string.erp_todo_attachment_fmt), attachments.size()));

            // 快捷下单
            mPresenter.quickPlaceOrder(getActivity().getIntent().getExtras());
            //判断是否有项目,是否开放该功能
            boolean isOpenProjectBelong = TodoContext.getComPropertyBool("openProjectBelong", true);
            mFlProjectContainer.setVisibility(isOpenProjectBelong ? View.VISIBLE : View.GONE);
            //判断是否有其它待办人,是否开发该功能
            boolean isOpenOfftenSource = TodoContext.getComPropertyBool("openOfftenSource", true);
            mFlSourceContainer.setVisibility(isOpenOfftenSource ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void setListener() {
        mTvTitle.setOnClickListener(this);
        mTvReceiver.setOnClickListener(this);
        mTvSource.setOnClickListener(this);
        mTvCC.setOnClickListener(this);
        mTvProject.setOnClickListener(this);
        mTvCompleteTime.setOnClickListener(this);
        mTvPriority.setOnClickListener(this);
        mTvAttachment.setOnClickListener(this);
        mTvPosition.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        // Often-person chips scroll horizontally in a single row.
        mRvReceiver.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvSource.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // This fragment implements both onCheckedChanged overloads; the RadioGroup version handles
        // due-time shortcuts and the CompoundButton version handles the "more" toggle.
        mRgCompleteTime.setOnCheckedChangeListener(this);
        mTbMore.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed on every click before dispatching, so pickers and dialogs open
        // without it covering them.
        KeyBoardUtils.closeKeybord(mEtContent, v.getContext());
        if (v == mTvTitle) {
            // Opens the text editor with an 80-character limit and the current title; the edited
            // title returns under REQUEST_CODE_TITLE.
            TodoEditTextActivity.startForResult(this, getString(R.string.erp_todo_task_title_limit)
                    , mTvTitle.getText().toString(), 80, REQUEST_CODE_TITLE);
        } else if (v == mTvReceiver) {
            // The current selections are passed so the presenter can start from them; the new
            // result comes back through onReceiverAdd, onSourceSet or onCCAdd.
            mPresenter.requestReceivers(mReceivers);
        } else if (v == mTvSource) {
            mPresenter.requestSource(mSource);
        } else if (v == mTvCC) {
            mPresenter.requestCCs(mCCs);
        } else if (v == mTvProject) {
            mPresenter.requestProject();
        } else if (v == mTvCompleteTime) {
            // The picker opens at the current moment.
            Calendar minDate = Calendar.getInstance();

            TimePickerDialog dialog = ((DateUseTimeRangeBuilder) Builder.withDateAndTime()
                    .setMinuteOffset(30))
                    .setCurrentDate(minDate)
                    .buildDialog(getContext());
            dialog.setOnResultListener(new OnResultListener() {
                @Override
                public void onResult(@NonNull TimePickerResult... results) {
                    // Only a single result is used; any other result count leaves the due time
                    // unchanged.
                    if (results.length == 1) {
                        Date date = results[0].getSonarCalendar().getTime();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Zeroing seconds and milliseconds makes the stored Date match the
                        // displayed minute, e.g. 14:37:52.311 is stored as 14:37:00.000.
                        calendar.set(Calendar.SECOND, 0); // 秒和毫秒恒定为 0
                        calendar.set(Calendar.MILLISECOND, 0);
                        date = calendar.getTime();
                        mTvCompleteTime.setTag(date);
                        mTvCompleteTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date));
                        // Checking the custom button fires onCheckedChanged, which returns before
                        // overwriting the date only if that button is the group's child at index
                        // 6. If the button is already checked, RadioGroup fires no change event.
                        mRbOtherTime.setChecked(true);
                    }
                }
            });
            dialog.show();
        } else if (v == mTvPriority) {
            NdBottomSheetDialog dialog = new NdBottomSheetDialog.NdBottomSheetBuilder(getActivity(),
                    R.menu.erp_todo_menu_priority)
                    .setStyle(NdBottomSheetConstant.Style.ListNoIcon)
                    .create();
            dialog.setOnItemClickListener(new NdBottomSheetDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    // The menu item's order is used as the index into both arrays, so menu order
                    // must match array positions.
                    mTvPriority.setTag(getResources().getStringArray(R.array.erp_todo_menu_priority_values)[item.getOrder()]);
                    mTvPriority.setText(getResources().getStringArray(R.array.erp_todo_menu_priority)[item.getOrder()]);
                }
            });
            dialog.show();
        } else if (v == mTvAttachment) {
            mPresenter.requestAttachments(this);
        } else if (v == mBtnSave) {
            // Builds one EnTodoAffair per receiver code that has a position, copying the group,
            // parent and child codes and names from the AffairChild.
            List<EnTodoAffair> enTodoAffairs = new ArrayList<>();
            Set<String> codes = mSelectPositon.keySet();
            for (String code : codes) {
                AffairChild affairChild = mSelectPositon.get(code);
                // Entries whose value is null are skipped.
                if (null != affairChild) {
                    enTodoAffairs.add(new EnTodoAffair(code, affairChild.getGroup().getCode(),
                            affairChild.getGroup().getName(), affairChild.getParentCode(),
                            affairChild.getParentName(), affairChild.getCode(),
                            affairChild.getName()));
                }
            }
            // The project codes come from the tags set in onProjectSelect and are null if no
            // project was chosen. The due date comes from the tag set by a shortcut or the picker,
            // and the priority comes from the tag value, not the label.
            mPresenter.addTodo(mTvTitle.getText().toString(),
                    mReceivers, mSource, mCCs,
                    (String) mTvProject.getTag(R.integer.erp_todo_tag_father_code),
                    (String) mTvProject.getTag(R.integer.erp_todo_tag_son_code),
                    (Date) mTvCompleteTime.getTag(),
                    mEtContent.getText().toString(),
                    (String) mTvPriority.getTag(),
                    mSwAutoComplete.isChecked(),
                    AttachmentManager.INSTANCE.convertUploadResult(this.toString()), enTodoAffairs);
        } else if (v == mTvPosition) {
            dealPosition();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 附件选择返回
        if (requestCode == 6) {
            List<AttachmentManager.Attachment> attachments = AttachmentManager.INSTANCE.getAttachment(this.toString());
            mTvAttachment.setText(String.format(Locale.getDefault(), getString(R.string.erp_todo_attachment_fmt), attachments.size()));
        }
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == REQUEST_CODE_TITLE) {
            // On RESULT_OK the title editor is expected to return an intent; a null data here
            // would throw.
            String result = data.getStringExtra("result");
            mTvTitle.setText(result);
        } else if (requestCode == REQUEST_CODE_RPOSITION) {
            if (data != null) {
                AffairChild positionResult = (AffairChild) data.getSerializableExtra("positionResult");
                // A null result, or one with code "-1", clears every receiver's mapping, not just
                // the current one's, and restores the placeholder label.
                if (null != positionResult && !"-1".equals(positionResult.getCode())) {
                    if (mCurrentSelect != null) {
                        mSelectPositon.put(mCurrentSelect.code, positionResult);
                    }
                    // The label shows "parent-name", or stays empty when the position has no name.
                    mTvPosition.setText(TextUtils.isEmpty(positionResult.getName()) ? "" : positionResult.getParentName() + "-" + positionResult.getName());
                } else {
                    mSelectPositon.clear();
                    mTvPosition.setText(getString(R.string.erp_todo_label_position_value));
                }
            }
        } else if (requestCode == REQUEST_CODE_POSITION_MORE) {
            if (data != null) {
                // Replaces the whole map with the returned one. If the extra is absent the field
                // becomes null and the label is left unchanged.
                mSelectPositon = (Map<String, AffairChild>) data.getSerializableExtra("selectPersonResult");
                if (null != mSelectPositon) {
                    if (mSelectPositon.size() == 0) {
                        mTvPosition.setText(getString(R.string.erp_todo_label_position_value));
                    } else {
                        // The label shows how many receivers have a position, not their names.
                        String tip = String.format(getString(R.string.erp_todo_select_person_has_position), mSelectPositon.size());
                        mTvPosition.setText(tip);
                    }
                }
            }
        } else {
            // Request codes not handled here, such as receiver, source, CC and project picks, are
            // forwarded to the presenter.
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onQuickPlaceOrder(@Nullable UserWrapper user, @Nullable String text) {
        // A quick order adds exactly one receiver and uses that person's name as the receiver
        // label.
        if (user != null) {
            onReceiverAdd(new ArrayList<>(Collections.singletonList(user)), user.name);
        }
        // Prefilled text is applied only when the content is empty, so anything already typed is
        // kept; the cursor is then moved to the end.
        if (mEtContent.length() == 0) {
            mEtContent.setText(text);
            mEtContent.setSelection(mEtContent.length());
        }
    }

    /**
     * 通过person_id 在缓存中查找uid
     */
    private long findUidByCached(String code) {
        // Reads a cached JSON list of OrgPeople stored under "work_personid" and compares each
        // person id, as a string, with the given code. It returns that person's LUcPeocode, or 0
        // when nothing is cached, the list is empty or no one matches.
        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(mContext);
        String json = sharePreferenceUtils.getString("work_personid");
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<ArrayList<OrgPeople>>() {
        }.getType();
        ArrayList<OrgPeople> orgPeopleList = gson.fromJson(json, type);
        if (orgPeopleList != null && orgPeopleList.size() != 0) {
            for (OrgPeople orgPeople : orgPeopleList) {
                if (("" + orgPeople.getPersonId()).equals(code)) {
                    return orgPeople.getLUcPeocode();
                }
            }
        }
        return 0L;
    }

    @Override
    public void onReceiverAdd(List<UserWrapper> receivers, String receivesText) {
        // Cleared so a later single-position result is not stored for a receiver who may have just
        // been removed.
        mCurrentSelect = null;
        mReceivers = receivers;
        mTvReceiver.setText(receivesText);
        //1.装填新的岗位数据表
        if (null != receivers) {
            // Keeps only positions of receivers still selected. For example, the map {A:p1, B:p2}
            // with receivers [B, C] becomes {B:p2}, and the label then shows a count of 1, since
            // two receivers are selected.
            Map<String, AffairChild> temp = new HashMap<>();
            for (UserWrapper userWrapper : receivers) {
                AffairChild affairChild = mSelectPositon.get(userWrapper.code);
                if (null != affairChild) {
                    temp.put(userWrapper.code, affairChild);
                }
            }
            mSelectPositon.clear();
            mSelectPositon = temp;
            //2.把数据表的内容显示在输入框中
            if (mSelectPositon.size() == 0) {
                mTvPosition.setText(getString(R.string.erp_todo_label_position_value));
            } else {
                String positionText = "";
                // With one receiver and a non-empty map, the single entry must belong to that
                // receiver, so its position name is shown directly.
                if (receivers.size() == 1) {
                    AffairChild affairChild = mSelectPositon.get(receivers.get(0).code);
                    String parentName = TextUtils.isEmpty(affairChild.getName()) ? "" : affairChild.getParentName() + "-" + affairChild.getName();
                    positionText = parentName;
                } else {
                    String tip = String.format(getString(R.string.erp_todo_select_person_has_position), mSelectPositon.size());
                    positionText = tip;
                }
                mTvPosition.setText(positionText);
            }
        }
    }

    @Override
    public void onSourceSet(UserWrapper mSource) {
        this.mSource = mSource;
        // The parameter shadows the field, so the field is set through this.
        mTvSource.setText(mSource.name);
    }

    @Override
    public void onCCAdd(List<UserWrapper> ccs, String ccsText) {
        mCCs = ccs;
        mTvCC.setText(ccsText);
    }

    @Override
    public void onProjectSelect(String fatherCode, String fatherCodeName, String sonCode, String sonCodeName) {
        ///如果有子id就显示父id和子id的值.
        if (!sonCodeName.isEmpty()) {
            sonCodeName = fatherCodeName + "(" + sonCodeName + ")";
        } else {
            sonCodeName = fatherCodeName;
        }
        mTvProject.setText(sonCodeName);
        mTvProject.setTag(R.integer.erp_todo_tag_father_code, fatherCode);
        mTvProject.setTag(R.integer.erp_todo_tag_son_code, sonCode);
    }

    /**
     * Handles a tap on an often-receiver chip. A person without a UC uid is first looked up in the
     * cache and, failing that, resolved asynchronously by personIdtoUid; only a person with a uid
     * is handed to presenter.addReceivers2 as a one-element list.
     */
    private View.OnClickListener mOftenReceiverItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OftenPerson tag = (OftenPerson) v.getTag();
            if (TextUtils.isEmpty(tag.getUcUid())) {
                ///查询缓存
                long destUID = findUidByCached(tag.getsPersonCode());
                if (0 == destUID) {
                    personIdtoUid(tag);
                    return;
                }
                // Writes the cached uid back into the OftenPerson, so later taps on the same chip
                // skip the lookup.
                tag.setUcUid("" + destUID);
            }
            List<UserWrapper> receivers = new ArrayList<>();
            receivers.add(new UserWrapper(tag));
            mPresenter.addReceivers2(receivers);
        }
    };

    private void personIdtoUid(OftenPerson person) {
        // Both the company id and the person code are parsed as longs, and a non-numeric value
        // throws NumberFormatException before any lookup starts.
        long comId = Long.parseLong(CloudPersonInfoBz.getComId());
        long uid = Long.parseLong(person.getsPersonCode());
        Observable<Long> longObservable = PersonIdAvatarUtil.getUidByPersonId(comId, uid);
        longObservable.subscribe(new Observer<Long>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a lookup error only a toast is shown; the receivers stay as they were.
                showToastMessage(getString(R.string.erp_todo_get_user_error));
            }

            @Override
            public void onNext(Long destUID) {
                // A uid of 0 counts as not found: the receiver label and list are emptied and a
                // toast is shown instead of adding the person.
                if (0 != destUID) {
                    person.setUcUid(destUID + "");
                } else {
                    //清空选人
                    mTvReceiver.setText("");
                    if (mReceivers != null) {
                        mReceivers.clear();
                    }
                    showToastMessage(getString(R.string.erp_todo_get_user_error));
                    return;
                }
                List<UserWrapper> receivers2 = new ArrayList<>();
                receivers2.add(new UserWrapper(person));
                mPresenter.addReceivers2(receivers2);
            }
        });
    }

    /**
     * Often-source chips set the source directly, without resolving a uid.
     */
    private View.OnClickListener mOftenSourceItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OftenPerson tag = (OftenPerson) v.getTag();
            onSourceSet(new UserWrapper(tag));
        }
    };

    @Override
    public void onOftenReceiverLoaded(List<OftenPerson> items) {
        // The adapter is given the empty-indicator view so it can show or hide it for an empty
        // list.
        mRvReceiver.setAdapter(new OftenPersonAdapter(items,
                mOftenReceiverItemClickListener, mTvReceiverEmptyIndicator));
    }

    @Override
    public void onOftenSourceLoaded(List<OftenPerson> items) {
        mRvSource.setAdapter(new OftenPersonAdapter(items,
                mOftenSourceItemClickListener, mTvSourceEmptyIndicator));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Scrolls so the checked button is centred: delta = left - scrollX - screenHalf + width/2.
        // For example, left 600, scrollX 100, width 200 and screenHalf 540 give 600 - 100 - 540 +
        // 100 = 60 pixels to the right.
        int x = horizontalScrollView.getScrollX();
        RadioButton radioButton = group.findViewById(checkedId);
        int xDirection = radioButton.getLeft() - x;
        int xDirectionWidth = radioButton.getWidth();
        horizontalScrollView.smoothScrollBy(xDirection - screenHalf + xDirectionWidth / 2, 0);

        // Child positions 0 to 4 add 1, 2, 3, 7 and 14 days, position 5 adds one month, and
        // position 6 returns early so a date chosen in the picker is kept.
        int childIndex = group.indexOfChild(group.findViewById(checkedId));
        int[] ints = new int[]{1, 2, 3, 7, 14};
        if(childIndex == 6)return;
        Calendar c = Calendar.getInstance();
        if(childIndex < 5)
            c.add(Calendar.DAY_OF_MONTH, ints[childIndex]);
        else if(childIndex == 5) {
            c.add(Calendar.MONTH, 1);
        }

        //按半小时取整
        if(c.get(Calendar.MINUTE) < 15)
            c.set(Calendar.MINUTE,0);
        else if(c.get(Calendar.MINUTE) < 45 && c.get(Calendar.MINUTE) >=15)
            c.set(Calendar.MINUTE,30);
        else if(c.get(Calendar.MINUTE) >= 45)
        {
            c.set(Calendar.MINUTE,0);
            c.add(Calendar.HOUR_OF_DAY,1);
        }
        c.set(Calendar.SECOND, 0); // 秒和毫秒恒定为 0
        c.set(Calendar.MILLISECOND, 0);
        // The tag holds the Date that the save click sends to the presenter.
        mTvCompleteTime.setTag(c.getTime());
        mTvCompleteTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(c.getTime()));
    }

    @Override
    public void successSubmit() {
        // 重置界面
        mCurrentSelect = null;
        mSelectPositon.clear();
        mTvTitle.setText(null);
        mTvReceiver.setText(null);
        mReceivers = null;
        mTvSource.setText(null);
        mSource = null;
        mTvCC.setText(null);
        mCCs = null;
        mTvProject.setTag(null);
        // Both project code tags are cleared so the next save sends null codes until a project is
        // picked again.
        mTvProject.setTag(R.integer.erp_todo_tag_father_code, null);
        mTvProject.setTag(R.integer.erp_todo_tag_son_code, null);
        mTvProject.setText(null);
        mEtContent.setText(null);
        mTvPriority.setTag(getResources().getStringArray(R.array.erp_todo_menu_priority_values)[0]);
        mTvPriority.setText(getResources().getStringArray(R.array.erp_todo_menu_priority)[0]);
        mSwAutoComplete.setChecked(false);
        mTvAttachment.setText(null);
        // Drops this instance's attachments so they are not sent with the next task.
        AttachmentManager.INSTANCE.removeAttachment(this.toString());
        // Uses the application context so the toast does not depend on the fragment still being
        // attached.
        ToastUtils.showShortSafe(AppFactory.instance().getApplicationContext(), R.string.erp_todo_add_todo_tips_success);
        mTvPosition.setText(getString(R.string.erp_todo_label_position_value));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes this instance's attachment entry so the singleton does not keep it after the
        // fragment is gone.
        AttachmentManager.INSTANCE.removeAttachment(this.toString());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The "more" toggle shows or hides the extra options block.
        mLlMore.setVisibility(isChecked?View.VISIBLE:View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records entering and leaving the page as analytics events in onResume and onPause.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_add_todo_tab_page", "ERP任务-进入添加下单页面");
    }

    @Override
    public void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_add_todo_tab_page", "ERP任务-离开添加下单页面");
    }

    //处理岗位
    private void dealPosition() {
        // With no receivers, a prompt asks the user to choose some first; with one, the
        // single-position picker opens with that receiver's current position preselected; with
        // several, the multi-receiver picker opens.
        if (mReceivers == null || mReceivers.size() == 0) {
            showSelectReceiverDailog();
        } else if (mReceivers.size() == 1) {
            mCurrentSelect = mReceivers.get(0);
            AffairChild affairChild = mSelectPositon.get(mReceivers.get(0).code);
            AffairSelectManager.selectAffair(AddTodoFragment.this, mReceivers.get(0).code,affairChild, REQUEST_CODE_RPOSITION);
        } else {
            gotoSelectPerson();
        }
    }

    private void showSelectReceiverDailog() {
        // The dialog cannot be cancelled by back or an outside touch, so it closes only through
        // its positive button.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .content(R.string.erp_todo_dialog_select_receiver_title).contentGravity(GravityEnum.CENTER)
                .contentColor(getResources().getColor(R.color.erp_todo_action_text_color))
                .positiveColor(getResources().getColor(R.color.erp_todo_selected))
                .positiveText(R.string.erp_todo_dialog_select_receiver_posi)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    private void gotoSelectPerson() {
        List<AffairSelectPerson> affairSelectPersons = new ArrayList<>();
        for (UserWrapper userWrapper : mReceivers) {
            // Receivers with an empty id are left out, because the id is parsed as a long for
            // AffairSelectPerson.
            if (!(TextUtils.isEmpty(userWrapper.id))) {
                AffairSelectPerson affairSelectPerson = new AffairSelectPerson(Long.parseLong(userWrapper.id),
                        userWrapper.name, userWrapper.code, mSelectPositon.get(userWrapper.code));
                affairSelectPersons.add(affairSelectPerson);
            }
        }
        // The chosen positions come back under REQUEST_CODE_POSITION_MORE as a full replacement
        // map.
        AffairSelectManager.selectMoreAffair(AddTodoFragment.this, getString(R.string.erp_todo_select_position_title),
                affairSelectPersons, REQUEST_CODE_POSITION_MORE);
    }
}

/*
 * Activity screen for composing a new group invitation or editing an existing one, with text, up
 * to nine image and video attachments (at most one video), a validity of one to seven days or a
 * permanent flag, and a send policy. It resolves the group and the user's role from the local
 * group store, and it hands a presenter the view object mView, through which the presenter reads
 * the text, platter, days and policy and reports progress, failure and success. The picker bar
 * drives picking, recording and emotions, and its results come back through the provider callbacks
 * and the URI-to-tile presenter into the platter. The flag mIsOpenEmotionView is shared by the
 * emotion panel handlers and the global layout listener, and together they decide whether the
 * bottom bar shows. On success the saved invitation is returned under PARAM_INVITATION with
 * RESULT_OK.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.module_im.group.invitation.platter.InvitationViewType;
import com.nd.module_im.group.presenter.IPhotoResultUri2TilePresenter;
import com.nd.module_im.group.presenter.impl.PhotoResultUri2TilePresenter;
import com.nd.module_im.group.widget.ChatGroupInvitationCommonView;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.pickerbar.bar.DefaultPickerBar;
import com.nd.sdp.im.editwidget.pickerbar.picker.DefaultEmotionPicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.DefaultImagePicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.DefaultVideoRecordPicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.ImagePicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.VideoRecordPicker;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.group_invitation.R;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 群接龙编辑 Activity
 * <p>
 * 通过静态方法{@link #startForResult(Activity, int, long, long, RoleInfo, Invitation)}启动
 * <p>
 * 取消编辑: RESULT_CANCELED
 * 编辑成功: RESULT_OK
 * <p>
 * 回传参数{@link #PARAM_INVITATION}
 *
 */
public class GroupInvitationEditActivity extends BaseIMCompatActivity implements
        ImagePicker.ImageInfoProvider, VideoRecordPicker.IVideoRecordInfoProvider,
        DefaultEmotionPicker.EmotionEventProvider, IGroupInvitationSessionProvider,
        IPhotoResultUri2TilePresenter.IView {
    /**
     * Log tag carrying the class name.
     */
    public static final String TAG = "GroupInvitationEditActivity";

    /**
     * 传入参数，{@link Invitation}
     */
    public static final String PARAM_INVITATION = "invitation";
    /**
     * Keys shared by the launch intent and the saved instance state; the same key is used for a
     * value in both places, so onCreate can read either source the same way.
     */
    private static final String PARAM_TILES = "tiles";
    private static final String PARAM_GROUP_ID = "group_id";
    private static final String PARAM_GROUP_NAME = "group_name";
    private static final String PARAM_GROUP_NUM = "group_num";
    private static final String PARAM_GROUP_ROLE = "group_role";
    private static final String PARAM_POLICY = "policy";
    private static final String PARAM_DAYS = "days";

    /**
     * The attachment cap counts images and videos together in prePickImageCheck, while the video
     * cap is only checked in preRecordCheck; the days range bounds the counter, and a value of 0
     * outside it stands for permanent.
     */
    private static final int MAX_FILE_COUNT = 9;
    private static final int MAX_VIDEO_COUNT = 1;
    private static final int MIN_DAYS = 1;
    private static final int MAX_DAYS = 7;

    /**
     * Handed to the image picker so its result carries this code back through onActivityResult to
     * the picker bar.
     */
    @Override
    public int getImagePickerRequestCode() {
        return REQUEST_CODE_PICK_PHOTO;
    }

    /**
     * A fixed 0 is handed to the video recorder as its permission request code.
     */
    @Override
    public int getVideoRecordPermissionRequestCode() {
        return 0;
    }

    /**
     * Gives the recorder REQUEST_CODE_VIDEO_RECORD, which comes back through onActivityResult like
     * the photo code.
     */
    @Override
    public int getVideoRecordReqeustCode() {
        return REQUEST_CODE_VIDEO_RECORD;
    }

    /**
     * Group context filled in by onCreate; mGroupNum is the value passed in as the group's member
     * count and is passed on to the common view and its fixed notice.
     */
    private long mGroupId;
    private String mGroupName;
    private long mGroupNum;
    private RoleInfo mRole;
    private Group mGroup;

    /**
     * Null when composing a new invitation; the isXxxModify checks then compare against defaults
     * instead of this object.
     */
    private Invitation mInvitation;


    /**
     * @param activity  宿主
     * @param reqCode   请求码
     * @param groupId   群ID
     * @param groupNum  群人数
     * @param role      用户角色
     * @param invitation 接龙编辑时传入Invitation对象
     */
    public static void startForResult(@NonNull Activity activity, int reqCode, long groupId, long groupNum, @NonNull RoleInfo role,
                                      @Nullable Invitation invitation) {
        // The activity is only launched when the group is in the local group store, because
        // onCreate and getRole look it up there again; otherwise a toast is shown and nothing
        // starts.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
        if (group != null) {
            Intent intent = new Intent(activity, GroupInvitationEditActivity.class);
            intent.putExtra(PARAM_GROUP_ID, groupId);
            intent.putExtra(PARAM_INVITATION, invitation);
            intent.putExtra(PARAM_GROUP_NUM, groupNum);
            intent.putExtra(PARAM_GROUP_ROLE, role.getId());
            activity.startActivityForResult(intent, reqCode);
        } else {
            ToastUtils.display(activity, R.string.im_chat_not_found_group_detail);
        }
    }

    /**
     * Releases the edit presenter and stops the URI-to-tile presenter once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEditPresenter.destroy();
        mResultUri2TilePresenter.quit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads the intent and takes the days from the invitation when there is one,
        // else keeps the default policy and days. A restore also brings back the policy and days
        // the user had chosen.
        if (savedInstanceState == null) {
            // When the intent has no positive group id, only a group name is read and no
            // invitation, group or role is loaded.
            Intent intent = this.getIntent();
            mGroupId = intent.getLongExtra(PARAM_GROUP_ID, 0L);
            if (mGroupId <= 0) {
                mGroupName = intent.getStringExtra(PARAM_GROUP_NAME);

            } else {
                // The invitation arrives as a Serializable extra; its days seed mDays, while its
                // policy is applied later in initData.
                mInvitation = (Invitation) intent.getSerializableExtra(PARAM_INVITATION);
                mGroupNum = intent.getLongExtra(PARAM_GROUP_NUM, 0L);
                if (mInvitation != null) {
                    mDays = mInvitation.getDays();
                }

                // The group and role are fetched from the local store, which startForResult
                // already checked has this group.
                mGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
                getRole();
            }
        } else {
            // The restore path mirrors the fresh path, but the invitation's days are not
            // reapplied; the user's saved days and policy win.
            mGroupId = savedInstanceState.getLong(PARAM_GROUP_ID, 0L);
            if (mGroupId <= 0) {
                mGroupName = savedInstanceState.getString(PARAM_GROUP_NAME);

            } else {
                mInvitation = (Invitation) savedInstanceState.getSerializable(PARAM_INVITATION);
                mGroupNum = savedInstanceState.getLong(PARAM_GROUP_NUM, 0L);

                mGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId);
                getRole();

                // Missing keys fall back to BY_REQUEST and MIN_DAYS, the same defaults the fields
                // start with.
                mPolicy = GroupInvitationPolicy.getByValue(savedInstanceState.getString(PARAM_POLICY, GroupInvitationPolicy.BY_REQUEST.getValue()));
                mDays = savedInstanceState.getInt(PARAM_DAYS, MIN_DAYS);
            }
        }
        // Layout first, then views, then data that fills those views, then listeners; initData
        // needs the views, and initEvent adds listeners only after the initial states are set, so
        // setting them fires no handlers.
        setContentView(R.layout.im_chat_activity_group_invitation_edit);
        initView();
        initData();
        initEvent();
    }

    /**
     * Reads the role from the local group again instead of mGroup, so it reflects the store at
     * call time.
     */
    private void getRole() {
        mRole = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGroupId).getMyRoleInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the fields onCreate reads back; the policy is stored as its string value and
        // rebuilt with GroupInvitationPolicy.getByValue.
        outState.putLong(PARAM_GROUP_ID, mGroupId);
        outState.putLong(PARAM_GROUP_NUM, mGroupNum);
        outState.putInt(PARAM_GROUP_ROLE, mRole.getId());
        outState.putSerializable(PARAM_INVITATION, mInvitation);
        outState.putString(PARAM_POLICY, mPolicy.getValue());
        outState.putInt(PARAM_DAYS, mDays);
        super.onSaveInstanceState(outState);
    }

    /**
     * View references bound in initView; the days counter, permanent switch and policy radios
     * mirror mDays and mPolicy.
     */
    private ChatGroupInvitationCommonView mCommonView;
    private LinearLayout llBottom = null;
    private DefaultPickerBar mPickerBar = null;
    private SwitchCompat sc_is_permanent;
    private TextView tv_days;
    private ImageButton ib_minus;
    private ImageButton ib_plus;
    private RadioButton rb_with_condition;
    private RadioButton rb_unlimited;
    /**
     * Days of validity; 0 means permanent and is set only by the switch or an invitation, while
     * the counter keeps 1 to 7.
     */
    private int mDays = MIN_DAYS;
    /**
     * Current send policy; BY_REQUEST is the default and also the baseline isSendSettingModify
     * compares against for a new invitation.
     */
    private GroupInvitationPolicy mPolicy = GroupInvitationPolicy.BY_REQUEST;
    private EmotionView mEv_emotion;// 表情键盘
    /**
     * True while the emotion panel is open or about to open, so the layout listener keeps the
     * bottom bar shown without a keyboard.
     */
    private boolean mIsOpenEmotionView = false;//是否打开了表情面板

    /**
     * Sets the toolbar with an up arrow, marks the platter editable and binds all views that later
     * steps use.
     */
    private void initView() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.setTitle(R.string.im_chat_group_invitation);
        }

        this.setSupportActionBar(toolbar);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mCommonView = (ChatGroupInvitationCommonView) this.findViewById(R.id.invitation_common_view);
        // 可编辑
        mView.getPlatter().setEditable(true);

        // The emotion view is tied to the common view's edit text; its send callback is left
        // empty.
        mEv_emotion = (EmotionView) findViewById(R.id.ev_emotion);
        mEv_emotion.init(4, new IEmotionEventV2() {
            @Override
            public void onEmotionSend(String filePath, int msgType, int targetType, long targetId) {
            }
        }, mCommonView.getEditText());
        llBottom = (LinearLayout) this.findViewById(R.id.ll_bottom);
        mPickerBar = (DefaultPickerBar) this.findViewById(R.id.picker_bar);
        sc_is_permanent = (SwitchCompat) this.findViewById(R.id.sc_is_permanent);
        tv_days = (TextView) this.findViewById(R.id.tv_days);
        ib_minus = (ImageButton) this.findViewById(R.id.ib_minus);
        ib_plus = (ImageButton) this.findViewById(R.id.ib_plus);
        rb_with_condition = (RadioButton) this.findViewById(R.id.rb_with_condition);
        rb_unlimited = (RadioButton) this.findViewById(R.id.rb_unlimited);
    }

    /**
     * Request codes for the photo picker and video recorder, returned by the provider getters
     * above.
     */
    public static final int REQUEST_CODE_PICK_PHOTO = 0x1001;
    public static final int REQUEST_CODE_VIDEO_RECORD = 0x1004;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the picker bar, which routes it to the picker that owns the
        // request code.
        super.onActivityResult(requestCode, resultCode, data);
        mPickerBar.onActivityResult(requestCode, resultCode, data);
    }

    private IGroupInvitationEditPresenter mEditPresenter;

    private void initData() {
        // The presenter is built once with the view object and group id, so a repeated initData
        // call keeps the same one.
        if (mEditPresenter == null) {
            mEditPresenter = new GroupInvitationEditPresenterImpl(mView, mGroupId);
            mEditPresenter.init();
        }

        // Fills the common view from the invitation (null for a new one) in editable mode, then
        // backUpTiles is called so the platter's isChanged, used by isFilesModify, can be judged
        // against these first tiles.
        mCommonView.setData(mInvitation, this, mGroupId, mGroupNum, true);
        mView.getPlatter().backUpTiles();

        // Image and video pickers are added only when InvitationUtils allows them; the emotion
        // picker is always added between them.
        if (InvitationUtils.isAllowUploadImage()) {
            DefaultImagePicker picker = new DefaultImagePicker(this, this);
            mPickerBar.addPicker(picker);
        }
        DefaultEmotionPicker emotionPicker = new DefaultEmotionPicker(this, this);
        mPickerBar.addPicker(emotionPicker);
        if (InvitationUtils.isAllowUploadVideo()) {
            DefaultVideoRecordPicker pickerVideo = new DefaultVideoRecordPicker(this, this);
            mPickerBar.addPicker(pickerVideo);
        }

        // Both branches pass the current days; only the policy source differs, so an existing
        // invitation's policy replaces even a restored choice.
        if (mInvitation == null) {
            initDays(mDays);
            initSendSetting(mPolicy);
        } else {
            initDays(mDays);
            initSendSetting(mInvitation.getPolicy());
        }
        initIsPermanent();
    }

    /**
     * 初始化<b>permanent:</b>Switch，根据当前days条数判断Switch是开启还是关闭状态
     */
    private void initIsPermanent() {
        // Permanent is shown only for exactly 0 days; any other value leaves the switch off.
        if (mDays == 0) {
            sc_is_permanent.setChecked(true);
        } else {
            sc_is_permanent.setChecked(false);
        }
    }

    /**
     * Refreshes the days counter and its buttons for a value of days.
     */
    private void initDays(int days) {
        // The raw value is kept before clamping, so 0 (permanent) survives in mDays while the text
        // shows a number in range; initDays(0) stores 0, shows 1 and disables both buttons.
        mDays = days;
        // Clamps only the displayed value to 1..7; for example 9 shows as 7.
        if (days < MIN_DAYS) {
            days = MIN_DAYS;
        }
        if (days > MAX_DAYS) {
            days = MAX_DAYS;
        }
        tv_days.setText(String.valueOf(days));

        // 如果是永久有效则禁用【-】【+】按钮
        if (mDays == 0) {
            ib_minus.setEnabled(false);
            ib_plus.setEnabled(false);
        } else {
            // Each button is enabled only while a step remains: at 1 minus is off, at 7 plus is
            // off, at 4 both are on.
            ib_minus.setEnabled(days > MIN_DAYS);
            ib_plus.setEnabled(days < MAX_DAYS);
        }
    }

    /**
     * Stores the policy and checks the matching radio; a policy other than these two leaves both
     * unchecked.
     */
    private void initSendSetting(GroupInvitationPolicy gip) {
        mPolicy = gip;
        rb_with_condition.setChecked(gip == GroupInvitationPolicy.BY_REQUEST);
        rb_unlimited.setChecked(gip == GroupInvitationPolicy.ALLOW_ALL_INVITEE);
    }

    private void initEvent() {
        // The same touch listener goes on the scroll content and the edit text, so taps and drags
        // in either place are handled alike.
        View slContent = findViewById(R.id.sl_content);
        if (slContent != null) {
            slContent.setOnTouchListener(mOnEditTouchListener);
        }
        mCommonView.getEditText().setOnTouchListener(mOnEditTouchListener);
        ib_minus.setOnClickListener(mClickListener);
        ib_plus.setOnClickListener(mClickListener);
        // Turning permanent on sets mDays to 0 and locks the counter without changing the shown
        // number; turning it off restores at least 1.
        sc_is_permanent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDays = 0;
                    //禁用按钮
                    ib_minus.setEnabled(false);
                    ib_plus.setEnabled(false);
                } else {
                    // Coming back from permanent, 0 is raised to MIN_DAYS before initDays runs, so
                    // the counter restarts at 1.
                    if (mDays == 0) {
                        mDays = MIN_DAYS;
                    }
                    initDays(mDays);
                }
            }
        });
        rb_with_condition.setOnClickListener(mClickListener);
        rb_unlimited.setOnClickListener(mClickListener);
        // Listeners are set after initData, so the initial setChecked calls there fire none of
        // these handlers.
        initKeyboardListener();
    }

    /**
     * 根据键盘状态来显隐底部按钮栏
     */
    private void initKeyboardListener(){
        // Without the root layout there is nothing to measure, and the bottom bar keeps its layout
        // visibility.
        final View myLayout = findViewById(R.id.rrl_rootview);
        if (myLayout == null) {
            return;
        }
        myLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                myLayout.getWindowVisibleDisplayFrame(r);
                // The keyboard height is estimated as the root height minus the visible frame
                // height, the navigation bar and the status bar; for example root 2000, frame
                // 1200, nav bar 100 and status bar 60 give 640, while with no keyboard the frame
                // is 1840 and the result is 0.
                int heightDiff = myLayout.getRootView().getHeight() - (r.bottom - r.top) - CommonUtils.getNavigationBarHeight(GroupInvitationEditActivity.this)
                        - CommonUtils.getStatusBarHeight(GroupInvitationEditActivity.this) ;

                // The bar is hidden only when no keyboard covers the window and the emotion panel
                // is not open; either one shows it.
                if ( heightDiff <= 0 && !mIsOpenEmotionView) {
                    //hide your layout here
                    llBottom.setVisibility(View.GONE);
                } else {
                    //show your layout here
                    llBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Tells a short tap from a drag or long press, remembering the down time and position across
     * events of one gesture.
     */
    private View.OnTouchListener mOnEditTouchListener = new View.OnTouchListener() {
        private long mOnClickTimeOffset = 0;
        private float mCurX;
        private float mCurY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int event_code = event.getAction();
            switch (event_code) {
                case MotionEvent.ACTION_DOWN:
                    // Records when and where the finger went down, for the checks on release.
                    mOnClickTimeOffset = System.currentTimeMillis();
                    mCurX = event.getX();
                    mCurY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release or cancel, elapsed time and movement decide the case.
                    long touchOffset = System.currentTimeMillis() - mOnClickTimeOffset;
                    int xOffset = (int) Math.abs(event.getX() - mCurX);
                    int yOffset = (int) Math.abs(event.getY() - mCurY);
                    // Over 500 ms or 5 px of movement on either axis counts as scrolling or
                    // holding, which closes both panels; a quick 200 ms tap moving 2 px instead
                    // goes to onEditTextTouch.
                    if ((touchOffset > 500) || xOffset >= 5 || yOffset >= 5) {
                        hideEmotion();//隐藏表情键盘
                        hideSoftInputFromWindow();
                    } else {
                        onEditTextTouch();
                    }
                    break;
            }
            // Returning false lets the view still handle the touch, so scrolling and cursor
            // placement keep working.
            return false;
        }
    };
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves the two counter buttons and the two policy radios, picked by
            // identity.
            if (v == null) {
                return;
            }
            if (v.equals(ib_minus)) {
                // Minus steps down and floors at MIN_DAYS: from 3 it gives 2, from 1 it stays 1.
                int days = mDays - 1;
                days = days >= MIN_DAYS ? days : MIN_DAYS;
                initDays(days);
            } else if (v.equals(ib_plus)) {
                // Plus steps up and caps at MAX_DAYS: from 6 it gives 7, from 7 it stays 7.
                int days = mDays + 1;
                days = days > MAX_DAYS ? MAX_DAYS : days;
                initDays(days);
            } else if (v.equals(rb_with_condition)) {
                initSendSetting(GroupInvitationPolicy.BY_REQUEST);
            } else if (v.equals(rb_unlimited)) {
                initSendSetting(GroupInvitationPolicy.ALLOW_ALL_INVITEE);
            }
        }
    };

    private boolean mAllowResult = false;
    private MaterialDialog mMaterialDialog;
    /**
     * The object the edit presenter talks to; it reads the form, shows progress, returns results
     * and reacts to group events.
     */
    private IGroupInvitationEditPresenter.View mView = new IGroupInvitationEditPresenter.View() {

        @Override
        public void showDialog() {
            // Any earlier progress dialog is closed first, so only the newest one is left on
            // screen.
            hideDialog();
            mMaterialDialog = ImMaterialDialogUtil.createMaterialProgressDialog(GroupInvitationEditActivity.this,
                    null, getString(R.string.im_chat_group_invitation_requesting));
            if (!mMaterialDialog.isShowing()) {
                mMaterialDialog.show();
            }

        }

        @Override
        public void hideDialog() {
            if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
                mMaterialDialog.cancel();
            }
        }

        @Override
        public void editInvitationFail(Throwable e) {
            ToastUtils.display(GroupInvitationEditActivity.this, ExceptionUtils.getDisplayMessage(GroupInvitationEditActivity.this, e));
        }

        @Override
        public void editInvitationSuccess(Invitation invitation) {
            ToastUtils.display(GroupInvitationEditActivity.this, R.string.im_chat_group_invitation_edit_success);
            Intent intent = new Intent();
            intent.putExtra(PARAM_INVITATION, invitation);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public String getText() {
            // Falls back to an empty string when the common view is not bound, so the text checks
            // compare against "".
            String ret = mCommonView == null ? "" : mCommonView.getInvitationMsg().toString();
            return ret;
        }

        @Override
        public String getPolicy() {
            return mPolicy.getValue();
        }

        @Override
        public int getDays() {
            // The switch wins over mDays, so a checked switch always reports 0 days.
            if (sc_is_permanent.isChecked()) {
                return 0;
            } else {
                return mDays;
            }
        }

        @Override
        public IPlatter getPlatter() {
            return mCommonView.getPlatter();
        }

        @Override
        public Context getViewContext() {
            return GroupInvitationEditActivity.this;
        }

        @Override
        public void onRemoveGroup(long groupId) {
            // Events for other groups are ignored; only removal of this group closes the screen.
            if (groupId != mGroupId) {
                return;
            }
            ToastUtils.display(getApplicationContext(), R.string.im_chat_group_has_been_deleted);
            finish();
        }

        @Override
        public void onGroupMemberRoleChange(long groupId, List<String> uriStringList, RoleInfo roleInfo) {
            if (mGroupId != groupId) {
                return;
            }
            if (roleInfo == null) {
                return;
            }
            // The current user is matched by URI in the changed list; losing the right to edit
            // invitations shows a toast and finishes.
            String targetUri = IMGlobalVariable.getCurrentUri();
            for (String item : uriStringList) {
                if (item.equals(targetUri)) {
                    mRole = roleInfo;
                    if (!mRole.isAllowEditInvitation()) {
                        ToastUtils.display(getApplicationContext(), R.string.im_chat_group_member_role_degrade);
                        finish();
                    }
                }
            }
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> fieldMap) {
            // Only non-null changes for this group refresh the fixed notice in the common view.
            if (group == null || fieldMap == null || group.getGid() != mGroupId) {
                return;
            }
            if (mCommonView != null) {
                mCommonView.updateFixNotice(mGroupId, mGroupNum);
            }
        }


    };

    /**
     * 文本、文件、天数或发送设置有任一修改时返回true
     *
     * @return
     */
    private boolean isModifyed() {
        // Any one differing part is enough to count as modified.
        return isTextModify() || isFilesModify() || isDaysModify() || isSendSettingModify();
    }

    private boolean isTextModify() {
        // A new invitation counts as changed once any text is entered; an existing one when the
        // text differs from its saved text.
        if (mInvitation == null) {
            return !TextUtils.isEmpty(mView.getText());
        } else {
            return !mView.getText().equals(mInvitation.getText());
        }
    }

    private boolean isFilesModify() {
        return mView.getPlatter() != null && mView.getPlatter().isChanged();
    }

    private boolean isDaysModify() {
        if (mInvitation == null) {
            // New invitations are compared with the default of 1 day, existing ones with their
            // saved days.
            return mDays != MIN_DAYS;
        } else {
            return mDays != mInvitation.getDays();
        }
    }

    private boolean isSendSettingModify() {
        if (mInvitation == null) {
            // New invitations compare against the default BY_REQUEST, existing ones against their
            // saved policy.
            return mPolicy != GroupInvitationPolicy.BY_REQUEST;
        } else {
            return mPolicy != mInvitation.getPolicy();
        }

    }

    @Override
    public PickerConfig getImagePickerConfig() {
        // The presenter builds the picker config with the attachment cap of 9.
        return mEditPresenter.getImagePickerConfig(MAX_FILE_COUNT, 1);
    }

    @Override
    public void onPickImageOrVideoResult(@Nullable PhotoIncludeVideoResult result) {
        if (result == null) {
            return;
        }

        // A null result means nothing was picked; otherwise the result is turned into tiles and
        // comes back in onTransformSucs or onTransformFaild.
        mResultUri2TilePresenter.transform(result, mEditPresenter, this, this);
    }

    @Override
    public boolean preRecordCheck() {
        if (!prePickImageCheck()) {
            return false;
        }

        // After the shared capacity check, recording is refused while any video tile exists, so
        // one video stays the limit.
        List<BaseTile> tiles = mView.getPlatter().getExistedTiles(InvitationViewType.Video.getTileClass());
        if (tiles != null && tiles.size() > 0) {
            ToastUtils.display(GroupInvitationEditActivity.this, getString(R.string.im_max_select_video_limit, MAX_VIDEO_COUNT));
            return false;
        }

        return true;
    }

    @Override
    public void doStuffBeforeRecordVideo() {
        hideSoftInputFromWindow();
    }

    @Override
    public boolean prePickImageCheck() {
        // Picking is allowed while the tile list is null, empty or below the cap; with 8 tiles it
        // passes, with 9 it stops.
        if (mView.getPlatter().getAllTiles() == null
                || mView.getPlatter().getAllTiles().isEmpty()
                || !mView.getPlatter().getAllTiles().isEmpty()
                && mView.getPlatter().getAllTiles().size() < MAX_FILE_COUNT) {
            return true;
        }

        // At the cap a toast names the maximum and the picker is not opened.
        ToastUtils.display(GroupInvitationEditActivity.this, getString(R.string.im_max_select_conact_limit, MAX_FILE_COUNT));

        return false;
    }

    @Override
    public void doStuffBeforePickImage() {
        hideSoftInputFromWindow();
    }


    @Override
    public RecorderOption getVideoRecordConfig() {
        return mEditPresenter.getVideoRecordConfig();
    }

    @Override
    public void onVideoRecorded(@Nullable VideoInfo videoInfo) {
        // A null recording or a tile the presenter cannot build is dropped without a message.
        if (videoInfo == null) {
            return;
        }

        InvitationVideoTile tile = mEditPresenter.createVideoTileFromVideoRecorder(this, videoInfo, this);
        if (tile == null) {
            return;
        }

        // The new video tile is added to the platter alongside any existing tiles.
        mView.getPlatter().addTile(tile);
    }

    @Override
    public void onClickOnEmotionPicker(View v) {
        // Opening: the flag is set before the keyboard hides, so the layout listener keeps the
        // bottom bar while the panel appears.
        if (mEv_emotion.getVisibility() != View.VISIBLE) {
            mIsOpenEmotionView = true;
            hideSoftInputFromWindow();
            // The panel is shown 100 ms later on the main thread, after the keyboard starts
            // closing; the timer is bound to the activity lifecycle.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .compose(getActivityLifecycleProvider().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            showEmotion();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } else { //显示软键盘,隐藏表情
            // Closing the panel brings the keyboard back in its place.
            showSoftInput();
            hideEmotion();
        }
    }

    /**
     * Turns picked photo and video URIs into tiles for this screen.
     */
    private IPhotoResultUri2TilePresenter mResultUri2TilePresenter = new PhotoResultUri2TilePresenter(this);

    /**
     * 显示表情
     */
    private boolean showEmotion() {
        // Returns true only when the panel actually changed from hidden to visible.
        mIsOpenEmotionView = true;
        if (mEv_emotion != null && mEv_emotion.getVisibility() != View.VISIBLE) {
            mEv_emotion.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    private boolean hideEmotion() {
        // Clears the flag first and returns true only when a visible panel was hidden, which
        // onBackPressed uses to consume the press.
        mIsOpenEmotionView = false;
        //隐藏表情
        if (mEv_emotion != null && mEv_emotion.getVisibility() != View.GONE) {//可见时才隐藏
            mEv_emotion.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_group_invitation_edit, menu);

        // Tints the confirm action icon from the current skin.
        MenuItem menuItem = menu.findItem(R.id.chat_menu_confirm);
        menuItem.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_confirm));
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses the platter and closes the keyboard.
        mAllowResult = true;
        mView.getPlatter().onPause();
        hideSoftInputFromWindow();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.chat_menu_confirm) {
            // 检测网络
            if (!NetWorkUtils.isNetworkAvaiable(this)) {
                // Without a network the save is not attempted and the menu event is consumed.
                ToastUtils.display(this, R.string.im_chat_network_invalid);
                return true;
            }
            hideSoftInputFromWindow();
            // New invitations and unchanged edits are sent at once; a changed existing invitation
            // needs confirmation first.
            if (mInvitation == null || !isModifyed()) {
                mEditPresenter.modifyInvitation();
            } else {//有修改时，提示用户
                new MaterialDialog.Builder(this)
                        .title(R.string.im_chat_prompt)
                        .content(R.string.im_chat_group_invitation_modify_tip)
                        .positiveText(R.string.im_chat_confirm)
                        .negativeText(R.string.im_chat_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.cancel();
                                mEditPresenter.modifyInvitation();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public Observable<CSSession> getInvitationSessionObservable() {
        // Fetches this group's invitation session on the network scheduler and copies expiry, path
        // and session into the edit widget's CSSession type.
        return InvitationUtils.getInvitationSessionObservable(mGroup.getGid())
                .map(new Func1<CsSession, CSSession>() {
                    @Override
                    public CSSession call(CsSession oriSession) {
                        CSSession session = new CSSession();
                        session.setExpireAt(oriSession.getExpireAt());
                        session.setPath(oriSession.getPath());
                        session.setSession(oriSession.getSession());
                        return session;
                    }
                }).subscribeOn(ImComExecutor.getInstance().getNetScheduler());
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open emotion panel.
        if (hideEmotion()) return;//如果有表情实例面板显示,先隐藏表情,
        // With unsaved changes the user confirms before leaving; without changes back behaves as
        // usual.
        if (isModifyed()) {
            new MaterialDialog.Builder(this)
                    .title(R.string.im_chat_prompt)
                    .content(R.string.im_chat_group_invitation_exit_tip)
                    .positiveText(R.string.im_chat_confirm)
                    .negativeText(R.string.im_chat_cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.cancel();
                            finish();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.cancel();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onTransformSucs(List<InvitationImageTile> imageTiles, List<InvitationVideoTile> videoTiles) {
        // The presenter clears picked files from the platter first, then the tiles still there are
        // taken as the old ones.
        mEditPresenter.clearAllPickFileInPlatter();

        // Old image and video tiles are captured before clearing, then everything is re-added as
        // old images, new images, old videos, new videos, so images always come before videos.
        List<BaseTile> tiles = mView.getPlatter().getExistedTiles(InvitationViewType.Image.getTileClass());
        List<BaseTile> videoTiles_old = mView.getPlatter().getExistedTiles(InvitationViewType.Video.getTileClass());
        mView.getPlatter().clearAllTiles();

        if (tiles != null && !tiles.isEmpty()) {
            for (BaseTile item : tiles) {
                mView.getPlatter().addTile(item);
            }
        }

        if (imageTiles != null && !imageTiles.isEmpty()) {
            for (InvitationImageTile tile : imageTiles) {
                mView.getPlatter().addTile(tile);
            }
        }

        if (videoTiles_old != null && !videoTiles_old.isEmpty()) {
            for (BaseTile tile : videoTiles_old) {
                mView.getPlatter().addTile(tile);
            }
        }

        if (videoTiles != null && !videoTiles.isEmpty()) {
            for (InvitationVideoTile tile : videoTiles) {
                mView.getPlatter().addTile(tile);
            }
        }
    }

    @Override
    public void onTransformFaild(Throwable throwable) {
        // The failure message is shown as a toast.
        ToastUtils.display(this, throwable.getMessage());
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInputFromWindow() {
        // No-op before the common view is bound, since its edit text supplies the window token.
        if (mCommonView == null) {
            return;
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mCommonView.getEditText().getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        // The keyboard is forced open 100 ms later on the main thread, bound to the activity
        // lifecycle.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(getActivityLifecycleProvider().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mCommonView.getEditText(), InputMethodManager.SHOW_FORCED);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 点击了EditText输入框，输入状态还原，隐藏其他面板
     */
    private void onEditTextTouch() {
        // A tap on the edit area closes the emotion panel, reopens the keyboard and puts focus
        // back on the edit text.
        hideEmotion();//隐藏表情键盘
        showSoftInput();
        if(mCommonView.getEditText() != null){
            mCommonView.getEditText().requestFocus();
        }
    }

}

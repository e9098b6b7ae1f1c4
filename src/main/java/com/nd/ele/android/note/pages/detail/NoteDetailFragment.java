/*
 * Shows a single note in one of three modes: writing a new note, viewing or editing the user's own
 * note, or viewing another user's note. afterCreate builds an NoteItemViewModel from the fragment
 * arguments and hands it to a NoteDetailPresenter. It then wires the views and, unless a new note
 * is being written, asks the presenter to load the detail. The presenter reports back through the
 * NoteDetailContract.View callbacks (showFetchDetailResult, showAddOrUpdateResult,
 * showPraiseResult and the others), which update the shared view model and header and post
 * NoteEvent broadcasts. A save runs censorAction, then noteAction, then the presenter; on success
 * doFinish is set and showFetchDetailResult is reused to close the activity, optionally returning
 * the note as JSON. A config-center callback, requested only for outside entries, can disable the
 * page or force notes private.
 */
package com.nd.ele.android.note.pages.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.censor.GlobalCensorDelegate;
import com.nd.ele.android.note.cfgCenter.ConfigCenterHelper;
import com.nd.ele.android.note.config.ConfigData;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBinding;
import com.nd.ele.android.note.exception.NetworkException;
import com.nd.ele.android.note.http.RequestParamUtil;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.Operation;
import com.nd.ele.android.note.model.UserInfoDisplay;
import com.nd.ele.android.note.route.NoteRoute;
import com.nd.ele.android.note.service.cachedao.mgr.CacheDaoClearManager;
import com.nd.ele.android.note.util.AccessibilityUtils;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CloudAltasUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.MaxToastInputFilter;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.util.uc.IDisplayUserName;
import com.nd.ele.android.note.util.uc.UcManagerUtil;
import com.nd.ele.android.note.view.BlockTouchLayer;
import com.nd.ele.android.note.view.CommonConfirmDlg;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.ele.indicator.utils.DensityUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Acts as the presenter's view and, when isFromOutside is set, as the ConfigCenterHelper callback
 * that receives the downgrade and limit switches in onConfigObtain.
 */
public class NoteDetailFragment extends BaseFragment implements NoteDetailContract.View, ConfigCenterHelper.Callback {

    /**
     * initFragmentHeader picks one of these constants to decide which header buttons to bind; an
     * own note under the downgrade limit is treated as VIEW_OTHERS, so it gets no save or delete
     * button.
     */
    public static final class NoteDetailAction {
        /**
         * 1、动作：新增笔记
         * 右侧按钮：保存
         *
         * 2、动作：查看/编辑我的笔记
         * 右侧按钮：保存、删除
         *
         * 3、动作：查看他人笔记
         * 右侧按钮：举报
         */
        public static final int ADD = 1;
        public static final int VIEW_OR_EDIT_MINE = 2;
        public static final int VIEW_OTHERS = 3;
    }

    /**
     * Enforced on the editor by MaxToastInputFilter and shown as the denominator of the length
     * hint, for example "12/400".
     */
    protected static final int CONTENT_MAX_LENGTH = 400;

    protected ImageView mUserAvatarIv;
    protected TextView mTvUserName;
    protected TextView mTvFromUserName;
    protected BlockTouchLayer mBizView;
    protected TextView mTvTargetName;
    protected TextView mTvPraiseForEdit;
    protected TextView mTvPraise;
    protected TextView mTvNoteLength;
    protected AppCompatCheckBox mCbNoteOpen;
    /**
     * Editable note text; its current contents are what add and update send, and what checkChanged
     * and onBackKey compare against mNoteOrgContent.
     */
    protected CensorTextEditor mEtNote;
    /**
     * Its touch and long-press listeners toggle focusability, so a long press makes it focusable
     * and the next tap drops focus again.
     */
    protected TextView mTvNoteContent;
    protected SwipeRefreshLayout mRefreshLayout;
    protected NoteSimpleHeader mHeader;
    /**
     * Held as Object so setupViewBinding can test its type; a subclass that inflates a different
     * binding in createView is skipped there.
     */
    protected Object mBinding;
    protected NoteItemViewModel mViewModel;
    protected FrameLayout mFlNoteDetailWrap;
    protected LinearLayout mLLExcerpt;
    protected LinearLayout mLLPraise;
    /**
     * Stays null until afterCreate constructs it, after the view model it wraps.
     */
    protected NoteDetailPresenter mPresenter;
    /**
     * Set to true only by a successful add or update in showAddOrUpdateResult;
     * showFetchDetailResult reads it to choose between closing the activity and refreshing the
     * page.
     */
    protected boolean doFinish = false;
    /**
     * Last recorded action on the note (praise, delete, edit, report, excerpt); doFinish only
     * serializes the note into the result when this holds a note id.
     */
    protected Operation mOperation;

    protected NoteStateView mNoteStateView;

    protected View mContentLayout;

    /**
     * Baseline text of the note as last loaded or saved; a difference from the editor text counts
     * as an unsaved change in checkChanged and onBackKey.
     */
    protected String mNoteOrgContent = "";

    /**
     * Written from the config center; while false, showFetchDetailResult and
     * setViewStatusCompleted return early, so loaded data cannot replace the disabled-state view.
     */
    protected boolean isNoteViable = true;

    /**
     * Becomes true in add mode at once, or after a detail has been rendered; handlerUserNoteLimit
     * only pushes the limit flag into the view model after that point.
     */
    protected boolean isRenderCbNoteOpen;

    /**
     * Filled asynchronously by getUserDisplayName; if the lookup has not returned yet, the
     * returned note carries an empty display name.
     */
    protected String mCurrentUserDisplayName = "";

    /**
     * Recomputed on every initFragmentHeader call; the default only holds until the first header
     * setup.
     */
    protected int mNoteDetailAction = NoteDetailAction.ADD;

    @Restore("only_contains_note_id")
    protected boolean mOnlyNoteId;

    @Restore("trigger_event_name")
    protected String mTriggerEventName;

    @Restore("is_user_note_limit")
    protected boolean isUserNoteLimit;

    @Restore("is_from_outside")
    protected boolean isFromOutside;

    /**
     * The note passed in by the caller. Its id is used by the operation recorders, and its biz
     * view by getTriggerEventName, even after the view model has been given newer data.
     */
    @Restore("notevo")
    protected NoteVo mNoteVo;

    @Restore("custom_type")
    protected String mCustomType;

    @Restore("biz_url")
    protected String mBizUrl;

    @Restore("context_id")
    protected String mContextId;

    @Restore("other_data")
    protected String mOtherData;

    @Restore("is_for_result")
    protected boolean isForResult;

    @Restore("is_inner_show_target_name")
    protected boolean isInnerShowTargetName;

    /**
     * 获取笔记详情页实例
     *
     * @param noteVo 笔记实体
     * @param customType 元素类型
     * @param bizUrl 业务URL
     * @param contextId 上下文ID
     * @param otherData 扩展预留参数
     * @param triggerEventName 触发事件名称
     * @param onlyContainsNoteId 是否仅包含笔记ID
     * @param isUserNoteLimit 是否开启限制笔记
     * @param isFromOutside 是否使用外部笔记 cp 降级限制逻辑
     * @param isForResult 是否期望返回值 仅支持 Activity
     * @param isInnerShowTargetName 是否在页面内直接展示目标内容名称
     * @return 笔记详情页实例
     */
    public static NoteDetailFragment newInstance(NoteVo noteVo, String customType, String bizUrl, String contextId, String otherData, String triggerEventName, boolean onlyContainsNoteId, boolean isUserNoteLimit, boolean isFromOutside, boolean isForResult, boolean isInnerShowTargetName) {
        // Every key written here must equal the matching @Restore key on the fields; renaming only
        // one side leaves that field at its default value.
        Bundle bundle = new Bundle();
        bundle.putSerializable("notevo", noteVo);
        bundle.putString("custom_type", customType);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("context_id", contextId);
        bundle.putString("other_data", otherData);
        bundle.putString("trigger_event_name", triggerEventName);
        bundle.putBoolean("only_contains_note_id", onlyContainsNoteId);
        bundle.putBoolean("is_user_note_limit", isUserNoteLimit);
        bundle.putBoolean("is_from_outside", isFromOutside);
        bundle.putBoolean("is_for_result", isForResult);
        bundle.putBoolean("is_inner_show_target_name", isInnerShowTargetName);
        NoteDetailFragment noteDetailFragment = new NoteDetailFragment();
        noteDetailFragment.setArguments(bundle);
        return noteDetailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_note_detail;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The generated binding is kept in mBinding so setupViewBinding can attach the view model
        // and presenter once both exist.
        EleNoteFragmentNoteDetailBinding binding = EleNoteFragmentNoteDetailBinding.inflate(inflater, container, false);
        mBinding = binding;
        return binding.getRoot();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order here matters. The state view must exist before showLoading; the view model
        // must exist before the presenter that takes it; the binding needs the presenter as its
        // action handler; and setupViews reads both.
        super.afterCreate(savedInstanceState);
        initContentAndStateView();
        mNoteStateView.showLoading();
        // 降级限制仅在入口是来自其它笔记cp时才会收敛限制
        if (isFromOutside) {
            // The reply arrives through onConfigObtain, which may hide the content or set the
            // open-note limit.
            ConfigCenterHelper.INSTANCE().getConfig(this);
        }
        mViewModel = initViewModel();
        setupViewModel();
        // Passes this fragment as the view, so every network result comes back through the show*
        // callbacks below.
        mPresenter = new NoteDetailPresenter(mViewModel, getDataLayer().getNoteService(), getDataLayer().getGateWayService(), transformSchedulers(), NoteDetailFragment.this);
        setupViewBinding();
        setupViews();

        // A new note has nothing on the server, so only existing notes trigger the detail load.
        if (!mViewModel.isAddNote()) {
            // 加载详情
            mPresenter.start();
        } else {
            // No fetch will run in add mode, so the checkbox counts as rendered straight away and
            // a later config limit can be applied to it.
            isRenderCbNoteOpen = true;
            // 笔记首页--新建笔记点击事件--数据埋点
            CloudAltasManager.homepageAddNoteClick();
        }

        // 点击页面其它区域时，取消笔记内容文本的焦点
        getView().getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    requestFocusable(mTvNoteContent, false);
                }
                return false;
            }
        });
        ((View) findView(R.id.layer_in_layout_content)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    requestFocusable(mTvNoteContent, false);
                }
                return false;
            }
        });

        // Starts the async name lookup early so the name is more likely to be ready when doFinish
        // builds the result.
        getUserDisplayName();
    }

    /**
     * Override point for subclasses that need a different view model type; setupViewModel and the
     * presenter both use whatever this returns.
     */
    protected NoteItemViewModel initViewModel() {
        return new NoteItemViewModel();
    }

    /**
     * Copies the fragment arguments into the view model; setData receives the note passed to
     * newInstance, which later fetches replace.
     */
    protected void setupViewModel() {
        mViewModel.setContextId(mContextId);
        mViewModel.setContext(getContext());
        mViewModel.setUserNoteLimit(this.isUserNoteLimit);
        mViewModel.setEnableContentShrink(true);
        mViewModel.setData(mNoteVo);
    }

    protected void setupViewBinding() {
        // The type check lets a subclass with a different binding skip the data-binding attachment
        // without failing.
        if (mBinding instanceof EleNoteFragmentNoteDetailBinding) {
            EleNoteFragmentNoteDetailBinding binding = (EleNoteFragmentNoteDetailBinding) mBinding;
            binding.setNoteItem(mViewModel);
            binding.setActionHandler(mPresenter);
        }
    }

    protected void getUserDisplayName() {
        // Only the current user's own or new notes need this name, because doFinish attaches it to
        // the returned note for those cases only.
        if (mViewModel.isAddNote() || mViewModel.isMyNote()) {
            UcManagerUtil.getUserNameAsync(UcManagerUtil.getUserId(), new IDisplayUserName() {
                @Override
                public void displayUserName(CharSequence userName) {
                    // An empty reply is ignored, so mCurrentUserDisplayName keeps its previous
                    // value.
                    if (!TextUtils.isEmpty(userName)) {
                        mCurrentUserDisplayName = (String) userName;
                    }
                }
            });
        }
    }

    protected void initContentAndStateView() {
        // The state view and the content layout are swapped by showFetchDetailResult and
        // showNoteViable; both start from the loading state set in afterCreate.
        mContentLayout = findView(R.id.layout_content);

        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));
    }

    /**
     * Builds the biz-view event name from the mode prefix and the original note's biz view; for
     * example, biz view "video" while editing gives "edit_note_top_biz_view_video".
     */
    protected String getTriggerEventName() {
        String prefix = "";
        if (mViewModel.isAddNote()) {
            prefix = "add_note_top_biz_view_";
        } else {
            prefix = "edit_note_top_biz_view_";
        }
        return prefix + mNoteVo.getBizView();
    }

    protected void setupViews() {
        mRefreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
        mFlNoteDetailWrap = (FrameLayout) findView(R.id.fl_note_detail_wrap);

        mBizView = (BlockTouchLayer) findView(R.id.rl_biz_view);
        mTvTargetName = (TextView) findView(R.id.tv_target_name);
        mEtNote = (CensorTextEditor) findView(R.id.et_note);
        mCbNoteOpen = (AppCompatCheckBox) findView(R.id.cb_note_open);
        mTvNoteLength = (TextView) findView(R.id.tv_content_length);
        mTvPraiseForEdit = (TextView) findView(R.id.tv_praise_for_edit);
        mLLExcerpt = (LinearLayout) findView(R.id.ll_excerpt);
        mLLPraise = (LinearLayout) findView(R.id.ll_praise);
        mTvPraise = (TextView) findView(R.id.tv_praise);
        mTvNoteContent = (TextView) findView(R.id.tv_note_content);
        // LinkMovementMethod lets links inside the note text receive clicks.
        mTvNoteContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Makes screen readers announce these clickable layouts as buttons.
        AccessibilityUtils.changeAccessibilityType(mLLExcerpt, Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(mTvPraiseForEdit, Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(mTvPraise, Button.class.getName());

        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        // On ink displays the wrapper gets a white background.
        if (CommonUtil.isInkDisplay()) {
            mFlNoteDetailWrap.setBackgroundColor(context.getResources().getColor(R.color.ele_note_white));
        }

        mUserAvatarIv = (ImageView) findView(R.id.iv_note_avatar);
        mTvUserName = (TextView) findView(R.id.tv_note_user_name);
        mTvFromUserName = (TextView) findView(R.id.tv_from_user);
        mTvFromUserName = (TextView) findView(R.id.tv_from_user);

        setUserInfo();

        // The baseline and the editor text are set before the TextWatcher is attached further
        // down, so this initial setText does not run afterTextChanged.
        mNoteOrgContent = mViewModel.getContent();
        mEtNote.setText(mViewModel.getContent());
        // Places the cursor after the last character of the loaded text.
        mEtNote.setSelection(mEtNote.getText().toString().length());

        // The checked state is applied before the listener is attached, so the initial value does
        // not count as a change.
        mCbNoteOpen.setChecked(mViewModel.getData().getOpen());
        mCbNoteOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only own notes compare against the baseline; toggling on other notes does not
                // touch the save button.
                if (mViewModel.isMyNote()) {
                    autoSetRightViewEnabledStatus();
                }
            }
        });
        // A tap on the focusable note text removes its focusability; returning false keeps the
        // default click and link handling.
        mTvNoteContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mTvNoteContent.isFocusable()) {
                        requestFocusable(mTvNoteContent, false);
                    }
                }
                return false;
            }
        });
        // A long press makes the text focusable again so a selection can start; returning false
        // keeps the platform's long-press behaviour.
        mTvNoteContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!mTvNoteContent.isFocusable()) {
                    requestFocusable(mTvNoteContent, true);
                }
                return false;
            }
        });
        mTvPraiseForEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When CommonUtil.needLogin reports true, the praise request is not sent.
                if (CommonUtil.needLogin(getContext())) {
                    return;
                }
                // The button stays disabled until showPraiseResult or showCancelPraiseResult
                // enables it again.
                mTvPraiseForEdit.setEnabled(false);
                if (mViewModel.isMyNote()) {
                    // On an own note, the unsaved editor text is copied into the view model before
                    // the praise request, so the typed text is what the model holds when the
                    // praise result refreshes it.
                    mViewModel.setContent(mEtNote.getText().toString());
                }
                mPresenter.doOrCancelPraise(mViewModel);
            }
        });
        mLLPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.needLogin(getContext())) {
                    return;
                }
                mLLPraise.setEnabled(false);
                mPresenter.doOrCancelPraise(mViewModel);
            }
        });
        mLLExcerpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.needLogin(getContext())) {
                    return;
                }
                // An already excerpted note sends no second excerpt request.
                if (mViewModel.getData().getHasExcerpted()) {
                    return;
                }
                // Both actions stay disabled until showExcerptResult enables them again, whatever
                // the result.
                mLLExcerpt.setEnabled(false);
                mLLPraise.setEnabled(false);
                mPresenter.doNoteExcerpt(mViewModel);
            }
        });
        // Runs before the TextWatcher and the mode checks below, because they toggle header
        // buttons that must already be bound.
        initHeaderView();
        // Replaces any filters set in the layout, so this 400-character limit is the only filter
        // on the editor.
        mEtNote.setFilters(new InputFilter[]{new MaxToastInputFilter(getContext(), CONTENT_MAX_LENGTH)});
        mEtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every edit. The counter is refreshed first. Then the mode-based enabled
            // state is applied, and the final emptiness check overrides it: non-empty text leaves
            // the right button enabled, and empty text disables it.
            @Override
            public void afterTextChanged(Editable s) {
                mTvNoteLength.setText(getWordsLengthHint());

                if (!mViewModel.isMyNote()) {
                    setRightViewEnabledForce(true);
                } else if (mViewModel.isMyNote()) {
                    autoSetRightViewEnabledStatus();
                }
                if (TextUtils.isEmpty(s.toString())) {
                    setRightViewEnabledForce(false);
                } else {
                    setRightViewEnabledForce(true);
                }
            }
        });
        // Shows the starting count for the initial text, since the watcher did not fire for it.
        mTvNoteLength.setText(getWordsLengthHint());
        // The editor starts disabled; setViewStatusCompleted enables it for own notes.
        mEtNote.setEnabled(false);
        // In add mode the right-inside button is disabled and the editor takes focus after 400 ms.
        if (mViewModel.isAddNote()) {
            autoSetRightViewEnabledStatus();
            if (mHeader != null) {
                mHeader.getRightInsideView().setEnabled(false);
            }
            if (mEtNote != null) {
                // The delay gives the layout time to attach before the focus request; the keyboard
                // itself is hidden inside letEditTextGetFocus.
                mEtNote.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        letEditTextGetFocus(mEtNote);
                    }
                }, 400);
            }
        } else if (mViewModel.isMyNote()) {
            // An own note starts with save disabled, because nothing differs from the baseline
            // yet.
            setRightViewEnabledForce(false);
        }
        setupRefreshLayout();
        // Attaches the shared censor delegate and highlight colour that censorAction relies on
        // when censor checking is on.
        mEtNote.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtNote.setCheckStragtegy(17);
        mEtNote.setCensorHighlightTextColor(AppFacCfgUtil.getInstance().getSensitiveHighlightColor());

        // 目标内容名称展示页
        if (isInnerShowTargetName) {
            mTvTargetName.setText(mViewModel.getTargetName());
            mTvTargetName.setVisibility(View.VISIBLE);
            mBizView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(mViewModel.getData().getBizData())) {
            mTvTargetName.setText(mViewModel.getTargetName());
            mTvTargetName.setVisibility(View.VISIBLE);
            mBizView.setVisibility(View.GONE);
        } else {
            mTvTargetName.setVisibility(View.GONE);
            mBizView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams bizParam = (RelativeLayout.LayoutParams) mBizView.getLayoutParams();
            // Own and new notes leave 120 dp of right margin beside the biz view; other notes
            // leave 10 dp.
            if (mViewModel.isMyNote() || mViewModel.isAddNote()) {
                bizParam.setMargins(0, 0, DensityUtils.dpToPx(120), 0);
            } else {
                bizParam.setMargins(0, 0, DensityUtils.dpToPx(10), 0);
            }
            // 笔记降级时拦截业务视图的点击事件
            boolean needInterceptTouch = ConfigData.getInstance().isDowngradeLimit();
            mBizView.setNeedInterceptTouch(needInterceptTouch);
            CommonUtil.triggerBizViewEvent(getActivity(), getTriggerEventName(), mBizView, mViewModel.getData().getBizData(), mOtherData, false);
        }
    }

    /**
     * The pull-to-refresh colour is set in every mode, but the refresh listener is attached only
     * for existing notes, which have something to reload.
     */
    protected void setupRefreshLayout() {
        mRefreshLayout.setColorSchemeColors(CommonSkinUtils.getColor(getActivity(),
                R.color.navigation_title_second_pressed_color));
        if (!mViewModel.isAddNote()) {
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The view model is checked for null before the reload is scheduled.
                    if (null != mViewModel) {
                        Runnable refreshRunnable = new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.start();
                            }
                        };
                        // When the cache DAO is enabled, the cached detail for this note id is
                        // cleared first, and the reload runs only once that clearing emits a
                        // value; otherwise the reload runs at once.
                        if (CacheDaoClearManager.isCacheDaoEnable()) {
                            CacheDaoClearManager.clearCacheDaoForNoteDetail(mViewModel.getNoteId()).
                                    subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean aBoolean) {
                                            refreshRunnable.run();
                                        }
                                    });
                        } else {
                            refreshRunnable.run();
                        }
                    }
                }
            });
        }
    }

    /**
     * initFragmentHeader may enable the right-inside delete button for own notes, but the last
     * step here disables it again. Delete therefore stays off until a later initFragmentHeader
     * call, such as the one in setViewStatusCompleted.
     */
    protected void initHeaderView() {
        mHeader = (NoteSimpleHeader) findView(R.id.header);
        if (mHeader != null) {
            mHeader.getCenterView().setText(R.string.ele_note_header_title);
            mHeader.getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    triggerBackClick();
                }
            });
        }
        initFragmentHeader();

        if (mHeader != null) {
            mHeader.getRightInsideView().setEnabled(false);
        }
    }

    /**
     * Records the mode-specific click event, hides the keyboard, and then applies the
     * unsaved-change check in onBackKey.
     */
    protected void triggerBackClick() {
        if (mViewModel.isAddNote()) {
            // 新建笔记--取消--数据埋点
            BuryPointUtils.cancelSaveNote(getContext());
        } else if (mViewModel.isMyNote()) {
            // 编辑笔记--返回（头部）按钮--点击事件--数据埋点
            CloudAltasManager.noteEditReturnClick();
        }
        AndroidUtil.hideIME(getActivity(), true);
        onBackKey();
    }

    /**
     * The avatar and author name are shown only for other users' notes; the excerpt-source name is
     * shown for every note except a new one.
     */
    protected void setUserInfo() {
        if (!mViewModel.isMyNote() && !mViewModel.isAddNote()) {
            NDAvatarLoader.with(getActivity())
                    .uid(mViewModel.getData().getUserId())
                    .invalidateCache()
                    .forceSize(-1)
                    .into(mUserAvatarIv);
            setUserName();
        }

        if (!mViewModel.isAddNote()) {
            setFromUserName();
        }
    }

    protected void setUserName() {
        if (null == mTvUserName) {
            return;
        }
        // The lookup is skipped for missing data, non-positive user ids, and the current user's
        // own or new notes.
        if (null == mViewModel.getData() || mViewModel.getData().getUserId() <= 0
                || mViewModel.isMyNote() || mViewModel.isAddNote()) {
            return;
        }
        UcManagerUtil.setUserNameById(getActivity(), mViewModel.getData().getUserId(), mTvUserName);
    }

    protected void setFromUserName() {
        if (null == mTvFromUserName) {
            return;
        }
        // The source name is filled only for notes that the view model marks as excerpted and that
        // carry a positive source user id.
        if (null == mViewModel.getData() || mViewModel.getData().getExcerptFromUserId() <= 0
                || !mViewModel.isFromExcepted()) {
            return;
        }
        UcManagerUtil.setUserNameById(getActivity(), mViewModel.getData().getExcerptFromUserId(),
                mTvFromUserName);
    }

    /**
     * Called again after fetches, reports, failed deletes and failed saves, so the header always
     * matches the current mode and the note's reported state.
     */
    protected void initFragmentHeader() {
        if (getActivity() == null || mHeader == null) {
            return;
        }

        // Mode resolution: a new note gives ADD; an own note without the downgrade limit gives
        // VIEW_OR_EDIT_MINE; everything else, including an own note under the limit, gives
        // VIEW_OTHERS.
        if (mViewModel.isAddNote()) {
            mNoteDetailAction = NoteDetailAction.ADD;
        } else if (mViewModel.isMyNote() && !ConfigData.getInstance().isDowngradeLimit()) {
            mNoteDetailAction = NoteDetailAction.VIEW_OR_EDIT_MINE;
        } else {
            mNoteDetailAction = NoteDetailAction.VIEW_OTHERS;
        }

        switch (mNoteDetailAction) {
            case NoteDetailAction.ADD:
                initHeaderByAddNote();
                break;
            case NoteDetailAction.VIEW_OR_EDIT_MINE:
                initHeaderByViewOrEditMyNote();
                break;
            case NoteDetailAction.VIEW_OTHERS:
                initHeaderByViewOthersNote();
                break;
            default:
                break;
        }
    }

    protected void initHeaderByAddNote() {
        if (null == mHeader) {
            return;
        }

        AccessibilityUtils.changeAccessibilityType(mHeader.getRightView(), Button.class.getName());
        mHeader.getRightView().setContentDescription(getString(R.string.ele_note_barrier_help_save));

        // 新建笔记页--页面加载--数据埋点
        BuryPointUtils.openAddNote(getContext());
        CloudAltasManager.noteEditEnteringLoad("addNote");

        // A new note has nothing to delete, so the right-inside slot is hidden; save is bound to
        // the right view.
        mHeader.getRightInsideView().setVisibility(View.INVISIBLE);
        setRightViewEnabledForce(true);
        mHeader.bindRightView(R.drawable.ele_note_btn_save_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSaveByAddNote();
            }
        });
    }

    /**
     * Blank text only shows a toast; any other text goes through the censor path as a create.
     */
    protected void triggerSaveByAddNote() {
        // 为无效笔记
        if (CommonUtil.isBlankNote(mEtNote.getText().toString())) {
            ToastUtils.display(getContext(), getResources().getString(R.string.ele_note_empty_tip));
            return;
        }
        censorAction(false);
    }

    protected void initHeaderByViewOrEditMyNote() {
        if (null == mHeader) {
            return;
        }

        BuryPointUtils.openEditNote(getContext());
        CloudAltasManager.noteEditEnteringLoad("editNote");
        // 笔记首页--编辑笔记--数据埋点
        BuryPointUtils.changeNote(getContext());
        CloudAltasManager.homepageEditNoteClick();

        AccessibilityUtils.changeAccessibilityType(mHeader.getRightInsideView(), Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(mHeader.getRightView(), Button.class.getName());
        mHeader.getRightInsideView().setContentDescription(getString(R.string.ele_note_barrier_help_delete));
        mHeader.getRightView().setContentDescription(getString(R.string.ele_note_barrier_help_save));

        // Records a view event; "modifiable" is "1" here and "0" for the read-only header.
        Map<String, String> data = new HashMap<>();
        data.put("op_time", CommonUtil.getCurrentDateTimeStr());
        data.put("object_id", mViewModel.getData().getId());
        data.put("modifiable", "1");
        CloudAltasUtils.onEvent("e101_note_view", data);

        mHeader.bindRightView(R.drawable.ele_note_btn_save_selector, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSaveByViewOrEditMyNote();
            }
        });
        // The save state is derived from checkChanged, so rebuilding the header after a save or
        // failure keeps the button in step with the edits.
        autoSetRightViewEnabledStatus();
        mHeader.getRightInsideView().setVisibility(View.VISIBLE);
        mHeader.bindRightInsideView(R.drawable.ele_note_btn_del_selector, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑笔记页--删除图标点击--数据埋点
                BuryPointUtils.deleteClick(getContext());
                CloudAltasManager.noteEditTryDeleteNoteClick();
                showDelDialog();
            }
        });
        // Enabling delete here is undone by initHeaderView during first setup, but it applies on
        // every later rebuild.
        mHeader.getRightInsideView().setEnabled(true);
    }

    /**
     * Saving an own note whose text is blank opens the delete dialog instead, so a blank note is
     * never sent as an update.
     */
    protected void triggerSaveByViewOrEditMyNote() {
        AndroidUtil.hideIME(getActivity(), true);
        // 为无效笔记时提示删除
        if (CommonUtil.isBlankNote(mEtNote.getText().toString())) {
            showDelDialog();
            return;
        }
        censorAction(true);
    }

    protected void initHeaderByViewOthersNote() {
        if (null == mHeader) {
            return;
        }

        Map<String, String> data = new HashMap<>();
        data.put("op_time", CommonUtil.getCurrentDateTimeStr());
        data.put("object_id", mViewModel.getData().getId());
        data.put("modifiable", "0");
        CloudAltasUtils.onEvent("e101_note_view", data);

        mHeader.getRightInsideView().setVisibility(View.INVISIBLE);

        // The label depends on two things. A reported note always shows the "reported" text with
        // no click listener. An unreported note under the downgrade limit gets an empty label, and
        // otherwise shows the report text.
        boolean isReported = mViewModel.getData().getHasReported();
        String reportLabel;
        if (ConfigData.getInstance().isDowngradeLimit() && !isReported) {
            reportLabel = "";
        } else {
            reportLabel = getResources().getString(isReported ? R.string.ele_note_report_yet : R.string.ele_note_report);
        }

        mHeader.bindRightView(0, reportLabel, isReported ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean needLogin = CommonUtil.needLogin(getContext());
                if (needLogin) {
                    return;
                }
                // The downgrade limit is checked again at click time, because the config reply can
                // arrive after the header was bound.
                boolean isNoteReportLimit = ConfigData.getInstance().isDowngradeLimit();
                if (isNoteReportLimit) {
                    return;
                }
                showReportDialog();
            }
        });
        AccessibilityUtils.changeAccessibilityType(mHeader.getRightView(), Button.class.getName());
    }

    /**
     * With censor checking on, the note is saved only after the async check passes. An intercepted
     * result shows a toast, and a censor failure does not save but shows a save-failure toast.
     */
    protected void censorAction(final boolean isUpdate) {
        // With censor checking off, the save goes straight to noteAction on the calling thread.
        if (AppFacCfgUtil.getInstance().isCensorCheckEnable()) {
            CensorProgressListener progressListener = new CensorProgressListener() {
                @Override
                public void onCensorStart() {
                }

                @Override
                public void onCensorResult(CensorResult censorResult) {
                    if (!censorResult.isShouldIntercept()) {
                        noteAction(isUpdate);
                    } else {
                        ToastUtils.display(getContext(), NoteDetailFragment.this.getResources().getString(R.string.ele_note_censor_check_error));
                        return;
                    }
                }

                @Override
                public void onCensorFailure(Throwable throwable) {
                    ToastUtils.displayLong(getContext(), NoteDetailFragment.this.getResources().getString(R.string.ele_note_save_failure));
                }
            };
            // The editor runs the check asynchronously and reports through the listener above;
            // while it runs, the save button keeps its current state.
            mEtNote.getEditDataWithCensorCheckAsync(progressListener);
        } else {
            noteAction(isUpdate);
        }
    }

    /**
     * The flag picks which presenter request is sent: true for update, false for create.
     */
    protected void noteAction(boolean isUpdate) {
        if (isUpdate) {
            doUpdateNote();
        } else {
            doAddNote();
        }
    }

    /**
     * Save and the editor are disabled until the presenter answers, so a second tap cannot send a
     * duplicate create.
     */
    protected void doAddNote() {
        setRightViewEnabledForce(false);
        mEtNote.setEnabled(false);
        mPresenter.addNote(generateNoteForCreate());
    }

    protected void doUpdateNote() {
        setRightViewEnabledForce(false);
        // Both header buttons are disabled while the update is in flight; the result callbacks
        // rebuild the header through initFragmentHeader.
        if (mHeader != null) {
            mHeader.getRightInsideView().setEnabled(false);
        }

        // An "open" event is sent only when the note is saved as public.
        if (mCbNoteOpen.isChecked()) {
            Map<String, String> extra = new HashMap<>();
            extra.put("op_time", CommonUtil.getCurrentDateTimeStr());
            extra.put("object_id", mViewModel.getNoteId());
            CloudAltasUtils.onEvent("e101_note_open", extra, 2);
        }

        Map<String, String> data = new HashMap<>();
        data.put("op_time", CommonUtil.getCurrentDateTimeStr());
        data.put("object_id", mViewModel.getNoteId());
        CloudAltasUtils.onEvent("e101_note_modify", data);

        // The update is keyed by the note id from the view model data, with its target and custom
        // ids.
        mPresenter.updateNote(mViewModel.getData().getId(), generateNoteForUpdate(), mViewModel.getTargetId(), mViewModel.getCustomId());
    }

    /**
     * Builds the create request from the view model's target, biz and custom fields plus the
     * editor text and checkbox; the custom id first goes through RequestParamUtil.getRealCustomId.
     */
    protected NoteForCreate generateNoteForCreate() {
        NoteForCreate notePostRequest = new NoteForCreate();
        notePostRequest.setTargetId(mViewModel.getData().getTargetId());
        String customId = RequestParamUtil.getRealCustomId(mViewModel.getData().getCustomId());
        notePostRequest.setCustomId(customId);
        notePostRequest.setBizUrl(mBizUrl);
        notePostRequest.setOpen(mCbNoteOpen.isChecked());
        notePostRequest.setContent(mEtNote.getText().toString());
        notePostRequest.setBizView(mViewModel.getData().getBizView());
        notePostRequest.setBizParam(mViewModel.getData().getBizData());
        notePostRequest.setTargetName(mViewModel.getData().getTargetName());
        notePostRequest.setContextId(mContextId);
        notePostRequest.setCustomType(mCustomType);
        return notePostRequest;
    }

    /**
     * When isUserNoteLimit is true the update is always sent as private, whatever the checkbox
     * shows; the create request reads the checkbox directly.
     */
    protected NoteForUpdate generateNoteForUpdate() {
        NoteForUpdate noteForUpdate = new NoteForUpdate();
        noteForUpdate.setContent(mEtNote.getText().toString());
        noteForUpdate.setOpen(isUserNoteLimit ? false : mCbNoteOpen.isChecked());
        noteForUpdate.setBizUrl(mBizUrl);
        noteForUpdate.setTargetId(mViewModel.getData().getTargetId());
        noteForUpdate.setTargetName(mViewModel.getData().getTargetName());
        return noteForUpdate;
    }

    /**
     * Both header buttons are disabled during the request; showDeleteResult rebuilds the header on
     * failure.
     */
    protected void delNote() {
        setRightViewEnabledForce(false);
        if (mHeader != null) {
            mHeader.getRightInsideView().setEnabled(false);
        }
        mPresenter.deleteNote(mViewModel.getNoteId(), mViewModel.getTargetId(), mViewModel.getCustomId());
    }

    /**
     * Counts UTF-16 chars of the editor text; for example, 12 characters give "12/400", and a
     * missing editor gives "0/400".
     */
    protected String getWordsLengthHint() {
        int charNumCurrent = 0;
        if (mEtNote != null) {
            charNumCurrent = mEtNote.getText().toString().length();
        }
        return charNumCurrent + "/" + CONTENT_MAX_LENGTH;
    }

    /**
     * Only an own note can have unsaved changes. If neither the open flag nor the text differs
     * from the baseline, the page closes; otherwise the save-or-exit dialog opens. All other modes
     * close directly.
     */
    public void onBackKey() {
        if (mViewModel.isMyNote() && mCbNoteOpen != null) {
            if (mViewModel.getData().getOpen() == mCbNoteOpen.isChecked() &&
                    mEtNote.getText().toString().equals(mNoteOrgContent)) {
                doFinish();
            } else {
                showSaveDialog();
            }
        } else {
            doFinish();
        }
    }

    @Override
    public void showNetError() {
        CommonUtil.toastNetError(getContext());
    }

    /**
     * The header is rebuilt so the right view becomes the inert "reported" label. On success, when
     * the previous report count plus one reaches 4, a delete event is broadcast: a count of 3
     * becomes 4 and the event is sent.
     */
    @Override
    public void showReportResult(boolean isSuccess) {
        mViewModel.getData().setHasReported(isSuccess);
        initFragmentHeader();
        if (!isSuccess) {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_report_failure));
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_report_success));
            reportOperation();
            if (mViewModel.getData().getReportCount() + 1 >= 4) {
                NoteEvent event = new NoteEvent();
                event.setNote(mViewModel.getData());
                event.setType("ele_note_cmp.del_note");
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", event);
            }
        }
    }

    @Override
    public void showDeleteResult(boolean isSuccess) {
        if (isSuccess) {
            // 删除笔记--成功/失败提示弹出框--数据埋点
            BuryPointUtils.deleteNoteSuccess(getContext());
            // 笔记编辑页--删除笔记确定按钮--点击响应--数据埋点
            CloudAltasManager.deleteNoteConfirmClick();

            // Records the delete before the broadcast, so doFinish returns this note's id to the
            // caller.
            deleteOperation();
            NoteEvent event = new NoteEvent();
            event.setNote(mViewModel.getData());
            event.setType("ele_note_cmp.del_note");
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", event);

            Context context = getContext();
            // Falls back to the application context when the fragment is no longer attached to
            // one.
            CommonUtil.triggerNoteEditResultEvent(context == null ? getAppContext() : context, mTriggerEventName, null, mViewModel.getData().getId(), mOtherData);
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_del_success));

            doFinish();
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_del_failure));
            // A failed delete rebuilds the header, which re-enables the buttons that delNote
            // disabled.
            initFragmentHeader();
        }
    }

    /**
     * Handles both plain loads and, when doFinish is true, the final step after a save. Errors and
     * a missing note close the activity; otherwise the view model is updated, a broadcast is sent,
     * and the page either finishes or refreshes.
     */
    @Override
    public void showFetchDetailResult(NoteVo note, boolean isPost, Throwable throwable) {
        // While the config center has disabled notes, loaded data is ignored so the disabled state
        // stays on screen.
        if (!isNoteViable) {
            return;
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.setRefreshing(false);
        }
        mContentLayout.setVisibility(View.VISIBLE);
        mNoteStateView.setVisibility(View.GONE);
        mNoteStateView.showContent();

        // Only NetworkException closes the page here; any other throwable falls through to the
        // null-note checks.
        if (throwable != null && (throwable instanceof NetworkException)) {
            ToastUtils.display(getContext(), getResources().getString(R.string.ele_note_dat_network_error));

            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        // note-cp 入口场景根据传入的 noteId 接口获取不到笔记详情，则不继续下一步
        if (note == null && mOnlyNoteId) {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_fetch_note_detail_failure));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        // An own note's editor gets focus here, and again after the data is applied below, so
        // focus holds on the refreshed content.
        if (mViewModel.isMyNote()) {
            // 使 EditText 获取焦点
            letEditTextGetFocus(mEtNote);
        }

        // A null note passes this check only when doFinish is true, so a failed plain load always
        // closes the page.
        if (note == null && !doFinish) {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_fetch_note_detail_failure));
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        isRenderCbNoteOpen = true;
        if (null != note) {
            mViewModel.setData(note);
            // Once a real note has arrived, the "only id" flag is cleared.
            mOnlyNoteId = false;
        }

        // 数据更新后，让输入框重新获取焦点
        if (mViewModel.isMyNote()) {
            letEditTextGetFocus(mEtNote);
        }

        // A post broadcasts add_note. An edit broadcasts edit_note, or the reported-four-times
        // type when the view model says the own note has reached that count.
        if (isPost) {
            // 数据广播通用处理
            NoteEvent addNoteEvent = new NoteEvent();
            addNoteEvent.setNote(mViewModel.getData());
            addNoteEvent.setType("ele_note_cmp.add_note");
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", addNoteEvent);
        } else {
            // 数据广播通用处理
            NoteEvent editNoteEvent = new NoteEvent();
            editNoteEvent.setNote(mViewModel.getData());
            if (mViewModel.isMyNoteAndReportedMoreThanFour()) {
                editNoteEvent.setType("ele_note_cmp.my_note_reported_4_times");
            } else {
                editNoteEvent.setType("ele_note_cmp.edit_note");
            }
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", editNoteEvent);
        }

        CommonUtil.triggerNoteEditResultEvent(getContext(), mTriggerEventName, mViewModel.getData().getContent(), mViewModel.getData().getId(), mOtherData);
        // The save-success branch records the edit operation and closes the activity, first
        // returning the note as JSON when isForResult is set.
        if (doFinish) {
            addEditOperation();
            ToastUtils.displayLong(getActivity(), getResources().getString(R.string.ele_note_save_success));
            if (getActivity() != null) {
                // 隐藏软件盘
                AndroidUtil.hideIME(getActivity(), true);

                if (isForResult) {
                    Intent data = new Intent();
                    if (note != null) {
                        // The returned note is given the current user's display name and avatar;
                        // the display name may still be empty if the async lookup has not
                        // finished.
                        UserInfoDisplay userInfo = new UserInfoDisplay();
                        userInfo.setDisplayName(mCurrentUserDisplayName);
                        userInfo.setIcon(UcManagerUtil.getCurrentUserAvatar());
                        note.setUserInfoVo(userInfo);
                    }
                    ObjectMapper objectMapper = new ObjectMapper();
                    try {
                        String jsonStr = objectMapper.writeValueAsString(note);
                        data.putExtra("note_vo", jsonStr);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    getActivity().setResult(Activity.RESULT_OK, data);
                }

                getActivity().finish();
            }
        } else {
            // 刷新头部右边按钮
            initFragmentHeader();
            mViewModel.notifyPropertyChanged();
            if (null != note) {
                mNoteOrgContent = note.getContent();
            }
            // 目标内容名称展示页
            if (isInnerShowTargetName) {
                mTvTargetName.setText(mViewModel.getTargetName());
            } else {
                // 笔记降级时拦截业务视图的点击事件
                boolean needInterceptTouch = ConfigData.getInstance().isDowngradeLimit();
                mBizView.setNeedInterceptTouch(needInterceptTouch);
                CommonUtil.triggerBizViewEvent(getActivity(), getTriggerEventName(), mBizView, mViewModel.getData().getBizData(), mOtherData, false);
            }

            // Tells the owner of the note that editing is limited while the downgrade limit is on.
            showNoticeWhenMyNoteInDowngradeLimit();
        }
    }

    protected void showNoticeWhenMyNoteInDowngradeLimit() {
        if (mViewModel.isMyNote() && ConfigData.getInstance().isDowngradeLimit()) {
            ToastUtils.display(getContext(), R.string.ele_note_downgrade_function_limit_notice);
        }
    }

    @Override
    public void showAddOrUpdateResult(NoteVo note, boolean isPost) {
        // The response is merged before the null check, so even a failed save reaches the view
        // model through mergeData.
        mViewModel.mergeData(note);
        if (null != note) {
            // 新建笔记页--新建或编辑笔记内容--保存--数据埋点
            BuryPointUtils.saveNote(getContext(), note.getContent(), mViewModel.isOpen() ? "1" : "0");
            CloudAltasManager.noteEditSaveClick(note.getContent(), mViewModel.isOpen() ? "1" : "0");
            // 开启笔记追踪
            if (isPost) {
                if (mViewModel.isOpen()) {
                    Map<String, String> extra = new HashMap<>();
                    extra.put("op_time", CommonUtil.getCurrentDateTimeStr());
                    extra.put("object_id", mViewModel.getNoteId());
                    CloudAltasUtils.onEvent("e101_note_open", extra, 2);
                }
            }

            // Setting doFinish first makes the following showFetchDetailResult call take its
            // closing branch.
            doFinish = true;
            showFetchDetailResult(note, isPost, null);
            // Still runs after the finish request, re-enabling the editor and header on the
            // finishing page.
            setViewStatusCompleted();
        } else {
            // A null response keeps the page open with a failure toast and a rebuilt header.
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_save_failure));
            initFragmentHeader();
            mViewModel.notifyPropertyChanged();
        }
    }

    @Override
    public void showAddOrUpdateResultFailure(String msg, boolean isUpdate) {
        // On update, the editor text is captured before mergeData(null) and written back into the
        // data afterwards, so the property refresh keeps what the user typed.
        String temp = "";
        if (isUpdate) {
            temp = mEtNote.getText().toString();
        }
        mViewModel.mergeData(null);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.displayLong(getContext(), msg);
        }
        // 刷新头部右边按钮
        initFragmentHeader();
        if (isUpdate) {
            mViewModel.getData().setContent(temp);
        }
        mViewModel.notifyPropertyChanged();
    }

    @Override
    public void showExcerptResult(Note note) {
        // On success, two broadcasts go out: edit_note for the viewed note, and edit_excerpt for
        // the new note built from the response plus this note's biz data, biz view and user id.
        if (null != note) {
            // 智能笔记浏览页--摘录--数据埋点
            BuryPointUtils.excerptSuccess(getContext());
            CloudAltasManager.allNotesExcerptClick();

            mViewModel.setIExceptedNum(true);
            excerptOperation();

            NoteEvent editNoteEvent = new NoteEvent();
            editNoteEvent.setNote(mViewModel.getData());
            editNoteEvent.setType("ele_note_cmp.edit_note");
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", editNoteEvent);

            NoteVo noteVo = CommonUtil.jointNoteVoByNote(note, mViewModel.getData().getBizData(), mViewModel.getData().getBizView(), mViewModel.getData().getUserId());
            NoteEvent addNoteEvent = new NoteEvent();
            addNoteEvent.setNote(noteVo);
            addNoteEvent.setType("ele_note_cmp.edit_excerpt");
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", addNoteEvent);
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_excerpt_failure));
        }
        // Both buttons are re-enabled on success and on failure, undoing the disable in the
        // excerpt click handler.
        mLLExcerpt.setEnabled(true);
        mLLPraise.setEnabled(true);
    }

    @Override
    public void showPraiseResult(boolean isSuccess) {
        // On success, the praise flag and count are updated, the operation is toggled, edit_note
        // is broadcast, and the praise animation plays.
        if (isSuccess) {
            praiseActionAccessibility(false);
            // 智能笔记浏览页--点赞--数据埋点
            BuryPointUtils.praiseSuccess(getContext());
            // 笔记首页--智能笔记浏览页--点赞--数据埋点
            CloudAltasManager.homepageLikeClick();
            mViewModel.setIPraisedAndUpdateNum(true);
            praiseOperation();
            NoteEvent event = new NoteEvent();
            event.setNote(mViewModel.getData());
            event.setType("ele_note_cmp.edit_note");
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", event);
            startAnimation();
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_praise_failure));
        }
        // Both praise controls are re-enabled, whichever one was tapped.
        mLLPraise.setEnabled(true);
        mTvPraiseForEdit.setEnabled(true);
    }

    @Override
    public void showCancelPraiseResult(boolean isSuccess) {
        // The mirror of showPraiseResult, without the animation; a success clears the praise flag
        // and toggles the operation back.
        if (isSuccess) {
            // 取消点赞笔记--取消点赞成功--数据埋点
            BuryPointUtils.cancelPraiseSuccess(getContext());
            // 笔记首页--智能笔记浏览页--取消点赞--数据埋点
            CloudAltasManager.homepageCancellikeClick();
            praiseActionAccessibility(true);
            mViewModel.setIPraisedAndUpdateNum(false);
            praiseOperation();
            NoteEvent event = new NoteEvent();
            event.setNote(mViewModel.getData());
            event.setType("ele_note_cmp.edit_note");
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", event);
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_cancel_praise_failure));
        }
        mLLPraise.setEnabled(true);
        mTvPraiseForEdit.setEnabled(true);
    }

    /**
     * 点赞/取消点赞操作无障碍埋点
     *
     * @param isCancelPraise 是否为取消点赞操作
     */
    protected void praiseActionAccessibility(boolean isCancelPraise) {
        String announceString = "";
        Context context = getContext();
        if (context != null) {
            announceString = context.getString(isCancelPraise ?
                    R.string.ele_note_barrier_help_cancel_praise : R.string.ele_note_barrier_help_praise_success);
        }
        // The announcement is raised through the length-hint view; without a context it announces
        // an empty string.
        mTvNoteLength.announceForAccessibility(announceString);
    }

    protected void startAnimation() {
        // Returns early only when the fragment is both detached and not added.
        if (isDetached() && !isAdded()) {
            return;
        }
        // Only the praise control currently visible in this mode is animated.
        if (mTvPraise != null && mTvPraise.getVisibility() == View.VISIBLE) {
            mTvPraise.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ele_note_praise_anim));
        }
        if (mTvPraiseForEdit != null && mTvPraiseForEdit.getVisibility() == View.VISIBLE) {
            mTvPraiseForEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ele_note_praise_anim));
        }
    }

    /**
     * The tags identify the save, delete and report dialogs to NoteRoute.safeShowDialogFragment.
     */
    private void showSaveDialog() {
        NoteRoute.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createSaveDialog();
            }
        }, "tag_save_dialog");
    }

    protected void showDelDialog() {
        NoteRoute.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createDelDialog();
            }
        }, "tag_del_dialog");
    }

    protected void showReportDialog() {
        NoteRoute.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createReportDialog();
            }
        }, "tag_report_dialog");
    }

    /**
     * The left button leaves without saving, through doFinish; the right button only closes the
     * dialog.
     */
    protected CommonConfirmDlg createSaveDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_not_saved_to_exit));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_exit));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                myDialog.dismiss();
                doFinish();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }

            @Override
            public void OnSingleClickListener() {
            }
        });
        return myDialog;
    }

    /**
     * The left button sends the delete; the result arrives in showDeleteResult.
     */
    protected CommonConfirmDlg createDelDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_del_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_del));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                delNote();
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // 删除笔记--取消图标--点击事件--数据埋点
                BuryPointUtils.cancelDeleteNote(getContext());
                // 删除笔记--取消按钮--点击响应--数据埋点
                CloudAltasManager.deleteNoteCancelClick();
                myDialog.dismiss();
            }

            @Override
            public void OnSingleClickListener() {
            }
        });
        return myDialog;
    }

    /**
     * The left button sends the report and logs an inform event; the result arrives in
     * showReportResult.
     */
    protected CommonConfirmDlg createReportDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_report_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_report));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                mPresenter.report(mViewModel.getNoteId());

                Map<String, String> extra = new HashMap<>();
                extra.put("op_time", CommonUtil.getCurrentDateTimeStr());
                extra.put("object_id", mViewModel.getNoteId());
                CloudAltasUtils.onEvent("e101_note_inform", extra);

                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }

            @Override
            public void OnSingleClickListener() {
            }
        });
        return myDialog;
    }


    /**
     * Enables the editor for own notes and rebuilds the header; during first setup this rebuild is
     * what turns delete on.
     */
    @Override
    public void setViewStatusCompleted() {
        if (!isNoteViable) {
            return;
        }
        if (mViewModel.isMyNote()) {
            mEtNote.setEnabled(true);
        }
        initFragmentHeader();
    }

    /**
     * In add mode, save is enabled when the text is not blank; in other modes, when checkChanged
     * finds a difference.
     */
    protected void autoSetRightViewEnabledStatus() {
        if (mViewModel.isAddNote()) {
            setRightViewEnabledForce(!CommonUtil.isBlankNote(mEtNote.getText().toString()));
        } else {
            boolean changedFlag = checkChanged();
            setRightViewEnabledForce(changedFlag);
        }
    }

    /**
     * Example: with baseline "abc" and open false, editor text "abc" with the checkbox ticked
     * returns true; text "abcd" with it unticked also returns true.
     */
    private boolean checkChanged() {
        return !mEtNote.getText().toString().equals(mNoteOrgContent) || mCbNoteOpen.isChecked() != mViewModel.getData().getOpen();
    }

    /**
     * The enabled state applies in every mode, but the enabled or disabled save icon is swapped
     * only for own notes.
     */
    private void setRightViewEnabledForce(boolean bool) {
        if (null == mHeader) {
            return;
        }
        mHeader.getRightView().setEnabled(bool);

        if (!mViewModel.isMyNote()) {
            return;
        }

        if (bool) {
            mHeader.getRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_note_btn_save_selector, 0);
        } else {
            mHeader.getRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_note_ic_save_not_enabled, 0);
        }
    }

    /**
     * Turns on touch focus and requests it, then calls hideIME.
     */
    protected void letEditTextGetFocus(CensorTextEditor editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
        AndroidUtil.hideIME(getActivity(), false);
    }

    /**
     * requestFocus is called even when focusability is being turned off.
     */
    protected void requestFocusable(View view, boolean isFocus) {
        view.setFocusable(isFocus);
        view.setFocusableInTouchMode(isFocus);
        view.requestFocus();
    }

    /**
     * Both keys must be present, because unboxing a missing Boolean throws NullPointerException.
     * The fields are updated before the view handlers so later callbacks see the new values.
     */
    @Override
    public void onConfigObtain(Map<String, Boolean> value) {
        boolean isNoteViable = value.get("note_viable");
        boolean isUserNoteLimit = value.get("user_note_limit");
        this.isNoteViable = isNoteViable;
        this.isUserNoteLimit = isUserNoteLimit;
        showNoteViable(isNoteViable);
        handlerUserNoteLimit(isNoteViable, isUserNoteLimit);
    }

    /**
     * When notes are disabled, the empty state replaces the content and the right button is
     * hidden. When enabled in add mode, where no detail load swaps the views, the content is shown
     * here.
     */
    protected void showNoteViable(boolean isNoteViable) {
        if (!isNoteViable) {
            mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_disable));
            mNoteStateView.showEmpty();
            mNoteStateView.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
            if (mHeader != null) {
                mHeader.getRightView().setVisibility(View.GONE);
            }
        } else if (mViewModel.isAddNote()) {
            mNoteStateView.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Under the limit, a new note is switched to private, and once the checkbox has been rendered
     * the view model gets the flag and refreshes its bound properties.
     */
    protected void handlerUserNoteLimit(boolean isNoteViable, boolean isUserNoteLimit) {
        if (!isNoteViable) {
            return;
        }

        if (mViewModel.isAddNote() && isUserNoteLimit) {
            mViewModel.getData().setOpen(false);
        }

        if (mCbNoteOpen != null && isRenderCbNoteOpen) {
            mViewModel.setUserNoteLimit(isUserNoteLimit);
            mViewModel.notifyPropertyChanged();
        }
    }

    /**
     * Praise toggles: with no operation it records a praise, and a recorded praise is cleared, so
     * praise then cancel leaves nothing. Any other recorded type is left unchanged.
     */
    protected void praiseOperation() {
        if (mOperation == null) {
            mOperation = new Operation(mNoteVo.getId(), "type_praise");
        } else if ("type_praise".equals(mOperation.getOperationType())) {
            mOperation = null;
        }
    }

    /**
     * This and the recorders below overwrite whatever type was recorded, keeping the note id from
     * the original arguments.
     */
    protected void deleteOperation() {
        if (mOperation == null) {
            mOperation = new Operation(mNoteVo.getId(), "type_delete");
        } else {
            mOperation.setOperationType("type_delete");
        }
    }

    protected void addEditOperation() {
        if (mOperation == null) {
            mOperation = new Operation(mNoteVo.getId(), "type_add_or_edit");
        } else {
            mOperation.setOperationType("type_add_or_edit");
        }
    }

    protected void reportOperation() {
        if (mOperation == null) {
            mOperation = new Operation(mNoteVo.getId(), "type_report");
        } else {
            mOperation.setOperationType("type_report");
        }
    }

    protected void excerptOperation() {
        if (mOperation == null) {
            mOperation = new Operation(mNoteVo.getId(), "type_excerpt");
        } else {
            mOperation.setOperationType("type_excerpt");
        }
    }

    /**
     * Returns null until any operation is recorded, or after a praise has been cancelled back out.
     */
    public String getOperationNoteId() {
        return mOperation != null ? mOperation.getNoteId() : null;
    }

    /**
     * When isForResult is set, the note is serialized into note_vo only if an operation id exists;
     * otherwise the extra is null. Own and new notes first get the current user's name and avatar
     * attached.
     */
    protected void doFinish() {
        if (getActivity() != null) {
            if (isForResult) {
                Intent data = new Intent();
                NoteVo note = mViewModel.getData();
                if (note != null && (mViewModel.isMyNote() || mViewModel.isAddNote())) {
                    UserInfoDisplay userInfo = new UserInfoDisplay();
                    userInfo.setDisplayName(mCurrentUserDisplayName);
                    userInfo.setIcon(UcManagerUtil.getCurrentUserAvatar());
                    note.setUserInfoVo(userInfo);
                }
                ObjectMapper objectMapper = new ObjectMapper();
                try {
                    String jsonStr = !TextUtils.isEmpty(getOperationNoteId()) ? objectMapper.writeValueAsString(note) : null;
                    data.putExtra("note_vo", jsonStr);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                getActivity().setResult(Activity.RESULT_OK, data);
            }
            getActivity().finish();
        }
    }
}

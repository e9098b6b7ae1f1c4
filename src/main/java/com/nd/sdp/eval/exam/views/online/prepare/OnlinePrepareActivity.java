/*
 * Drives the preparation screen for an online exam: it reads an OnlinePrepareConfig from the
 * launching Intent, hands it to the presenter, and renders whatever the presenter pushes back
 * through the OnlinePrepareContract.View callbacks: exam facts, pass rules, the latest or best
 * result, the answer card, pay and enroll panels, and the bottom-bar and header buttons. Pressing
 * the answer button runs an enroll check, then picks a normal or game answer mode, fetches the
 * current user session and opens the matching answer page. Boolean flags shared between lifecycle
 * callbacks and EventBus handlers decide whether onResume refreshes and which result block is
 * shown. Both countdowns reuse the one mCountDownTimer field, so each start cancels the previous
 * timer first.
 */
package com.nd.sdp.eval.exam.views.online.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.attachment.AttachmentUploadActivity;
import com.nd.ele.android.exp.core.common.fragment.ExpCtfBtnFragment;
import com.nd.ele.android.exp.core.common.fragment.ExpResponseBtnFragment;
import com.nd.sdp.eval.exam.common.helper.ComponentHelper;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.utils.MacUtils;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.data.model.PeriodicUploadTaskInfo;
import com.nd.ele.android.exp.core.extra.describe.ResponseDescribeActivity;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.core.utils.ExpCoreUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.util.LanguageUtil;
import com.nd.hy.ele.common.widget.util.RtlUtil;
import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.base.BizConfig;
import com.nd.sdp.eval.exam.base.page.BizMvpActivity;
import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.eval.exam.common.helper.GoPageHelper;
import com.nd.sdp.eval.exam.model.AnswerConfig;
import com.nd.sdp.eval.exam.model.AnswerInteractiveMode;
import com.nd.sdp.eval.exam.model.BottomBarMenuItem;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.Exam;
import com.nd.sdp.eval.exam.model.ExamPaperStrategy;
import com.nd.sdp.eval.exam.model.MarkStrategy;
import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetail;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.OnlineExamSession;
import com.nd.sdp.eval.exam.model.PassRule;
import com.nd.sdp.eval.exam.model.PeriodConfig;
import com.nd.sdp.eval.exam.model.PluginInfo;
import com.nd.sdp.eval.exam.request.manager.AiDbManager;
import com.nd.sdp.eval.exam.storage.table.AnswerInteractiveModePo;
import com.nd.sdp.eval.exam.storage.table.ExamLastTimeTipPo;
import com.nd.sdp.eval.exam.storage.table.ExamPassedTipPo;
import com.nd.sdp.eval.exam.utils.AccessibilityUtils;
import com.nd.sdp.eval.exam.utils.BizViewUtil;
import com.nd.sdp.eval.exam.utils.ConfigUtil;
import com.nd.sdp.eval.exam.utils.DateUtils;
import com.nd.sdp.eval.exam.utils.EnrollUtils;
import com.nd.ele.android.exp.common.utils.PayUtils;
import com.nd.sdp.eval.exam.utils.PeriodTimeUtils;
import com.nd.sdp.eval.exam.utils.TimeUtils;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.sdp.eval.exam.views.online.fragment.OnlineBusinessFragment;
import com.nd.sdp.eval.exam.views.online.history.OnlineHistoryListActivity;
import com.nd.sdp.eval.exam.views.online.mode.AnswerModeChooseDialogFragment;
import com.nd.sdp.eval.exam.views.online.util.DisplayTypeUtil;
import com.nd.sdp.eval.exam.views.online.util.OnlinePrepareHelper;
import com.nd.sdp.eval.exam.views.online.util.ResultShowModeUtil;
import com.nd.sdp.eval.exam.views.result.AnswerCardIntermediary;
import com.nd.sdp.eval.exam.views.result.ResultAnswerCardInfo;
import com.nd.sdp.eval.exam.widget.BottomBar;
import com.nd.sdp.eval.exam.widget.EeoComSkinHeader;
import com.nd.sdp.eval.exam.widget.LoadingAndTipView;
import com.nd.sdp.eval.exam.widget.RingProgressBar;
import com.nd.sdp.eval.exam.widget.SwipeRefreshLayoutPlus;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.support.view.NormalExamAnalyzerActivity;
import com.nd.sdp.kernel.eval.support.view.analyzer.normal.exam.NormalExamAnalyzerConfig;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.config.ExamFloatProperty;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the MVP view and as the listener for view clicks, bottom-bar menu items and the
 * answer-button fragment. The fragment's onBtnClick and the answer view's id in onClick both end
 * in clickResponseBtn, so every way of starting an exam goes through the same double-tap guard and
 * enroll check.
 */
public class OnlinePrepareActivity extends BizMvpActivity<OnlinePrepareContract.View, OnlinePreparePresenter> implements
        OnlinePrepareContract.View, View.OnClickListener, BottomBar.OnMenuItemClickListener, ExpResponseBtnFragment.OnBtnClickListener {

    /**
     * Tag for the Logger and Log calls in this class.
     */
    private static final String TAG = OnlinePrepareActivity.class.getSimpleName();
    /**
     * Bundle key under which launch stores the config and initData reads it back; the two must use
     * the same key or initData gets null.
     */
    private static final String PREPARE_CONFIG = "prepare_config";
    /** 标题与requirement之间空格 */
    private static final String TITLE_SPACE = "   ";
    /** 显示占位文字 */
    private static final String BLANK = "";

    private EeoComSkinHeader mSimpleHeader;
    //公用loading
    private LoadingAndTipView mLoadingAndTipView;
    //列表
    private SwipeRefreshLayoutPlus mSrlPrepare;
    private ScrollView mSvDescription;
    //考试封面
    private ImageView mIvCover;
    private TextView mTvPassStatus;
    //排行榜，历史成绩以及考试说明
    private RelativeLayout mRlRankingLayout;
    private RelativeLayout mRlHistoryLayout;
    private RelativeLayout mRlInstructionLayout;
    //答题结果
    private RelativeLayout mRlResult;
    private RingProgressBar mRpbResult;
    private TextView mTvResultUnit;
    private TextView mTvResultValue;
    private TextView mTvResultTitle;
    private TextView mTvResultStatus;
    private TextView mTvResultCorrectCount;
    private TextView mTvResultObjectScore;
    private TextView mTvResultSubjectScore;
    private TextView mTvResultTime;
    private TextView mTvAnalyse;
    private ImageView mIvAnalyse;
    //答题卡
    private LinearLayout mLlAnswerCard;
    private RecyclerView mRvAnswerCard;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private AnswerCardIntermediary mIntermediary;
    //答题属性
    private LinearLayout mLlQuestionCountLayout;
    private TextView mTvQuestionCount;
    private LinearLayout mLlResponseDurationLayout;
    private TextView mTvResponseDuration;
    private TextView mTvPassStandardTitle;
    private TextView mTvPassStandard;
    //答题次数
    private TextView mTvAnswerChances;
    //场地时限
    private LinearLayout mLlFieldTimeLayout;
    private TextView mTvFieldTime;
    private TextView mTvTimeRequirement;
    private LinearLayout mLlTimeRequirement;
    //考试说明
    private String mInstructionContent;
    //下边栏
    private OnlinePrepareContract.Presenter mPresenter;
    private BottomBar mBottomBar;
    //防止用户频繁点击
    private boolean mIsResponseBtnClickable = true;
    //是否答完题立即结束考试
    private boolean mIsCloseAfterCompleteExam;

    /**
     * Copied from the presenter on every refreshView. Values 1 and 2 make the result area and pass
     * standard use accuracy percentages; any other value uses scores.
     */
    private int mPassModel;
    /**
     * Seeded from the launch config in initData and replaced on every refreshView, so click
     * handlers that read it later see the latest detail the presenter delivered.
     */
    private OnlineExamDetailV5 mOnlineExamDetail;
    /**
     * Kept for the whole lifetime of the page: initPresenter passes it to the presenter, setResult
     * reads isOnline from it, and onExamPassedShowed compares exam ids against it.
     */
    private OnlinePrepareConfig mPrepareConfig;
    private String mOnlineExamId;
    /**
     * Replaced on every refreshView; the answer-start path reads isContinueExam and isNormalExam
     * from it to pick which page to open.
     */
    private EvalUserDataSimpleVo mOnlineExamUserData;
    //答题按钮
    private final ExpResponseBtnFragment mStatusBtnFragment = new ExpResponseBtnFragment();
    /**
     * Shared by startNextExamCountDown and startContinueTimeCount; destroyTimer cancels it but
     * keeps the reference, so cancelling again is harmless.
     */
    private CountDownTimer mCountDownTimer;
    private LinearLayout mLlPassRule;
    private TextView mTvPassRule;
    /**
     * Set to the session fetched just before an answer page opens; isShowCurrentScore compares its
     * id with the current session to decide whether to show this attempt's score on return.
     */
    private ExamUserSessionVo mStartSession;
    /**
     * Set by the AI go-to-exam event; the next onResume consumes it once and skips its refresh
     * entirely.
     */
    private boolean mIsGoToExamFromAi;
    /**
     * Raised in onPause and cleared at the end of the next onResume, so onResume can tell a return
     * from another page apart from the first start.
     */
    private boolean mIsOnPause;
    /**
     * Raised by the sticky result-page event and cleared by goResponse; together with
     * mIsFromGameResponseActivity it lets isShowCurrentScore pick the current attempt over the
     * best one.
     */
    private boolean mIsFromScoreResultActivity;
    private boolean mIsFromGameResponseActivity;
    /**
     * When true, onResume schedules refreshRunnable instead of only asking for upload task info.
     * Set by goResponse, clickEnrollBtn, the refresh event and the presenter; cleared when the
     * runnable runs or when the exam-complete event closes the page.
     */
    private boolean mIsRefreshByResume;
    private FrameLayout mFlDiscountInfoContainer;
    private FrameLayout mFlPriceContainer;
    private TextView mTvFree;
    private FrameLayout mFlPriceNotFreeContainer;
    private FrameLayout mFlDiscountAndVipContainer;
    private FrameLayout mFlEnrollInfoContainer;
    private View mVPayInfoDivider;
    private View mVEnrollInfoDivider;
    /**
     * Reset in onAfterCreated and raised when the AI countdown-finish event shows its own message,
     * so onBackPressed then skips the presenter's AI back tip.
     */
    private boolean mIsBackAiShowed;
    private TextView mTvWarn;
    private LinearLayout mLlCtf;
    private TextView mTvApplyCtfTip;
    /**
     * Created without a looper argument, so it is bound to the thread that builds the activity
     * (the main thread) and refreshRunnable runs there.
     */
    private final Handler mHandler = new Handler();
    /**
     * Posted with a 500 ms delay from onResume and removed in onPause. It clears the resume flag
     * before refreshing so a later resume does not repeat the refresh, and cancels any running
     * countdown so the fresh user data can start a new one.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            mIsRefreshByResume = false;
            destroyTimer();
            mPresenter.refreshUserData();
        }
    };

    /**
     * Entry point for other pages. A null config is logged and the page is not started at all;
     * otherwise the config travels as a Serializable extra that initData casts back.
     */
    public static void launch(Context context, OnlinePrepareConfig config) {

        if (config == null) {
            Logger.e("PeriodPrepareActivity", "config == null");
            return;
        }

        Intent intent = new Intent(context, OnlinePrepareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PREPARE_CONFIG, config);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eeo_activity_online_prepare;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // Reset on each creation so the AI back tip in onBackPressed can appear again for this
        // instance.
        mIsBackAiShowed = false;
        // Marks the AIManager singleton as needed before any view or presenter work; onDestroy
        // hides and clears the same singleton.
        AIManager.getInstance().setBizNeed(true);
        // Order matters: initView reads mOnlineExamDetail that initData sets, initClickEvent needs
        // the views, and the presenter starts last so its first callbacks find every view already
        // bound.
        initData();
        initView();
        initClickEvent();
        initPresenter();
        supportAccessibility();
    }

    private void initPresenter() {
        // awakePresenter supplies the instance; init must receive the config before start, because
        // start triggers the loads that call back into refreshView.
        mPresenter = awakePresenter();
        mPresenter.init(mPrepareConfig);
        mPresenter.start();
    }

    /**
     * Decides how to refresh on each return. An AI-triggered start skips one refresh; a pending
     * resume refresh or an active pull-to-refresh animation after a pause schedules
     * refreshRunnable 500 ms later; otherwise only upload task info is requested.
     */
    @Override
    public void onResume() {
        super.onResume();
        AIManager.getInstance().show3dCharacter();
        // Re-arms the answer button, since clickResponseBtn blocks it until the user leaves and
        // comes back or an error resets it.
        mIsResponseBtnClickable = true;
        if (mIsGoToExamFromAi) {
            mIsGoToExamFromAi = false;
        } else {
            if (!mIsRefreshByResume) {
                if (mIsOnPause) {
                    // When the swipe layout is still showing its spinner after a pause, a full
                    // user-data refresh is queued instead of only the upload info request.
                    if (mSrlPrepare != null && mSrlPrepare.isRefreshing()) {
                        mHandler.postDelayed(refreshRunnable, 500);
                    } else {
                        mPresenter.getUploadTaskInfo(true);
                    }
                } else {
                    mPresenter.getUploadTaskInfo(true);
                }
            } else {
                mHandler.postDelayed(refreshRunnable, 500);
            }
        }
        // Cleared after the branch above has read it, so the first onResume after creation always
        // takes the non-paused branch.
        if (mIsOnPause) {
            mIsOnPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
        // Drops a refresh queued by onResume but not yet run, so it cannot fire while the page is
        // in the background; the next onResume will decide again.
        mHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Stops presenter subscriptions when the page leaves the screen; onResume brings data
            // back through getUploadTaskInfo or refreshRunnable.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown before teardown so its callbacks stop touching the answer-button
        // fragment, then hides and clears the AIManager singleton that onAfterCreated marked as
        // needed.
        destroyTimer();
        AIManager.getInstance().hide3dCharacter();
        AIManager.getInstance().clear();
        super.onDestroy();
    }

    private void initData() {
        // Casts the extra stored by launch; the exam id and detail taken from it seed the page
        // until the presenter delivers fresh data.
        mPrepareConfig = (OnlinePrepareConfig) getIntent().getSerializableExtra(PREPARE_CONFIG);
        mOnlineExamId = mPrepareConfig.getOnlineExamId();
        mOnlineExamDetail = mPrepareConfig.getOnlineExamDetail();
        mOnlineExamUserData = mPrepareConfig.getEvalUserDataSimpleVo();
    }

    private void initView() {
        this.mSimpleHeader = findView(R.id.sh_header);
        this.mLoadingAndTipView = findView(R.id.view_loading_and_tip);
        this.mSrlPrepare = findView(R.id.srl_prepare);
        this.mSvDescription = findView(R.id.sv_description);

        this.mIvCover = findView(R.id.iv_cover);
        this.mTvPassStatus = findView(R.id.tv_pass_status);
        this.mRlRankingLayout = findView(R.id.rl_ranking);
        this.mRlHistoryLayout = findView(R.id.rl_history);
        this.mRlInstructionLayout = findView(R.id.rl_instruction);

        this.mRlResult = findView(R.id.rl_result);
        this.mRpbResult = findView(R.id.rpb_result);
        this.mTvResultTitle = findView(R.id.tv_best_result_title);
        this.mTvResultStatus = findView(R.id.tv_best_result_state);
        this.mTvResultValue = findView(R.id.tv_best_result_value);
        this.mTvResultUnit = findView(R.id.tv_best_result_unit);
        this.mTvResultCorrectCount = findView(R.id.tv_result_correct_count);
        this.mTvResultObjectScore = findView(R.id.tv_result_object_score);
        this.mTvResultSubjectScore = findView(R.id.tv_result_subject_score);
        this.mTvResultTime = findView(R.id.tv_result_duration);
        this.mTvAnalyse = findView(R.id.tv_analyse);
        this.mIvAnalyse = findView(R.id.iv_analyse);
        //答题卡
        this.mLlAnswerCard = findView(R.id.ll_answer_card);
        this.mRvAnswerCard = findView(R.id.rv_answer_card);

        this.mLlQuestionCountLayout = findView(R.id.ll_question_count);
        this.mTvQuestionCount = findView(R.id.tv_question_count);
        this.mLlResponseDurationLayout = findView(R.id.ll_response_duration);
        this.mTvResponseDuration = findView(R.id.tv_response_duration);
        this.mTvPassStandardTitle = findView(R.id.tv_pass_standard_title);
        this.mTvPassStandard = findView(R.id.tv_pass_standard);
        this.mTvAnswerChances = findView(R.id.tv_answer_chances);
        this.mLlFieldTimeLayout = findView(R.id.ll_field_time);
        this.mTvFieldTime = findView(R.id.tv_field_time);
        this.mTvTimeRequirement = findView(R.id.tv_time_requirement);
        this.mLlTimeRequirement = findView(R.id.ll_time_requirement);

        this.mLlPassRule = findView(R.id.ll_pass_rule);
        this.mTvPassRule = findView(R.id.tv_pass_rule);
        mLlCtf = findView(R.id.ll_certificate);
        mTvApplyCtfTip = findView(R.id.tv_apply_ctf_tip);

        mSrlPrepare.setColorSchemeResources(R.color.eeo_color14, R.color.eeo_color17);
        mSrlPrepare.setScrollview((ScrollView) findView(R.id.sv_description));
        // The pull gesture is switched off; the spinner is still driven programmatically through
        // setRefreshing and setLoadingIndicator.
        mSrlPrepare.setEnabled(false);

        this.mBottomBar = findView(R.id.bb_bottom_bar);

        this.mFlDiscountInfoContainer = findView(R.id.fl_discount_info_container);
        this.mFlPriceContainer = findView(R.id.fl_price_container);
        this.mTvFree = findView(R.id.tv_free);
        this.mFlPriceNotFreeContainer = findView(R.id.fl_price);
        this.mFlDiscountAndVipContainer = findView(R.id.fl_discount_and_vip_container);
        this.mVPayInfoDivider = findView(R.id.v_pay_info_divider);
        this.mFlEnrollInfoContainer = findView(R.id.fl_enroll_info_container);
        this.mVEnrollInfoDivider = findView(R.id.v_enroll_divider);
        this.mTvWarn = findView(R.id.tv_warn);
        // Picks between two warning strings by the detail's isSingleResponse flag; this relies on
        // initData having set mOnlineExamDetail first.
        mTvWarn.setText(mOnlineExamDetail.isSingleResponse() ? R.string.eeo_warn_single : R.string.eeo_warn3);
    }

    private void supportAccessibility() {
        // Gives the three entry rows spoken labels so accessibility services announce them as
        // buttons.
        AccessibilityUtils.setBtnContentDescription(mRlRankingLayout, R.string.eeo_ranking);
        AccessibilityUtils.setBtnContentDescription(mRlHistoryLayout, R.string.eeo_history_score);
        AccessibilityUtils.setBtnContentDescription(mRlInstructionLayout, R.string.eeo_instruction);
    }

    @Override
    public void showWrongQuestionBtn(boolean enable) {
        // The menu item is identified by its resource id, so removeMenuItem with the same id takes
        // out exactly the item added here.
        if (enable) {
            BottomBarMenuItem bottomBarMenuItem = new BottomBarMenuItem(R.drawable.eeo_wrong_question, R.string.eeo_question_book, R.id.eeo_menu_item_wrong_question);
            mBottomBar.addMenuItem(bottomBarMenuItem);
        } else {
            mBottomBar.removeMenuItem(R.id.eeo_menu_item_wrong_question);
        }
    }

    @Override
    public void showFaqBtn(boolean enable) {
        if (enable) {
            BottomBarMenuItem bottomBarMenuItem = new BottomBarMenuItem(R.drawable.eeo_ic_faq, R.string.eeo_faq, R.id.eeo_menu_item_faq);
            mBottomBar.addMenuItem(bottomBarMenuItem);
        } else {
            mBottomBar.removeMenuItem(R.id.eeo_menu_item_faq);
        }
    }

    @Override
    public void showUploadList(boolean show, int num) {
        if (show) {
            BottomBarMenuItem bottomBarMenuItem = new BottomBarMenuItem(R.drawable.eeo_ic_upload,
                    R.string.eeo_upload_list, R.id.eeo_menu_item_upload_list);
            // The count is set before adding, so the new item is created with its badge number
            // already in place.
            bottomBarMenuItem.setCount(num);
            mBottomBar.addMenuItem(bottomBarMenuItem);
        } else {
            mBottomBar.removeMenuItem(R.id.eeo_menu_item_upload_list);
        }
    }

    protected void initClickEvent() {
        // The answer-button fragment receives this activity as its listener here, and
        // setResponseBtnContent sets it again each time the button content changes.
        mSimpleHeader.bindBackAction(getActivity());
        mStatusBtnFragment.setOnClickListener(this);
        mRlRankingLayout.setOnClickListener(this);
        mRlHistoryLayout.setOnClickListener(this);
        mRlInstructionLayout.setOnClickListener(this);
        mTvApplyCtfTip.setOnClickListener(this);
        mBottomBar.setOnMenuItemClickListener(this);
    }

    @Override
    public Activity getActivity() {
        return OnlinePrepareActivity.this;
    }

    @Override
    public void onClick(View v) {

        // One shared fast-click guard for every view handled here; a second tap within TouchUtils'
        // window is dropped.
        if (TouchUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_response) { //进入答题页
            clickResponseBtn();
        } else if (id == R.id.rl_ranking) {
            onRankClick(v);
        } else if (id == R.id.rl_history) { //历史成绩
            // History, like the ranking, is blocked with a message when the exam hides scores.
            if (!mOnlineExamDetail.isShowScore()) {
                showMessage(R.string.eeo_online_not_show_score);
                return;
            }
            // Passes isMarkCando and whether the exam is of the online type, which decides if the
            // history list shows sessions.
            ExamPlayerAnalyticsUtil.viewHistoricalClick(mPresenter.getExamId());
            //在线考试进入在线历史列表
            OnlineHistoryListActivity.Config config = new OnlineHistoryListActivity.Config.Builder()
                    .setOnlineExamId(mOnlineExamId)
                    .setOnlineExamDetail(mOnlineExamDetail)
                    .setPassModel(mPassModel)
                    .setIsMarkCando(isMarkCando())
                    .setShowSession(mOnlineExamDetail.isOnlineExamType())
                    .build();

            OnlineHistoryListActivity.launch(this, config);

        } else if (id == R.id.rl_instruction) {
            ExamPlayerAnalyticsUtil.explainClick(mPresenter.getExamId());
            //考试说明
            ResponseDescribeActivity.launch(this, mInstructionContent);
        } else if (id == R.id.tv_apply_ctf_tip) {
            // Scrolls the description so the certificate block comes into view. With content 2000
            // px tall and mLlCtf 400 px, it scrolls to y = 1600, which puts the top of that block
            // at the viewport top when it sits at the end of the content.
            int heightAll = mSvDescription.getChildAt(0).getMeasuredHeight();
            int heightCtf = mLlCtf.getMeasuredHeight();
            mSvDescription.smoothScrollTo(0, heightAll - heightCtf);

        }
    }

    /**
     * Returns the constant true, so the history config always receives true for this flag.
     */
    private boolean isMarkCando() {
        return true;
    }

    private void onRankClick(View v) {
        if (mOnlineExamDetail == null) {
            return;
        }

        if (!mOnlineExamDetail.isShowScore()) {
            showMessage(R.string.eeo_online_not_show_score);
            return;
        }

        ExamPlayerAnalyticsUtil.rankingListClick(mPresenter.getExamId());
        // The rank link comes from the detail's rank configs with the exam and project ids; an
        // empty result means no page is opened and nothing is shown.
        String rankUrl = ConfigUtil.getRankUrl(mOnlineExamDetail.getRankConfigs(), mPresenter.getExamId(), ElearningConfigs.getProjectId());
        if (!TextUtils.isEmpty(rankUrl)) {
            ExpGoPageHelper.goPageWithContext(this, rankUrl);
        }
    }

    @Override
    public void goResponse() {
        // Called right before an answer page opens: the return will refresh through
        // refreshRunnable, and both result-source flags are cleared until an event or goGamePage
        // raises one again.
        mIsRefreshByResume = true;
        mIsFromScoreResultActivity = false;
        setIsFromGameResponseActivity(false);
    }

    @Override
    public void showResponseLoading(boolean loading) {
        // The fragment shows or hides its own spinner; the button text is set separately.
        mStatusBtnFragment.setIsLoading(loading);
    }

    @Override
    public void refreshView(final OnlineExamDetailV5 onlineExamDetail, final EvalUserDataSimpleVo onlineExamUserData) {
        // A null detail or a detail without an OnlineExam leaves the screen and the stored fields
        // unchanged.
        if (onlineExamDetail == null) {
            Logger.e(TAG, "examDetail is null!");
            return;
        }

        final OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
        if (onlineExam == null) {
            Logger.e(TAG, "onlineExam is null!");
            return;
        }

        // Stored before the helper calls below, because several of them read the fields rather
        // than their parameters.
        mOnlineExamDetail = onlineExamDetail;
        this.mOnlineExamUserData = onlineExamUserData;

        // Must be read before setResult and the pass-standard branch, which both switch on it.
        mPassModel = mPresenter.getPassModel();
        mSimpleHeader.setCenterText(onlineExam.getName());
        //加载考试封面
        Glide.with(this)
                .load(onlineExam.getCoverUrl())
                .placeholder(R.drawable.eeo_bg_cover)
                .into(mIvCover);
        //显示通过情况
        setPassStatus(onlineExamDetail, onlineExamUserData);
        //设置查看历史的状态
        setHistoryBtnState();
        //设置排行榜状态
        setRankingBtnState(onlineExamDetail);
        //考试结果
        setResult(onlineExamDetail, onlineExamUserData, onlineExam.getTotalScore());
        //试题数量
        mLlQuestionCountLayout.setVisibility(View.VISIBLE);
        mTvQuestionCount.setText(AppContextUtil.getString(R.string.eeo_question_count, onlineExam.getQuestionNumber()));
        long answerTime = onlineExam.getAnswerTime();
        // A non-positive answer time hides the duration row. Otherwise the value is divided by 60
        // with integer division, e.g. 5400 becomes 90 and 59 becomes 0.
        if (answerTime <= 0) {
            mLlResponseDurationLayout.setVisibility(View.GONE);
        } else {
            //答题时长
            mLlResponseDurationLayout.setVisibility(View.VISIBLE);
            mTvResponseDuration.setText(AppContextUtil.getString(R.string.eeo_duration, answerTime / 60));
        }
        //及格标准
        if (mPassModel == 1) {
            OnlineExamSession onlineExamSession = onlineExamDetail.getOnlineExamSession();
            if (onlineExamSession != null) {
                Exam exam = onlineExamSession.getExam();
                if (exam != null) {
                    int passAccuracy = exam.getPassAccuracy();
                    mTvPassStandardTitle.setText(R.string.eeo_pass_accuary_title);
                    mTvPassStandard.setText(passAccuracy + "%");
                }
            }
        } else if (mPassModel == 2) {
            mTvPassStandardTitle.setVisibility(View.GONE);
            mTvPassStandard.setVisibility(View.GONE);
        } else {
            mTvPassStandardTitle.setText(R.string.eeo_pass_qualified_score_title);
            mTvPassStandard.setText(getString(R.string.eeo_full_pass_qualified_score, NumberUtil
                    .decimalFormatScore(onlineExam.getTotalScore(), 2), NumberUtil.decimalFormatScore(onlineExam
                    .getPassScore(), 2)));
        }
        //答题次数
        mTvAnswerChances.setText(onlineExam.getChance() >= 0 ? getString(R.string.eeo_chance_total,
                onlineExam.getChance()) : getString(R.string.eeo_infinite_time));
        //场地时限
        showFieldTime(onlineExamDetail, onlineExamUserData);
        //时间要求
        showExamTime(onlineExamDetail);
        //说明
        mInstructionContent = onlineExam.getDescription();
        // Pass rule and certificate views are updated last; updateCertificateViews also resets the
        // bottom bar's left and enroll slots.
        showPassRule(onlineExamDetail);
        updateCertificateViews();
    }

    @Override
    public void refreshExamReminder(final OnlineExamDetail onlineExamDetail) {
        // The reminder bell is bound only when the exam does not need enrolment; otherwise the
        // right header slot is cleared. It shares that slot with the cart and share buttons, so
        // whichever binds last is what the user sees.
        if (mSimpleHeader != null) {
            if (!onlineExamDetail.isNeedEnroll()) {
                mSimpleHeader.bindRightView(
                        onlineExamDetail.isEnableSubscribeExamRemind() ? R.drawable.eeo_notification : R.drawable.eeo_notification_off,
                        BLANK,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The icon and message follow the detail's current flag, and the
                                // presenter is asked for the opposite value; a second tap only
                                // flips again once the presenter has updated that flag.
                                if (onlineExamDetail.isEnableSubscribeExamRemind()) {
                                    mSimpleHeader.setRightView(R.drawable.eeo_notification_off);
                                    showMessage(R.string.eeo_exam_reminder_close_tip);
                                } else {
                                    showMessage(R.string.eeo_exam_reminder_open_tip);
                                    mSimpleHeader.setRightView(R.drawable.eeo_notification);
                                }
                                mPresenter.subscribeExamReminder(!onlineExamDetail.isEnableSubscribeExamRemind());
                            }
                        });
            } else {
                // Icon 0 with a null listener empties the right header view.
                mSimpleHeader.bindRightView(0, BLANK, null);
            }
        }
    }

    private void setPassStatus(final OnlineExamDetailV5 examDetail, final EvalUserDataSimpleVo userDataSimpleVo) {
        if (examDetail == null || userDataSimpleVo == null) {
            return;
        }

        // isPassed returns a Boolean, and a null result means no pass verdict, so nothing is
        // shown; this check also keeps the unboxing below from throwing.
        if (userDataSimpleVo.isPassed() == null) {
            return;
        }

        if (examDetail.isEnablePassRule()) {
            Boolean isPass = userDataSimpleVo.isPassed();
            mTvPassStatus.setVisibility(View.VISIBLE);
            mTvPassStatus.setText(isPass ? R.string.eeo_exam_passed : R.string.eeo_exam_not_pass);
            int statusIcon = isPass ? R.drawable.eeo_pass : R.drawable.eeo_not_pass;

            // From API 17 the relative variant puts the icon at the start side, which flips under
            // RTL layouts; older devices use a fixed left drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mTvPassStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(statusIcon, 0, 0, 0);
            } else {
                mTvPassStatus.setCompoundDrawablesWithIntrinsicBounds(statusIcon, 0, 0, 0);
            }
        }
    }

    /**
     * Hides the block when pass rules are off or missing. Otherwise the text is built from two
     * parts: "$all" or "$stipulated" room rules (other types add nothing), then the minimum and
     * average room scores when the minimum is above zero. With both parts missing the block stays
     * visible with empty text.
     */
    private void showPassRule(final OnlineExamDetailV5 examDetail) {
        if (examDetail.isEnablePassRule()) {
            mLlPassRule.setVisibility(View.VISIBLE);
        } else {
            mLlPassRule.setVisibility(View.GONE);
            return;
        }

        PassRule passRule = examDetail.getPassRule();
        if (passRule == null) {
            mLlPassRule.setVisibility(View.GONE);
            return;
        }

        StringBuilder ruleText = new StringBuilder();
        String ruleType = passRule.getRoomRuleType();

        if (!TextUtils.isEmpty(ruleType)) {
            switch (ruleType) {
                case "$all":
                    ruleText.append(getString(R.string.eeo_pass_rule_all_field));
                    break;
                case "$stipulated":
                    ruleText.append(getString(R.string.eeo_pass_rule_stipulated_room_no_less, passRule
                            .getStipulatedRoom()));
                    break;
            }
        }

        if (passRule.getMinRoomScore() > 0) {
            ruleText.append(getString(R.string.eeo_pass_rule_min_avg_score, passRule.getMinRoomScore(),passRule.getAvgRoomScore()));
        }

        mTvPassRule.setText(ruleText);
    }

    @Override
    public void showAnswerCard(List<ResultAnswerCardInfo> infoList, boolean canAnswer) {

        // Without a current session there is nothing to list, and the card keeps its previous
        // visibility.
        ExamUserSessionVo lastSession = mOnlineExamUserData.getCurrentUserExamSession();
        if (lastSession == null) {
            return;
        }

        mLlAnswerCard.setVisibility(View.VISIBLE);
        // Six columns per row; the same number drives the height rule at the end of this method.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        mRvAnswerCard.setLayoutManager(layoutManager);

        // Q&A parameters are built only when FAQ is enabled; otherwise a null map is passed along
        // with the false flag.
        boolean isShowQA = ExpCoreUtil.isFaqEnabled(null, mOnlineExamDetail.getBizViewConfig());
        Map map = null;
        if (isShowQA) {
            map =ExpCoreUtil.generateQaParams("online_exam",mOnlineExamId,null,null,"exam3_biz_view",mPresenter.getExamName(),mOnlineExamId);
        }

        mIntermediary = new AnswerCardIntermediary(this, lastSession.getStatus(), canAnswer,
                mOnlineExamUserData.getCurrentUserExamSessionId(), mPresenter.getExamName(), ResultShowModeUtil.get(mOnlineExamDetail), mOnlineExamId
                , lastSession.getUserPaperAnswerId());
        OnlineExamSession onlineExamSession = mOnlineExamDetail.getOnlineExamSession();

        // Sub-questions are shown only when the exam's paper strategy has the answer sheet mode
        // "SHOW_SUB_QUESTION"; any missing link in the chain leaves it false.
        boolean isShowSubQuestion = false;
        if (onlineExamSession != null) {
            Exam exam = onlineExamSession.getExam();
            if (exam != null) {
                ExamPaperStrategy examPaperStrategy = exam.getExamPaperStrategy();
                isShowSubQuestion = examPaperStrategy != null
                        && "SHOW_SUB_QUESTION".equals(examPaperStrategy.getAnswerSheetMode());
            }
        }
        mIntermediary.setShowSubQuestion(isShowSubQuestion);

        OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
        boolean isCanCollect = false;
        if (onlineExam != null) {
            AnswerConfig answerConfig = onlineExam.getAnswerConfig();
            if (answerConfig!= null && answerConfig.isCollectQuestion()) {//如果开启了收藏题目功能,则设置‘是否可以收藏题目’为true
                isCanCollect = true;
            }
        }

        mIntermediary.setCollectQuestion(isCanCollect);//设置是否开启了收藏题目功能

        mIntermediary.setIsShowQa(isShowQA);
        mIntermediary.setQaParam(map);

        // The adapter wraps the intermediary, and data is added before the adapter is attached to
        // the RecyclerView.
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mIntermediary.addData(infoList);

        mRvAnswerCard.setAdapter(mAdapter);
        // More than six items means more than one grid row, so the list height is fixed at 105 dp
        // and it scrolls inside that box; six or fewer keep the layout's own height.
        if (mIntermediary.getItemCount() > 6) {
            ViewGroup.LayoutParams layoutParams = mRvAnswerCard.getLayoutParams();
            layoutParams.height = ResourceUtils.dpToPx(this, 105);
            mRvAnswerCard.setLayoutParams(layoutParams);
        }
    }

    private void updateCertificateViews() {
        // Everything certificate-related is hidden first, so both early returns below leave it
        // hidden, and the enroll slot is hidden on every call.
        mTvApplyCtfTip.setVisibility(View.GONE);
        mLlCtf.setVisibility(View.GONE);

        mBottomBar.hideLeftBtnView();
        mBottomBar.hideEnrollBtnView();
        // 1.  应用类型配置"在线考试.证书"控件
        if (!BizViewUtil.certEnabled(mOnlineExamDetail.getBizViewConfig())){
            return;
        }
        // 2. 证书模块存在
        if (!ComponentHelper.isCertComponentExist()) {
            return;
        }

        Fragment leftFragment = mBottomBar.getLeftFragment();
        // The class check keeps repeated refreshView calls from adding a second certificate button
        // while one is already in the left slot.
        if (leftFragment == null || leftFragment.getClass() != ExpCtfBtnFragment.class) {
            final ExpCtfBtnFragment expCtfBtnFragment = new ExpCtfBtnFragment();
            // The event needs the fragment's button, which exists only after the fragment is
            // created, so it is sent from this callback and not right after construction.
            expCtfBtnFragment.setOnAfterCreateListener(new ExpCtfBtnFragment.OnAfterCreateListener() {
                @Override
                public void onAfterCreate() {

                    MapScriptable mapScriptable = new MapScriptable();
                    mapScriptable.put("object_id", mOnlineExamId);
                    mapScriptable.put("FRAGMENT_MANAGER", getSupportFragmentManager());
                    mapScriptable.put("FRAME_LAYOUT_ID", R.id.fl_certificate);
                    mapScriptable.put("CTF_BTN", expCtfBtnFragment.getBtnCtf());
                    AppFactory.instance().triggerEvent(OnlinePrepareActivity.this, "EVENT_FILL_EXAM_WITH_CTF", mapScriptable);
                }
            });

            mBottomBar.addLeftBtnView(getSupportFragmentManager().beginTransaction(), expCtfBtnFragment);
        }
        mLlCtf.setVisibility(View.VISIBLE);
        mBottomBar.showLeftBtnView();
    }

    private void showExamTime(final OnlineExamDetailV5 examDetail) {

        OnlineExam onlineExam = examDetail.getOnlineExam();
        // Time requirements are only for online-type exams; other types hide the row. Note the
        // type check reads the field, while the exam data comes from the parameter.
        if (!mOnlineExamDetail.isOnlineExamType()) {
            mLlTimeRequirement.setVisibility(View.GONE);
            return;
        } else {
            mLlTimeRequirement.setVisibility(View.VISIBLE);
        }
        if (onlineExam == null) {
            return;
        }
        PeriodConfig periodConfig = onlineExam.getPeriodConfig();
        if (periodConfig == null) {
            return;
        }
        //时间要求
        String examTime;
        // Date-only range reused by period types 1 and 2, which append the period text from
        // PeriodTimeUtils.
        String allExamTime = getString(R.string.eeo_date_to_date, TimeUtils.dateToYMDString(onlineExam
                .getStartTime()), TimeUtils.dateToYMDString(onlineExam.getEndTime()));
        // Type 0 shows the full start and end date-times, types 1 and 2 show the date range plus
        // period text, and type 3 shows only the period text. Any other type leaves the previous
        // text unchanged.
        switch (periodConfig.getType()) {
            case 0:
                examTime = getString(R.string.eeo_date_to_date, TimeUtils.dateToYMDhhmmString(onlineExam
                        .getStartTime()), TimeUtils.dateToYMDhhmmString(onlineExam.getEndTime()));
                mTvTimeRequirement.setText(examTime);
                break;
            case 1:
                examTime = allExamTime + PeriodTimeUtils.getExamTimePeriod(this, onlineExam);
                mTvTimeRequirement.setText(examTime);
                break;
            case 2:
                examTime = allExamTime + PeriodTimeUtils.getExamTimePeriod(this, onlineExam);
                mTvTimeRequirement.setText(examTime);
                break;
            case 3:
                examTime = PeriodTimeUtils.getExamTimePeriod(this, onlineExam);
                mTvTimeRequirement.setText(examTime);
                break;
        }
    }

    /**
     * 准备页面显示场地时间
     *
     * @param examDetail
     */
    @Override
    public void showFieldTime(OnlineExamDetailV5 examDetail, EvalUserDataSimpleVo evalUserDataSimpleVo) {
        OnlineExamSession onlineExamSession = examDetail.getOnlineExamSession();
        // Before the exam starts, the opening time of the next session is shown, taken from the
        // next session when present and otherwise from the exam; with neither the row is hidden.
        if (evalUserDataSimpleVo.isBeforeExam()) {
            String startTime;
            if (examDetail.getNextOnlineExamSession() != null) {
                startTime = examDetail.getNextOnlineExamSession().getStartTime();
            } else {
                startTime = examDetail.getOnlineExam().getNextSessionStartTime();
            }
            if (startTime != null) {
                mLlFieldTimeLayout.setVisibility(View.VISIBLE);
                mTvFieldTime.setText(getString(R.string.eeo_open_answer, TimeUtils.dateToYMDhhmmString(startTime)));
            } else {
                mLlFieldTimeLayout.setVisibility(View.GONE);
            }
        } else if (onlineExamSession != null) {
            mLlFieldTimeLayout.setVisibility(View.VISIBLE);
            // Once a session exists, its closing time is shown only while it is still in the
            // future; a past end time hides the row.
            if (TimeUtils.formatLong(onlineExamSession.getEndTime()) > System.currentTimeMillis()) {
                mTvFieldTime.setText(getString(R.string.eeo_close_answer, TimeUtils.dateToYMDhhmmString(onlineExamSession
                        .getEndTime())));
            } else {
                mLlFieldTimeLayout.setVisibility(View.GONE);
            }
        } else {
            mLlFieldTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the result block in one of three ways: the current attempt right after returning from
     * an answer page, nothing when pass rules already give a verdict, or the highest-scoring
     * submitted session as the best score.
     */
    private void setResult(final OnlineExamDetailV5 examDetail, final EvalUserDataSimpleVo userDataSimpleVo, float
            examTotalScore) {
        mTvResultStatus.setVisibility(View.GONE);
        // Only true right after returning from the score result page or a game answer page for the
        // same session that was started here.
        if (isShowCurrentScore(userDataSimpleVo)) {
            final ExamUserSessionVo lastSession = userDataSimpleVo.getCurrentUserExamSession();
            if (lastSession == null) {
                return;
            }
            mRlResult.setVisibility(View.VISIBLE);
            mTvResultTitle.setText(R.string.eeo_current_score);

            setResultStatusView(lastSession);
            // 结果页，正确率
            setCorrectCountView(lastSession);
            // 客观题
            setObjectScore(lastSession);
            // 主观题
            setSubjectScore(lastSession);
            ///结果页，时间
            setDuration(lastSession);
            ///设置总得分，进度条，通过
            setUserTotalScore(lastSession, examTotalScore, getString(R.string.eeo_current_score));
            //查看解析
            if (mOnlineExamDetail.canAnalyse() && mOnlineExamDetail.isShowScore()) {
                // For the current attempt the presenter decides about the analysis entry, told
                // whether the session has been marked through its markTime.
                mPresenter.getQuestionMarkAndAnalysisStrategy(lastSession, lastSession != null ? lastSession.getUserPaperAnswerId
                        () : null, !TextUtils.isEmpty(lastSession.getMarkTime()));
            }
        } else {
            // With pass rules on and a known verdict, the top pass status is used instead, so the
            // result block and the answer card are hidden.
            if (examDetail.isEnablePassRule() && userDataSimpleVo.isPassed() != null) {
                mRlResult.setVisibility(View.GONE);
                mLlAnswerCard.setVisibility(View.GONE);
            } else if (isShowFieldBestResult(userDataSimpleVo.getHighestScoreUserExamSession())) {
                final ExamUserSessionVo lastSession = userDataSimpleVo.getHighestScoreUserExamSession();
                if (lastSession == null) {
                    return;
                }

                mLlAnswerCard.setVisibility(View.GONE);
                mRlResult.setVisibility(View.VISIBLE);
                mTvResultTitle.setText(R.string.eeo_online_best_score);

                setResultStatusView(lastSession);//设置结果状态
                // 结果页，正确率
                setCorrectCountView(lastSession);
                // 客观题
                setObjectScore(lastSession);
                // 主观题
                setSubjectScore(lastSession);
                ///结果页，时间
                setDuration(lastSession);
                ///设置最高得分，进度条，通过
                setUserTotalScore(lastSession, examTotalScore, getString(R.string.eeo_online_best_score));
                // The analysis entry is offered only for online configs whose exam allows analysis
                // and shows scores; otherwise the result block is made non-clickable.
                if (mPrepareConfig.isOnline() && mOnlineExamDetail.canAnalyse() && mOnlineExamDetail.isShowScore()) {
                    showAnalyseBtn(userDataSimpleVo.getHighestScoreUserExamSessionId(), lastSession != null ? lastSession
                            .getUserPaperAnswerId() : null);
                } else {
                    dismissAnalyseBtn();
                }
            } else {
                mRlResult.setVisibility(View.GONE);
                mLlAnswerCard.setVisibility(View.GONE);
            }
        }
    }

    private void setResultStatusView(ExamUserSessionVo lastSession) {
        int status = lastSession.getStatus();
        // A non-empty markTime means marking is done, and the pass flag picks a green or red
        // badge. With status 1 and no subjective score under autonomous marking, the presenter
        // checks the paper and the badge shows one of two waiting texts. Status 1 in any other
        // case leaves the badge as setResult left it (hidden).
        if (!TextUtils.isEmpty(lastSession.getMarkTime())) {
            boolean isPass = lastSession.isPassed();
            mTvResultStatus.setVisibility(View.VISIBLE);
            if (isPass) {
                mTvResultStatus.setBackgroundColor(getResources().getColor(R.color.eeo_color20));
                mTvResultStatus.setText(R.string.eeo_pass); //通过
            } else {
                mTvResultStatus.setBackgroundColor(getResources().getColor(R.color.eeo_color16));
                mTvResultStatus.setText(R.string.eeo_not_pass); //未通过
            }
        } else if (status == 1) {
            if (lastSession.getSubjectiveScore() == null && isAutonomousMark()) {
                mPresenter.checkPagerSubject(lastSession, new Function<Boolean, Void>() {
                    @Override
                    public Void apply(Boolean hasSubject) throws Exception {
                        if (hasSubject) {
                            mTvResultStatus.setVisibility(View.VISIBLE);
                            mTvResultStatus.setBackgroundColor(getResources().getColor(R.color.color17));
                            mTvResultStatus.setText(R.string.eeo_result_status_wait_grade);
                        } else {
                            mTvResultStatus.setVisibility(View.VISIBLE);
                            mTvResultStatus.setBackgroundColor(getResources().getColor(R.color.color17));
                            mTvResultStatus.setText(R.string.eeo_status_wait_for_mark);
                        }
                        return null;
                    }
                });
            }
        } else {
            mTvResultStatus.setVisibility(View.GONE);
        }
    }

    private void setCorrectCountView(ExamUserSessionVo lastSession) {
        // Built from the label and the three-space gap, with the gap on the side facing the
        // number: after the label in LTR and before it in RTL.
        String execrisizes = "";
        if (RtlUtil.isRtl()) {
            execrisizes = TITLE_SPACE + getString(R.string.eeo_correct_count);
        } else {
            execrisizes = getString(R.string.eeo_correct_count) + TITLE_SPACE;
        }
        // With scores hidden the row shows the not-shown text in place of numbers and stops here.
        if (!mOnlineExamDetail.isShowScore()) {
            if (RtlUtil.isRtl()) {
                execrisizes = getString(R.string.eeo_online_not_show_score) + execrisizes;
            } else {
                execrisizes += getString(R.string.eeo_online_not_show_score);
            }
            mTvResultCorrectCount.setText(execrisizes);
            return;
        }
        int size = lastSession.getTotalQuestionNumber();
        if (!TextUtils.isEmpty(lastSession.getMarkTime())) {// 阅卷完成
            SpannableString spannable;
            int correctQuestionNumber = lastSession.getCorrectQuestionNumber();
            // RTL example with 10 questions and 7 correct: the text is "10/7" followed by the
            // label, and the color span starts after "10/" (index 3) and covers one character,
            // "7".
            if (RtlUtil.isRtl()) {
                StringBuilder sb = new StringBuilder();
                sb.append(size);
                sb.append("/");
                String questionNumbers = sb.toString();
                StringBuilder sb1 = new StringBuilder();
                sb1.append(size);
                sb1.append("/");
                sb1.append(correctQuestionNumber);
                sb1.append(execrisizes);
                spannable = new SpannableString(sb1.toString());
                spannable.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.eeo_color20)),
                        questionNumbers.length(), questionNumbers.length() + String.valueOf(correctQuestionNumber).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // LTR example: if the label plus gap is 10 characters long, the text is that label
                // followed by "7/10", and the span covers index 10 to 11, the correct count only.
                int length = execrisizes.length();
                spannable = new SpannableString(execrisizes + correctQuestionNumber + "/" + size);
                spannable.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.eeo_color20)),
                        length, length + String.valueOf(correctQuestionNumber).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvResultCorrectCount.setText(spannable);
        } else {
            // Before marking, the correct count is a dash: "-/10" after the label in LTR, "10/-"
            // before it in RTL.
            if (RtlUtil.isRtl()) {
                execrisizes = size + "/-" + execrisizes;
            } else {
                execrisizes += "-/" + size;
            }
            mTvResultCorrectCount.setText(execrisizes);
        }
    }

    private void setUserTotalScore(ExamUserSessionVo lastSession, float examTotalScore, String desciption) {
        // With scores hidden, the value, unit and ring are all hidden and nothing else is set.
        if (!mOnlineExamDetail.isShowScore()) {
            mTvResultUnit.setVisibility(View.GONE);
            mTvResultValue.setVisibility(View.GONE);
            mRpbResult.setVisibility(View.GONE);

            return;
        }
        mTvResultUnit.setVisibility(View.VISIBLE);
        mTvResultValue.setVisibility(View.VISIBLE);
        mRpbResult.setVisibility(View.VISIBLE);

        int status = lastSession.getStatus();
        if (!TextUtils.isEmpty(lastSession.getMarkTime())) { //阅卷完成
            mTvResultUnit.setVisibility(View.VISIBLE);
            int scoreTextColor = lastSession.isPassed() ? R.color.eeo_color20 : R.color.eeo_color13;
            int perCent;
            // Models 1 and 2 show the session's accuracy with a "%" unit, and the ring uses the
            // same number as its percentage.
            if (mPassModel == 1 || mPassModel == 2) {
                perCent = lastSession.getAccuracy();
                //准确率
                mTvResultValue.setText(String.valueOf(perCent));
                mTvResultValue.setContentDescription(desciption + perCent + "%");
                //准确率单位
                mTvResultUnit.setText("%");
                AccessibilityUtils.setNoAccessibility(mTvResultUnit);
            } else {
                double score = lastSession.getScore();
                //显示成绩单位为分
                perCent = (int) ((score > examTotalScore ? examTotalScore : score) / examTotalScore * 100);
                String userScore = NumberUtil.decimalFormatScore(score, 1);
                mTvResultValue.setText(userScore);
                mTvResultValue.setContentDescription(desciption + userScore);
                mTvResultUnit.setText(R.string.eeo_score_unit);
            }
            // Green for a pass and another color for a fail are applied to both the number and the
            // ring.
            mTvResultValue.setTextColor(getResources().getColor(scoreTextColor));
            mRpbResult.setFgColor(scoreTextColor);
            mRpbResult.setPerCent(perCent);
        } else {//阅卷中
            // Status 1 before marking shows "?" with an empty ring and the unit for the pass
            // model; the waiting-text check only changes the spoken description. Other unmarked
            // statuses leave the value views as they were.
            if (status == 1) {
                if (lastSession.getSubjectiveScore() == null && isAutonomousMark()) {
                    mPresenter.checkPagerSubject(lastSession, new Function<Boolean, Void>() {
                        @Override
                        public Void apply(Boolean hasSubject) throws Exception {
                            String desciptionStatusSecond = hasSubject ? desciption + getString(R.string
                                    .eeo_result_status_wait_grade) : desciption + getString(R.string.eeo_status_wait_for_mark);
                            mTvResultValue.setContentDescription(desciptionStatusSecond);
                            return null;
                        }
                    });
                }


                mTvResultUnit.setVisibility(View.VISIBLE);
                if (mPassModel == 1 || mPassModel == 2) {
                    //准确率单位
                    mTvResultUnit.setText("%");
                } else {
                    mTvResultUnit.setText(R.string.eeo_score_unit);
                }
                mRpbResult.setPerCent(0);
                mTvResultValue.setTextColor(getResources().getColor(R.color.eeo_color5));
                mTvResultValue.setText("?");

            }
        }
    }

    private boolean isAutonomousMark() {
        if (mOnlineExamDetail != null) {
            OnlineExamSession onlineExamSession = mOnlineExamDetail.getOnlineExamSession();
            if (onlineExamSession != null) {
                Exam exam = onlineExamSession.getExam();
                if (exam != null) {
                    MarkStrategy markStrategy = exam.getMarkStrategy();
                    if (markStrategy != null) {
                        // Autonomous marking means a subjective mark strategy equal to 2; any
                        // missing link from detail to mark strategy yields false.
                        if (markStrategy.getSubjectiveMarkStrategy() == 2) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void setObjectScore(ExamUserSessionVo lastSession) {
        // Objective scores appear only for online-type exams that show scores. The presenter's
        // async check decides visibility, and a null objective score is shown as "-".
        if (mOnlineExamDetail.isShowScore() && mOnlineExamDetail.isOnlineExamType()) {
            mPresenter.checkPagerObject(lastSession, new Function<Boolean, Void>() {
                @Override
                public Void apply(Boolean hasSubject) throws Exception {
                    if (hasSubject) {
                        mTvResultObjectScore.setVisibility(View.VISIBLE);
                        String execrisizes = "";
                        if (RtlUtil.isRtl()) {
                            execrisizes = TITLE_SPACE + getString(R.string.eeo_object);
                        } else {
                            execrisizes = getString(R.string.eeo_object) + TITLE_SPACE;
                        }

                        if (lastSession.getObjectiveScore() == null) {
                            if (RtlUtil.isRtl()) {
                                execrisizes = "-" + execrisizes;
                            } else {
                                execrisizes += "-";
                            }
                        } else {
                            if (RtlUtil.isRtl()) {
                                // In RTL the unit comes first, then the number, then the label; in
                                // LTR it is label, gap, number, unit.
                                execrisizes = getString(R.string.eeo_score_unit) + NumberUtil.decimalFormatScore(lastSession.getObjectiveScore(), 1) + execrisizes;
                            } else {
                                execrisizes += NumberUtil.decimalFormatScore(lastSession.getObjectiveScore(), 1) + getString(R.string.eeo_score_unit);
                            }
                        }
                        mTvResultObjectScore.setText(execrisizes);
                    } else {
                        mTvResultObjectScore.setVisibility(View.GONE);//客观题不显示
                    }
                    return null;
                }
            });
        } else {
            mTvResultObjectScore.setVisibility(View.GONE);//客观题不显示
        }
    }

    private void setSubjectScore(ExamUserSessionVo lastSession) {
        // Same layout rules as setObjectScore, but the presenter's subject check decides
        // visibility and the subjective score is used.
        if (mOnlineExamDetail.isShowScore() && mOnlineExamDetail.isOnlineExamType()) {
            mPresenter.checkPagerSubject(lastSession, new Function<Boolean, Void>() {
                @Override
                public Void apply(Boolean hasObject) throws Exception {
                    if (hasObject) {
                        mTvResultSubjectScore.setVisibility(View.VISIBLE);
                        String subjectDes = "";
                        if (RtlUtil.isRtl()) {
                            subjectDes = TITLE_SPACE + getString(R.string.eeo_subject);
                        } else {
                            subjectDes += getString(R.string.eeo_subject) + TITLE_SPACE;
                        }

                        if (lastSession.getSubjectiveScore() == null) {
                            if (RtlUtil.isRtl()) {
                                subjectDes = "-" + subjectDes;
                            } else {
                                subjectDes += "-";
                            }
                        } else {
                            if (RtlUtil.isRtl()) {
                                subjectDes = getString(R.string.eeo_score_unit) + NumberUtil.decimalFormatScore(lastSession.getSubjectiveScore(), 1) + subjectDes;
                            } else {
                                subjectDes += NumberUtil.decimalFormatScore(lastSession.getSubjectiveScore(), 1) + getString(R.string.eeo_score_unit);
                            }
                        }
                        mTvResultSubjectScore.setText(subjectDes);
                    } else {
                        mTvResultSubjectScore.setVisibility(View.GONE); //主观题不显示
                    }
                    return null;
                }
            });
        } else {
            mTvResultSubjectScore.setVisibility(View.GONE); //主观题不显示
        }
    }

    private void setDuration(ExamUserSessionVo lastSession) {
        // Only a positive cost time is shown, formatted by DateUtils, with label and gap ordered
        // by layout direction.
        if (lastSession.getCostTime() > 0) {
            mTvResultTime.setVisibility(View.VISIBLE);
            String timeString = "";
            if (RtlUtil.isRtl()) {
                timeString = DateUtils.formatRemainTime(getActivity(), lastSession.getCostTime()) + TITLE_SPACE + getString(R.string.eeo_duration_title);
            } else {
                timeString = getString(R.string.eeo_duration_title) + TITLE_SPACE + DateUtils.formatRemainTime(getActivity(), lastSession.getCostTime());
            }
            mTvResultTime.setText(timeString);
        } else {
            mTvResultTime.setVisibility(View.GONE); //时间不显示
        }
    }

    private boolean isShowCurrentScore(EvalUserDataSimpleVo userDataSimpleVo) {
        // Returns true only after a flagged return, when the current session is marked,
        // mStartSession has an id, and that id equals the current session's id; any other case
        // falls back to the best-score path.
        final ExamUserSessionVo lastSession = userDataSimpleVo.getCurrentUserExamSession();

        //mIsFromScoreResultActivity 答题结束跳转到结果页，这个标记会置为true,当reumse到prepare时会调用此方法显示出分数；
        //mIsFromGameResponseActivity 从闯关返回，然后会显示分数
        if (mIsFromScoreResultActivity || mIsFromGameResponseActivity) {
            if (lastSession != null && !TextUtils.isEmpty(lastSession.getMarkTime()) && mStartSession != null && mStartSession.getId()
                    != null && mStartSession.getId().equals(userDataSimpleVo.getCurrentUserExamSession().getId())) {
                return true;
            }
        }
        return false;
    }

    private boolean isShowFieldBestResult(ExamUserSessionVo lastSession) {
        // A session counts as a best result only once it has a submit time, so unsubmitted highest
        // sessions show nothing.
        if (lastSession != null && !TextUtils.isEmpty(lastSession.getSubmitTime())) {
            return true;
        }
        return false;
    }

    private void setHistoryBtnState() {
        // The history entry is always visible; the isShowScore check happens at click time
        // instead.
        mRlHistoryLayout.setVisibility(View.VISIBLE);
    }

    private void setRankingBtnState(OnlineExamDetailV5 examDetail) {
        // Visibility follows the biz view config's rank switch; click time still checks
        // isShowScore.
        if (BizViewUtil.rankEnabled(examDetail.getBizViewConfig())) {//检查bizview实现的排行榜显示
            mRlRankingLayout.setVisibility(View.VISIBLE);
        } else {
            mRlRankingLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showAnalyseBtn(final String sessionId, final String userPaperAnswerId) {
        // Shows the analyse label and arrow and makes the whole result block the click target for
        // this session.
        mTvAnalyse.setVisibility(View.VISIBLE);
        mIvAnalyse.setVisibility(View.VISIBLE);
        mRlResult.setEnabled(true);
        mRlResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TouchUtils.isFastClick()) {
                    return;
                }
                // Q&A and collection flags are read when the user clicks, so they reflect the
                // detail current at that moment rather than when the button was shown.
                final boolean isShowQA = ExpCoreUtil.isFaqEnabled(null, mOnlineExamDetail.getBizViewConfig());
                final MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put("exam_name", mPresenter.getExamName());
                mapScriptable.put("online_exam_id", mOnlineExamId);
                mapScriptable.put("session_id", sessionId);

                OnlineExamSession onlineExamSession = mOnlineExamDetail.getOnlineExamSession();
                boolean isShowSubQuestion = false;
                if (onlineExamSession != null) {
                    Exam exam = onlineExamSession.getExam();
                    if (exam != null) {
                        ExamPaperStrategy examPaperStrategy = exam.getExamPaperStrategy();
                        isShowSubQuestion = examPaperStrategy != null
                                && "SHOW_SUB_QUESTION".equals(examPaperStrategy.getAnswerSheetMode());
                    }
                }
                boolean isCanCollect = false;
                OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
                if (onlineExam != null) {
                    AnswerConfig answerConfig = onlineExam.getAnswerConfig();
                    if (answerConfig != null) {
                        isCanCollect = answerConfig.isCollectQuestion();
                    }
                }

                NormalExamAnalyzerConfig config = new NormalExamAnalyzerConfig();
                config.setOnlineExam(true);
                // An exam not of the online type is flagged as a practice exam for the analyzer.
                config.setPractExam(!mOnlineExamDetail.isOnlineExamType());
                config.setSessionId(sessionId);
                config.setShowSubQuestion(isShowSubQuestion);
                config.setCollectQuestion(isCanCollect);//设置是否开启收藏题目功能
                config.setBusinessId(mOnlineExamId);
                config.setBusinessTag("online_exam");
                config.setBusinessFragmentParam(mapScriptable);
                // The analyzer hosts OnlineBusinessFragment and passes it the exam name, online
                // exam id and session id from the map built above.
                config.setBusinessFragmentClass(OnlineBusinessFragment.class);

                ExamFloatProperty property = new ExamFloatProperty();
                property.setShowFeedBack(true);
                property.setShowQnA(isShowQA);
                if (isShowQA) {
                    property.setParamQnA(ExpCoreUtil.generateQaParams("online_exam",mOnlineExamId,null,null,"exam3_biz_view",mPresenter.getExamName(),mOnlineExamId));
                }
                config.setFloatProperty(property);
                config.setResultDisplayType(DisplayTypeUtil.get(mOnlineExamDetail));

                // Opens the analyzer for the current user with the exam id taken from the detail.
                NormalExamAnalyzerActivity.launch(OnlinePrepareActivity.this, UserInfoHelper.getCurrentUserId(),
                        mOnlineExamDetail.getExamId(), config);
            }
        });
    }

    @Override
    public void dismissAnalyseBtn() {
        mTvAnalyse.setVisibility(View.GONE);
        mIvAnalyse.setVisibility(View.GONE);
        // A disabled view does not deliver clicks, so the listener set by showAnalyseBtn stays
        // attached but inert.
        mRlResult.setEnabled(false);
    }

    @ReceiveEvents(name = "ele.exp.ped.ON_PREPARE_SHOW_CURRENT_RESULT")
    private void fromScoreResultActivity() {
        //标记为通过结果页面进入，在返回时候调用reuseme得时候显示出本次得分
        EventBus.clearStickyEvents("ele.exp.ped.ON_PREPARE_SHOW_CURRENT_RESULT");
        mIsFromScoreResultActivity = true;
    }

    @ReceiveEvents(name = "ele.exp.ped.ON_EXAM_COMPLETE_CLOSE_PREPARE")
    private void fromResultToClosePrepare() {
        EventBus.clearStickyEvents("ele.exp.ped.ON_EXAM_COMPLETE_CLOSE_PREPARE");
        // Makes onBackPressed skip the AI back tip and finish at once; onBackPressed clears the
        // flag again.
        mIsCloseAfterCompleteExam = true;
        mIsRefreshByResume = false;
        onBackPressed();
    }

    @ReceiveEvents(name = "ele.exp.ped.refresh_prepare_fragment")
    private void refreshStatus() {
        Logger.d(TAG, "refreshStatus");
        EventBus.clearStickyEvents("ele.exp.ped.refresh_prepare_fragment");
        // Only marks the page; the refresh happens when onResume sees the flag and posts
        // refreshRunnable.
        mIsRefreshByResume = true;
    }

    @ReceiveEvents(name = "ele.exp.ped.ON_EXAM_CTF_APPLICABLE")
    private void showCtfTip() {
        // Shown when the certificate is reported as applicable; updateCertificateViews hides it
        // again on the next refresh.
        mTvApplyCtfTip.setVisibility(View.VISIBLE);
    }

    @ReceiveEvents(name = "ele.exp.ped.ON_EXAM_SCROLL_TO_TOP")
    private void scrollToTop() {
        mSvDescription.smoothScrollTo(0,0);
    }

    @ReceiveEvents(name = "ele_exp_core_go_answer_response_mode_page")
    private void goResponsePageEvent(boolean isNormalExam) {
        // Posted by the answer-mode dialog with the user's choice; the boolean selects the normal
        // page when true and the game page otherwise.
        EventBus.clearStickyEvents("ele_exp_core_go_answer_response_mode_page");
        goResponsePage(isNormalExam);
    }

    @Override
    public void startNextExamCountDown(long remainSecond) {
        destroyTimer();
        // Any running timer is cancelled first, so a non-positive remainder simply leaves no
        // countdown.
        if (remainSecond <= 0) {
            return;
        }
        mStatusBtnFragment.setTip(null);
        // The button stays disabled for the whole countdown; only the presenter's changeToNextExam
        // call in onFinish can change it back.
        setResponseBtnEnable(false);
        showResponseLoading(false);
        // Adds the per-user offset, e.g. a user id of 125 adds 5 × 1000 to the value, which
        // CountDownTimer then takes as milliseconds until it fires.
        remainSecond = randomCountDownTime(remainSecond, 60);
        mCountDownTimer = new CountDownTimer(remainSecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mStatusBtnFragment.setContent(getString(R.string.eeo_upcoming));
                // Ticks every second; the remaining milliseconds are turned into whole seconds for
                // DateUtils.formatHmsTime.
                mStatusBtnFragment.setRawTip(DateUtils.formatHmsTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mPresenter.changeToNextExam();
            }
        }.start();
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void goToUploadListActivity(ArrayList<PeriodicUploadTaskInfo> taskInfos) {
        // The boolean argument is passed unchanged to the upload list page.
        AttachmentUploadActivity.launch(this, taskInfos, true);
    }

    @Override
    public void showShareBtn() {
        // Takes the right header slot, replacing a bell or cart bound before, and gives the icon a
        // spoken label.
        mSimpleHeader.bindRightView(R.drawable.eeo_com_selector_header_share2, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickShareBtn(getActivity());
            }
        });
        mSimpleHeader.getRightView().setContentDescription(getString(R.string.eeo_com_share));
    }

    @Override
    public void showAnswerModeDialog() { //show dialog choose answer model
        AnswerModeChooseDialogFragment.showDialog(getSupportFragmentManager());
    }

    @Override
    public void setIsFromGameResponseActivity(boolean isFromGameResponseActivity) {
        this.mIsFromGameResponseActivity = isFromGameResponseActivity;
    }

    private void destroyTimer() {
        // Cancels only; the reference is kept, and the next countdown replaces it.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void setResponseBtnContent(String content, boolean enable) {
        setResponseBtnContent(content, null, enable);
    }

    @Override
    public void setResponseBtnContent(String content, String tip, boolean enable) {
        // Makes sure the answer-button fragment is in the bottom bar before its content is set,
        // then re-binds this listener and clears any spinner.
        showResponseBtnFragment();
        mStatusBtnFragment.setContent(content);
        mStatusBtnFragment.setTip(tip);
        setResponseBtnEnable(enable);
        mStatusBtnFragment.setOnClickListener(this);
        showResponseLoading(false);
    }

    @Override
    public void setResponseBtnEnable(boolean enable) {
        mStatusBtnFragment.setEnabled(enable);
    }

    @Override
    public void showResponseBtnFragment() {
        // The enroll view is hidden, and the answer fragment is added only when the right slot is
        // empty or holds a fragment of another class, so repeated calls do not add it twice.
        mBottomBar.hideEnrollBtnView();
        Fragment rightFragment = mBottomBar.getRightFragment();
        if (rightFragment == null || rightFragment.getClass() != ExpResponseBtnFragment.class) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            mBottomBar.addRightBtnView(fragmentTransaction, mStatusBtnFragment);
        }
    }

    @Override
    public void showDiscountInfoView(boolean isShowDiscount) {
        // Each pay panel checks its container for null and does nothing when it is missing.
        if (mFlDiscountInfoContainer == null) {
            return;
        }
        if (isShowDiscount) {
            mFlDiscountInfoContainer.setVisibility(View.VISIBLE);
        } else {
            mFlDiscountInfoContainer.setVisibility(View.GONE);
            return;
        }

        // The discount fragment is created once, when the container is still empty. This page's
        // hashCode is passed so that later pay events can be matched back to this instance.
        if (mFlDiscountInfoContainer.getChildCount() <= 0) {
            Fragment discountInfoFragment = PayUtils.getDiscountInfoFragment(this, mOnlineExamId, this.hashCode());
            if (discountInfoFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fl_discount_info_container, discountInfoFragment);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void showPriceInfoView(boolean isShowPrice) {
        if (mFlPriceContainer == null) {
            return;
        }
        if (isShowPrice) {
            mFlPriceContainer.setVisibility(View.VISIBLE);
        } else {
            mFlPriceContainer.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public void setPriceType(boolean isFree) {
        if (mTvFree == null || mFlPriceNotFreeContainer == null) {
            return;
        }

        // Free shows only the free label; otherwise the price and VIP fragment is created once
        // into an empty container and shown in place of the label.
        if (isFree) {
            mTvFree.setVisibility(View.VISIBLE);
            mFlPriceNotFreeContainer.setVisibility(View.GONE);
        } else {
            if (mFlPriceNotFreeContainer.getChildCount() <= 0) {
                Fragment priceAndVIPInfoFragment = PayUtils.getPriceAndVIPInfoFragment(this, mOnlineExamId, this.hashCode());
                if (priceAndVIPInfoFragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fl_price, priceAndVIPInfoFragment);
                    fragmentTransaction.commit();
                }
            }
            mTvFree.setVisibility(View.GONE);
            mFlPriceNotFreeContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVipInfoView(boolean isShowVip) {

        if (mFlDiscountAndVipContainer == null) {
            return;
        }

        if (isShowVip) {
            // Same create-once rule as the other pay panels; hiding keeps the fragment for the
            // next show.
            if (mFlDiscountAndVipContainer.getChildCount() <= 0) {
                Fragment discountAndOpenVipFragment =
                        PayUtils.getDiscountAndOpenVipFragment(this, mOnlineExamId, this.hashCode());
                if (discountAndOpenVipFragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fl_discount_and_vip_container, discountAndOpenVipFragment);
                    fragmentTransaction.commit();
                }
            }
            mFlDiscountAndVipContainer.setVisibility(View.VISIBLE);
        } else {
            mFlDiscountAndVipContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPayinfoDivider(boolean isShowDivider) {
        if (mVPayInfoDivider == null) {
            return;
        }
        if (isShowDivider) {
            mVPayInfoDivider.setVisibility(View.VISIBLE);
        } else {
            mVPayInfoDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEnrollInfoView(boolean isShow) {
        if (mFlEnrollInfoContainer == null) {
            return;
        }

        // The enroll panel and its divider are shown and hidden together; the fragment gets this
        // page's hashCode for event matching.
        if (isShow) {
            if (mFlEnrollInfoContainer.getChildCount() <= 0) {
                Fragment enrollInfoFragment = EnrollUtils.getEnrollInfoFragment(this, mOnlineExamId, this.hashCode());
                if (enrollInfoFragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fl_enroll_info_container, enrollInfoFragment);
                    fragmentTransaction.commit();
                }
            }

            mFlEnrollInfoContainer.setVisibility(View.VISIBLE);
            mVEnrollInfoDivider.setVisibility(View.VISIBLE);
        } else {
            mFlEnrollInfoContainer.setVisibility(View.GONE);
            mVEnrollInfoDivider.setVisibility(View.GONE);
        }

    }

    @Override
    public void showCart(boolean isShowCart) {
        if (mSimpleHeader == null) {
            return;
        }
        if (isShowCart) {
            // Shares the right header slot with the reminder bell and share button; hiding clears
            // the slot rather than restoring an earlier icon.
            mSimpleHeader.bindRightView(R.drawable.eeo_ic_cart, BLANK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayUtils.gotoCartActivity(OnlinePrepareActivity.this);
            }
        });
        } else {
            mSimpleHeader.bindRightView(0, BLANK, null);
        }
    }

    @Override
    public void startContinueTimeCount(long restMillions) {
        destroyTimer();
        // A non-positive remainder blanks the tip right away and starts no timer.
        if (restMillions <= 0) {
            mStatusBtnFragment.setRawTip(BLANK);
            return;
        }

        // Ticks every 500 ms so the seconds display does not skip when a tick arrives late; each
        // tick rounds down to whole seconds for formatTime.
        mCountDownTimer = new CountDownTimer(restMillions, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String content = formatTime(millisUntilFinished / 1000L);
                mStatusBtnFragment.setRawTip(content);
            }

            @Override
            public void onFinish() {
                mStatusBtnFragment.setRawTip(BLANK);
            }
        }.start();
    }

    @Override
    public void showExamRemindStatus(boolean isShowRemind) {
        if (isShowRemind) {
            mSimpleHeader.setRightView(R.drawable.eeo_notification);
        } else {
            mSimpleHeader.setRightView(R.drawable.eeo_notification_off);
        }
    }

    private String formatTime(long second) {
        // Example: 3725 s gives h=1, m=2, s=5 and "01:02:05"; 125 s gives "02:05"; 90000 s gives
        // h=25, which shows the over-24-hours text.
        int s = (int) (second % 60);
        int m = (int) (second / 60 % 60);
        int h = (int) (second / 3600);
        if (h <= 0) {
            return String.format("%02d:%02d", m, s);
        } else if (h < 24) {
            return String.format("%02d:%02d:%02d", h, m, s);
        } else {
            return getString(R.string.eeo_over_24h);
        }
    }

    @Override
    public void setIsRefreshByResume(boolean isRefresh) {
        this.mIsRefreshByResume = isRefresh;
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        mSrlPrepare.setRefreshing(isRefresh);
    }

    @Override
    public void setLoadingIndicator(boolean loading) {
        if (loading) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // Hiding the loading view also stops the swipe spinner, so onTrouble clears both
            // indicators.
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void onTrouble(Throwable t) {
        setLoadingIndicator(false);
    }

    @SuppressWarnings("unchecked")
    private <T> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    @Override
    public void setEnrollBtn(Fragment fragment) {
        if (mBottomBar != null) {
            // The answer and certificate buttons are hidden so the enroll button owns the bottom
            // bar.
            mBottomBar.hideRightBtnView();
            mBottomBar.hideLeftBtnView();
            FragmentManager fragmentManager = getSupportFragmentManager();

            // A null fragment is still handed to addEnrollBtnView, and the method stops without
            // showing the enroll view.
            if (fragment == null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                mBottomBar.addEnrollBtnView(fragmentTransaction, fragment);
                return;
            }

            // The first call adds the fragment; later calls keep the existing one, ask the
            // presenter to refresh it, and show it again.
            if (mBottomBar.getEnrollViewChildCount() <= 0) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                mBottomBar.addEnrollBtnView(fragmentTransaction, fragment);
            } else {
                mPresenter.refreshEnrollBtn();
                mBottomBar.showEnrollBtnView();
            }
        }
    }

    @Override
    public void onItemClick(int id) {

        if (TouchUtils.isFastClick()) {
            return;
        }

        // The wrong-question book needs the exam name and id, so it does nothing while the detail
        // or its exam is missing.
        if (R.id.eeo_menu_item_wrong_question == id) {
            if (mOnlineExamDetail == null) {
                return;
            }
            OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
            if (onlineExam == null) {
                return;
            }
            ExamPlayerAnalyticsUtil.errorBookClick(mPresenter.getExamId());
            GoPageHelper.toWqOnlineExamList(this, onlineExam.getName(), onlineExam.getId());
        } else if (R.id.eeo_menu_item_faq == id) {
            //跳转faq页面
            GoPageHelper.goPageToFaq(this,mOnlineExamId,mOnlineExamId,mPresenter.getExamName(),"online_exam",null,"exam3_biz_view",null,"com.nd.sdp.component.elearning-exam-player");

        } else if (R.id.eeo_menu_item_upload_list == id) {
            // The presenter decides what to load and calls goToUploadListActivity with the task
            // list.
            mPresenter.onClickUploadList();
        }
    }

    @Override
    public void onBtnClick() {
        clickResponseBtn();
    }

    @Override
    public void loadAnswerInteractiveModeInfoSuccess(AnswerInteractiveModePo answerInteractiveModePo) {
        // A stored mode replays the user's earlier choice for a continued exam: game mode reuses
        // the saved cmp string, any other value opens the normal page, and no record asks again
        // through chooseResponseType.
        if (answerInteractiveModePo == null) {
            chooseResponseType();
            return;
        }

        String answerInteractiveMode = answerInteractiveModePo.getAnswerInteractiveMode();
        String cmp = answerInteractiveModePo.getCmp();

        if (AnswerInteractiveMode.ANSWER_INTERACTIVE_GAME.getName().equals(answerInteractiveMode)) {
            goResponsePage(false, cmp);
        } else {
            goResponsePage(true);
        }
    }

    public void clickResponseBtn() { //进入答题页

        // Blocks repeat taps until onResume or an answer-page error sets the flag back to true.
        if (!mIsResponseBtnClickable) {
            return;
        }
        mIsResponseBtnClickable = false;

        // The enroll check runs on an io thread and its result is handled on the main thread,
        // because the handlers below touch views and start pages.
        mPresenter.isNeedEnroll().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isNeedEnroll) throws Exception {
                        if (isNeedEnroll) {
                            clickEnrollBtn();
                        } else { // 不需要报名
                            // A continued exam first looks up the mode saved at its start; a new
                            // attempt chooses the mode.
                            if (mOnlineExamUserData.isContinueExam()) { //如果是开始或继续考试
                                mPresenter.loadAnswerInteractiveModeInfo(mOnlineExamId, mOnlineExamUserData);

                            } else {
                                chooseResponseType();
                            }
                        }
                    }
                });
    }

    /**
     * 点击报名按钮
     */
    private void clickEnrollBtn() {
        // Returning from the enroll page triggers a full refresh through onResume.
        setIsRefreshByResume(true);
        GoPageHelper.goPageToEnroll(this, mOnlineExamId, String.valueOf(mPresenter.getEnrollModelType()));
    }

    /**
     * 选择答题模式
     */
    private void chooseResponseType() {
        if (mOnlineExamDetail != null && mOnlineExamDetail.getOnlineExam() != null
                && mOnlineExamDetail.getOnlineExam().getAnswerStrategy() != null
                && mOnlineExamDetail.getOnlineExam().getAnswerStrategy().getAnswerInteractiveModes() != null) {

            List<String> modelTypes = mOnlineExamDetail.getOnlineExam().getAnswerStrategy().getAnswerInteractiveModes();
            // More than one allowed mode opens the chooser dialog. With one mode, each plugin
            // whose code equals it opens the page, normal when that code is the normal mode's
            // name. With no plugin list, or no strategy data at all, the normal page opens.
            if (modelTypes.size() > 1) {
                showAnswerModeDialog();
            } else { //startUserSession
                List<PluginInfo> pluginInfoList = mOnlineExamDetail.getPluginInfos();
                if (pluginInfoList != null && !pluginInfoList.isEmpty()) {
                    for (PluginInfo answerInteractiveModeVo : pluginInfoList) {
                        if (modelTypes.get(0).equals(answerInteractiveModeVo.getPluginCode())) {
                            goResponsePage(AnswerInteractiveMode.ANSWER_INTERACTIVE_NORMAL.getName().equals
                                    (answerInteractiveModeVo.getPluginCode()));
                        }
                    }
                } else {
                    goResponsePage(true);
                }
            }
        } else {
            goResponsePage(true);
        }
    }

    /**
     * 跳转到做答页面
     * 分为正常模式和游戏模式，游戏模式需要加载外部三方的cmp控件
     *
     * @param isNormalExam 是否点击了正常模式
     */
    public void goResponsePage(boolean isNormalExam) {
        // Only game mode needs a cmp string; it is taken from the detail's plugin config.
        goResponsePage(isNormalExam, isNormalExam ? null : getGameResponseCmp(mOnlineExamDetail));
    }

    private void goResponsePage(boolean isNormalExam, String cmpStr) {
        // Flags are set before the page opens, so the return refresh and result selection work
        // even when the session fetch fails.
        goResponse();
        ExamPlayerAnalyticsUtil.startExam(mPresenter.getExamId());
        // A new attempt briefly marks the button as loading; a continued exam opens the page
        // without it. A user data object in neither state opens nothing.
        if (mOnlineExamUserData.isNormalExam()) { //如果是开始考试
            showResponseLoading(true);
            if (isNormalExam) {
                goNormalPage(mOnlineExamUserData);
            } else {
                goGamePage(mOnlineExamUserData, cmpStr);
            }
            showResponseLoading(false);
        } else if (mOnlineExamUserData.isContinueExam()) { //如果是继续考试
            if (isNormalExam) {
                goNormalPage(mOnlineExamUserData);
            } else {
                goGamePage(mOnlineExamUserData, cmpStr);
            }
        }
    }

    /**
     * 跳转到正常做答页面
     *
     * @param onlineExamUserData 当前考试用户信息
     */
    private void goNormalPage(EvalUserDataSimpleVo onlineExamUserData) {
        if (onlineExamUserData == null) {
            Logger.e(TAG, "goNormalPage()---onlineExamUserData is null");
            return;
        }

        // The current session is fetched on an io thread and the page is opened on the main
        // thread.
        OnlinePrepareHelper.getCurrentUserExamSession(mOnlineExamId, mOnlineExamDetail, onlineExamUserData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamUserSessionVo>() {
                    @Override
                    public void accept(final ExamUserSessionVo lastSession) throws Exception {
                        AnswerInteractiveModePo answerInteractiveModePo = new AnswerInteractiveModePo();

                        answerInteractiveModePo.setAnswerInteractiveMode(AnswerInteractiveMode.ANSWER_INTERACTIVE_NORMAL
                                .getName());
                        answerInteractiveModePo.setCmp(null);
                        answerInteractiveModePo.setOnlineExamId(mOnlineExamId);
                        answerInteractiveModePo.setSessionId(lastSession.getId());
                        answerInteractiveModePo.setUserId(UcManagerUtil.getUserId());
                        // Saving the normal mode for this session lets
                        // loadAnswerInteractiveModeInfoSuccess reopen the same mode when the exam
                        // is continued.
                        mPresenter.saveAnswerInteractiveModeInfo(answerInteractiveModePo);
                        // Remembered so isShowCurrentScore can match the session on return.
                        mStartSession = lastSession;
                        OnlinePrepareHelper.gotoNormalExamAnswerActivity(OnlinePrepareActivity.this,
                                mOnlineExamDetail, lastSession, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Logger.e(TAG, "goNormalPage()---" + e.getMessage());
                        showMessage(getString(R.string.eeo_exam_server_error));
                        // On failure the user sees a server error and may tap the answer button
                        // again at once.
                        mIsResponseBtnClickable = true;
                    }
                });
    }

    /**
     * 跳转到游戏做答页面
     *
     * @param onlineExamUserData 当前考试用户信息
     */
    private void goGamePage(EvalUserDataSimpleVo onlineExamUserData, String cmpStr) {


        if (onlineExamUserData == null) {
            Logger.e(TAG, "goGamePage()---onlineExamUserData is null");
            return;
        }

        if (mOnlineExamDetail == null || mOnlineExamDetail.getOnlineExam() == null) {
            Logger.e(TAG, "goGamePage()---mOnlineExamDetail or onlineExam is null");
            return;
        }


        OnlinePrepareHelper.getCurrentUserExamSession(mOnlineExamId, mOnlineExamDetail, onlineExamUserData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamUserSessionVo>() {
                    @Override
                    public void accept(final ExamUserSessionVo lastSession) throws Exception {
                        //保存考试方式
                        AnswerInteractiveModePo answerInteractiveModePo = new AnswerInteractiveModePo();
                        // The game mode and its cmp string are saved before the URL is built, so
                        // the choice is recorded even when the method returns early below.
                        answerInteractiveModePo.setAnswerInteractiveMode(AnswerInteractiveMode.ANSWER_INTERACTIVE_GAME.getName());
                        answerInteractiveModePo.setCmp(cmpStr);
                        answerInteractiveModePo.setOnlineExamId(mOnlineExamId);
                        answerInteractiveModePo.setSessionId(lastSession.getId());
                        answerInteractiveModePo.setUserId(UcManagerUtil.getUserId());
                        mPresenter.saveAnswerInteractiveModeInfo(answerInteractiveModePo);

                        //拼接cmp地址
                        showResponseLoading(false);
                        mStartSession = lastSession;

                        String unifiedUrlEvn = AppFactory.instance().getEnvironment("unified_url");
                        String answerHost;
                        Log.d("OnlinePreparePresenter", "unified_url:" + unifiedUrlEvn);
                        // The answer host is the unified_url environment value plus "/answer" when
                        // set, otherwise the configured gateway host; with neither, nothing opens.
                        if (TextUtils.isEmpty(unifiedUrlEvn)) {
                            answerHost = BizConfig.getAnswerGatewayHost();
                            if (TextUtils.isEmpty(answerHost)) {
                                return;
                            }
                        } else {
                            answerHost = unifiedUrlEvn + "/answer";
                        }
                        String url = answerHost + "/";
                        String answerUrl = url + lastSession.getId();
                        // The URL is the host, the session id and "/answer" with app id and
                        // language query parameters; the MAC part is computed over this string, so
                        // it must be appended last.
                        answerUrl += "/answer?sdp-app-id=" + AppFactory.instance().getEnvironment("appid");
                        answerUrl += "&lang=" + LanguageUtil.getAppLang();
                        answerUrl += MacUtils.getEncoderAuthorization("&__mac=", answerUrl);

                        if (TextUtils.isEmpty(cmpStr)) {
                            return;
                        }

                        //拼接游戏地址的方法是：原地址将answerBaseUrl作为answerUrl参数拼接上去
                        String cmpUrl = cmpStr.replace("${answerUrl}", URLEncoder.encode(answerUrl))
                                .replace("${business_type}", mOnlineExamDetail.getOnlineExam().getBusinessType())
                                .replace("${title}", URLEncoder.encode(mOnlineExamDetail.getOnlineExam().getName()));

                        Log.d("OnlinePreparePresenter", "cmp:" + cmpStr);

                        // The result page is expected after the game only when there is a current
                        // session, scores are shown and the session does not skip the static
                        // result page; the flag then makes the return show this attempt's score.
                        boolean isShowResultPage = onlineExamUserData.getCurrentUserExamSession() != null
                                && mOnlineExamDetail.isShowScore()
                                && !onlineExamUserData.getCurrentUserExamSession().isControlledSkipStaticResultPage();
                        if (isShowResultPage) {
                            setIsFromGameResponseActivity(true);
                        }
                        ExpGoPageHelper.goPage(OnlinePrepareActivity.this, cmpUrl);
                        // The AI character is hidden as the game page opens; onResume shows it
                        // again.
                        AIManager.getInstance().hide3dCharacter();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Logger.e(TAG, "goGamePage()---" + e.getMessage());
                        showMessage(getString(R.string.eeo_exam_server_error));
                        mIsResponseBtnClickable = true;
                    }
                });
    }

    private String getGameResponseCmp(OnlineExamDetailV5 onlineExamDetail) {

        if (onlineExamDetail == null) {
            return null;
        }

        List<PluginInfo> pluginInfoList = onlineExamDetail.getPluginInfos();

        String cmpStr = null;

        // Scans every plugin, so when several game plugins exist the last one with a full config
        // wins; none gives null.
        if (pluginInfoList != null) {
            for (PluginInfo pluginInfo : pluginInfoList) {
                if (AnswerInteractiveMode.ANSWER_INTERACTIVE_GAME.getName().equals(pluginInfo.getPluginCode())) {
                    if (pluginInfo.getPluginConfig() != null && pluginInfo.getPluginConfig().getAnswer() != null &&
                            pluginInfo.getPluginConfig().getAnswer().getUrls() != null) {
                        cmpStr = pluginInfo.getPluginConfig().getAnswer().getUrls().getMoblie();
                    }
                }
            }
        }

        return cmpStr;
    }

    @ReceiveEvents(name = "ele.exp.ped.isShowPayInfo")
    private void onPayInfoEvent(MapScriptable mapScriptable) {
        if (mapScriptable == null) {
            return;
        }

        // Pay fragments are created with this page's hashCode, and the event carries it back, so
        // only the page that owns the fragment asks the presenter to refresh enroll info.
        if (mapScriptable.containsKey("KEY_ELENROLL_TARGET_HASHCODE")) {
            int targetHashCode = (int) mapScriptable.get("KEY_ELENROLL_TARGET_HASHCODE");
            if (getActivity() == null) {
                return;
            }
            if (targetHashCode != this.hashCode()) {
                return;
            }

            if (mPresenter != null) {
                mPresenter.refreshEnrollInfo(mapScriptable);
            }
        }
    }

    @ReceiveEvents(name = "ele.exp.ped.isShowBuyBtn")
    private void onShowBuyBtnEvent(MapScriptable mapScriptable) {
        if (mapScriptable == null) {
            return;
        }
        // Same owner match as onPayInfoEvent; the cart is shown or hidden only when the event also
        // carries the show flag.
        if (mapScriptable.containsKey("KEY_ELENROLL_TARGET_HASHCODE")) {
            int targetHashCode = (int) mapScriptable.get("KEY_ELENROLL_TARGET_HASHCODE");
            if (getActivity() == null) {
                return;
            }
            if (targetHashCode != this.hashCode()) {
                return;
            }

            if (mapScriptable.containsKey("KEY_ELENROLL_IS_SHOW_BUY_BTN")) {
                boolean isShow = (boolean) mapScriptable.get("KEY_ELENROLL_IS_SHOW_BUY_BTN");
                showCart(isShow);
            }
        }
    }

    @ReceiveEvents(name = "ele_exp_core_ai_go_to_exam")
    private void goToExam(MapScriptable mapScriptable) {
        if (mapScriptable == null) {
            return;
        }

        // The sticky event is cleared only when it targets this exam, so another page for a
        // different exam can still consume it. mIsGoToExamFromAi makes the next onResume skip its
        // refresh.
        if (mapScriptable.containsKey("periodic_exam_id")) {
            String examId = (String) mapScriptable.get("periodic_exam_id");
            if (mOnlineExamDetail == null) {
                return;
            }
            OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
            if (onlineExam == null) {
                return;
            }
            if (onlineExam.getId().equals(examId)) {
                EventBus.clearStickyEvents("ele_exp_core_ai_go_to_exam");
                mIsGoToExamFromAi = true;
                clickResponseBtn();
            }
        }
    }

    @ReceiveEvents(name = "ele_exp_core_ai_finish_current_page")
    private void finishPage(MapScriptable mapScriptable) {
        if (mapScriptable == null) {
            return;
        }

        if (mapScriptable.containsKey("hash_code")) {
            // Both sides are compared as strings, so the map value may be a number or a string.
            String hashCode = String.valueOf(mapScriptable.get("hash_code"));
            if (String.valueOf(hashCode()).equals(hashCode)) {
                finish();
            }
        }
    }

    @ReceiveEvents(name = "ele_exp_core_ai_finish_online_exam_prepare_count_down")
    private void finishPageCountDown(MapScriptable mapScriptable) {
        if (mapScriptable == null) {
            return;
        }

        if (mapScriptable.containsKey("online_exam_id")) {
            String examId = (String) mapScriptable.get("online_exam_id");
            if (mOnlineExamDetail == null) {
                return;
            }
            // The AI message stays for three seconds; a timer then hides the character and closes
            // the page. Setting mIsBackAiShowed keeps onBackPressed from showing the back tip
            // during that time.
            if (mOnlineExamDetail.getExamId().equals(examId)) {
                mIsBackAiShowed = true;
                AIManager.getInstance().show3dCharacterTalk(getString(R.string.eeo_notice_back_2), null, 3, false);
                Observable.timer(3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                AIManager.getInstance().hide3dCharacterAction();
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        });
            }
        }
    }

    @ReceiveEvents(name = "ele_exp_core_ai_last_time_not_show_anymore")
    private void onAiLastTimeNotShowAnymore(MapScriptable mapScriptable) {
        // Cleared before the null check, so a malformed event is still consumed once. Both keys
        // must be present to record that the last-time tip was shown for this exam and user.
        EventBus.clearStickyEvents("ele_exp_core_ai_last_time_not_show_anymore");
        if (mapScriptable == null) {
            return;
        }

        if (mapScriptable.containsKey("periodic_exam_id") && mapScriptable.containsKey("user_id")) {
            ExamLastTimeTipPo examLastTimeTipPo = new ExamLastTimeTipPo();
            examLastTimeTipPo.setId((String) mapScriptable.get("periodic_exam_id"));
            examLastTimeTipPo.setUserId((String) mapScriptable.get("user_id"));
            examLastTimeTipPo.setShowed(true);
            AiDbManager.saveExamLastTimeTipInfo(examLastTimeTipPo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.e(TAG, throwable.toString());
                        }
                    });
        }
    }

    /**
     * 按用户id取模，给倒计时增加若干秒的偏移
     */
    private long randomCountDownTime(long baseTime, int modules) {
        // Offset is the user id modulo the given value, times 1000; with 60, user id 3662 gives 2
        // and adds 2000. All users stay within 0 to 59 s of each other.
        int result = (int) (UserInfoHelper.getCurrentUserId() % modules);
        return baseTime + result * 1000L;
    }

    @Override
    public void onBackPressed() {
        // The back tip is shown only when AI tips are on, the character component exists, the AI
        // countdown message has not appeared and the page is not closing after a completed exam;
        // otherwise the page closes and the exit is logged.
        if (AIManager.getInstance().isAiTipEnabled() && ComponentHelper.is3DCharacterComponentExist() && !mIsBackAiShowed && !mIsCloseAfterCompleteExam) {
            mPresenter.showAiBackTip();
        } else {
            super.onBackPressed();
            ExamPlayerAnalyticsUtil.outPage(mPresenter.getExamId());
        }
        // Cleared on every back press, so the skip applies only to the press that
        // fromResultToClosePrepare makes.
        mIsCloseAfterCompleteExam = false;
    }

    @ReceiveEvents(name = "ele_exp_core_ai_exam_passed_showed")
    private void onExamPassedShowed(Object object) {
        // Only an ExamPassedTipPo for this page's exam is saved and its sticky event cleared;
        // others are left for their own page.
        if (object instanceof ExamPassedTipPo) {
            String examId = mPrepareConfig.getOnlineExamId();
            ExamPassedTipPo examPassedTipPo = (ExamPassedTipPo) object;
            if (examId.equals(examPassedTipPo.getId())) {
                EventBus.clearStickyEvents("ele_exp_core_ai_exam_passed_showed");
                mPresenter.saveExamPassedInfo(examPassedTipPo);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the page close without a transition.
        overridePendingTransition(0, 0);
    }

    @ReceiveEvents(name = "ele.exp.core.EVENT_ATTACHMENT_UPLOAD_STATE_CHANGED")
    private void onUploadStateChanged(String action, String params) {
        // Only the params string goes to the presenter; the action argument is not used here.
        this.mPresenter.onUploadStateChanged(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4097 only: a successful result carries the finished session under the
        // kernel's extra key and opens the score page; any other result, or an exception such as
        // null data or a failed cast, shows the answer-result error message.
        if (requestCode == 4097) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    ExamUserSessionVo result = (ExamUserSessionVo) data.getSerializableExtra("edu.eval.kernel._$Session_");
                    OnlinePrepareHelper.goOnlineScoreActivity(this, mOnlineExamDetail, mOnlineExamUserData, result, false);
                } else {
                    showMessage(getString(R.string.eeo_error_answer_result));
                }
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(getString(R.string.eeo_error_answer_result));
            }
        }
    }
}

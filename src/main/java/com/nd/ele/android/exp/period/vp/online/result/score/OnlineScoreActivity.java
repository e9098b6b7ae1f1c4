/*
 * Displays the result page after an online exam ends: it shows the score or pass state, the
 * correct count and the time spent, or only a completion message when scores are hidden. launch
 * packs a Config into the intent, and afterCreate binds the views. It then tells the prepare page
 * what to do and, when scores are shown or marking is local, builds the presenter. The presenter
 * fetches only after a one-second wait for a score push, or as soon as the matching push arrives,
 * whichever comes first; it then calls one of refreshView, refreshLocalResultView, refreshAIView
 * or gotoAutonomousResult. mConfig, mPresenter and mPushSubscription are shared by these paths.
 * Only refreshView starts the three-second countdown that closes the page by itself.
 */
package com.nd.ele.android.exp.period.vp.online.result.score;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.sdp.eval.exam.utils.SpanUtils;
import com.nd.sdp.eval.exam.widget.ExpComSkinHeader;
import com.nd.sdp.eval.exam.widget.LoadingAndTipView;
import com.nd.sdp.eval.exam.widget.RingProgressBar;
import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.common.fragment.ExpResponseBtnFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.config.BusinessFragmentConfig;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.core.utils.ExpCoreUtil;
import com.nd.ele.android.exp.data.model.AnswerConfig;
import com.nd.ele.android.exp.data.model.Exam;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.sdp.eval.exam.model.ExamSessionPushValue;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5UserData;
import com.nd.ele.android.exp.data.model.period.OnlineExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMarkV5;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.common.util.OnlineExamStatusUtil;
import com.nd.ele.android.exp.period.director.OnlineDramaAnalyseDirector;
import com.nd.ele.android.exp.period.utils.JacksonUtil;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.sdp.eval.exam.views.online.fragment.OnlineBusinessFragment;
import com.nd.ele.android.exp.period.vp.online.result.autonomous.AutonomousResultActivity;
import com.nd.ele.android.exp.period.vp.online.util.ResultShowModeUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 考试结束后打分Activity
 */
public class OnlineScoreActivity extends PeriodBaseCompatActivity implements OnlineScoreContract.View {

    private static final String RESULT_CONFIG = "result_config";
    private static final String TAG = "OnlineScoreActivity";
    //等待成绩推送的超时时间 单位毫秒
    private static final int PUSH_TIME_OUT = 1000;
    //成绩结果上部背景，不显示或者显示得分情况
    private ImageView mIvScoreResultBackground;
    /**
     * Shows loading and failure states; onReadyResume treats it being visible as "result not yet
     * loaded".
     */
    private LoadingAndTipView mViewLoadingAndTip;
    //倒计时，表示几秒钟后结束
    private RingProgressBar mRpbTimer;
    /**
     * Created only by startTimer and cancelled in onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    //倒计时剩余时间，单位毫秒
    private long mMillisUntilFinished = TIMER;
    /**
     * Total countdown length in milliseconds; it is also the starting value of
     * mMillisUntilFinished, so a skip before the first tick reports 3000.
     */
    private static final int TIMER = 3000;
    /**
     * Hint text colours applied by showPassStatus: the first when not passed, the second when
     * passed.
     */
    private static final int HINT_COLOR_FAIL = 0xffca1919;
    private static final int HINT_COLOR_PASSED = 0xffdd8200;
    //是否在onPause执行过
    private boolean mIsOnPause;
    private ExpComSkinHeader mShHeader;
    private RelativeLayout mRlScore;
    /**
     * Analysis button; setBottomBtn enables it and wires its click to goAnalysis.
     */
    protected TextView mTvAnalyse;
    private ImageView mIvMain;

    protected TextView mTvScoreValue;
    protected TextView mTvScoreUnit;
    private TextView mCorrectCount;
    private TextView mTvCostTime;
    private TextView mTvResultHint;
    /**
     * Created lazily by showResponseBtnFragment; setResponseBtn (first and last branches) and
     * showResponseLoading dereference it directly, so it must exist before they are called.
     */
    private ExpResponseBtnFragment mResponseBtnFragment;
    protected LinearLayout mLlBottom;
    private ImageView mIvRain;

    /**
     * Stays null when neither showScore nor isLocalMark is set, or when initPresenter finishes
     * early; every use checks for null.
     */
    protected OnlineScoreContract.Presenter mPresenter;

    //显示考试结果的参数
    @Restore(RESULT_CONFIG)
    protected Config mConfig;

    /**
     * Subscription of the push-wait timer; while it is non-null and still subscribed, the wait is
     * running, and onExamSessionChange uses that to decide whether a push should trigger a fetch.
     */
    private Subscription mPushSubscription;

    /**
     * Marks "online_score" as started through ConsumeUtils; refreshView marks its end. A null
     * config is logged and no activity starts.
     */
    public static void launch(Context context, Config config) {
        ConsumeUtils.iStart("online_score");
        if (config == null) {
            ExpLog.e(TAG, "config == null");
            return;
        }
        Intent intent = new Intent(context, OnlineScoreActivity.class);
        Bundle bundle = new Bundle();
        // Config travels as a Serializable extra holding only the fields Builder.build sets; the
        // parsed detail objects are built later on demand.
        bundle.putSerializable(RESULT_CONFIG, config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_online_score;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first because handlePreparePage, loadData and the presenter callbacks
        // all write into the views it binds.
        super.afterCreate(savedInstanceState);
        initView();
        handlePreparePage();
        loadData();
    }

    private void initView() {
        mShHeader = findView(R.id.sh_header);
        mIvMain = findView(R.id.iv_main);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mRpbTimer = findView(R.id.rpb_timer);

        mIvRain = findView(R.id.iv_rain);
        mRlScore = findView(R.id.rl_score);
        //成绩及其背景
        mIvScoreResultBackground = findView(R.id.iv_score_result_background);
        mTvScoreValue = findView(R.id.tv_score_value);
        mTvScoreUnit = findView(R.id.tv_score_unit);
        mTvResultHint = findView(R.id.tv_result_hint);
        mCorrectCount = findView(R.id.tv_correct_count);
        mTvCostTime = findView(R.id.tv_cost_time);
        mLlBottom = findView(R.id.ll_bottom_bar);
        //解析
        mTvAnalyse = findView(R.id.tv_analyse);
        //跳过按钮
        View btnDown = findView(R.id.btn_skip);
        btnDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reports the remaining countdown and the session id before closing; if the timer
                // never started, the reported value is still 3000.
                ExamPlayerAnalyticsUtil.skipClick(mMillisUntilFinished, mConfig.getSessionId());
                finish();
            }
        });
    }

    /**
     * 预初始化Presenter, 子类可重写以实现自定义Presenter
     */
    protected void initPresenter() {
        // Without both JSON strings, the page closes at once instead of building a presenter, so
        // nothing is fetched.
        if (TextUtils.isEmpty(mConfig.getExamDetail()) || TextUtils.isEmpty(mConfig.getOnlineExamUserData())) {
            finish();
        } else {
            mPresenter = new OnlineScorePresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mConfig);
            // The loading view stays up until a result callback hides it; onReadyResume relies on
            // that visibility.
            setLoadingIndicator(true);
            // Defers the fetch: a score push gets up to PUSH_TIME_OUT (1000 ms) to arrive before
            // the presenter is started by the timer.
            waitForResult();
        }
    }

    private void handlePreparePage() {
        // Acts only when the prepare page was not skipped: it is told to show the current result
        // when scores are shown or marking is local, and to close otherwise.
        if (!mConfig.isSkipPreparePage()) {
            if (mConfig.showScore() || mConfig.isLocalMark()) {
                EventBus.postEventSticky("ele.exp.ped.ON_PREPARE_SHOW_CURRENT_RESULT");
            } else {
                EventBus.postEventSticky("ele.exp.ped.ON_EXAM_COMPLETE_CLOSE_PREPARE");
            }
        }
    }

    private void loadData() {
        // Uses the same condition as handlePreparePage; otherwise nothing is fetched and a static
        // completion page is built, with the header, background, hidden score views, the neutral
        // top image and the completion hint.
        if (mConfig.showScore() || mConfig.isLocalMark()) {
            initPresenter();
        } else {
            setHeader(true, mConfig.getExamName());
            showMainBg();
            updateScoreView(false);
            showScoreTopBg(false, false);
            showExamComplete();
        }
    }

    private void waitForResult() {
        // Emits once after 1000 ms and then starts the presenter; if a matching push comes first,
        // onExamSessionChange unsubscribes this, so only one of the two paths starts the fetch.
        mPushSubscription = Observable.timer(PUSH_TIME_OUT, TimeUnit.MILLISECONDS)
                .compose(OnlineScoreActivity.this.<Long>applyIoSchedulers())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (mPresenter != null) {
                            Log.d(TAG, "等待结束未收到推送，请求接口");
                            mPresenter.start();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors from the wait timer are dropped, leaving the loading view in place.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // onStop unsubscribes the presenter, so a request cut off while in the background would
        // otherwise leave the loading view up; restarting here refetches only in that case.
        if (mIsOnPause) {
            if (mViewLoadingAndTip != null && mViewLoadingAndTip.getVisibility() == View.VISIBLE) {
                //加载视图仍在显示，重新取数据
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        }
        mIsOnPause = false;
        // With the prepare page skipped, this page shows the 3D character on every resume and
        // hides and clears it on back press or on the AI finish event.
        if (mConfig != null && mConfig.isSkipPreparePage()) {
            AIManager.getInstance().setBizNeed(true);
            AIManager.getInstance().show3dCharacter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops presenter work while the page is not visible; onReadyResume restarts it if the
        // result is still loading.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops its onFinish from calling finish again, and dropping a
        // pending push wait stops it from starting the presenter after the page is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mPushSubscription != null && !mPushSubscription.isUnsubscribed()) {
            mPushSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mConfig.isSkipPreparePage()) {
            AIManager.getInstance().hide3dCharacter();
            AIManager.getInstance().clear();
        }
        super.onBackPressed();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable e) {
        // Retry takes the same entry point as the wait-timer timeout: presenter.start with no
        // argument.
        mViewLoadingAndTip.showFail(e, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    @Override
    public void refreshView(PeriodicResultAndQuestionMarkV5 markV5) {
        // Only this path ends the "online_score" mark begun in launch.
        ConsumeUtils.iEnd("online_score");
        UserExamSession userExamSession = markV5.getUserExamSession();
        // Only a session with status 2 is rendered here; a null session or any other status closes
        // the page.
        if (userExamSession != null && userExamSession.getStatus() == 2) {
            setHeader(false, null);
            showMainBg();
            showScore(userExamSession);
            // The countdown closes the page after TIMER ms, whereas the local and AI paths stay
            // open with a bottom bar.
            startTimer();
            setLoadingIndicator(false);
        } else {
            finish();
        }
    }

    @Override
    public void refreshLocalResultView(final PeriodicResultAndQuestionMarkV5 result) {
        setLoadingIndicator(false);
        // Parses the exam detail JSON on first use and needs its online exam to be non-null.
        setHeader(true, mConfig.getExamDetailObject().getOnlineExam().getName());
        setBottomBtn(result);
        showMainBg();
        showScoreTopBg(false, false);
        mTvScoreValue.setVisibility(View.INVISIBLE);
        mTvScoreUnit.setVisibility(View.INVISIBLE);
        showExamComplete();
        UserExamSession userExamSession = result.getUserExamSession();
        if (userExamSession != null) {
            showResultDetail(userExamSession);
        }
    }

    @Override
    public void gotoAutonomousResult(String examId, String sessionId) {
        AutonomousResultActivity.launch(this, examId, sessionId);
        //不使用切换动画
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void refreshAIView(PeriodicResultAndQuestionMarkV5 markV5) {
        setLoadingIndicator(false);
        setHeader(true, mConfig.getExamDetailObject().getOnlineExam().getName());
        setBottomBtn(markV5);
        showMainBg();
        UserExamSession userExamSession = markV5.getUserExamSession();
        if (userExamSession != null && userExamSession.getStatus() == 2) {
            showScore(userExamSession);
            judgeScore(markV5);
        } else {
            // Passing true hides the score and detail views whatever showScore says.
            updateScoreView(true);
            showScoreTopBg(true, false);
            showWaitMark();
            showWaitMarkAiTip();
        }
    }

    protected void showWaitMarkAiTip() {
        // Subclasses may override this to change the AI event posted while marking is pending.
        AIManager.getInstance().postEvent(21);
    }

    /**
     * When hidden, name is ignored; an empty name keeps the header's current centre text.
     */
    protected void setHeader(boolean isShow, String name) {
        if (mShHeader != null) {
            mShHeader.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                if (!TextUtils.isEmpty(name)) {
                    mShHeader.setCenterText(name);
                }
                mShHeader.bindBackAction(this);
            }
        }
    }

    private void setBottomBtn(PeriodicResultAndQuestionMarkV5 resultAndQuestionMark) {
        // The bar is shown even when analysis is off; the button is enabled only when the result
        // allows analysis and the exam shows scores.
        mLlBottom.setVisibility(View.VISIBLE);
        if (mConfig.getExamDetailObject() != null) {
            mTvAnalyse.setEnabled(resultAndQuestionMark.isCanAnalysis()
                    && mConfig.getExamDetailObject().getOnlineExam().isShowScore());
            mTvAnalyse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounces repeated taps keyed on the view id, so a double tap launches the
                    // analysis page once.
                    if (FastClickUtil.isFastDoubleClick(v.getId())) {
                        return;
                    }
                    goAnalysis(resultAndQuestionMark);
                }
            });
        }
    }

    /**
     * Picks one of three states from the record: exam ended gives a disabled "finished" button;
     * chances left give an enabled retry button with a remaining-count tip; otherwise a disabled
     * "ran out" button.
     */
    public void setResponseBtn(PeriodicResultAndQuestionMark testQuestionRecord) {
        if (OnlineExamStatusUtil.isExamEnd(testQuestionRecord.getPeriodicExamUserStatus())) {
            //考试已结束
            mResponseBtnFragment.setContent(getString(R.string.ele_exp_ped_finished));
            mResponseBtnFragment.setEnabled(false);
        } else if (isHadChance(testQuestionRecord)) {
            //仍有机会
            int chance = testQuestionRecord.getPeriodicExamSession().getExam().getChance();
            // A chance of -1 counts as unlimited, since isHadChance accepts it, and gets no tip;
            // e.g. chance 3 with 1 session used gives a tip of 2.
            String btnTip = chance == -1 ? null : getActivity().getString(R.string.ele_exp_ped_chance_remain,
                    chance - testQuestionRecord.getTotalSessionNumber());
            setResponseBtnContent(getActivity().getString(R.string.ele_exp_ped_test_again),
                    btnTip, true);
        } else {
            //机会用完
            mResponseBtnFragment.setContent(getString(R.string.ele_exp_ped_chance_ran_out));
            mResponseBtnFragment.setEnabled(false);
        }
    }

    /**
     * Returns false when the session or exam is missing; otherwise it returns true for -1 or a
     * positive remainder, e.g. chance 2 with 2 sessions used gives 0, which is false.
     */
    private boolean isHadChance(PeriodicResultAndQuestionMark testQuestionRecord) {
        PeriodicExamSession periodicExamSession = testQuestionRecord.getPeriodicExamSession();
        if (periodicExamSession == null) {
            return false;
        }

        PeriodicExamSession.Exam exam = periodicExamSession.getExam();
        if (exam == null) {
            return false;
        } else {
            return exam.getChance() == -1 || (exam.getChance() - testQuestionRecord.getTotalSessionNumber() > 0);
        }
    }

    public void setResponseBtnContent(String content, String tip, boolean enable) {
        // Ensures the fragment exists before the setters run, then clears any loading spinner on
        // it.
        showResponseBtnFragment();
        mResponseBtnFragment.setContent(content);
        mResponseBtnFragment.setTip(tip);
        mResponseBtnFragment.setEnabled(enable);
        showResponseLoading(false);
    }

    public void showResponseBtnFragment() {
        // Builds and places the fragment into fl_redo only once; later calls reuse it.
        if (mResponseBtnFragment == null) {
            mResponseBtnFragment = new ExpResponseBtnFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_redo, mResponseBtnFragment);
            fragmentTransaction.commit();
            mResponseBtnFragment.setOnClickListener(new ExpResponseBtnFragment.OnBtnClickListener() {
                @Override
                public void onBtnClick() {
                    // Debounces taps keyed on the container id before handing the click to the
                    // presenter.
                    if (FastClickUtil.isFastDoubleClick(R.id.fl_redo)) {
                        return;
                    }
                    if (mPresenter != null) {
                        mPresenter.clickResponse();
                    }
                }
            });
        }
    }

    @Override
    public void showResponseLoading(boolean loading) {
        // Requires the fragment created by showResponseBtnFragment.
        mResponseBtnFragment.setIsLoading(loading);
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    private void goAnalysis(PeriodicResultAndQuestionMarkV5 periodicResultAndQuestionMarkV5) {
        // Returns without launching when the result, the exam detail, its session or its online
        // exam is missing.
        if (periodicResultAndQuestionMarkV5 == null
                || mConfig.getExamDetailObject() == null
                || mConfig.getExamDetailObject().getOnlineExamSession() == null
                || mConfig.getExamDetailObject().getOnlineExam() == null) {
            return;
        }

        OnlineExamSession periodicExamSession = mConfig.getExamDetailObject().getOnlineExamSession();
        UserExamSession onlineExamUserSession = periodicResultAndQuestionMarkV5.getUserExamSession();
        if (periodicExamSession != null && onlineExamUserSession != null) {
            Exam exam = periodicExamSession.getExam();
            if (exam == null) {
                return;
            }
            // The Q&A entry shows according to the exam's biz view config; feedback is always on
            // and marking is always off.
            boolean showBizViewEntry = ExpCoreUtil.isFaqEnabled(null, mConfig.getExamDetailObject().getBizViewConfig());
            ExpFloatBtnConfig.Builder floatBtnConfigBuilder = new ExpFloatBtnConfig.Builder().setShowFeedback(true)
                    .setShowMark(false)
                    .setShowQa(showBizViewEntry);
            if (showBizViewEntry) {
                // Q&A parameters are built only when the entry is shown; the online exam id is
                // passed both as the second and as the last argument.
                floatBtnConfigBuilder.setQaParam(ExpCoreUtil.generateQaParams("online_exam",
                        mConfig.getExamDetailObject().getOnlineExam().getId(),
                        null,
                        null,
                        "exam3_biz_view",
                        periodicExamSession.getExam().getName(),
                        mConfig.getExamDetailObject().getOnlineExam().getId()));
            }

            // The analysis page hosts OnlineBusinessFragment, which gets the exam name, online
            // exam id and user session id through a MapScriptable.
            BusinessFragmentConfig businessFragmentConfig = new BusinessFragmentConfig();
            businessFragmentConfig.setBusinessFragmentClass(OnlineBusinessFragment.class);
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("exam_name", mConfig.getExamDetailObject().getOnlineExam().getName());
            mapScriptable.put("online_exam_id", mConfig.getExamDetailObject().getOnlineExam().getId());
            mapScriptable.put("session_id", onlineExamUserSession.getUserExamSessionId());
            businessFragmentConfig.setFragmentParams(mapScriptable);

            ExamPaperStrategy examPaperStrategy = exam.getExamPaperStrategy();
            boolean showSubQuestion = false;
            if (examPaperStrategy != null) {
                // Sub-question mode turns on only for the exact string "SHOW_SUB_QUESTION"; a
                // missing strategy leaves it off.
                showSubQuestion = "SHOW_SUB_QUESTION".equals(examPaperStrategy.getAnswerSheetMode());
            }

            OnlineExam onlineExam = mConfig.getExamDetailObject().getOnlineExam();
            // Question collecting stays off when the online exam or its answer config is missing.
            boolean isCollectQuestion = false;
            if (onlineExam != null) {
                AnswerConfig answerConfig = onlineExam.getAnswerConfig();
                if (answerConfig != null) {
                    isCollectQuestion = answerConfig.isCollectQuestion();
                }
            }
            // Opens the analysis page on top of this one; this page stays open.
            StandardAnalyseContainerActivity.launch(this, new StandardAnalyseContainerConfig.Builder()
                    .setShowSubQuestion(showSubQuestion)
                    .setCollectQuestion(isCollectQuestion)
                    .setSessionId(onlineExamUserSession.getUserExamSessionId())
                    .setDramaDirectorClass(OnlineDramaAnalyseDirector.class)
                    .setFloatBtnConfig(floatBtnConfigBuilder.build())
                    .setExamName(exam.getName())
                    .setResultMode(ResultShowModeUtil.get(mConfig.getExamDetailObject()))
                    .setBusinessFragmentConfig(businessFragmentConfig)
                    .setOnlineExamId(mConfig.getExamDetailObject().getOnlineExam().getId())
                    .build());
        }
    }

    protected void showScore(UserExamSession userExamSessionV5) {
        // The score views follow showScore; passModel stays 0 without a presenter, which takes the
        // score branch below.
        updateScoreView(false);
        int passModel = 0;
        if (mPresenter != null) {
            passModel = mPresenter.getPassModel();
        }

        showPassStatus(passModel, userExamSessionV5);
        mRlScore.setVisibility(View.VISIBLE);
        // Pass model 1 or 2 shows accuracy with "%", e.g. accuracy 85 shows "85" and "%"; any
        // other model shows the score formatted by NumberUtil, using 1 as its second argument.
        if (passModel == 1 || passModel == 2) {
            //完成试卷 或者 准确率不显示分数
            mTvScoreValue.setText(String.valueOf(userExamSessionV5.getAccuracy()));
            mTvScoreUnit.setText("%");
        } else {
            mTvScoreValue.setText(NumberUtil.decimalFormatScore(userExamSessionV5.getScore(), 1));
            mTvScoreUnit.setText(R.string.ele_exp_ped_score_unit);
        }

        showResultDetail(userExamSessionV5);
    }

    protected void showResultDetail(UserExamSession userExamSessionV5) {
        // Shows correct over total after the label in colour 7, e.g. 8 of 10 shows "8/10".
        String correctText = userExamSessionV5.getCorrectQuestionNumber() + "/" + userExamSessionV5.getTotalQuestionNumber();
        SpannableString span = SpanUtils.getColorSpan(this, getString(R.string.ele_exp_ped_correct_count) + " ", correctText, R.color.ele_exp_color7);
        mCorrectCount.setText(span);

        // Formats the session's fixed cost time with DateUtils.formatRemainTime, coloured in the
        // same way.
        String timeText = DateUtils.formatRemainTime(this, userExamSessionV5.getFixCostTime());
        SpannableString span1 = SpanUtils.getColorSpan(this, getString(R.string.ele_exp_ped_duration_title) + " ", timeText, R.color.ele_exp_color7);
        mTvCostTime.setText(span1);
    }

    protected void updateScoreView(boolean waitMark) {
        // Uses INVISIBLE rather than GONE so the hidden views keep their layout space.
        boolean isShow = mConfig.showScore() && !waitMark;
        mIvRain.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mTvScoreValue.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mTvScoreUnit.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mCorrectCount.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mTvCostTime.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    protected void showWaitMark() {
        mTvResultHint.setText(R.string.ele_exp_ped_status_wait_for_mark);
    }

    protected void showExamComplete() {
        mTvResultHint.setText(R.string.ele_exp_ped_complete_hint);
    }

    /**
     * 显示是否通过
     *
     * @param passModel                  通过模式
     * @param onlineExamUserSessionV5Obj 用户考试记录
     */
    private void showPassStatus(int passModel, UserExamSession onlineExamUserSessionV5Obj) {
        // A null session leaves the hint and the top image unchanged.
        if (onlineExamUserSessionV5Obj == null) {
            return;
        }

        boolean isPassed = onlineExamUserSessionV5Obj.isPassed();
        if (passModel == 2) {
            //完成试卷才算通过
            isPassed = true;
        }

        // With scores hidden or local marking, showScoreTopBg picks the not-shown image, so the
        // pass state is not visible there.
        showScoreTopBg(false, isPassed);

        // The pass or fail text and its colour appear only when scores are shown; otherwise the
        // neutral completion hint is used.
        if (mConfig.showScore()) {
            mTvResultHint.setText((isPassed) ? R.string.ele_exp_ped_passed_qualified : R.string.ele_exp_ped_fail_qualified);
            mTvResultHint.setTextColor((isPassed) ? HINT_COLOR_PASSED : HINT_COLOR_FAIL);
        } else {
            showExamComplete();
        }
    }

    /**
     * 启动计时器
     */
    protected void startTimer() {
        // Ticks every 200 ms over 3000 ms; each tick records the time left for the skip analytics
        // and advances the ring.
        mRpbTimer.setVisibility(View.VISIBLE);
        mCountDownTimer = new CountDownTimer(TIMER, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimer(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateTimer(0);
                // Fills the ring completely before closing the page.
                finish();
            }
        }.start();
    }

    private void updateTimer(long millisUntilFinished) {
        mMillisUntilFinished = millisUntilFinished;
        // Progress is the elapsed time, e.g. 1800 ms left gives 1200 of 3000.
        mRpbTimer.setProgress(TIMER - millisUntilFinished, TIMER);
    }

    @Override
    public Context getActivity() {
        return this;
    }

    private void judgeScore(PeriodicResultAndQuestionMarkV5 objectResult) {
        // On a first attempt it posts AI event 9 with score divided by total score; on later
        // attempts it compares accuracies, e.g. last 70 and now 85 posts event 10 with 15, and a
        // drop posts 11.
        if (mConfig.getExamDetailObject() == null || mConfig.getExamDetailObject().getOnlineExam() == null) {
            return;
        }
        UserExamSession lastUserExamSession = objectResult.getLastUserExamSession();
        UserExamSession userExamSession = objectResult.getUserExamSession();
        if (userExamSession == null) {
            return;
        }
        if (lastUserExamSession == null) {
            //第一次
            int totalScore = mConfig.getExamDetailObject().getOnlineExam().getTotalScore();
            double score = userExamSession.getScore() / totalScore;
            Map<String, Object> param = new HashMap<>();
            param.put("value", score);
            // The hash code lets aiFinishCurrentPage close this page only; the int here and the
            // String below both match there, because it compares the String forms.
            param.put("hash_code", hashCode());
            AIManager.getInstance().postEvent(9, param);
        } else {
            int lastAccuracy = lastUserExamSession.getAccuracy();
            int accuracy = userExamSession.getAccuracy();
            if (lastAccuracy == accuracy) {
                AIManager.getInstance().postEvent(12);
            } else if (lastAccuracy > accuracy) {
                AIManager.getInstance().postEvent(11);
            } else {
                AIManager.getInstance().postEvent(10, (accuracy - lastAccuracy));
            }

            // Full score is detected by comparing the score and the total (cast to double) as
            // BigDecimal values, e.g. 100.0 and 100.0.
            if (BigDecimal.valueOf(userExamSession.getScore()).equals(BigDecimal.valueOf((double) mConfig.getExamDetailObject().getOnlineExam().getTotalScore()))) {
                //满分
                Map<String, Object> param = new HashMap<>();
                param.put("hash_code", String.valueOf(hashCode()));
                AIManager.getInstance().postEvent(20, param);
            }

        }
    }


    protected void showMainBg() {
        // The main background is always set; the rain image only when scores are shown and marking
        // is not local.
        Bitmap mainDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ele_exp_com_bg_result, getBitmapOption());
        mIvMain.setImageBitmap(mainDownBitmap);
        if (mConfig.showScore() && !mConfig.isLocalMark()) {
            Bitmap rainBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ele_exp_ped_bg_score_result_passed, getBitmapOption());
            mIvRain.setImageBitmap(rainBitmap);
        }
    }

    /**
     * 更新分数背景
     *
     * @param isShowScore 隐藏分数 只显示状态
     * @param isPass      是否通过
     */
    protected void showScoreTopBg(boolean isShowScore, boolean isPass) {
        int bgResId;
        // A true first argument always gives the not-shown image; otherwise the passed or fail
        // image is used only when scores are shown and marking is not local.
        if (isShowScore) {
            //不需要显示结果
            bgResId = R.drawable.ele_exp_ped_score_result_not_show;
        } else {
            if (mConfig.showScore() && !mConfig.isLocalMark()) {
                bgResId = isPass ? R.drawable.ele_exp_ped_score_result_passed : R.drawable.ele_exp_ped_socre_result_fail;
            } else {
                bgResId = R.drawable.ele_exp_ped_score_result_not_show;
            }
        }
        Bitmap scoreTopBitmap = BitmapFactory.decodeResource(getResources(), bgResId, getBitmapOption());
        mIvScoreResultBackground.setImageBitmap(scoreTopBitmap);
    }

    private BitmapFactory.Options getBitmapOption() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;//图片宽高都为原来的二分之一，即图片为原来的四分之一
        // RGB_565 stores each pixel in 2 bytes with no alpha, which with the sampling keeps these
        // large backgrounds small in memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    @ReceiveEvents(name = "event_exam_session_result")
    private void onExamSessionChange(ExamSessionPushValue pushValue) {
        try {
            // Only pushes for this page's session count, compared ignoring case.
            if (mConfig.getSessionId().equalsIgnoreCase(pushValue.getUserExamSessionId())) {
                //收到推送后请求一次接口
                if (mPushSubscription != null && !mPushSubscription.isUnsubscribed()) {
                    //等待尚未结束
                    mPushSubscription.unsubscribe();
                    mPushSubscription = null;

                    if (mPresenter != null) {
                        Log.d(TAG, "收到推送后请求接口");
                        mPresenter.start(false);
                    }
                }
            }
        } catch (NullPointerException e) {
            //pushValue 为空 不等于sessionId
        }
    }


    @ReceiveEvents(name = "ele_exp_core_ai_finish_current_page")
    private void aiFinishCurrentPage(MapScriptable mapScriptable) {
        // Closes the page only when the AI request carries this page's hash code, in either int or
        // String form, as posted by judgeScore.
        if (mapScriptable != null && mapScriptable.containsKey("hash_code")) {
            if (String.valueOf(mapScriptable.get("hash_code")).equals(String.valueOf(hashCode()))) {
                if (mConfig.isSkipPreparePage()) {
                    AIManager.getInstance().hide3dCharacter();
                    AIManager.getInstance().clear();
                }
                finish();
            }
        }
    }

    /**
     * 考试结果显示控制
     */
    public static class Config implements Serializable {

        //考试sessionID
        private String mSessionId;

        //用户最后一道题作答时间
        private Long mUserLatestAnswerTime;

        /**
         * Raw user data JSON; initPresenter requires it to be non-empty.
         */
        private String onlineExamUserData;

        //是否跳过准备页
        private boolean mIsSkipPreparePage;

        //是否显示分数
        private boolean mShowScore;

        //是否本地阅卷
        private boolean mIsLocalMark;

        // 考试名称
        private String mExamName;

        // 考试详情json
        private String examDetail;

        //业务类型
        private String mBusinessType;

        //考试信息对象
        private OnlineExamDetailV5 examDetailObj;

        /**
         * Parsed from onlineExamUserData on first request; Builder never sets it.
         */
        private OnlineExamDetailV5UserData onlineExamUserDataObj;

        public String getBusinessType() {
            return mBusinessType;
        }

        public String getSessionId() {
            return mSessionId;
        }

        public Long getUserLatestAnswerTime() {
            return mUserLatestAnswerTime;
        }

        public boolean isSkipPreparePage() {
            return mIsSkipPreparePage;
        }

        public boolean showScore() {
            return mShowScore;
        }

        public boolean isLocalMark() {
            return mIsLocalMark;
        }

        public String getExamName() {
            return mExamName;
        }

        public String getExamDetail() {
            return examDetail;
        }


        /**
         * Parses examDetail on the first call and caches it; while the cached value is still null,
         * each call parses again.
         */
        public OnlineExamDetailV5 getExamDetailObject() {
            if (examDetailObj == null) {
                examDetailObj = JacksonUtil.readValue(examDetail, OnlineExamDetailV5.class);
            }

            return examDetailObj;
        }

        public String getOnlineExamUserData() {
            return onlineExamUserData;
        }

        /**
         * Lazily parses and caches the user data JSON in the same way as getExamDetailObject.
         */
        public OnlineExamDetailV5UserData getExamDetailUserDataObject() {
            if (onlineExamUserDataObj == null) {
                onlineExamUserDataObj = JacksonUtil.readValue(onlineExamUserData, OnlineExamDetailV5UserData.class);
            }

            return onlineExamUserDataObj;
        }


        /**
         * Every field defaults to false or null except mShowScore, which starts as true.
         */
        public static class Builder {

            private String mSessionId;
            private Long mUserLatestAnswerTime;

            private String onlineExamUserData;

            private boolean mIsSkipPreparePage;

            // 是否展示考试结果，默认展示
            private boolean mShowScore = true;

            //是否本地阅卷
            private boolean mIsLocalMark;

            // 考试名称
            private String mExamName;

            //业务类型
            private String mBusinessType;

            // 考试详情json
            private String examDetail;

            public Builder setSessionId(String sessionId) {
                mSessionId = sessionId;
                return this;
            }

            public Builder setUserLatestAnswerTime(Long userLatestAnswerTime) {
                mUserLatestAnswerTime = userLatestAnswerTime;
                return this;
            }

            public Builder setIsSkipPreparePage(boolean isSkipPreparePage) {
                mIsSkipPreparePage = isSkipPreparePage;
                return this;
            }

            public Builder setShowScore(boolean isShowScore) {
                mShowScore = isShowScore;
                return this;
            }

            public Builder setIsLocalMark(boolean isLocalMark) {
                mIsLocalMark = isLocalMark;
                return this;
            }

            public Builder setExamName(String name) {
                mExamName = name;
                return this;
            }

            public Builder setBusinessType(String type) {
                mBusinessType = type;
                return this;
            }

            public Builder setExamDetail(String examDetail) {
                this.examDetail = examDetail;
                return this;
            }

            public Builder setOnlineExamUserData(String onlineExamUserData) {
                this.onlineExamUserData = onlineExamUserData;
                return this;
            }

            /**
             * Copies all nine builder fields into a new Config on each call, so one Builder can
             * produce several configs.
             */
            public Config build() {
                Config config = new Config();
                config.mSessionId = mSessionId;
                config.mUserLatestAnswerTime = mUserLatestAnswerTime;
                config.mIsSkipPreparePage = mIsSkipPreparePage;
                config.mShowScore = mShowScore;
                config.mIsLocalMark = mIsLocalMark;
                config.mExamName = mExamName;
                config.examDetail = examDetail;
                config.mBusinessType = mBusinessType;
                config.onlineExamUserData = onlineExamUserData;
                return config;
            }

        }
    }
}

/*
 * Shows the result screen after an online exam session, in one of four forms: a score page that
 * closes itself after a 3-second countdown, a "waiting for mark" page with AI prompts, a
 * local-mark result with an analysis button, or a plain completion message. A Config object
 * travels serialized in the launch intent, and onAfterCreated reads it. It then posts a sticky
 * prepare-page event and either draws the completion view at once or wakes the presenter. The
 * presenter is started by a matching "event_exam_session_result" push, or by a one-second fallback
 * timer if no push arrives. The presenter reports back through refreshView, refreshLocalResultView
 * or refreshAIView, and AI events carry this activity's hashCode so that a matching
 * "ele_exp_core_ai_finish_current_page" event closes the page.
 */
package com.nd.sdp.eval.exam.views.result.score;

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

import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.config.BusinessFragmentConfig;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.core.utils.ExpCoreUtil;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.base.page.BizMvpActivity;
import com.nd.sdp.eval.exam.model.AnswerConfig;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.Exam;
import com.nd.sdp.eval.exam.model.ExamMarkResult;
import com.nd.sdp.eval.exam.model.ExamPaperStrategy;
import com.nd.sdp.eval.exam.model.ExamSessionPushValue;
import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.OnlineExamSession;
import com.nd.sdp.eval.exam.utils.DateUtils;
import com.nd.sdp.eval.exam.utils.SpanUtils;
import com.nd.sdp.eval.exam.views.online.fragment.OnlineBusinessFragment;
import com.nd.sdp.eval.exam.views.online.util.DisplayTypeUtil;
import com.nd.sdp.eval.exam.widget.EeoComSkinHeader;
import com.nd.sdp.eval.exam.widget.LoadingAndTipView;
import com.nd.sdp.eval.exam.widget.RingProgressBar;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.support.view.NormalExamAnalyzerActivity;
import com.nd.sdp.kernel.eval.support.view.analyzer.normal.exam.NormalExamAnalyzerConfig;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.config.ExamFloatProperty;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 成绩页面
 * <p>
 * 控制主要流程
 * 1、显示得分时，3秒倒计时后关闭页面
 * 2、显示得分、不得分 界面
 */
public class OnlineScoreActivity extends BizMvpActivity<OnlineScoreContract.View, OnlineScorePresenter>
        implements OnlineScoreContract.View {

    private static final String TAG = "OnlineScoreActivity";
    /**
     * Countdown length in milliseconds (3000); it is also the progress bar maximum and the
     * starting value of mMillisUntilFinished.
     */
    private static final int TIMER = 3 * 1000; // 定时器时间
    /**
     * How long, in milliseconds (1000), the page waits for the result push before asking the
     * presenter to fetch the result itself.
     */
    private static final int PUSH_TIME_OUT = 1 * 1000;
    private static final String RESULT_CONFIG = "result_config";
    /**
     * Opaque ARGB colours for the pass and fail hint text; both have a leading FF alpha byte.
     */
    private static final int HINT_COLOR_PASSED = 0xFFDD8200;
    private static final int HINT_COLOR_FAIL = 0xFFCA1919;
    @Inject
    DataLayer mDataLayer;
    private EeoComSkinHeader mShHeader;
    private ImageView mIvMain;
    private LoadingAndTipView mViewLoadingAndTip;
    private RingProgressBar mRpbTimer; // 3秒倒计时
    /**
     * Created in startTimer and cancelled in onDestroy, so a finished page never runs onFinish.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set in onPause and cleared in onResume; onResume uses it to restart a fetch that onStop
     * interrupted.
     */
    private boolean mIsOnPause; // 是否处于暂停状态
    private ImageView mIvRain;
    private RelativeLayout mRlScore;
    private ImageView mIvScoreResultBackground;
    protected TextView mTvScoreValue; // 展示得分内容
    protected TextView mTvScoreUnit;
    private TextView mTvResultHint; // 得分不得分 提示语
    private TextView mCorrectCount; // 正确题数
    private TextView mTvCostTime; // 耗时
    protected LinearLayout mLlBottom;
    protected TextView mTvAnalyse; // 查看解析

    @Restore(RESULT_CONFIG)
    protected Config mConfig;

    /**
     * Stays null unless initPresenter found both exam detail and user data, so every use checks
     * for null first.
     */
    protected OnlineScoreContract.Presenter mPresenter;
    /**
     * One-shot fallback timer from waitForResult; a matching push unsubscribes it and sets it to
     * null, and so does onDestroy.
     */
    private Subscription mPushSubscription;
    /**
     * Milliseconds left on the countdown, reported when Skip is tapped; it stays 3000 if the timer
     * has not ticked yet.
     */
    private long mMillisUntilFinished = TIMER;


    public static void launch(Context context, Config config) {
        // The "online_score" measurement starts before the null check and ends in refreshView;
        // with a null config the method only logs an error and starts nothing.
        ConsumeUtils.iStart("online_score");
        if (config == null) {
            Logger.e(TAG, "config == null");
            return;
        }
        Intent intent = new Intent(context, OnlineScoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_CONFIG, config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /********************************** LifeCycle start **********************************/
    @Override
    protected int getLayoutId() {
        // Layout must contain every id that initView looks up.
        return R.layout.eeo_activity_online_score;
    }


    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // Views are found before loadData runs, because loadData and the presenter callbacks write
        // to those fields directly.
        mConfig = (Config) getIntent().getSerializableExtra(RESULT_CONFIG);
        initView();
        handlePreparePage();
        loadData();
    }


    /**
     * The unchecked cast takes the type of the field being assigned, so a layout id bound to a
     * different widget type fails with a ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    private <T> T findView(int resId) {
        return (T) findViewById(resId);
    }

    private void initView() {
        mShHeader = findView(R.id.sh_header);
        mIvMain = findView(R.id.iv_main);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mRpbTimer = findView(R.id.rpb_timer);
        mIvRain = findView(R.id.iv_rain);
        mRlScore = findView(R.id.rl_score);
        mIvScoreResultBackground = findView(R.id.iv_score_result_background);
        mTvScoreValue = findView(R.id.tv_score_value);
        mTvScoreUnit = findView(R.id.tv_score_unit);
        mTvResultHint = findView(R.id.tv_result_hint);

        mCorrectCount = findView(R.id.tv_correct_count);
        mTvCostTime = findView(R.id.tv_cost_time);
        mLlBottom = findView(R.id.ll_bottom_bar);
        mTvAnalyse = findView(R.id.tv_analyse);

        ((View) findView(R.id.btn_skip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip logs the remaining countdown time and the session id, then closes the page
                // even while loading.
                ExamPlayerAnalyticsUtil.skipClick(mMillisUntilFinished, mConfig.getSessionId());
                finish();
            }
        });
    }

    protected void initPresenter() {
        // Both the exam detail and the user data must be present; otherwise the page closes. The
        // loading view is shown before waitForResult schedules the fetch.
        if (mConfig.getOnlineExamDetail() != null && mConfig.getOnlineExamUserData() != null) {
            mPresenter = awakePresenter();
            mPresenter.init(mConfig, mDataLayer);
            setLoadingIndicator(true);
            waitForResult();
        } else {
            finish();
        }
    }

    private void handlePreparePage() {
        // Runs only when the prepare page was not skipped. It uses the same
        // showScore-or-local-mark test as loadData to choose the event. The event is sticky, so a
        // receiver that registers later still gets it.
        if (!mConfig.isSkipPreparePage()) {
            if (mConfig.showScore() || mConfig.isLocalMark()) {
                EventBus.postEventSticky("ele.exp.ped.ON_PREPARE_SHOW_CURRENT_RESULT");
            } else {
                EventBus.postEventSticky("ele.exp.ped.ON_EXAM_COMPLETE_CLOSE_PREPARE");
            }
        }
    }

    private void loadData() {
        // Scored or locally marked exams go through the presenter. Otherwise the static completion
        // view is drawn: the header shows the config's exam name, updateScoreView(false) hides
        // every score field because showScore is false, and the top background is the neutral one.
        if (mConfig.showScore() || mConfig.isLocalMark()) {
            initPresenter();
        } else {
            // 显示考试完成
            setHeader(true, mConfig.getExamName());
            showMainBg();
            updateScoreView(false);
            showScoreTopBg(false, false);
            showExamComplete();
        }


    }

    /**
     * 定时一秒后如果没有收到"考试结束"推送，则自己主动拉取结果
     */
    private void waitForResult() {
        // Observable.timer emits once after 1000 ms on RxJava's default computation scheduler,
        // then completes. The presenter is started only if it exists.
        mPushSubscription = Observable.timer(PUSH_TIME_OUT, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (mPresenter != null) {
                    Log.d(TAG, "等待结束未收到推送，请求接口");
                    mPresenter.start();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }

    @Override
    protected void onResume() {
        // The fetch is restarted only when returning from a pause while the loading view is still
        // visible. onStop unsubscribed the presenter's work, and the first resume skips this
        // because mIsOnPause starts false.
        super.onResume();
        // 防止不加载数据
        if (mIsOnPause && mViewLoadingAndTip != null && mViewLoadingAndTip.getVisibility() == View.VISIBLE &&
                mPresenter != null) {
            mPresenter.start();
        }
        mIsOnPause = false;
        // When the prepare page was skipped, this page asks for the AI 3D character on every
        // resume.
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
        // Cancels the presenter's pending requests; onResume restarts them if the result never
        // arrived.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a countdown that would otherwise still call finish after
        // destruction.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mPushSubscription != null) {
            mPushSubscription.unsubscribe();
            mPushSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With a skipped prepare page, this activity hides and clears the AI character itself
        // before going back, as aiFinishCurrentPage does.
        if (mConfig.isSkipPreparePage()) {
            AIManager.getInstance().hide3dCharacter();
            AIManager.getInstance().clear();
        }
        super.onBackPressed();
    }
    /********************************** LifeCycle end **********************************/

    /********************************** presenter **********************************/
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable tr) {
        // The retry button calls presenter start again, which repeats the result fetch.
        mViewLoadingAndTip.showFail(tr, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    @Override
    public void refreshView(ExamMarkResult resultAndQuestionMark) {
        // Closes the "online_score" measurement started in launch.
        ConsumeUtils.iEnd("online_score");
        ExamUserSessionVo userSession = resultAndQuestionMark.getUserExamSession();
        // A missing session or an empty mark time means the score cannot be shown, so the page
        // just closes. Otherwise it hides the header, shows the score and begins the 3-second
        // auto-close.
        if (userSession == null || TextUtils.isEmpty(userSession.getMarkTime())) {
            // session异常容错显示
            finish();
        } else {
            setHeader(false, null);
            showMainBg();
            showScore(userSession);
            startTimer();
            setLoadingIndicator(false);
        }
    }

    @Override
    public void refreshLocalResultView(final ExamMarkResult resultAndQuestionMark) {
        setLoadingIndicator(false);
        // The header title comes from the online exam in the detail, not from the config's exam
        // name.
        setHeader(true, mConfig.getOnlineExamDetail().getOnlineExam().getName());
        setBottomBtn(resultAndQuestionMark);
        showMainBg();
        showScoreTopBg(false, false);
        // Value and unit are hidden, but the correct count and cost time keep whatever visibility
        // they already had, and are filled only when a session exists.
        mTvScoreValue.setVisibility(View.INVISIBLE);
        mTvScoreUnit.setVisibility(View.INVISIBLE);
        showExamComplete();
        if (resultAndQuestionMark.getUserExamSession() != null) {
            showResultDetail(resultAndQuestionMark.getUserExamSession());
        }
    }

    @Override
    public void refreshAIView(ExamMarkResult resultAndQuestionMark) {
        setLoadingIndicator(false);
        setHeader(true, mConfig.getOnlineExamDetail().getOnlineExam().getName());
        setBottomBtn(resultAndQuestionMark);
        showMainBg();
        ExamUserSessionVo userSession = resultAndQuestionMark.getUserExamSession();
        // An unmarked session shows the waiting background and text and posts AI event 21. A
        // marked one shows the score and lets judgeScore post the AI reaction.
        if (userSession == null || TextUtils.isEmpty(userSession.getMarkTime())) {
            updateScoreView(true);
            showScoreTopBg(true, false);
            showWaitMark();
            showWaitMarkAiTip();
        } else {
            showScore(userSession);
            judgeScore(resultAndQuestionMark);
        }


    }

    @Override
    public Context getActivity() {
        return this;
    }

    @Override
    public void onTrouble(Throwable throwable) {

    }

    /********************************** function **********************************/
    protected void showWaitMarkAiTip() {
        // Posts AI event code 21 with no parameters.
        AIManager.getInstance().postEvent(21);
    }

    protected void setHeader(boolean show, String title) {
        // A hidden header uses GONE, so it takes no space. An empty title leaves the header's
        // current text unchanged, and the back action is bound each time the header is shown.
        if (mShHeader != null) {
            mShHeader.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                if (!TextUtils.isEmpty(title)) {
                    mShHeader.setCenterText(title);
                }
                mShHeader.bindBackAction(this);
            }
        }
    }

    private void setBottomBtn(final ExamMarkResult resultAndQuestionMark) {
        // The bar is always made visible. Without exam detail the analysis button keeps its
        // default state and gets no click listener.
        mLlBottom.setVisibility(View.VISIBLE);
        if (mConfig.getOnlineExamDetail() != null) {
            // Analysis is enabled only when the result allows analysis and the online exam shows
            // its score.
            mTvAnalyse.setEnabled(resultAndQuestionMark.isCanAnalysis() && mConfig.getOnlineExamDetail().getOnlineExam().isShowScore());
            mTvAnalyse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that FastClickUtil counts as a quick double click on the same view id
                    // are ignored, so the analyzer is not launched twice.
                    if (FastClickUtil.isFastDoubleClick(v.getId())) {
                        return;
                    }
                    goAnalysis(resultAndQuestionMark);
                }
            });
        }
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    private void goAnalysis(ExamMarkResult result) {
        // Returns quietly when the result, the detail, its session, its online exam, the user
        // session or the session's exam is missing. Otherwise it builds the analyzer configuration
        // and opens it.
        if (result == null || mConfig.getOnlineExamDetail() == null || mConfig.getOnlineExamDetail().getOnlineExamSession() == null
                || mConfig.getOnlineExamDetail().getOnlineExam() == null) {
            return;
        }
        OnlineExamSession onlineExamSession = mConfig.getOnlineExamDetail().getOnlineExamSession();
        ExamUserSessionVo userSession = result.getUserExamSession();
        if (onlineExamSession == null || userSession == null) {
            return;
        }
        Exam exam = onlineExamSession.getExam();
        if (exam == null) {
            return;
        }

        // The Q&A float button and its parameters depend on the detail's biz view config; feedback
        // is always shown and marking never is.
        boolean showQnA = ExpCoreUtil.isFaqEnabled(null, mConfig.getOnlineExamDetail().getBizViewConfig());
        ExamFloatProperty floatProperty = new ExamFloatProperty();
        floatProperty.setShowFeedBack(true);
        floatProperty.setShowMark(false);
        floatProperty.setShowQnA(showQnA);
        if (showQnA) {
            floatProperty.setParamQnA(ExpCoreUtil.generateQaParams("online_exam",
                    mConfig.getOnlineExamDetail().getOnlineExam().getId(), null, null, "exam3_biz_view", onlineExamSession.getExam().getName(), mConfig.getOnlineExamDetail().getOnlineExam().getId()));
        }

        BusinessFragmentConfig businessFragmentConfig = new BusinessFragmentConfig();
        businessFragmentConfig.setBusinessFragmentClass(OnlineBusinessFragment.class);
        // The same parameter map (exam name, online exam id, session id) goes to both the business
        // fragment config and the analyzer config.
        MapScriptable map = new MapScriptable();
        map.put("exam_name", mConfig.getOnlineExamDetail().getOnlineExam().getName());
        map.put("online_exam_id", mConfig.getOnlineExamDetail().getOnlineExam().getId());
        map.put("session_id", mConfig.getSessionId());
        businessFragmentConfig.setFragmentParams(map);

        ExamPaperStrategy examPaperStrategy = exam.getExamPaperStrategy();
        boolean showSubQuestion = false;
        if (examPaperStrategy != null) {
            // Sub-questions are shown only when the answer sheet mode equals "SHOW_SUB_QUESTION"
            // exactly; a null strategy leaves this false.
            showSubQuestion = "SHOW_SUB_QUESTION".equals(examPaperStrategy.getAnswerSheetMode());
        }
        // Question collection stays off unless the online exam has an answer config that enables
        // it.
        boolean collecQuestion = false;
        OnlineExam onlineExam = mConfig.getOnlineExamDetail().getOnlineExam();

        if (onlineExam != null) {
            AnswerConfig answerConfig = onlineExam.getAnswerConfig();

            if (answerConfig != null) {
                collecQuestion = answerConfig.isCollectQuestion();
            }
        }

        NormalExamAnalyzerConfig config = new NormalExamAnalyzerConfig();

        config.setShowSubQuestion(showSubQuestion);
        config.setCollectQuestion(collecQuestion);
        config.setSessionId(mConfig.getSessionId());
        config.setBusinessId(mConfig.getOnlineExamDetail().getExamId());
        config.setBusinessTag("online_exam");
        config.setBusinessFragmentParam(map);
        config.setBusinessFragmentClass(OnlineBusinessFragment.class);
        config.setFloatProperty(floatProperty);
        config.setResultDisplayType(DisplayTypeUtil.get(mConfig.getOnlineExamDetail()));
        // Opens the analyzer for the current user and the detail's exam id.
        NormalExamAnalyzerActivity.launch(this, UserInfoHelper.getCurrentUserId(),
                mConfig.getOnlineExamDetail().getExamId(), config);

    }

    /**
     * Without a presenter the pass model is 0. Models 1 and 2 show accuracy, so 85 shows as "85"
     * with "%". Any other model shows the score through NumberUtil.decimalFormatScore with the
     * score unit string.
     */
    protected void showScore(ExamUserSessionVo userSessionVo) {
        updateScoreView(false);
        int passModel = 0;
        if (mPresenter != null) {
            passModel = mPresenter.getPassModel();
        }

        showPassStatus(passModel, userSessionVo);
        mRlScore.setVisibility(View.VISIBLE);
        if (passModel == 1 || passModel == 2) {
            mTvScoreValue.setText(String.valueOf(userSessionVo.getAccuracy()));
            mTvScoreUnit.setText("%");
        } else {
            mTvScoreValue.setText(NumberUtil.decimalFormatScore(userSessionVo.getScore(), 1));
            mTvScoreUnit.setText(R.string.eeo_score_unit);
        }

        showResultDetail(userSessionVo);
    }

    protected void showResultDetail(ExamUserSessionVo userSessionVo) {
        //正确题数
        String correctCount = userSessionVo.getCorrectQuestionNumber() + "/" + userSessionVo.getTotalQuestionNumber();
        SpannableString spannableCount = SpanUtils.getColorSpan(this, (getString(R.string.eeo_correct_count) + " "), correctCount, R.color.ele_exp_color7);
        mCorrectCount.setText(spannableCount);
        //耗时
        SpannableString spannableString = SpanUtils.getColorSpan(this, (getString(R.string.eeo_duration_title) + " "), DateUtils.formatRemainTime(this, userSessionVo.getCostTime()), R.color.ele_exp_color7);
        mTvCostTime.setText(spannableString);

    }


    protected void updateScoreView(boolean isLocalMarkError) {
        // The score fields are shown only when the config shows scores and the caller did not pass
        // true. refreshAIView passes true while waiting for marking, which hides them all.
        // INVISIBLE keeps their layout space, so the page does not shift.
        boolean isFakeScore = false;
        if (mConfig.showScore() && !isLocalMarkError) {
            isFakeScore = true;
        }

        //考试完成页面，流程结束，只有显示成绩和不允许显示成绩两种情况
        mIvRain.setVisibility(isFakeScore ? View.VISIBLE : View.INVISIBLE);
        mTvScoreValue.setVisibility(isFakeScore ? View.VISIBLE : View.INVISIBLE);
        mTvScoreUnit.setVisibility(isFakeScore ? View.VISIBLE : View.INVISIBLE);
        mCorrectCount.setVisibility(isFakeScore ? View.VISIBLE : View.INVISIBLE);
        mTvCostTime.setVisibility(isFakeScore ? View.VISIBLE : View.INVISIBLE);
    }

    protected void showWaitMark() {
        mTvResultHint.setText(R.string.eeo_status_wait_for_mark);
    }

    protected void showExamComplete() {
        mTvResultHint.setText(R.string.eeo_complete_hint);
    }

    private void showPassStatus(int passModel, ExamUserSessionVo userSessionVo) {
        // A null session changes nothing.
        if (userSessionVo == null) {
            return;
        }

        boolean isPass = userSessionVo.isPassed();
        // Pass model 2 counts as passed whatever the session's own passed flag says.
        if (passModel == 2) {
            isPass = true;
        }
        showScoreTopBg(false, isPass);
        // With scores hidden the hint is the completion text in its existing colour; otherwise it
        // is the pass or fail text in the matching colour.
        if (mConfig.showScore()) {
            mTvResultHint.setText(isPass ? R.string.eeo_passed_qualified : R.string.eeo_fail_qualified);
            mTvResultHint.setTextColor(isPass ? HINT_COLOR_PASSED : HINT_COLOR_FAIL);
        } else {
            showExamComplete();
        }

    }

    protected void startTimer() {
        // Ticks every 200 ms over 3000 ms, which gives about 15 progress updates. onFinish fills
        // the ring and closes the page.
        mRpbTimer.setVisibility(View.VISIBLE);
        mCountDownTimer = new CountDownTimer(TIMER, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimer(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateTimer(0);
                finish();
            }
        }.start();
    }

    private void updateTimer(long millisUntilFinished) {
        // Progress is the elapsed time; for example, 1800 ms left draws 1200 of 3000.
        mMillisUntilFinished = millisUntilFinished;
        mRpbTimer.setProgress(TIMER - millisUntilFinished, TIMER);
    }

    /**
     * 高拟成绩成绩展示
     */
    private void judgeScore(ExamMarkResult resultAndQuestionMark) {

        // Returns without posting anything when the detail or its online exam is missing.
        if (mConfig.getOnlineExamDetail() == null || mConfig.getOnlineExamDetail().getOnlineExam() == null) {
            return;
        }
        ExamUserSessionVo lastExamUserSession = resultAndQuestionMark.getLastUserExamSession();
        ExamUserSessionVo newExamUserSession = resultAndQuestionMark.getUserExamSession();

        if (newExamUserSession != null) {
            // A first attempt (no earlier session) posts event 9 with the score divided by the
            // exam's total score, plus this activity's hashCode as an Integer.
            if (lastExamUserSession == null) {
                Map<String, Object> map;
                int totalScore = mConfig.getOnlineExamDetail().getOnlineExam().getTotalScore();
                double value = newExamUserSession.getScore() / totalScore;
                map = new HashMap<>();
                map.put("value", value);
                map.put("hash_code", hashCode());
                AIManager.getInstance().postEvent(9, map);
            } else {
                // A retake compares accuracies: equal posts 12, lower posts 11, and higher posts
                // 10 with the gain. For example, old 70 and new 85 send 15.
                int oldAccuracy = lastExamUserSession.getAccuracy();
                int newAccuracy = newExamUserSession.getAccuracy();

                if (oldAccuracy == newAccuracy) {
                    AIManager.getInstance().postEvent(12);

                } else if (oldAccuracy > newAccuracy) {
                    AIManager.getInstance().postEvent(11);
                } else {
                    AIManager.getInstance().postEvent(10, (newAccuracy - oldAccuracy));
                }

                // Full marks are detected by comparing BigDecimal.valueOf of both values with
                // equals, which also compares scale; both sides come from double, so 100.0 matches
                // 100.0. This map stores the hashCode as a String, and aiFinishCurrentPage
                // compares string forms, so both map styles can match.
                if (BigDecimal.valueOf(newExamUserSession.getScore()).equals(BigDecimal.valueOf((double) mConfig.getOnlineExamDetail().getOnlineExam().getTotalScore()))) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("hash_code", String.valueOf(this.hashCode()));
                    AIManager.getInstance().postEvent(20, map);
                }

            }
        }

    }

    protected void showMainBg() {
        // The shared background is decoded at reduced size (see getBitmapOption). The rain layer
        // is decoded only when scores are shown and marking is not local.
        Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.ele_exp_com_bg_result, getBitmapOption());
        mIvMain.setImageBitmap(bg);
        if (mConfig.showScore() && !mConfig.isLocalMark()) {
            // 显示得分 才能显示雨
            Bitmap rain = BitmapFactory.decodeResource(getResources(), R.drawable.eeo_bg_score_result_passed, getBitmapOption());
            mIvRain.setImageBitmap(rain);
        }
    }

    protected void showScoreTopBg(boolean isWaitMark, boolean isPass) {
        int bgId;
        // Waiting, hidden scores and local marking all use the neutral background; only a shown
        // server mark picks the pass or fail image.
        if (isWaitMark || !mConfig.showScore() || mConfig.isLocalMark()) {
            bgId = R.drawable.eeo_score_result_not_show;
        } else {
            bgId = isPass ? R.drawable.eeo_score_result_passed : R.drawable.eeo_socre_result_fail;

        }

        Bitmap bg = BitmapFactory.decodeResource(getResources(), bgId, getBitmapOption());
        mIvScoreResultBackground.setImageBitmap(bg);
    }

    private BitmapFactory.Options getBitmapOption() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A sample size of 2 halves the width and height, so a 1080x1920 source decodes to
        // 540x960. RGB_565 stores 2 bytes per pixel and has no alpha.
        opt.inSampleSize = 2;
        //inPreferredConfig
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return opt;
    }


    /**************************** Event Bus ****************************/
    // 监听考试结果推送
    @ReceiveEvents(name = "event_exam_session_result")
    private void onExamSessionChange(ExamSessionPushValue value) {
        try {
            // Session ids are compared without regard to case. The push acts only while the
            // fallback timer subscription is non-null and still live. Once the timer has fired and
            // completed, or a push has already cancelled it, the presenter is not started a second
            // time.
            if (mConfig.getSessionId().equalsIgnoreCase(value.getUserExamSessionId())) {
                //当推送回来的sessionId，跟现在的sessionId一致时，取消请求结果接口定时器，调用结果接口
                if (mPushSubscription != null && !mPushSubscription.isUnsubscribed()) {
                    mPushSubscription.unsubscribe();
                    mPushSubscription = null;
                    if (mPresenter != null) {
                        Log.d(TAG, "收到推送后请求接口");
                        mPresenter.start();
                    }
                }
            }
        } catch (NullPointerException e) {
            // 有可能为null，先捕捉
        }

    }

    @ReceiveEvents(name = "ele_exp_core_ai_finish_current_page")
    private void aiFinishCurrentPage(MapScriptable param) {
        // Ignores events without a "hash_code" key. It compares the string form of the value, so
        // either an Integer or a String hashCode finishes this page.
        if (param == null || !param.containsKey("hash_code")) {
            return;
        }
        if (String.valueOf(param.get("hash_code")).equals(String.valueOf(this.hashCode()))) {
            // Like onBackPressed, it clears the AI character only when the prepare page was
            // skipped, then closes.
            if (mConfig.isSkipPreparePage()) {
                AIManager.getInstance().hide3dCharacter();
                AIManager.getInstance().clear();
            }
            finish();
        }

    }

    /********************************************** 配置参数 ***************************************************/
    public static class Config implements Serializable {
        /**
         * Config is Serializable so it can ride in the intent bundle, which means its non-null
         * object fields must be serializable too. Instances come from Builder.build, and only
         * mExamMarkResult can change after building.
         */
        private String mSessionId; // 考试session id
        private Long mUserLatestAnswerTime; // 用户最新作答时间
        private boolean mIsSkipPreparePage; // 是否跳过准备页面
        /**
         * Built configs default this to true through the Builder; a Config created directly starts
         * with false.
         */
        private boolean mShowScore; // 考试完成页面，流程结束，只有显示成绩和不允许显示成绩两种情况
        private boolean mIsLocalMark; // 是否本地批卷
        /**
         * Read only by loadData's completion branch for the header title.
         */
        private String mExamName; // 只有不显示成绩时赋值
        private OnlineExamDetailV5 mOnlineExamDetail;
        private EvalUserDataSimpleVo mOnlineExamUserData;
        private ExamMarkResult mExamMarkResult;
        private String mBusinessType;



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

        public OnlineExamDetailV5 getOnlineExamDetail() {
            return mOnlineExamDetail;
        }

        public EvalUserDataSimpleVo getOnlineExamUserData() {
            return mOnlineExamUserData;
        }

        /**
         * The only setter on Config; it replaces the stored mark result after building.
         */
        public ExamMarkResult getmExamMarkResult() {
            return mExamMarkResult;
        }

        public void setmExamMarkResult(ExamMarkResult mExamMarkResult) {
            this.mExamMarkResult = mExamMarkResult;
        }


        //****************************** Builder *********************************

        public static class Builder {
            /**
             * Fluent setters return this so calls can be chained before build; any field left
             * unset stays null or false, except mShowScore.
             */
            private String mSessionId; // 考试session id
            private Long mUserLatestAnswerTime; // 用户最新作答时间
            private boolean mIsSkipPreparePage; // 是否跳过准备页面
            /**
             * Defaults to true, so a score is shown unless setShowScore(false) is called.
             */
            private boolean mShowScore = true; // 考试完成页面，流程结束，只有显示成绩和不允许显示成绩两种情况
            private boolean mIsLocalMark; // 是否本地批卷
            private String mExamName; // 只有不显示成绩时赋值
            private OnlineExamDetailV5 mOnlineExamDetail;
            private EvalUserDataSimpleVo mOnlineExamUserData;
            private ExamMarkResult mExamMarkResult;
            private String mBusinessType;

            public Builder setBusinessType(String businessType) {
                mBusinessType = businessType;
                return this;
            }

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

            public Builder setShowScore(boolean showScore) {
                mShowScore = showScore;
                return this;
            }

            public Builder setIsLocalMark(boolean isLocalMark) {
                mIsLocalMark = isLocalMark;
                return this;
            }

            public Builder setExamName(String examName) {
                mExamName = examName;
                return this;
            }

            public Builder setOnlineExamDetail(OnlineExamDetailV5 onlineExamDetail) {
                mOnlineExamDetail = onlineExamDetail;
                return this;
            }

            public Builder setOnlineExamUserData(EvalUserDataSimpleVo onlineExamUserData) {
                mOnlineExamUserData = onlineExamUserData;
                return this;
            }

            public Builder setExamMarkResult(ExamMarkResult examMarkResult) {
                mExamMarkResult = examMarkResult;
                return this;
            }

            public Config build() {
                // Each build makes a new Config with copies of the field values. The referenced
                // detail, user data and mark result objects are shared, not copied.
                Config config = new Config();
                config.mSessionId = this.mSessionId;
                config.mUserLatestAnswerTime = this.mUserLatestAnswerTime;
                config.mIsSkipPreparePage = this.mIsSkipPreparePage;
                config.mShowScore = this.mShowScore;
                config.mIsLocalMark = this.mIsLocalMark;
                config.mExamName = this.mExamName;
                config.mOnlineExamDetail = this.mOnlineExamDetail;
                config.mBusinessType = this.mBusinessType;
                config.mOnlineExamUserData = this.mOnlineExamUserData;
                config.mExamMarkResult = this.mExamMarkResult;
                return config;
            }
        }
    }


}

/*
 * Shows the preparation screen for one online practice and lets the user start answering or open
 * the answer analysis. initData reads the config, the pass rule and the point parameters from the
 * intent. The presenter loads the data and hands it to refreshView, which picks the button label,
 * the progress text and the passed badge from the session returned in this visit, then an
 * in-progress session, then the best submitted session. Starting an answer looks up the session
 * off the main thread and opens the answer screen. Its result comes back through onActivityResult,
 * and the refresh posted on resume redraws the screen.
 */
package com.nd.sdp.eval.pract.views.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nd.ele.android.exp.core.utils.ExpCoreUtil;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.eval.exam.model.AnswerConfig;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.Exam;
import com.nd.sdp.eval.exam.model.ExamPaperStrategy;
import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.OnlineExamSession;
import com.nd.sdp.eval.exam.views.online.fragment.OnlineBusinessFragment;
import com.nd.sdp.eval.exam.views.online.prepare.OnlinePrepareConfig;
import com.nd.sdp.eval.exam.views.online.util.DisplayTypeUtil;
import com.nd.sdp.eval.exam.views.online.util.OnlinePrepareHelper;
import com.nd.sdp.eval.exam.widget.EeoComSkinHeader;
import com.nd.sdp.eval.exam.widget.LoadingAndTipView;
import com.nd.sdp.eval.pract.R;
import com.nd.sdp.eval.pract.base.page.BizMvpActivity;
import com.nd.sdp.eval.pract.macro.BizPoint;
import com.nd.sdp.eval.pract.model.pract.OnlinePractReport;
import com.nd.sdp.eval.pract.views.online.help.OnlinePractPrepareHelper;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.support.view.NormalExamAnalyzerActivity;
import com.nd.sdp.kernel.eval.support.view.analyzer.normal.exam.NormalExamAnalyzerConfig;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.config.ExamFloatProperty;
import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.smartcan.accountclient.utils.DesUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 在线练习准备页（仅用于练习）
 */
public class OnlinePractPrepareActivity extends BizMvpActivity<OnlinePractPrepareContract.View,
        OnlinePractPreparePresenter> implements OnlinePractPrepareContract.View,
        View.OnClickListener {
    private static final String TAG = OnlinePractPrepareActivity.class.getSimpleName();
    private static final String PREPARE_CONFIG = "prepare_config";
    /**
     * Guards against opening the answer screen twice. goResponsePage clears it, and it is set
     * again in onResume or when the session lookup fails.
     */
    private boolean mIsResponseBtnClickable = true;
    private EeoComSkinHeader mSimpleHeader;
    private TextView mTvPractice;
    private ImageView mIvPractice;
    private TextView mTvPassModel;
    private TextView mTvPractInfo;
    private TextView mTvShowAnalysis;
    private TextView mTvAnswer;
    private LoadingAndTipView mLoadingAndTipView;
    private OnlinePractPrepareContract.Presenter mPresenter;
    private OnlinePrepareConfig mPrepareConfig;
    private String mOnlineExamId;
    private OnlineExamDetailV5 mOnlineExamDetail;
    private EvalUserDataSimpleVo mOnlineExamUserData;
    /**
     * Session returned by the answer screen during this visit. It stays null until
     * onActivityResult accepts one with status 1 or 2, and goResponsePage clears it again. It
     * decides whether the analysis button shows and which result text is displayed.
     */
    private ExamUserSessionVo mLastSession;
    /**
     * Pass rule from the launcher: 1 means the correct percentage must reach mPassValue, 3 means
     * the correct count must reach mPassValue, and 4 means every question must be answered. Any
     * other value, including the default 0, shows no pass text and never counts as passed.
     */
    private int mPassModel;
    private int mPassValue;
    /**
     * Raw map parsed from the point_param JSON. It stays null when the parameter is empty and is
     * passed unchanged to the BizPoint collectors.
     */
    private Map mPointParamMap;
    /**
     * Label sent with the operations-logging points. It is decided once in initData and stays null
     * when the config carries no user data.
     */
    private String mAnswerType;
    /**
     * Set by goResponsePage so that returning from the answer screen reloads the user data.
     */
    private boolean mIsRefreshByResume;//refresh activity onResume
    private boolean mIsGoToExamFromAi;
    /**
     * Created on the thread that builds the activity, so refreshRunnable runs on the main thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Reloads the user data through the presenter. onResume posts it and onPause removes it, so it
     * never runs while the screen is paused.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.refreshUserData();
        }
    };

    /**
     * Returns after logging when config is null. The extra keys written here must match the ones
     * initData reads.
     */
    public static void launch(Context context, OnlinePrepareConfig config, int passModel,
                              int passValue, String pointParam) {
        if (null == config) {
            Logger.e("PeriodPrepareActivity", "config == null");
            return;
        }
        Intent intent = new Intent(context, OnlinePractPrepareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PREPARE_CONFIG, config);
        bundle.putInt("pass_model", passModel);
        bundle.putInt("pass_value", passValue);
        bundle.putString("point_param", pointParam);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.epo_acty_online_prepare;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // initData must come before initPresenter because the presenter is initialised with
        // mPrepareConfig. initView must come before initClickEvent because the listeners are
        // attached to the found views.
        initData();
        initView();
        initClickEvent();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = awakePresenter();
        mPresenter.init(mPrepareConfig);
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResponseBtnClickable = true;
        if (mIsGoToExamFromAi) {
            mIsGoToExamFromAi = false;
            return;
        }
        if (mIsRefreshByResume) {
            // The reload waits 500 ms. If the screen pauses within that time, onPause drops the
            // reload, but mIsRefreshByResume stays set, so the next resume posts it again.
            mHandler.postDelayed(refreshRunnable, 500);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Ends the presenter's subscriptions while the screen is hidden.
            mPresenter.unSubscribe();
        }
    }

    private void initData() {
        //获取prepareConfig对象
        mPrepareConfig = (OnlinePrepareConfig) getIntent().getSerializableExtra(PREPARE_CONFIG);
        //获取是否通过相关参数
        mPassModel = getIntent().getIntExtra("pass_model", 0);
        mPassValue = getIntent().getIntExtra("pass_value", 0);
        //获取运营点参数
        String pointParam = getIntent().getStringExtra("point_param");
        // The point parameter arrives URL-encoded. It is decoded before being parsed as a JSON
        // object into a HashMap.
        if (!TextUtils.isEmpty(pointParam)) {
            pointParam = URLDecoder.decode(pointParam);
            mPointParamMap = JsonUtils.fromJson(pointParam, HashMap.class);
        }
        //初始化页面数据
        mOnlineExamId = mPrepareConfig.getOnlineExamId();
        mOnlineExamDetail = mPrepareConfig.getOnlineExamDetail();
        mOnlineExamUserData = mPrepareConfig.getEvalUserDataSimpleVo();
        //运营点日志相关参数
        if (mOnlineExamUserData != null) {
            // Priority is an in-progress session, then a previously submitted best session, then
            // first answer. refreshView uses the same checks for its button label.
            if (mOnlineExamUserData.isContinueExam()) {
                mAnswerType = getString(R.string.epo_online_practice_continue_answer);
            } else if (isShowFieldBestResult(mOnlineExamUserData.getHighestScoreUserExamSession())) {
                mAnswerType = getString(R.string.epo_online_practice_answer_again);
            } else {
                mAnswerType = getString(R.string.epo_online_practice_first_answer);
            }
        }
    }

    private void initView() {
        mSimpleHeader = findView(R.id.sh_header);
        mLoadingAndTipView = findView(R.id.view_loading_and_tip);
        mTvPractice = findView(R.id.tv_practice);
        mIvPractice = findView(R.id.iv_practice);
        mTvPassModel = findView(R.id.tv_pass_model);
        mTvPractInfo = findView(R.id.tv_pract_info);
        mTvShowAnalysis = findView(R.id.tv_show_analysis);
        mTvAnswer = findView(R.id.tv_answer);
    }

    protected void initClickEvent() {
        mSimpleHeader.bindBackAction(getActivity());
        mTvShowAnalysis.setOnClickListener(this);
        mTvAnswer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (TouchUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_answer) {
            goResponsePage();
        } else if (id == R.id.tv_show_analysis) {
            goAnalysisPage();
        }
    }

    @Override
    public void refreshView(OnlineExamDetailV5 onlineExamDetail, EvalUserDataSimpleVo userData) {
        // Cleared once data arrives, so a refresh cut off at stop runs again on the next resume.
        mIsRefreshByResume = false;
        // A null detail or a null exam leaves the screen as it was and only logs the problem.
        if (onlineExamDetail == null) {
            Logger.e(TAG, "examDetail is null!");
            return;
        }
        OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
        if (onlineExam == null) {
            Logger.e(TAG, "onlineExam is null!");
            return;
        }
        mOnlineExamDetail = onlineExamDetail;
        mOnlineExamUserData = userData;
        //设置标题
        mSimpleHeader.setCenterText(getString(R.string.epo_online_practice));
        //设置在线练习名称
        mTvPractice.setText(onlineExam.getName());
        //显示答案解析按钮
        if (mLastSession == null) {
            // The analysis page needs a session id, which only a session returned in this visit
            // supplies.
            mTvShowAnalysis.setVisibility(View.GONE);
        } else {
            mTvShowAnalysis.setVisibility(View.VISIBLE);
        }
        //设置及格条件
        String text = null;
        // For example, with model 1 and value 60 the text receives "60%". Model 3 receives the
        // plain count and model 4 takes no argument.
        if (mPassModel == 1) {
            text = getString(R.string.epo_pass_model_one, mPassValue + "%");
        } else if (mPassModel == 3) {
            text = getString(R.string.epo_pass_model_two, mPassValue);
        } else if (mPassModel == 4) {
            text = getString(R.string.epo_pass_model_three);
        }
        if (!TextUtils.isEmpty(text)) {
            mTvPassModel.setVisibility(View.VISIBLE);
            mTvPassModel.setText(text);
        } else {
            mTvPassModel.setVisibility(View.GONE);
        }
        //显示练习信息
        if (mLastSession != null) {
            //显示按钮文字
            mTvAnswer.setText(R.string.epo_answer_again);
            //显示练习信息
            int totalQNum = mLastSession.getTotalQuestionNumber();
            int correctQNum = mLastSession.getCorrectQuestionNumber();
            // The float division is truncated by the int cast. For example, 7 correct of 9 gives
            // 77.77, which shows as 77%.
            int percent = (int) (correctQNum * 1.0f / totalQNum * 100);
            mTvPractInfo.setText(Html.fromHtml(getString(R.string.epo_practice_info_complete,
                    totalQNum, correctQNum, percent + "%")));
        } else if (mOnlineExamUserData.isContinueExam()) {
            //显示按钮文字
            mTvAnswer.setText(R.string.epo_continue_answer);
            //显示练习信息
            ExamUserSessionVo session = mOnlineExamUserData.getCurrentUserExamSession();
            int totalQNum = session.getTotalQuestionNumber();
            int answerQNum = session.getAnswerQuestionNumber();
            mTvPractInfo.setText(Html.fromHtml(getString(R.string.epo_practice_info_continue,
                    totalQNum, answerQNum)));
        } else {
            // A submitted best session is shown with the history-best prefix. If there is none,
            // the question count of the exam is shown instead.
            if (isShowFieldBestResult(mOnlineExamUserData.getHighestScoreUserExamSession())) {
                //显示按钮文字
                mTvAnswer.setText(R.string.epo_answer_again);
                //显示练习信息
                ExamUserSessionVo session = mOnlineExamUserData.getHighestScoreUserExamSession();
                int totalQNum = session.getTotalQuestionNumber();
                int correctQNum = session.getCorrectQuestionNumber();
                int percent = (int) (correctQNum * 1.0f / totalQNum * 100);
                mTvPractInfo.setText(getString(R.string.epo_practice_info_history_best) +
                        Html.fromHtml(getString(R.string.epo_practice_info_complete,
                                totalQNum, correctQNum, percent + "%")));
            } else {
                //显示按钮文字
                mTvAnswer.setText(R.string.epo_answer);
                //显示练习信息
                mTvPractInfo.setText(Html.fromHtml(getString(R.string.epo_practice_info_normal,
                        onlineExam.getQuestionNumber())));
            }
        }
        //显示通过图片和体验文字
        boolean isPassed = false;
        // The practice counts as answered if a submitted best session exists or a session came
        // back in this visit. It counts as passed if either of those sessions meets the pass rule.
        boolean isAnswered = (isShowFieldBestResult(mOnlineExamUserData
                .getHighestScoreUserExamSession()) || mLastSession != null);
        if (isAnswered) {
            isPassed = checkPassed(mOnlineExamUserData.getHighestScoreUserExamSession())
                    || checkPassed(mLastSession);
        }
        // The passed state replaces the pass-condition text set above with a green passed label
        // and the passed icon, and adds a 25 dp top margin.
        if (isPassed) {
            mIvPractice.setImageResource(R.drawable.epo_ico_practice_passed);
            mTvPassModel.setText(R.string.epo_practice_passed);
            mTvPassModel.setTextColor(getResources().getColor(R.color.epo_green_color));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTvPassModel
                    .getLayoutParams();
            params.setMargins(0, DimenUtils.dp2px(25), 0, 0);
        }
    }

    /**
     * A null session returns false. For example, with model 1 and value 80, 8 correct of 10 gives
     * 80 and passes. With model 3 and value 5, five correct answers pass. With model 4, the
     * answered count must reach the total.
     */
    private boolean checkPassed(ExamUserSessionVo session) {
        boolean isPassed = false;
        if (session == null) {
            Logger.e(TAG, "session is null!");
            return isPassed;
        }
        if (mPassModel == 1) {
            int totalQNum = session.getTotalQuestionNumber();
            int correctQNum = session.getCorrectQuestionNumber();
            int percent = (int) (correctQNum * 1.0f / totalQNum * 100);
            if (percent >= mPassValue) {
                isPassed = true;
            }
        } else if (mPassModel == 3) {
            if (session.getCorrectQuestionNumber() >= mPassValue) {
                isPassed = true;
            }
        } else if (mPassModel == 4) {
            int totalQNum = session.getTotalQuestionNumber();
            int answerQNum = session.getAnswerQuestionNumber();
            if (answerQNum >= totalQNum) {
                isPassed = true;
            }
        }
        return isPassed;
    }

    private boolean isShowFieldBestResult(ExamUserSessionVo session) {
        // A session counts as a finished result only when it has a non-empty submit time. A null
        // session gives false.
        return session != null && !TextUtils.isEmpty(session.getSubmitTime());
    }

    @Override
    public void setLoadingIndicator(boolean isShown) {
        if (isShown) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void onTrouble(Throwable e) {
        setLoadingIndicator(false);
    }

    /**
     * Unchecked cast to whatever type the caller assigns, so a mismatched view type fails with
     * ClassCastException at the assignment.
     */
    private <T> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    /**
     * 去答题页进行答题
     */
    public void goResponsePage() {
        if (!mIsResponseBtnClickable) {
            return;
        }
        mIsResponseBtnClickable = false;
        mIsRefreshByResume = true;//设置页面返回后需要刷新
        // Drops the previous result so the analysis button and the result text do not refer to the
        // attempt being replaced.
        mLastSession = null;
        goNormalPage(mOnlineExamUserData);
    }

    /**
     * 跳转到普通答题页
     */
    private void goNormalPage(EvalUserDataSimpleVo onlineExamUserData) {
        if (onlineExamUserData == null) {
            Logger.e(TAG, "goNormalPage()---onlineExamUserData is null");
            return;
        }
        // The session is resolved on the io scheduler and delivered on the main thread, so the
        // answer screen starts from the UI thread. On success the button stays locked until
        // onResume. On error it is unlocked so the user can retry.
        OnlinePrepareHelper.getCurrentUserExamSession(mOnlineExamId, mOnlineExamDetail, onlineExamUserData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamUserSessionVo>() {
                    @Override
                    public void accept(ExamUserSessionVo examUserSessionVo) throws Exception {
                        OnlinePractPrepareHelper.gotoNormalExamAnswerActivity(OnlinePractPrepareActivity.this, mOnlineExamDetail, examUserSessionVo);
                        //上报首次答题事件
                        triggerFirstAnswerEvent(examUserSessionVo);
                        //开始答题打运营点
                        BuryPointHelper.triggerCollect(
                                "edu_Platform_exercise_click",
                                BizPoint.collectOnlinePractBaseInfo(mPointParamMap, mAnswerType));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(TAG, "goNormalPage()---" + throwable.getMessage());
                        showMessage(getString(R.string.eeo_exam_server_error));
                        mIsResponseBtnClickable = true;
                    }
                });
    }

    /**
     * 查看答案解析
     */
    private void goAnalysisPage() {
        // Does nothing without a session from this visit, because both the business map and the
        // config need its id.
        if (mLastSession == null) {
            return;
        }
        //是否开启QA功能
        boolean isOpeningQA = ExpCoreUtil.isFaqEnabled(null, mOnlineExamDetail.getBizViewConfig());
        //构建业务扩展参数
        MapScriptable examBizMap = new MapScriptable();
        examBizMap.put("exam_name", mOnlineExamDetail.getExamName());
        examBizMap.put("online_exam_id", mOnlineExamId);
        examBizMap.put("session_id", mLastSession.getId());
        //子题显示及收藏参数
        boolean showSubQuestion = false;
        boolean collectQuestion = false;
        OnlineExamSession onlineExamSession = mOnlineExamDetail.getOnlineExamSession();
        if (onlineExamSession != null) {
            Exam exam = onlineExamSession.getExam();
            if (exam != null) {
                ExamPaperStrategy examPaperStrategy = exam.getExamPaperStrategy();
                if (examPaperStrategy != null) {
                    String answerSheetMode = examPaperStrategy.getAnswerSheetMode();
                    // Sub-questions are shown only for the exact mode "SHOW_SUB_QUESTION". Any
                    // missing link in the chain leaves the flag false, as does a missing answer
                    // config for collecting.
                    showSubQuestion = "SHOW_SUB_QUESTION".equals(answerSheetMode);
                }
            }
        }
        OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
        if (onlineExam != null) {
            AnswerConfig answerConfig = onlineExam.getAnswerConfig();
            if (answerConfig != null) {
                collectQuestion = answerConfig.isCollectQuestion();
            }
        }
        //构建传递的参数
        NormalExamAnalyzerConfig config = new NormalExamAnalyzerConfig();
        config.setOnlineExam(true);
        config.setPractExam(!mOnlineExamDetail.isOnlineExamType());//practice关联的是非online_exam
        config.setSessionId(mLastSession.getId());
        config.setShowSubQuestion(showSubQuestion);
        config.setCollectQuestion(collectQuestion);
        config.setBusinessId(mOnlineExamId);//业务id
        config.setBusinessTag("online_exam");
        config.setBusinessFragmentParam(examBizMap);
        config.setBusinessFragmentClass(OnlineBusinessFragment.class);
        //反馈和QA
        ExamFloatProperty examFloatProperty = new ExamFloatProperty();
        examFloatProperty.setShowFeedBack(true);
        examFloatProperty.setShowQnA(isOpeningQA);
        if (isOpeningQA) {
            examFloatProperty.setParamQnA(ExpCoreUtil.generateQaParams("online_exam",
                    mOnlineExamId, null, null, "exam3_biz_view",
                    mOnlineExamDetail.getExamName(), mOnlineExamId));
        }
        config.setFloatProperty(examFloatProperty);
        //设置练习答案解析页面显示类型
        config.setResultDisplayType(DisplayTypeUtil.get(mOnlineExamDetail));
        //跳转到练习答案解析页面
        NormalExamAnalyzerActivity.launch(this, UserInfoHelper.getCurrentUserId(),
                mOnlineExamDetail.getExamId(), config);
    }

    @Override
    public void finish() {
        super.finish();
        // Disables the closing transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 4097 are handled. Any other result is ignored.
        if (requestCode != 4097) {
            return;
        }
        // Exceptions, for example from a null data intent or an extra of another type, are caught
        // and produce the same message as a result that is not OK.
        try {
            if (resultCode == Activity.RESULT_OK) {
                //处理返回结果
                ExamUserSessionVo session = (ExamUserSessionVo) data
                        .getSerializableExtra("edu.eval.kernel._$Session_");
                // Only status 1 or 2 is treated as a completed attempt. A missing session or any
                // other status is logged as quitting the exercise.
                if (session == null || (session.getStatus() != 1
                        && session.getStatus() != 2)) {
                    BuryPointHelper.triggerCollect(
                            "edu_Platform_exercise_quit_click",
                            BizPoint.collectOnlinePractBaseInfo(mPointParamMap, mAnswerType));
                    return;
                }
                // onActivityResult runs before onResume, so this session is already stored when
                // the reload posted on resume redraws the screen.
                mLastSession = session;
                //更新数据库
                OnlinePrepareHelper.updateHighestScoreInDB(mOnlineExamDetail, mOnlineExamUserData,
                        session);
                //处理通过相关事件（提交按钮点击后打该事件）
                triggerSubmitEvent(session);
                //结束答题打运营点
                BuryPointHelper.triggerCollect(
                        "edu_Platform_exercise_submit_click",
                        BizPoint.collectOnlinePractReportInfo(mPointParamMap, mAnswerType, session));
            } else {
                showMessage(getString(R.string.eeo_error_answer_result));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(getString(R.string.eeo_error_answer_result));
        }
    }

    /**
     * 上报首次进入答题页事件
     */
    private void triggerFirstAnswerEvent(ExamUserSessionVo session) {
        // Uses the same first-attempt checks that make initData choose the first-answer label.
        if (mOnlineExamUserData != null
                && !isShowFieldBestResult(mOnlineExamUserData.getHighestScoreUserExamSession())
                && !mOnlineExamUserData.isContinueExam()) {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put("pract_id", mOnlineExamId);
            // Status 1 marks the first answer. Status 2 is sent by triggerSubmitEvent only for a
            // passing session.
            mapScriptable.put("status", 1);//首次
            String secret = generateSecret(session, true);
            mapScriptable.put("secret", secret);
            AppFactory.instance().getIApfEvent().triggerEvent(this,
                    "appfactory_on_online_pract_status_event", mapScriptable);
        }
    }

    /**
     * 触发通过事件
     */
    private void triggerSubmitEvent(ExamUserSessionVo session) {
        // A failing session sends no event.
        if (!checkPassed(session)) {
            return;
        }
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("pract_id", mOnlineExamId);
        mapScriptable.put("status", 2);//提交
        String secret = generateSecret(session, false);
        mapScriptable.put("secret", secret);
        AppFactory.instance().getIApfEvent().triggerEvent(this,
                "appfactory_on_online_pract_status_event", mapScriptable);
    }

    /**
     * 生成secret
     *
     * @param session      答题会话
     * @param isFirstEvent 是否首次答题事件
     * @return 加密后的上报数据
     */
    private String generateSecret(ExamUserSessionVo session, boolean isFirstEvent) {
        // The report holds the user id, the session id and a pass flag: 0 for the first-answer
        // event and 1 for the pass event. It is serialised with Gson and DES-encrypted with a key
        // made of the current user id followed by a fixed suffix, so a receiver must build the
        // same key to read it.
        OnlinePractReport report = new OnlinePractReport();
        report.setUserId(String.valueOf(UserInfoHelper.getCurrentUserId()));
        report.setSessionId(session.getId());
        if (isFirstEvent) {
            report.setPass(0);
        } else {
            report.setPass(1);
        }
        String reportJson = new Gson().toJson(report);
        String encryptKey = UserInfoHelper.getCurrentUserId() + "DES_KEY_SALT_PLACEHOLDER";
        String secret = DesUtil.encryptNoException(encryptKey, reportJson);
        return secret;
    }

    /**
     * 答题页浏览事件回调
     *
     * @param data 事件数据
     */
    @ReceiveEvents(name = "e_eval_visit_exam_player_page")
    public void browseAnswerPage(MapScriptable data) {
        //触发答题页浏览运营点
        BuryPointHelper.triggerExplore(BuryPointHelper.exploreCollect("edu_Platform_exercise_page",
                BizPoint.collectOnlinePractBaseInfo(mPointParamMap, mAnswerType)),
                (Boolean) data.get("page_quit"));
    }

    /**
     * Used by initClickEvent to bind the header's back action to this screen.
     */
    @Override
    public Activity getActivity() {
        return OnlinePractPrepareActivity.this;
    }
}

/*
 * Loads an exam mark result and hands it to one of three view layouts. start() uses the result
 * already held in the config, or fetches one from ExamScoreManager and stores it back into the
 * config. toShowScoreView then chooses the local, AI or standard display from config flags. The
 * local and AI paths first run setAnalysisValue, which decides from the exam's analysis strategy
 * and the server time whether answer analysis may be viewed. init must run before start, and
 * unSubscribe cancels every pending stream started here.
 */
package com.nd.sdp.eval.exam.views.result.score;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.eval.exam.base.page.BizContract;
import com.nd.sdp.eval.exam.model.AnalysisStrategy;
import com.nd.sdp.eval.exam.model.EvalOnlineExamSessionUserSimpleVo;
import com.nd.sdp.eval.exam.model.ExamMarkResult;
import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetail;
import com.nd.sdp.eval.exam.model.PeriodicExamSession;
import com.nd.sdp.eval.exam.utils.TimeUtils;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.support.data.score.ExamScoreManager;
import com.nd.sdp.spanner.core.wrap.RunFuture;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import rx.subscriptions.CompositeSubscription;

class OnlineScorePresenter extends BizContract.Presenter<OnlineScoreContract.View> implements OnlineScoreContract.Presenter {

    public static final String TAG = "OnlineScorePresenter";
    /**
     * Null until init copies the base presenter's view into it, so every callback below depends on
     * init having run.
     */
    private OnlineScoreContract.View mView;

    private OnlineScoreActivity.Config mConfig = null;
    private CompositeSubscription mSubscriptions;
    /**
     * Holds every stream this presenter starts, so that unSubscribe can stop their callbacks from
     * reaching a finished view.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected OnlineScorePresenter(CompositeDisposable disposable, OnlineScoreContract.View viewer) {
        super(disposable, viewer);
    }

    @Override
    public void init(OnlineScoreActivity.Config c, DataLayer dataLayer) {
        // start() dereferences mConfig, so calling it before init fails with a
        // NullPointerException.
        mView = mUiDirector;
        mConfig = c;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        //已有成绩则直接显示，否则从测评中心获取
        if (mConfig.getmExamMarkResult() != null) {
            toShowScoreView();
        } else {
            getScoreFromExamCore();
        }
    }

    //从测评中心获取最新的评测成绩
    private void getScoreFromExamCore() {
        // Local marking queries by user, exam and session only. Otherwise the user's latest answer
        // time is passed as well, unboxed with longValue(). The query runs on the io scheduler and
        // the result is delivered on the main thread.
        mDisposables.add((mConfig.isLocalMark()
                ? ExamScoreManager.takeExamScore(UserInfoHelper.getCurrentUserId(), mConfig.getOnlineExamDetail().getExamId(), mConfig.getSessionId())
                : ExamScoreManager.takeExamScore(UserInfoHelper.getCurrentUserId(), mConfig.getOnlineExamDetail().getExamId(),
                mConfig.getSessionId(), mConfig.getUserLatestAnswerTime().longValue()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RunFuture<ExamUserSessionVo>>() {
                    @Override
                    public void accept(RunFuture<ExamUserSessionVo> future) throws Exception {
                        // A null future or null result ends here with no refresh and no error
                        // shown.
                        if (future != null && future.getResult() != null) {
                            // The fetched session is stored in the config, so toShowScoreView and
                            // any later start() reuse it instead of fetching again.
                            mConfig.setmExamMarkResult(new ExamMarkResult(future.getResult(), null));
                            toShowScoreView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showErrorIndicator(throwable);
                    }
                }));
    }

    /**
     * 利用 {@link OnlineScoreActivity.Config} 配置显示新版成绩UI
     */
    private void toShowScoreView() {
        // The local-mark flag is checked first. For example, when both local mark and skip-prepare
        // are true, getResult runs and the AI view is not used.
        if (mConfig.isLocalMark()) {
            getResult();
        } else if (mConfig.isSkipPreparePage()) {
            getResultAndQuestionMark();
        } else {
            getResultAndExam();
        }
    }

    @Override
    public void unSubscribe() {
        // mSubscriptions is only created in init, hence the null check when unSubscribe comes
        // earlier.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        mDisposables.clear();
    }

    private void getResultAndExam() {
        mView.setLoadingIndicator(true);
        mDisposables.add(Observable.just(mConfig.getmExamMarkResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamMarkResult>() {
                    @Override
                    public void accept(ExamMarkResult examMarkResult) throws Exception {
                        if (examMarkResult == null) {
                            mView.showErrorIndicator(new ExpBizException());
                            return;
                        }
                        // The hand-in analytics event is sent before the standard view is
                        // refreshed.
                        collectDataHandInPaper(examMarkResult);
                        mView.refreshView(examMarkResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showErrorIndicator(throwable);
                    }
                }));

    }

    private void getResultAndQuestionMark() {
        mView.setLoadingIndicator(true);
        // Observable.just takes an already evaluated value. So setAnalysisValue, including its
        // server-time call, runs on the calling thread before subscription; subscribeOn(io) moves
        // only the emission.
        mDisposables.add(Observable.just(setAnalysisValue(mConfig.getmExamMarkResult()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamMarkResult>() {
                    @Override
                    public void accept(ExamMarkResult examMarkResult) throws Exception {
                        if (examMarkResult == null) {
                            mView.showErrorIndicator(new ExpBizException());
                            return;
                        }
                        // The skip-prepare path renders the AI view with the analysis flag already
                        // set.
                        mView.refreshAIView(examMarkResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showErrorIndicator(throwable);
                    }
                }));

    }

    private void getResult() {
        mView.setLoadingIndicator(true);
        mDisposables.add(Observable.just(setAnalysisValue(mConfig.getmExamMarkResult()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExamMarkResult>() {
                    @Override
                    public void accept(ExamMarkResult examMarkResult) throws Exception {
                        if (examMarkResult == null) {
                            mView.showErrorIndicator(new ExpBizException());
                            return;
                        }
                        // The local-mark path renders the local result view with the analysis flag
                        // already set.
                        mView.refreshLocalResultView(examMarkResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showErrorIndicator(throwable);
                    }
                }));

    }

    /**
     * 分析策略
     *
     * @param examMarkResult
     */
    private ExamMarkResult setAnalysisValue(ExamMarkResult examMarkResult) {
        //服务端有评测成绩
        if (examMarkResult == null || examMarkResult.getUserExamSession() == null
                || mConfig.getOnlineExamDetail() == null) {
            // The result is returned unchanged when it, its user session or the exam detail is
            // missing.
            return examMarkResult;
        }
        ExamUserSessionVo userExamSessionVo = examMarkResult.getUserExamSession();
        // The session-user record is read here but is used only by strategy 2, which counts the
        // user's past sessions.
        EvalOnlineExamSessionUserSimpleVo evalOnlineExamSessionUserVo = mConfig.getOnlineExamUserData()
                .getOnlineExamSessionUser();

        OnlineExam onlineExam = mConfig.getOnlineExamDetail().getOnlineExam();
        //主观题已判卷
        if (onlineExam != null && userExamSessionVo != null && !TextUtils.isEmpty(userExamSessionVo.getMarkTime())) {
            // Strategies apply only once a mark time is present. Without one, the analysis flag is
            // left as it came in.
            AnalysisStrategy analysisStrategy = onlineExam.getAnalysisStrategy();
            if (analysisStrategy == null) {
                // With no strategy configured, the analysis flag is left untouched.
                return examMarkResult;
            }
            // Strategy 0 forces the flag to false and strategy 1 sets it either way. Strategies 2
            // to 4 can only set it to true. Any other value leaves the flag unchanged.
            if (0 == analysisStrategy.getStrategy()) {
                examMarkResult.setCanAnalysis(false);
            } else if (1 == analysisStrategy.getStrategy()) {
                //限制基于提交状态，只要提交过就可以看解析，否则不能看
                boolean isAnalysis = userExamSessionVo.getSubmitTime() != null;
                examMarkResult.setCanAnalysis(isAnalysis);

            } else if (2 == analysisStrategy.getStrategy()) {
                //限制基于考次
                if (onlineExam.getChance() > 0 && evalOnlineExamSessionUserVo != null
                        && evalOnlineExamSessionUserVo.getUserExamSessionCount() + 1 <= onlineExam.getChance()) {
                    // For example, with chance 3 and a session count of 2, 2+1=3 <= 3, so analysis
                    // is enabled. A count of 3 gives 4 > 3 and leaves the flag unchanged. A chance
                    // of 0 never enables it.
                    examMarkResult.setCanAnalysis(true);
                }
            } else if (3 == analysisStrategy.getStrategy()) {
                //在指定时间段内可以查看解析
                if (analysisStrategy.getStartTime() != null && analysisStrategy.getEndTime() != null) {
                    try {
                        // The server time from NdUc is used instead of the device clock. Both
                        // bounds are inclusive: a server time equal to the start or to the end
                        // still enables analysis.
                        long serverTime = NdUc.getIOtherManager().getServerTime();
                        Logger.d(TAG, "NdUc server time = " + serverTime);

                        long start = TimeUtils.formatLong(analysisStrategy.getStartTime());
                        long end = TimeUtils.formatLong(analysisStrategy.getEndTime());

                        if (serverTime >= start && serverTime <= end) {
                            examMarkResult.setCanAnalysis(true);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.e(TAG, "TIME_LIMIT error  = " + throwable.getMessage());
                    }
                }
            } else if (4 == analysisStrategy.getStrategy()) {
                if (analysisStrategy.getEndTime() != null) {
                    try {
                        long serverTime = NdUc.getIOtherManager().getServerTime();
                        Logger.d(TAG, "NdUc server time = " + serverTime);

                        long endTime = TimeUtils.formatLong(analysisStrategy.getEndTime());
                        // The comparison is strict, so a server time exactly equal to the end time
                        // does not enable analysis.
                        if (serverTime > endTime) {
                            examMarkResult.setCanAnalysis(true);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.e(TAG, "DURATION_LIMIT error  = " + throwable.getMessage());
                    }

                }
            }
        }
        return examMarkResult;
    }

    /**
     * 收集交卷成功页面打点
     *
     * @param examMarkResult
     */
    private void collectDataHandInPaper(ExamMarkResult examMarkResult) {

        // Without a result or a user session, no analytics event is sent.
        if (examMarkResult == null) {
            return;
        }
        ExamUserSessionVo examUserSessionVo = examMarkResult.getUserExamSession();
        if (examUserSessionVo == null) {
            return;
        }
        // Reports the exam id, score and time spent from the marked session.
        ExamPlayerAnalyticsUtil.handinpaperClick(examUserSessionVo.getExamId(), examUserSessionVo.getScore(), examUserSessionVo.getCostTime());
    }

    public static OnlineExam getOnlineExam(OnlineExamDetail detail) {
        // detail must be non-null, because it is dereferenced directly.
        return detail.getOnlineExam();
    }


    public static boolean showScore(OnlineExamDetail onlineExamDetail) {
        if (getOnlineExam(onlineExamDetail) == null) {
            // Defaults to showing the score when the detail carries no online exam.
            return true;
        } else {
            return getOnlineExam(onlineExamDetail).isShowScore();
        }
    }

    public static String getOnlineExamId(OnlineExamDetail detail) {
        if (detail.getOnlineExam() != null) {
            return detail.getOnlineExam().getId();
        }
        // Returns null when no online exam is attached.
        return null;
    }

    public static String getExamName(OnlineExamDetail detail) {
        // A null detail yields "", while a missing session or exam yields null, so callers must
        // handle both.
        if (detail == null) {
            return "";
        }
        if (detail.getPeriodicExamSession() == null) {
            return null;
        }
        PeriodicExamSession.Exam exam = detail.getPeriodicExamSession().getExam();
        if (exam != null) {
            return exam.getName();
        } else {
            return null;
        }
    }

    @Override
    public int getPassModel() {
        // Returns 0 before init has set the config.
        if (mConfig == null) {
            return 0;
        }
        try {
            // On the skip-prepare path the pass model is read from the session's exam; otherwise
            // it comes from the online exam.
            if(mConfig.isSkipPreparePage()){
                return mConfig.getOnlineExamDetail().getOnlineExamSession().getExam().getPassModel();
            }else {
                return  mConfig.getOnlineExamDetail().getOnlineExam().getPassModel();
            }
        }catch (Exception e){
            return 0;
        }
    }
}

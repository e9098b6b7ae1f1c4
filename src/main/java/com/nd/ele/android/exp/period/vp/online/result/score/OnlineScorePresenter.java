/*
 * Loads an online exam result on the io scheduler and delivers it on the ui scheduler to one of
 * three view callbacks, chosen in start() from the config. Local-mark results go to
 * refreshLocalResultView, skip-prepare results go to refreshAIView, and all others go to
 * refreshView or to a jump to the autonomous result page. The local and skip-prepare paths first
 * pass the result through convertCanAnalysisObservable, which may set canAnalysis from the exam's
 * analysis strategy. clickResponse creates a new user exam session and, on success, launches the
 * standard response container. Every subscription is kept in one CompositeSubscription that
 * unSubscribe clears.
 */
package com.nd.ele.android.exp.period.vp.online.result.score;

import com.nd.sdp.eval.exam.utils.TimeUtils;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.config.BusinessFragmentConfig;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.sdp.eval.exam.utils.BizViewUtil;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.Exam;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperManualMark;
import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.OnlineExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineExamSessionUser;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMarkV5;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.ele.android.exp.period.R;
import com.nd.sdp.eval.exam.views.online.prepare.director.OnlineDramaResponseStandardDirector;
import com.nd.sdp.eval.exam.views.online.fragment.OnlineBusinessFragment;
import com.nd.ele.android.exp.period.vp.online.util.OnlineExamConfig;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 线上考试成绩实现类
 */
class OnlineScorePresenter implements OnlineScoreContract.Presenter {

    /**
     * Log tag used by the server-time checks in the analysis strategies.
     */
    public final static String TAG = "OnlineScorePresenter";
    private final DataLayer mDataLayer;
    private final OnlineScoreContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    /**
     * Collects every request subscription so unSubscribe can cancel them together; clear() keeps
     * the container usable for later start or clickResponse calls.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Supplies the session id, business type, latest answer time, exam detail objects and the mode
     * flags that pick the load path.
     */
    private final OnlineScoreActivity.Config mConfig;

    OnlineScorePresenter(DataLayer dataLayer,
                         OnlineScoreContract.View view,
                         BaseSchedulerProvider schedulerProvider,
                         OnlineScoreActivity.Config config) {
        mDataLayer = dataLayer;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mConfig = config;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // The no-argument start sends the latest answer time with the request.
        start(true);
    }

    @Override
    public void start(boolean needLatestAnswerTime) {
        // Local marking is checked first and always requests without the latest answer time,
        // whatever needLatestAnswerTime is. Skip-prepare is checked next, so a config with both
        // flags set takes the local path.
        if (mConfig.isLocalMark()) {
            getResult(false);
        } else if (mConfig.isSkipPreparePage()) {
            getResultAndQuestionMark(needLatestAnswerTime);
        } else {
            getResultAndExam(needLatestAnswerTime);
        }
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    private void getResultAndExam(boolean needLatestAnswerTime) {
        // Only the presenter turns the indicator on; it never calls setLoadingIndicator(false), so
        // the view's refresh or error callback must end the loading state.
        mView.setLoadingIndicator(true);

        // When needLatestAnswerTime is false, null is sent in place of the latest answer time.
        Subscription subscription = mDataLayer.getOnlineExamGatewayService()
                .getOnlineResultV5(mConfig.getSessionId(), UcManagerUtil.getUserId(), needLatestAnswerTime ? mConfig.getUserLatestAnswerTime() : null, mConfig.getBusinessType())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe((Action1<PeriodicResultAndQuestionMarkV5>) object -> {
                    // A null result is reported as a business error instead of being rendered.
                    if (object == null) {
                        mView.showErrorIndicator(new ExpBizException());
                        return;
                    }

                    //手动提交统计
                    collectDataHandInPaper(object);

                    //自主模式判断结果页面
                    boolean bResultPage = (null != mConfig.getExamDetailObject().getOnlineExam()
                            && null != mConfig.getExamDetailUserDataObject()
                            && null != mConfig.getExamDetailUserDataObject().getUserExamSession());

                    // The autonomous redirect is only considered when the detail has an online
                    // exam and the user data object has a user exam session.
                    if (bResultPage) {
                        MarkStrategy markStrategy = mConfig.getExamDetailObject().getOnlineExam().getmMarkStrategy();
                        // The redirect needs three things: subjective mark strategy 2, a session
                        // whose subjective score is still null, and a manual-mark record in the
                        // fetched result. It then opens the autonomous page with the exam name and
                        // that record's id. If any of these is missing, the fetched result is
                        // shown normally.
                        if (null != markStrategy && markStrategy.getSubjectiveMarkStrategy() == 2) {
                            UserExamSession userExamSession = mConfig.getExamDetailUserDataObject().getUserExamSession();
                            if (null != userExamSession && userExamSession.getSubjectiveScore() == null) {

                                UserPaperManualMark manualMark = object.getUserPaperManualMark();
                                if (null != manualMark) {
                                    mView.gotoAutonomousResult(mConfig.getExamDetailObject().getOnlineExam().getName(), manualMark.getId());
                                    // Returning here skips refreshView, so only one of the two
                                    // screens is opened.
                                    return;
                                }

                            }

                        }
                    }

                    mView.refreshView(object);
                }, (Action1<Throwable>) e -> mView.showErrorIndicator(e));
        // Adding the subscription lets unSubscribe cancel the request if the screen goes away
        // before it answers.
        mSubscriptions.add(subscription);
    }

    private void getResultAndQuestionMark(boolean needLatestAnswerTime) {
        mView.setLoadingIndicator(true);
        // judge ai
        boolean aiTip = BizViewUtil.aiTipEnabled(mConfig.getExamDetailObject().getBizViewConfig());

        Observable<PeriodicResultAndQuestionMarkV5> observable;
        // aiTip picks the request. The adapter call passes 0 as the last argument, while the plain
        // call passes the configured business type.
        if (aiTip) {
            observable = mDataLayer
                    .getOnlineExamGatewayService()
                    .getOnlineResultAndQuestionMarkAdapter(mConfig.getSessionId(), UcManagerUtil.getUserId(), needLatestAnswerTime ? mConfig.getUserLatestAnswerTime() : null, 0);
        } else {
            observable = mDataLayer
                    .getOnlineExamGatewayService()
                    .getOnlineResultV5(mConfig.getSessionId(), UcManagerUtil.getUserId(), needLatestAnswerTime ? mConfig.getUserLatestAnswerTime() : null, mConfig.getBusinessType());
        }
        // Each result runs through the can-analysis check inside flatMap, so the strategy and
        // server-time work happen before the hop to the ui scheduler.
        Subscription subscription = observable.flatMap(new Func1<PeriodicResultAndQuestionMarkV5, Observable<PeriodicResultAndQuestionMarkV5>>() {
            @Override
            public Observable<PeriodicResultAndQuestionMarkV5> call(PeriodicResultAndQuestionMarkV5 object) {
                return convertCanAnalysisObservable(object);
            }
        }).subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe((Action1<PeriodicResultAndQuestionMarkV5>) object -> {
                    if (object == null) {
                        mView.showErrorIndicator(new ExpBizException());
                        return;
                    }
                    // Results from both the adapter and the plain request end in refreshAIView.
                    mView.refreshAIView(object);
                }, (Action1<Throwable>) e -> mView.showErrorIndicator(e));
        mSubscriptions.add(subscription);
    }

    /**
     * 成绩分析页面获取数据
     *
     * @param needLatestAnswerTime 是否需要latest_answer_time
     */
    private void getResult(boolean needLatestAnswerTime) {
        mView.setLoadingIndicator(true);

        // Unlike getResultAndExam, this path records no hand-in statistics and makes no autonomous
        // redirect. The result only gets its can-analysis flag before refreshLocalResultView.
        Subscription subscription = mDataLayer
                .getOnlineExamGatewayService()
                .getOnlineResultV5(mConfig.getSessionId(), UcManagerUtil.getUserId(), needLatestAnswerTime ? mConfig.getUserLatestAnswerTime() : null, mConfig.getBusinessType())
                .flatMap(new Func1<PeriodicResultAndQuestionMarkV5, Observable<PeriodicResultAndQuestionMarkV5>>() {
                    @Override
                    public Observable<PeriodicResultAndQuestionMarkV5> call(PeriodicResultAndQuestionMarkV5 object) {
                        return convertCanAnalysisObservable(object);
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe((Action1<PeriodicResultAndQuestionMarkV5>) object -> {
                    if (object == null) {
                        mView.showErrorIndicator(new ExpBizException());
                        return;
                    }
                    mView.refreshLocalResultView(object);
                }, (Action1<Throwable>) e -> mView.showErrorIndicator(e));
        mSubscriptions.add(subscription);
    }


    /**
     * 给定是否可分析的结果
     */
    private Observable<PeriodicResultAndQuestionMarkV5> convertCanAnalysisObservable(final PeriodicResultAndQuestionMarkV5 object) {

        // Emits the same object it was given once, then completes. Only strategy 0 can set the
        // flag to false, strategy 1 sets it either way, and strategies 2 to 4 can only set it to
        // true. In every other case the flag keeps the value it arrived with.
        return Observable.create(new Observable.OnSubscribe<PeriodicResultAndQuestionMarkV5>() {

            @Override
            public void call(Subscriber<? super PeriodicResultAndQuestionMarkV5> subscriber) {

                // Without these there is nothing to check, so the result passes through unchanged.
                if (object == null || object.getUserExamSession() == null
                        || mConfig.getExamDetailUserDataObject().getOnlineExamSessionUser() == null || mConfig.getExamDetailObject() == null) {
                    subscriber.onNext(object);
                    subscriber.onCompleted();
                    return;
                }
                UserExamSession userExamSession = object.getUserExamSession();

                // The session-user record supplies the count of earlier sessions that strategy 2
                // compares with the exam's chance count.
                OnlineExamSessionUser state = mConfig.getExamDetailUserDataObject().getOnlineExamSessionUser();

                OnlineExam onlineExam = mConfig.getExamDetailObject().getOnlineExam();

                // Without an online exam there is no analysis strategy, so the result passes
                // through unchanged.
                if (onlineExam == null) {
                    subscriber.onNext(object);
                    subscriber.onCompleted();
                    return;
                }

                // 如果是考试已经结束
                boolean bFinished = userExamSession != null && userExamSession.getStatus() == 2;
                // Status 2 is the only status that triggers a strategy check; any other status
                // emits the result untouched.
                if (bFinished) {

                    AnalysisStrategy strategy = onlineExam.getAnalysisStrategy();
                    // A missing strategy leaves the flag as received.
                    if (strategy == null) {
                        subscriber.onNext(object);
                        subscriber.onCompleted();
                        return;
                    }

                    // Strategy 0 turns analysis off.
                    if (0 == strategy.getStrategy()) {
                        object.setCanAnalysis(false);
                    } else if (1 == strategy.getStrategy()) {
                        // Strategy 1 allows analysis only when the session has a submit time.
                        object.setCanAnalysis(userExamSession.getSubmitTime() != null);
                    } else if (2 == strategy.getStrategy()) {
                        // Strategy 2 allows analysis while the earlier session count plus one
                        // stays within a positive chance count. For example, chance 3 with 2
                        // sessions gives 3 <= 3, so the flag becomes true. With 3 sessions it
                        // gives 4 > 3, and the flag is left unchanged.
                        if (onlineExam.getChance() > 0 && (state.getUserExamSessionCount() + 1 <= onlineExam.getChance())) {
                            object.setCanAnalysis(true);
                        }
                    } else if (3 == strategy.getStrategy()) {
                        // Strategy 3 needs both bounds and compares the NdUc server time, not the
                        // device clock, against the inclusive window from start to end. For
                        // example, a server time equal to end still allows analysis.
                        if (strategy.getStartTime() != null && strategy.getEndTime() != null) {
                            try {
                                long serverTime = NdUc.getIOtherManager().getServerTime();
                                Logger.d(TAG, "NdUc server time = " + serverTime);
                                long start = TimeUtils.formatLong(strategy.getStartTime());
                                long end = TimeUtils.formatLong(strategy.getEndTime());
                                if (serverTime >= start && serverTime <= end) {
                                    object.setCanAnalysis(true);
                                }
                            } catch (Throwable th) {
                                // A failed server-time read or an unparsable bound leaves
                                // canAnalysis as received, and the result is still emitted.
                                th.printStackTrace();
                                Logger.e(TAG, "TIME_LIMIT error  = " + th.getMessage());
                            }
                        }

                    } else if (4 == strategy.getStrategy()) {
                        // Strategy 4 allows analysis only strictly after the end time. A server
                        // time equal to end leaves the flag unchanged.
                        if (strategy.getEndTime() != null) {
                            try {
                                long serverTime = NdUc.getIOtherManager().getServerTime();
                                Logger.d(TAG, "NdUc server time = " + serverTime);
                                long end = TimeUtils.formatLong(strategy.getEndTime());
                                if (serverTime > end) {
                                    object.setCanAnalysis(true);
                                }
                            } catch (Throwable th) {
                                th.printStackTrace();
                                Logger.e(TAG, "DURATION_LIMIT error  = " + th.getMessage());
                            }
                        }
                    }
                }

                // Every path through the strategy checks reaches this point, so the result is
                // emitted once whether or not the flag changed.
                subscriber.onNext(object);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void clickResponse() {
        // The response loading stays on until createSession reports a failure or
        // goStandardResponse hides it after launching.
        mView.showResponseLoading(true);
        createSession();
    }


    private void createSession() {
        // getExamId returns null when the detail lacks an online exam session or exam, and that
        // null is passed to the service as it is.
        Subscription subscription = mDataLayer
                .getExamService()
                .createUserExamSession(getExamId())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        if (userExamSession == null) {//返回空值类型错误
                            // A null session shows a status-error toast and hides the response
                            // loading.
                            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
                            mView.showResponseLoading(false);
                        } else {
                            goStandardResponse(userExamSession);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a failed request, the throwable's message is shown as a toast and the
                        // loading indicator is hidden.
                        mView.showToast(throwable.getMessage());
                        mView.showResponseLoading(false);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 跳转到答题器界面
     *
     * @param userExamSession 当前用户的考试记录
     */
    private void goStandardResponse(UserExamSession userExamSession) {
        // The response builder is built from the new session and both detail objects held in the
        // config.
        StandardResponseContainerConfig.Builder builder = OnlineExamConfig.getStandardResponseBuilder(userExamSession, mConfig.getExamDetailObject(), mConfig.getExamDetailUserDataObject(), true);
        BusinessFragmentConfig businessFragmentConfig = new BusinessFragmentConfig();
        businessFragmentConfig.setBusinessFragmentClass(OnlineBusinessFragment.class);
        // Parameters handed to OnlineBusinessFragment: the exam name, the online exam id and the
        // new session id, under fixed keys.
        MapScriptable mapParam = new MapScriptable();
        mapParam.put("exam_name", mConfig.getExamName());
        mapParam.put("online_exam_id", mConfig.getExamDetailObject().getOnlineExam().getId());
        mapParam.put("session_id", userExamSession.getUserExamSessionId());
        businessFragmentConfig.setFragmentParams(mapParam);
        builder.setDramaDirectorClass(OnlineDramaResponseStandardDirector.class).setBusinessFragmentConfig(businessFragmentConfig);
        // The container is launched with the view's context. The loading indicator is then hidden
        // and the view's finish() is called.
        StandardResponseContainerActivity.launch(mView.getActivity(), builder.build());
        mView.showResponseLoading(false);
        mView.finish();
    }

    /**
     * 获取试卷Id
     *
     * @return 试卷ID
     */
    private String getExamId() {
        // Walks from the detail to its online exam session and then to that session's exam,
        // returning null at the first missing link.
        if (mConfig.getExamDetailObject() == null) {
            return null;
        }

        OnlineExamSession onlineExamSession = mConfig.getExamDetailObject().getOnlineExamSession();
        if (onlineExamSession == null) {
            return null;
        }
        Exam exam = onlineExamSession.getExam();
        if (exam == null) {
            return null;
        }
        return exam.getId();
    }

    //手动提交统计
    private void collectDataHandInPaper(PeriodicResultAndQuestionMarkV5 objectV5) {
        // A null result or session ends quietly, and no analytics event is sent.
        if (null == objectV5) {
            return;
        }
        UserExamSession userExamSession = objectV5.getUserExamSession();
        if (userExamSession == null) {
            return;
        }
        // Reports the session's exam id, score and fixed cost time as a hand-in click.
        ExamPlayerAnalyticsUtil.handinpaperClick(
                userExamSession.getExamId(), userExamSession.getScore(), userExamSession.getFixCostTime()
        );
    }

    /**
     * When the detail has no online exam, the score is shown by default. mExamDetail itself must
     * not be null, because getOnlineExam dereferences it.
     */
    public static boolean showScore(OnlineExamDetail mExamDetail) {
        if (getOnlineExam(mExamDetail) == null) {
            return true;
        }
        return getOnlineExam(mExamDetail).isShowScore();
    }
    public static OnlineExam getOnlineExam(OnlineExamDetail mExamDetail) {
        return mExamDetail.getOnlineExam();
    }

    @Override
    public int getPassModel() {
        // A missing config, or an exception anywhere in the getter chain such as a null link,
        // yields 0.
        if (this.mConfig == null) {
            return 0;
        }
        try {
            // Skip-prepare reads the pass model from the online exam session's exam; otherwise it
            // reads it from the online exam.
            if (mConfig.isSkipPreparePage()) {
                return this.mConfig.getExamDetailObject().getOnlineExamSession().getExam().getPassModel();
            } else {
                return this.mConfig.getExamDetailObject().getOnlineExam().getPassModel();
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A null detail gives an empty string, but a missing periodic session or exam gives null, so
     * callers must handle both.
     */
    public static String getExamName(OnlineExamDetail mExamDetail) {
        if (null == mExamDetail) {
            return "";
        }
        if (getPeriodicExamSession(mExamDetail) == null) {
            return null;
        }
        if (getPeriodicExamSession(mExamDetail).getExam() == null) {
            return null;
        }
        return getPeriodicExamSession(mExamDetail).getExam().getName();
    }
    public static PeriodicExamSession getPeriodicExamSession(OnlineExamDetail mExamDetail) {
        return mExamDetail.getPeriodicExamSession();
    }

    /**
     * Returns null when the detail has no online exam. A null detail is not handled and throws.
     */
    public static String getOnlineExamId(OnlineExamDetail mExamDetail) {
        if (mExamDetail.getOnlineExam() != null) {
            return mExamDetail.getOnlineExam().getId();
        }
        return null;
    }
}

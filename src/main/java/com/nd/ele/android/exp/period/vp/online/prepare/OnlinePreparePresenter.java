/*
 * Runs the start page of a periodic online exam. It loads the exam detail and the user's own data,
 * renders them through the View, and decides what the answer button and AI tips show. In the
 * background it pre-fetches paper data so the answer page can open without waiting. On a click it
 * reuses or creates a user exam session and opens the standard, pre-fetched or game answer page.
 * The loaded detail, the user data and the two prepare status fields are shared state between the
 * background pre-fetch and the click handlers. When a click arrives while a pre-fetch is still
 * running, a "direct" flag is set so that the pre-fetch callback finishes the navigation itself.
 * Most subscriptions go into one CompositeSubscription, which unSubscribe clears.
 */
package com.nd.ele.android.exp.period.vp.online.prepare;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.nd.ele.android.exp.common.utils.EnrollUtils;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.sdp.eval.exam.utils.TimeUtils;
import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.attachment.AttachmentUploadTaskDataManager;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.MacUtils;
import com.nd.ele.android.exp.core.config.BusinessFragmentConfig;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpAttachmentUploadSessionInfoDbManager;
import com.nd.ele.android.exp.core.data.manager.ExpLocalLogManager;
import com.nd.ele.android.exp.core.data.model.PeriodicUploadTaskInfo;
import com.nd.sdp.eval.exam.utils.CommonErrorUtil;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.core.utils.ExpCoreUtil;
import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.AnswerConfig;
import com.nd.sdp.eval.exam.model.AnswerInteractiveMode;
import com.nd.ele.android.exp.data.model.AnswerInteractiveModeInfo;
import com.nd.ele.android.exp.data.model.AttachmentUploadDeadlineVo;
import com.nd.ele.android.exp.data.model.AttachmentUploadSessionInfo;
import com.nd.ele.android.exp.data.model.ContinuePrepare;
import com.nd.ele.android.exp.data.model.Exam;
import com.nd.ele.android.exp.data.model.ExamLastTimeTipInfo;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.ExamPassedTipInfo;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.OnlineExamUserSubscribeVo;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.ele.android.exp.data.model.PrepareVo;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.UploadTaskInfo;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5UserData;
import com.nd.ele.android.exp.data.model.period.OnlineExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineExamSessionUser;
import com.nd.ele.android.exp.data.model.period.OnlineResultAndQuestionMark;
import com.nd.ele.android.exp.data.model.period.PluginInfo;
import com.nd.ele.android.exp.data.model.zip.ZipContainer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.sdp.eval.exam.utils.ExamPlayerDependencyUtil;
import com.nd.ele.android.exp.data.util.ExamStatusUtil;
import com.nd.sdp.eval.exam.utils.ObjectMapperWrapperUtils;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.ele.android.exp.period.R;
import com.nd.sdp.eval.exam.common.helper.GoPageHelper;
import com.nd.sdp.eval.exam.common.model.OnlineExamStatusWrapper;
import com.nd.sdp.eval.exam.common.type.PrepareStatus;
import com.nd.ele.android.exp.period.common.util.OnlineExamStatusUtil;
import com.nd.sdp.eval.exam.views.online.prepare.director.OnlineDramaResponsePrepareDirector;
import com.nd.sdp.eval.exam.views.online.prepare.director.OnlineDramaResponseStandardDirector;
import com.nd.sdp.eval.exam.views.online.fragment.OnlineBusinessFragment;
import com.nd.sdp.eval.exam.views.result.ResultAnswerCardInfo;
import com.nd.ele.android.exp.period.vp.online.util.OnlineExamConfig;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.hy.ele.common.widget.util.LanguageUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 考试页面 Presenter
 */
class OnlinePreparePresenter implements OnlinePrepareContract.Presenter {

    /**
     * Log tag used by every ExpLog and Log call in this presenter.
     */
    public static final String TAG = "OnlinePreparePresenter";
    private final DataLayer.OnlineExamGatewayService mOnlineExamGatewayService;

    private final DataLayer.AnswerService mAnswerService;
    private final DataLayer.ExamService mExamService;

    private final DataLayer.AiDbService mAiDbService;
    private final DataLayer.OnlineExamDbService mOnlineExamDbService;
    private final DataLayer.ExamCdnService mExamCdnService;

    private final OnlinePrepareContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final OnlinePrepareConfig mPrepareConfig;
    private final String mOnlineExamId;//考试ID
    /**
     * Collects the subscriptions this presenter tracks. clear() unsubscribes them but keeps the
     * composite usable, so the same presenter can subscribe again after unSubscribe.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Starts as the detail carried by the config and is replaced each time handleOnlineExamDetail
     * runs. Many click paths dereference it without a null check, so a detail must have been
     * handled before those paths run.
     */
    private OnlineExamDetailV5 mOnlineExamDetail;
    /**
     * Paired with mOnlineExamDetail and replaced at the same time. changeToNextExam and the click
     * handlers change its status and sessions in place.
     */
    private OnlineExamDetailV5UserData mOnlineExamUserData;
    /**
     * Last enroll-info map passed to refreshEnrollInfo. handleOnlineExamDetail re-applies it after
     * each reload, so the pay-info views survive a refresh.
     */
    private MapScriptable mEnrollInfo;
    /**
     * Prefetched paper. It is assigned on the io thread inside the prepare chain, before the
     * result is saved, and read later by the UI-thread callback and by normalResponse in the
     * SUCCESS case.
     */
    private Prepare mPrepare;
    /**
     * Prefetched data for resuming an unfinished session. It is set only when the continue
     * pre-fetch succeeds, and continueResponse uses it in the SUCCESS case.
     */
    private ContinuePrepare mContinuePrepare;
    /**
     * When true, the prepare callback goes on to createSession on success, or shows the error and
     * resets the button on failure. normalResponse sets it to true when the user clicks while a
     * pre-fetch is still STARTING.
     */
    private boolean mPrepareDirect;
    /**
     * Same role as mPrepareDirect, but for the continue pre-fetch. It makes the success callback
     * open the pre-fetch answer page straight away.
     */
    private boolean mContinuePrepareDirect;
    private PrepareStatus mPrepareStatus = PrepareStatus.UN_START;//预取数据状态
    private PrepareStatus mContinuePrepareStatus = PrepareStatus.UN_START;//预取续考数据状态
    private UserPaperAnswer mUserPaperAnswer;//用户作答结果
    /**
     * Pending attachment upload groups built by getUploadTaskInfo. It stays null until the first
     * non-null result arrives, and it is handed as-is to the upload list screen.
     */
    ArrayList<PeriodicUploadTaskInfo> mAttachmentUploadTaskInfos;

    /**
     * Only stores collaborators. The exam id and an optional initial detail and user data are
     * copied from the config, so start() can render without a network call when the config already
     * holds them.
     */
    OnlinePreparePresenter(DataLayer.OnlineExamGatewayService onlineExamGatewayService
            , DataLayer.AnswerService answerService
            , DataLayer.ExamService examService
            , DataLayer.AiDbService aiDbService
            , DataLayer.OnlineExamDbService onlineExamDbService
            , DataLayer.ExamCdnService examCdnService
            , OnlinePrepareContract.View view
            , BaseSchedulerProvider schedulerProvider
            , OnlinePrepareConfig prepareConfig) {
        // Each injected service is stored unchanged. Nothing is fetched until start or
        // getOnlineExamDetail is called.
        this.mOnlineExamGatewayService = onlineExamGatewayService;
        this.mAnswerService = answerService;
        this.mExamService = examService;
        this.mAiDbService = aiDbService;
        this.mOnlineExamDbService = onlineExamDbService;
        this.mExamCdnService = examCdnService;
        this.mView = view;
        this.mSchedulerProvider = schedulerProvider;
        this.mPrepareConfig = prepareConfig;
        this.mOnlineExamId = prepareConfig.getOnlineExamId();
        this.mOnlineExamDetail = prepareConfig.getOnlineExamDetail();
        this.mOnlineExamUserData = prepareConfig.getOnlineExamUserData();
        // Created once here. unSubscribe clears it rather than unsubscribing it, so it stays valid
        // for the whole life of the presenter.
        this.mSubscriptions = new CompositeSubscription();

    }

    @Override
    public void start() {
        // Only renders when the config already holds a detail. Otherwise the loading indicator
        // stays on and nothing is fetched here; fetching is left to getOnlineExamDetail.
        ExpLog.iLocal(TAG, "action=start");
        mView.setLoadingIndicator(true);
        if (mOnlineExamDetail != null) {
            // Reuses the same handler as the network path, so a detail from the config and a
            // freshly fetched one produce identical view state.
            handleOnlineExamDetail(mOnlineExamDetail, mOnlineExamUserData);
            // Analytics are recorded only on this first entry from config data, not on later
            // reloads through getOnlineExamDetail.
            collectDataEnterPage(mOnlineExamUserData);

        }
    }

    @Override
    public void unSubscribe() {
        // Cancels every tracked request, such as detail loads, pre-fetches and tips.
        // Fire-and-forget calls that were not added to mSubscriptions keep running.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * collect enter page data
     *
     * @param userData
     */
    private void collectDataEnterPage(OnlineExamDetailV5UserData userData) {
        // A null user data skips analytics silently. Otherwise the computed user status and the
        // exam id taken from the detail are reported.
        if (userData == null) {
            return;
        }
        ExamPlayerAnalyticsUtil.enterHomepage(userData.getOnlineExamUserStatus(), getExamId());
    }

    /**
     * 获取考试详情
     * 与服务器时间一起获取
     */
    @Override
    public void getOnlineExamDetail() {

        // The response button is disabled for the whole load. It is re-enabled only through
        // setResponseStatue or the enroll path once a detail has been handled.
        mView.setResponseBtnEnable(false);
        // Wraps the account SDK's server time in an Observable. If the SDK throws, the error is
        // printed and 0 is emitted, so the zip below still fires instead of failing.
        Observable<Long> serverTimeObservable = Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                long serverTime = 0;
                try {
                    serverTime = NdUc.getIOtherManager().getServerTime();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(serverTime);
                subscriber.onCompleted();
            }
        });
        // Zips the gateway detail with the server time. Inside the zip function the user data is
        // fetched with a blocking call, which is fine because the whole chain is subscribed on the
        // io scheduler. The result is null when the detail, its exam, its session or the user data
        // is missing.
        Subscription subscription = Observable.zip(mOnlineExamGatewayService.getOnlineExamDetailV5(mOnlineExamId),
                serverTimeObservable,
                new Func2<OnlineExamDetailV5, Long, ZipContainer<OnlineExamDetailV5, OnlineExamDetailV5UserData>>() {
                    @Override
                    public ZipContainer<OnlineExamDetailV5, OnlineExamDetailV5UserData> call(OnlineExamDetailV5 onlineExamDetailV5, Long serverTime) {
                        OnlineExamDetailV5UserData userData = null;
                        if (onlineExamDetailV5 != null) {
                            onlineExamDetailV5.setServerTime(serverTime == null ? 0 : serverTime);
                            OnlineExam onlineExam = onlineExamDetailV5.getOnlineExam();
                            OnlineExamSession onLineExamSession;
                            if (onlineExam != null) {
                                onLineExamSession = onlineExamDetailV5.getOnlineExamSession();
                                if (onLineExamSession != null) {
                                    // The user data needs the exam's business type and the current
                                    // session id, so it can only be requested after the detail
                                    // arrives. That is why it is a nested blocking call and not a
                                    // third zipped source.
                                    userData = mOnlineExamGatewayService.getOnlineExamDetailV5UserData(mOnlineExamId, onlineExam.getBusinessType(), onLineExamSession.getId()).toBlocking().first();
                                    if (userData != null) {
                                        //根据考试状态和用户状态，获取考试用户状态
                                        userData.setOnlineExamUserStatus(ExamStatusUtil.getOnlineExamUserStatus(onlineExamDetailV5, userData));
                                    }
                                }
                            }
                        }
                        // Both halves must be present. A detail without user data is treated
                        // exactly like a missing detail, which lets the UI callback test a single
                        // null.
                        return onlineExamDetailV5 == null || userData == null ? null : new ZipContainer<>(onlineExamDetailV5, userData);
                    }
                }).subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui()).subscribe(new Action1<ZipContainer<OnlineExamDetailV5, OnlineExamDetailV5UserData>>() {
                    @Override
                    public void call(ZipContainer<OnlineExamDetailV5, OnlineExamDetailV5UserData> onlineExamDetailV5UserDataZipContainer) {
                        // A null container only shows a generic toast. Loading and refreshing
                        // indicators are left as they are, and the cached detail is not replaced.
                        if (onlineExamDetailV5UserDataZipContainer == null) {
                            CommonErrorUtil.showDefaultErrorToast();
                            return;
                        }
                        handleOnlineExamDetail(onlineExamDetailV5UserDataZipContainer.getT(), onlineExamDetailV5UserDataZipContainer.getF());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // Network and parsing failures go to the view's error indicator instead of
                        // a toast, unlike the null-container case above.
                        mView.showErrorIndicator(error);
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void handleOnlineExamDetail(OnlineExamDetailV5 onlineExamDetail, OnlineExamDetailV5UserData userData) {
        // Only a null detail is rejected here. A null userData is not checked and is dereferenced
        // below, so callers must pass both or neither.
        if (onlineExamDetail == null) {
            //下钻到业务层的错误页面
            showGetDataErrorView();
            return;
        }
        // The loading indicator is cleared before the fields are replaced, so the view refresh
        // below sees the new data.
        mView.setLoadingIndicator(false);
        this.mOnlineExamDetail = onlineExamDetail;
        this.mOnlineExamUserData = userData;
        ExamPlayerAnalyticsUtil.view(mOnlineExamId);
        //初始化服务器时间
        ServerTimeUtils.init(mView.getActivity(), onlineExamDetail.getServerTime(), new GetTimeable() {
            @Override
            public long queryTime() {
                return mAnswerService.getServerTime();
            }
        });
        mView.refreshView(onlineExamDetail, userData);
        //预取试卷数据
        if (mPrepareConfig.isOnline()) {
            // For a single-response online-type exam both statuses become NEEDLESS. normalResponse
            // and continueResponse then skip pre-fetching and go straight to a plain session.
            if (onlineExamDetail.isSingleResponse() && onlineExamDetail.isOnlineExamType()) {
                mPrepareStatus = PrepareStatus.NEEDLESS;
                mContinuePrepareStatus = PrepareStatus.NEEDLESS;
            } else if (userData.isNormalExam()) {
                // cacheServerTime only triggers a server-time query. prepareExam is given the
                // current session id here, but the next session's id in the branch below.
                cacheServerTime();
                prepareExam(this.mOnlineExamDetail.getOnlineExamSession().getId(), false);
            } else if (userData.isBeforeExam() && isExamStartWithin15Min()) {
                cacheServerTime();
                if (this.mOnlineExamDetail.getNextOnlineExamSession() != null) {
                    prepareExam(this.mOnlineExamDetail.getNextOnlineExamSession().getId(), false);
                }
            } else if (userData.isContinueExam()) {
                // A resumable exam pre-fetches the continue data for the user's existing session
                // and not for a new paper.
                continuePrepareExam(userData.getUserExamSession().getUserExamSessionId(), false);
            }
        }

        // Reads the collect-question switch, which defaults to false when the exam or its answer
        // config is missing.
        OnlineExam onlineExam = this.mOnlineExamDetail.getOnlineExam();
        boolean collectQuestion = false;
        if (onlineExam != null) {
            AnswerConfig answerConfig = onlineExam.getAnswerConfig();
            if (answerConfig != null) {
                collectQuestion = answerConfig.isCollectQuestion();
            }
        }

        // The wrong-question entry is shown only online, and only when the detail allows wrong
        // questions or the exam collects questions.
        mView.showWrongQuestionBtn(mPrepareConfig.isOnline() && (this.mOnlineExamDetail.isShowWrongQuestion() || collectQuestion));
        mView.showFaqBtn(ExpCoreUtil.isFaqEnabled(null, mOnlineExamDetail.getBizViewConfig()));
        // true makes the upload list also refresh the server deadlines of sessions that have local
        // upload tasks.
        getUploadTaskInfo(true);
        //判断考试是否已结束，如果已经结束，则显示"已结束"状态
        if (userData.getOnlineExamUserStatus() == 6) {
            // User status 6 shows a disabled "finished" button and skips both the enroll check and
            // setResponseStatue. The enroll info is therefore not re-applied on this path.
            String text = mView.getActivity().getString(R.string.ele_exp_ped_finished);
            mView.setResponseBtnContent(text, null, false);
        } else {
            //检查报名状态
            checkEnrollStatue(onlineExamDetail, userData);
            //刷新报名信息
            refreshEnrollInfo(mEnrollInfo);
        }
        // With null modules, isTypeStatusOpen returns false, so on this path the share button
        // stays hidden.
        handleShareSetting(null);
        // The three tip checks below all read the freshly stored fields, so they must run after
        // the assignment above.
        lastTimeWarning(mOnlineExamDetail, mOnlineExamUserData);
        //考试通过提醒
        passedTip(mOnlineExamDetail, mOnlineExamUserData);
        // Issues its own session-list request. Its three tips are evaluated against that answer,
        // not against the detail's data.
        showAiTip(mOnlineExamDetail, mOnlineExamUserData);

    }

    /**
     * The share button needs the module with type 64 to be switched on and the share library to be
     * present. If either is missing, nothing is changed.
     */
    private void handleShareSetting(List<NewModuleSetting> modules) {
        boolean statusOpen = isTypeStatusOpen(modules, 64);
        if (statusOpen && ExamPlayerDependencyUtil.hasEleShareDependency()) {
            mView.showShareBtn();
        }
    }

    /**
     * The first module whose type matches decides the result, and later duplicates are ignored. A
     * null list or no match gives false.
     */
    private boolean isTypeStatusOpen(List<NewModuleSetting> modules, int type) {
        if (modules != null) {
            for (NewModuleSetting item : modules) {
                if (item.getType() == type) {
                    return item.isStatusOpen();
                }
            }
        }
        return false;
    }

    /**
     * Asks for the periodic session list with offset 0 and size 1. The three tip methods read only
     * the total and the first item. Errors are swallowed, so a failed request just shows no tip.
     */
    private void showAiTip(final OnlineExamDetailV5 onlineExamDetail, final OnlineExamDetailV5UserData userData) {
        if (AIManager.getInstance().isAiTipEnabled() && onlineExamDetail != null) {
            Subscription subscription = mOnlineExamGatewayService.getPeriodicExamSessionList(mOnlineExamId, 0, 1)
                    .subscribeOn(mSchedulerProvider.io())
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe(new Action1<PagerContainer<ResultUserExamSession>>() {
                        @Override
                        public void call(PagerContainer<ResultUserExamSession> resultUserExamSessions) {
                            /* 显示AI提示：第一次答题 */
                            showFirstAnswerTip(onlineExamDetail, userData, resultUserExamSessions);
                            /* 显示AI提示：有未结束的答题 */
                            showGoOnAnsweringTip(userData, resultUserExamSessions);
                            /* 显示AI提示：等待批阅 */
                            showWaitForMarkTip(onlineExamDetail, resultUserExamSessions);

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            //nothing
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 显示AI提示：第一次答题
     */
    private void showFirstAnswerTip(OnlineExamDetailV5 onlineExamDetail, OnlineExamDetailV5UserData userData, PagerContainer<ResultUserExamSession> resultUserExamSessions) {
        // A null container counts as "no records", the same as a total of 0. User statuses 2, 3
        // and 4 make up the "normal exam" set here, as in lastTimeWarning and showAiBackTip. Event
        // 16 is posted only when no enrollment is needed and at least one chance remains.
        boolean showAiAnswerBeginTip = resultUserExamSessions == null || resultUserExamSessions.getTotal() == 0;//无答题记录
        if (showAiAnswerBeginTip) {
            OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
            if (onlineExam == null) {
                return;
            }
            int onlineExamUserStatus = userData.getOnlineExamUserStatus();
            boolean isNormalExam = onlineExamUserStatus == 4 || onlineExamUserStatus == 2 || onlineExamUserStatus == 3;
            boolean needEnroll = userData.isNeedEnroll(onlineExamDetail);
            if (!needEnroll && isNormalExam && onlineExam.getChance() > 0) {
                AIManager.getInstance().postEvent(16);
            }
        }
    }

    /**
     * 显示AI提示：有未结束的答题
     */
    private void showGoOnAnsweringTip(OnlineExamDetailV5UserData userData, PagerContainer<ResultUserExamSession> resultUserExamSessions) {
        // Users who have passed get no resume tip. A null isPassed() is treated as not passed, so
        // the Boolean is never unboxed while null.
        if (userData == null
                || resultUserExamSessions == null
                || resultUserExamSessions.getTotal() < 1
                || (userData.isPassed() != null && userData.isPassed())) {
            return;
        }
        List<ResultUserExamSession> items = resultUserExamSessions.getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        ResultUserExamSession userExamSession = items.get(0);
        if (userExamSession == null) {
            return;
        }
        int status = userExamSession.getStatus();
        // Only the first record is checked. Status 2 on it triggers event 17, and any other status
        // posts nothing.
        boolean goOnAnswering = status == 2;//未结束的答题
        if (goOnAnswering) {
            AIManager.getInstance().postEvent(17);
        }
    }

    /**
     * 显示AI提示：等待批阅
     */
    private void showWaitForMarkTip(OnlineExamDetailV5 onlineExamDetail, PagerContainer<ResultUserExamSession> resultUserExamSessions) {
        // Needs a detail and at least one record. The record status is checked on the first item
        // only.
        if (onlineExamDetail == null || resultUserExamSessions == null || resultUserExamSessions.getTotal() < 1) {
            return;
        }
        List<ResultUserExamSession> items = resultUserExamSessions.getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        ResultUserExamSession userExamSession = items.get(0);
        if (userExamSession == null) {
            return;
        }
        int status = userExamSession.getStatus();
        // Status 1 on the latest record posts event 18, carrying the view's hash code as a String
        // under "hash_code".
        boolean mayWaitForMark = status == 1;
        if (mayWaitForMark) {
            HashMap<String, Object> args = new HashMap<>();
            args.put("hash_code", String.valueOf(mView.hashCode()));
            AIManager.getInstance().postEvent(18, args);
        }
    }

    /**
     * 缓存服务器时间
     */
    private void cacheServerTime() {
        // Runs the answer service's server-time query on io and discards both the value and any
        // error. The subscription is not added to mSubscriptions, so unSubscribe does not cancel
        // it.
        Observable.defer(new Func0<Observable<Long>>() {
            @Override
            public Observable<Long> call() {
                return Observable.just(mAnswerService.getServerTime());
            }
        })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long serverTime) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    private void lastTimeWarning(OnlineExamDetailV5 onlineExamDetail, OnlineExamDetailV5UserData userData) {
        // userData is not null-checked here, unlike onlineExamDetail, so callers must pass a
        // non-null value.
        if (onlineExamDetail == null) {
            return;
        }

        OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
        if (onlineExam == null) {
            return;
        }

        OnlineExamSessionUser onlineExamSessionUser = userData.getOnlineExamSessionUser();
        int onlineExamUserStatus = userData.getOnlineExamUserStatus();
        // Same normal-status set (2, 3, 4) as showFirstAnswerTip.
        boolean isNormalExam = onlineExamUserStatus == 4 || onlineExamUserStatus == 2 || onlineExamUserStatus == 3;
        boolean needEnroll = userData.isNeedEnroll(onlineExamDetail);

        boolean examPassed = userData.isPassed() != null && userData.isPassed();
        // Passing is checked both at exam level and at session-user level. Either one being true
        // suppresses the warning.
        boolean passed = onlineExamSessionUser != null && onlineExamSessionUser.isPassed() != null && onlineExamSessionUser.isPassed();

        if (!needEnroll && isNormalExam && !examPassed && !passed && onlineExam.getChance() > 0) {
            // Remaining time is the exam end minus the server time stored on the detail. For
            // example, an end of 1,800,000 ms after that server time gives lastTime = 1,800,000,
            // which is posted as "time". An end already reached gives lastTime ≤ 0 and no query.
            long endTime = TimeUtils.formatLong(onlineExam.getEndTime());
            final long currentTime = onlineExamDetail.getServerTime();
            final long lastTime = endTime - currentTime;
            if (lastTime > 0) {
                Subscription subscription = mAiDbService.getExamLastTimeTipInfo(onlineExam.getId(), UcManagerUtil.getUserId())
                        .subscribeOn(mSchedulerProvider.io())
                        .observeOn(mSchedulerProvider.ui())
                        .subscribe(new Action1<ExamLastTimeTipInfo>() {
                            @Override
                            public void call(ExamLastTimeTipInfo examLastTimeTipInfo) {

                                // The warning is posted only when the local record is missing or
                                // not yet marked as shown. This method does not write that record
                                // itself.
                                if (examLastTimeTipInfo == null || !examLastTimeTipInfo.isShowed()) {
                                    Map<String, Object> data = new HashMap<>();
                                    data.put("user_id", UcManagerUtil.getUserId());
                                    data.put("periodic_exam_id", onlineExam.getId());
                                    data.put("time", lastTime);
                                    AIManager.getInstance().postEvent(14, data);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Unlike the other tip queries, a failed lookup here shows an
                                // error toast.
                                ErrorHandlerUtil.showErrorToast(throwable);
                            }
                        });

                mSubscriptions.add(subscription);
            }

        }
    }


    private void passedTip(OnlineExamDetailV5 onlineExamDetail, OnlineExamDetailV5UserData userData) {
        // Needs both the detail and the user data, and also an OnlineExamSessionUser, because the
        // evaluate time comes from that object.
        if (onlineExamDetail == null || userData == null) {
            return;
        }

        OnlineExamSessionUser onlineExamSessionUser = userData.getOnlineExamSessionUser();

        if (onlineExamSessionUser == null) {
            return;
        }
        boolean examPassed = userData.isPassed() != null && userData.isPassed();
        if (!examPassed) {
            return;
        }


        // Five minutes in milliseconds: 5 × 60 × 1000 = 300,000.
        final long replyRemindCoolDownTime = 5 * 60 * 1000;
        long evaluateTime = TimeUtils.formatLong(onlineExamSessionUser.getEvaluateTime());
        final long currentTime = onlineExamDetail.getServerTime();
        // The tip window is the first five minutes after evaluation. For example, evaluation at T
        // and server time T+180,000 gives 180,000, which is inside the window. T+300,000 or later,
        // or a server time before T, gives nothing.
        long afterTime = currentTime - evaluateTime;
        if (afterTime < replyRemindCoolDownTime && afterTime > 0) {

            Subscription subscription = mAiDbService.getPassedTipInfo(mOnlineExamId, UcManagerUtil.getUserId())
                    .subscribeOn(mSchedulerProvider.io())
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe(new Action1<ExamPassedTipInfo>() {
                        @Override
                        public void call(ExamPassedTipInfo examPassedTipInfo) {
                            // A stored info already marked as shown ends the check, so the tip
                            // appears at most once per exam and user.
                            if (examPassedTipInfo != null && examPassedTipInfo.isShowed()) {
                                return;
                            }

                            // Builds a fresh info with only the exam id and user id set and
                            // attaches it to event 15. saveExamPassedInfo later persists an info
                            // of this shape with showed=true.
                            ExamPassedTipInfo onlineExamPassedTipInfo = new ExamPassedTipInfo();
                            onlineExamPassedTipInfo.setId(mOnlineExamId);
                            onlineExamPassedTipInfo.setUserId(UcManagerUtil.getUserId());
                            Map<String, Object> args = new HashMap<>();
                            // The hash code goes in as an int here, while showWaitForMarkTip
                            // passes it as a String.
                            args.put("hash_code", mView.hashCode());
                            args.put("value", onlineExamPassedTipInfo);
                            AIManager.getInstance().postEvent(15, args);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ExpLog.e(TAG, "show passed tip : " + throwable);
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }


    @Override
    public void saveExamPassedInfo(ExamPassedTipInfo onlineExamPassedTipInfo) {
        // Ignores null infos and infos for other exam ids. A matching one is marked as shown
        // before saving.
        if (onlineExamPassedTipInfo == null) {
            return;
        }

        if (mOnlineExamId.equals(onlineExamPassedTipInfo.getId())) {
            onlineExamPassedTipInfo.setShowed(true);
            // Fire-and-forget save: the result is ignored, failures are only logged, and the
            // subscription is not tracked.
            mAiDbService.savePassedTipInfo(onlineExamPassedTipInfo)
                    .subscribeOn(mSchedulerProvider.io())
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean success) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ExpLog.e(TAG, "save passed tip : " + throwable);

                        }
                    });
        }

    }

    @Override
    public void changeToNextExam() {

        // Forces user status 2 and promotes the next session to current, in both the detail and
        // the user data. Neither field is null-checked, and the prepare statuses are left as they
        // were.
        ExpLog.iLocal("OnlinePrepare", "change next exam,fix status to IMMEDIATELY_EXAM");
        mOnlineExamUserData.setOnlineExamUserStatus(2);
        mOnlineExamDetail.setOnlineExamSession(mOnlineExamDetail.getNextOnlineExamSession());
        mOnlineExamUserData.setUserExamSession(mOnlineExamUserData.getNextUserExamSession());
        //更新作答按钮状态
        setResponseStatue(mOnlineExamDetail, mOnlineExamUserData);
        //更新考试时间描述框
        mView.showFieldTime(mOnlineExamDetail, mOnlineExamUserData);
    }

    /**
     * 返回时显示AI提示，否则关闭页面
     */
    @Override
    public void showAiBackTip() {
        // A user who has already passed leaves at once. A null isPassed() counts as not passed.
        // The tip is only considered for statuses 2, 3 and 4.
        if (mOnlineExamDetail != null && mOnlineExamUserData != null && (mOnlineExamUserData.isPassed() == null || !mOnlineExamUserData.isPassed())) {
            int userStatus = mOnlineExamUserData.getOnlineExamUserStatus();
            boolean immediatelyExam = userStatus == 2;
            boolean reSelectExam = userStatus == 3;
            boolean continueExam = userStatus == 4;
            boolean normalExam = immediatelyExam || reSelectExam || continueExam;

            if (normalExam) {
                OnlineExamSessionUser onlineExamSessionUser = mOnlineExamUserData.getOnlineExamSessionUser();
                OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
                // Also proceeds when the exam or the session user is unknown. Otherwise it
                // proceeds only if the best score is below the total. For example, a best score of
                // 80 out of 100 continues, while 100 out of 100 finishes the page.
                if (onlineExam == null || onlineExamSessionUser == null || onlineExamSessionUser.getHighestScore() < onlineExam.getTotalScore()) {

                    Subscription subscription = mOnlineExamGatewayService.getPeriodicExamSessionList(mOnlineExamId, 0, 1)
                            .subscribeOn(mSchedulerProvider.io())
                            .observeOn(mSchedulerProvider.ui())
                            .subscribe(new Action1<PagerContainer<ResultUserExamSession>>() {
                                @Override
                                public void call(PagerContainer<ResultUserExamSession> resultUserExamSessions) {
                                    // Defaults to showing the tip when there are no records. Only
                                    // a latest record whose status is not 2 turns it off.
                                    boolean showAiLastTimeTip = true;
                                    if (resultUserExamSessions != null) {
                                        List<ResultUserExamSession> items = resultUserExamSessions.getItems();
                                        if (items != null && !items.isEmpty()) {
                                            ResultUserExamSession userExamSession = items.get(0);
                                            if (userExamSession.getStatus() != 2) {
                                                showAiLastTimeTip = false;
                                            }
                                        }
                                    }

                                    if (showAiLastTimeTip) {
                                        Map<String, Object> args = new HashMap<>();
                                        args.put("online_exam_id", mOnlineExamDetail.getExamId());
                                        // When the tip is posted, the page is not finished here;
                                        // closing is left to whatever handles event 19.
                                        AIManager.getInstance().postEvent(19, args);
                                    } else {
                                        mView.finishPage();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Any failure of the list request closes the page, so the user
                                    // is never stuck on back.
                                    mView.finishPage();
                                }
                            });
                    mSubscriptions.add(subscription);
                    // Returns so that the finishPage below does not run before the async answer
                    // arrives.
                    return;

                }
            }
        }
        mView.finishPage();
    }

    @Override
    public void onClickUploadList() {
        // Passes the current list, which may still be null before getUploadTaskInfo has delivered.
        mView.goToUploadListActivity(mAttachmentUploadTaskInfos);
    }

    @Override
    public void onUploadStateChanged(String taskId) {
        // Reloads the upload list, without refreshing deadlines, only when the changed task's
        // session id is one of the sessions shown in mAttachmentUploadTaskInfos. Other ids do
        // nothing.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        UploadTaskInfo uploadTaskInfo = AttachmentUploadTaskDataManager.getInstance().getUploadTaskInfo(taskId);
        if (uploadTaskInfo != null && mAttachmentUploadTaskInfos != null && !mAttachmentUploadTaskInfos.isEmpty()) {
            for (PeriodicUploadTaskInfo uploadTaskInfoList : mAttachmentUploadTaskInfos) {
                List<String> sessionIdList = uploadTaskInfoList.getSessionIdList();
                if (sessionIdList != null && !sessionIdList.isEmpty()) {
                    for (String sessionId : sessionIdList) {
                        // The first match triggers a single reload and returns, so repeated ids
                        // cause only one refresh.
                        if (uploadTaskInfo.getSessionId().equals(sessionId)) {
                            getUploadTaskInfo(false);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 下一场考试是否在15分钟内开始
     */
    private boolean isExamStartWithin15Min() {
        // Only true before the exam and when a next session exists. The check is the next start
        // minus the server clock being under 15 × 60 × 1000 = 900,000 ms. For example, 600,000 ms
        // to go gives true, and a start already past also gives true because the difference is
        // negative.
        boolean beforeExam = mOnlineExamUserData.isBeforeExam();
        if (beforeExam) {
            long currentTime = ServerTimeUtils.getServerTimeMillis();
            if (mOnlineExamDetail.getNextOnlineExamSession() != null && TimeUtils.formatLong(mOnlineExamDetail.getNextOnlineExamSession().getStartTime()) - currentTime < 15 * 60 * 1000) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void subscribeExamReminder(final boolean enable) {
        // Sends "exam_remind" with the requested state and stores the enable value the server
        // returns, which may differ from the one requested.
        Subscription subscription = mOnlineExamGatewayService.subscribeExamReminder(mOnlineExamId, "exam_remind", enable)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<OnlineExamUserSubscribeVo>() {
                    @Override
                    public void call(OnlineExamUserSubscribeVo onlineExamUserSubscribeVo) {
                        ExpLog.e(TAG, "exam_remind:" + onlineExamUserSubscribeVo.isEnable());
                        if (mOnlineExamUserData != null) {
                            mOnlineExamUserData.setEnableSubscribeExamRemind(onlineExamUserSubscribeVo.isEnable());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the stored state is pushed back to the view, which restores
                        // the reminder control to its last confirmed value.
                        mView.showToast(throwable.getMessage());
                        if (mOnlineExamUserData != null) {
                            mView.showExamRemindStatus(mOnlineExamUserData.isEnableSubscribeExamRemind());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 预取
     */
    private void prepareExam(final String examSessionId, boolean prepareDirect) {
        // An empty session id returns before any state changes, so the status stays as it was, for
        // example UN_START.
        if (TextUtils.isEmpty(examSessionId)) {
            return;
        }
        mPrepareDirect = prepareDirect;
        // STARTING is set before subscribing, so a click arriving mid-flight takes the STARTING
        // branch of normalResponse.
        mPrepareStatus = PrepareStatus.STARTING;
        // Reads the local cached prepare first. The flatMap below may replace it with CDN data or
        // a gateway request.
        Subscription subscription = mOnlineExamDbService.getPrepare(examSessionId)
                .flatMap(new Func1<Prepare, Observable<Prepare>>() {
                    @Override
                    public Observable<Prepare> call(Prepare prepare) {
                        //cdn预取
                        if (mOnlineExamDetail.getOnlineExam() != null
                                && mOnlineExamDetail.getOnlineExam().getExamPaperStrategy() != null
                                && mOnlineExamDetail.getOnlineExam().getExamPaperStrategy().getPaperUniqueIds() != null) {
                            List<String> paperUniqueIds = mOnlineExamDetail.getOnlineExam().getExamPaperStrategy().getPaperUniqueIds();
                            if (!paperUniqueIds.isEmpty()) {
                                // One of the paper unique ids is chosen at random. Its URL-encoded
                                // form replaces the ${paper_id} placeholder in the detail's
                                // pre-generated paper path.
                                int index = new Random().nextInt(paperUniqueIds.size());
                                //父试卷随机取一份
                                String paperId = paperUniqueIds.get(index);
                                String cdnPrepareUrlFormat = mOnlineExamDetail.getPreGenPaperPath();
                                PrepareVo prepareVo = null;
                                if (!TextUtils.isEmpty(cdnPrepareUrlFormat)) {
                                    try {
                                        String cdnPrepareUrl = cdnPrepareUrlFormat.replace("${paper_id}", URLEncoder.encode(paperId));
                                        // A blocking CDN fetch on the io thread. Any exception is
                                        // only logged and control falls through to the cache and
                                        // gateway logic, so a CDN outage does not fail the
                                        // prepare.
                                        prepareVo = mExamCdnService.getPrepare(cdnPrepareUrl).toBlocking().first();
                                    } catch (Exception e) {
                                        Log.i(TAG, "cdn prepare:" + e.getMessage());
                                    }

                                }
                                //cdn预取获取到，返回cdn数据
                                if (prepareVo != null) {
                                    // CDN data takes priority over the cached prepare. The new
                                    // Prepare carries only the paper and question from the CDN
                                    // response.
                                    return Observable.just(new Prepare(prepareVo.getPaper(), prepareVo.getQuestion()));
                                }
                            }
                        }

                        // Reuses the cached prepare when it is younger than 15 minutes by the
                        // device clock. For example, an entry updated 10 minutes ago is reused,
                        // while one from 20 minutes ago is fetched again from the gateway.
                        if (prepare != null && (System.currentTimeMillis() - prepare.getUpdateTime() < 15 * 60 * 1000)) {
                            return Observable.just(prepare);
                        }
                        return mOnlineExamGatewayService.getPrepare(examSessionId);
                    }
                })
                .flatMap(new Func1<Prepare, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Prepare prepare) {
                        // Stored on the io thread before saving, and the session id is stamped on
                        // so clearPrepareCache can delete the right row later.
                        mPrepare = prepare;
                        prepare.setExamSessionId(examSessionId);
                        // A prepare that already has an update time is not written again. Others
                        // are saved, and the save's Boolean becomes the emitted value.
                        if (prepare.getUpdateTime() > 0) {
                            return Observable.just(true);
                        }
                        return mOnlineExamDbService.savePrepare(prepare);
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // The callback checks mPrepare, not the Boolean. A false save result still
                        // counts as SUCCESS as long as mPrepare was set.
                        if (mPrepare == null) {
                            mPrepareStatus = PrepareStatus.ERROR;
                            ExpLog.e(TAG, "prepare is null!");
                            return;
                        }
                        mPrepareStatus = PrepareStatus.SUCCESS;
                        // When the click came first, the flow continues into createSession with
                        // the fresh prepare. Otherwise the data just waits for the click.
                        if (mPrepareDirect) {
                            createSession(mPrepare);
                        }
                        ExpLog.iLocal(TAG, ExpLocalLogManager.formatPaper("prepare", mPrepare.getPaper()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a waiting click surfaces the error: the toast, the loading spinner
                        // and the button are reset. ERROR then makes the next click create a
                        // session without prepare.
                        if (mPrepareDirect) {
                            mView.showToast(throwable.getMessage());
                            mView.showResponseLoading(false);
                            setResponseStatue(mOnlineExamDetail, mOnlineExamUserData);
                        }
                        mPrepareStatus = PrepareStatus.ERROR;
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 预取续考试卷
     */
    private void continuePrepareExam(final String sessionId, boolean continuePrepareDirect) {

        // Unlike prepareExam, the session id is not checked for emptiness. The direct flag and
        // STARTING are set before subscribing, just as there.
        mContinuePrepareDirect = continuePrepareDirect;
        mContinuePrepareStatus = PrepareStatus.STARTING;

        // Sends the detail's business type and the current user id along with the session id.
        Subscription subscription = mOnlineExamGatewayService.getContinuePrepare(sessionId, mOnlineExamDetail.getBusinessType(), UcManagerUtil.getUserId())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<ContinuePrepare>() {
                    @Override
                    public void call(ContinuePrepare continuePrepare) {
                        // A null result is recorded as ERROR and not treated as a failure, so a
                        // waiting click is not told anything here.
                        if (continuePrepare == null) {
                            mContinuePrepareStatus = PrepareStatus.ERROR;
                            ExpLog.e(TAG, "continuePrepare is null!");
                            return;
                        }
                        mContinuePrepare = continuePrepare;
                        mContinuePrepareStatus = PrepareStatus.SUCCESS;
                        // A waiting click opens the pre-fetch answer page with the session
                        // currently stored in the user data, which is not necessarily the one that
                        // was pre-fetched.
                        if (mContinuePrepareDirect) {
                            //直接进入试卷页面
                            goPrepareResponse(mOnlineExamUserData.getUserExamSession(), null, continuePrepare);
                        }
                        ExpLog.iLocal(TAG, ExpLocalLogManager.formatPaper("continuePrepare", continuePrepare.getPaper()));

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Same recovery as prepareExam. A waiting click gets the toast, the
                        // spinner is hidden and the button is recomputed. A later click then falls
                        // to goStandardResponse.
                        if (mContinuePrepareDirect) {
                            mView.showToast(throwable.getMessage());
                            mView.showResponseLoading(false);
                            setResponseStatue(mOnlineExamDetail, mOnlineExamUserData);
                        }
                        mContinuePrepareStatus = PrepareStatus.ERROR;
                    }
                });

        mSubscriptions.add(subscription);
    }

    /**
     * 点击作答按钮
     */
    private void handleResponseClick() {
        // Starts both consume timers. goStandardResponse ends the standard one and
        // goPrepareResponse ends the prepare one. If the user data is neither normal nor continue,
        // only the timers and analytics run.
        ConsumeUtils.iStart("online_standard_response");
        ConsumeUtils.iStart("online_prepare_response");
        ExamPlayerAnalyticsUtil.startExam(getExamId());
        if (mOnlineExamUserData.isNormalExam()) {
            //考中
            normalResponse();
        } else if (mOnlineExamUserData.isContinueExam()) {
            //继续考试
            continueResponse(mOnlineExamUserData.getUserExamSession());
        }
    }

    private void goGameResponse(UserExamSession userExamSession, String cmp) {
        // Without a session nothing happens, and the loading spinner shown by goGameAnswerPage
        // stays visible.
        if (userExamSession == null) {
            return;
        }
        String userExamSessionId = userExamSession.getUserExamSessionId();
        AnswerInteractiveModeInfo modeInfo = new AnswerInteractiveModeInfo();
        modeInfo.setAnswerInteractiveMode(AnswerInteractiveMode.ANSWER_INTERACTIVE_GAME.getName());
        modeInfo.setCmp(cmp);
        modeInfo.setOnlineExamId(mOnlineExamId);
        modeInfo.setSessionId(userExamSessionId);
        modeInfo.setUserId(UcManagerUtil.getUserId());
        // Stores the game mode together with its cmp for this session, so a later continue click
        // in clickResponseBtn reopens the game with the same cmp.
        saveAnswerInteractiveModeInfo(modeInfo);
        // The spinner is hidden before the URL is built, so every early return below leaves it
        // off.
        mView.showResponseLoading(false);
        if (mOnlineExamDetail == null || mOnlineExamDetail.getOnlineExam() == null) {
            return;
        }

        // The unified_url environment value wins, with "/answer" appended. Otherwise the answer
        // gateway URL from the data config is used as-is. With neither, the method returns without
        // opening anything.
        String unifiedUrl = AppFactory.instance().getEnvironment("unified_url");

        Log.d(TAG, "unified_url:" + unifiedUrl);

        if (TextUtils.isEmpty(unifiedUrl)) {
            unifiedUrl = ExpDataConfig.getInstance().getAnswerGatewayUrl();
            if (TextUtils.isEmpty(unifiedUrl)) {
                return;
            }
        } else {
            unifiedUrl = unifiedUrl + "/answer";
        }
        String answerUrl = unifiedUrl + "/";
        answerUrl = answerUrl + userExamSessionId;
        // Builds base/sessionId/answer?sdp-app-id=appid&lang=lang. For example, base B, session S,
        // app A and language L give "B/S/answer?sdp-app-id=A&lang=L".
        answerUrl = answerUrl + "/answer?sdp-app-id=" + AppFactory.instance().getEnvironment("appid");
        answerUrl = answerUrl + "&lang=" + LanguageUtil.getAppLang();
        // Appends an authorization computed by MacUtils over the finished URL, prefixed with
        // "&__mac=". It must be the last parameter added.
        String mac = MacUtils.getEncoderAuthorization("&__mac=", answerUrl);
        answerUrl = answerUrl + mac;

        if (TextUtils.isEmpty(cmp)) {
            return;
        }
        String cmAnswerUrl = cmp;
        // Fills the cmp template. The answer URL and the exam name are URL-encoded before
        // insertion, while the business type is inserted raw.
        cmAnswerUrl = cmAnswerUrl.replace("${answerUrl}", URLEncoder.encode(answerUrl));
        cmAnswerUrl = cmAnswerUrl.replace("${business_type}", mOnlineExamDetail.getOnlineExam().getBusinessType());
        cmAnswerUrl = cmAnswerUrl.replace("${title}", URLEncoder.encode(mOnlineExamDetail.getOnlineExam().getName()));

        Log.d(TAG, "cmp:" + cmAnswerUrl);

        // Marks the view as returning from the game only when scores are shown and the session
        // does not skip the static result page.
        boolean isGoResultPage = mOnlineExamDetail.isShowScore() && !userExamSession.isControlledSkipStaticResultPage();
        if (isGoResultPage) {
            mView.setIsFromGameResponseActivity(true);
        }
        ExpGoPageHelper.goPage(mView.getActivity(), cmAnswerUrl);
        AIManager.getInstance().hide3dCharacter();
    }


    private String getGameResponseCmp(OnlineExamDetailV5 onlineExamDetailV5) {

        if (onlineExamDetailV5 == null) {
            return null;
        }
        String cmp = null;
        List<PluginInfo> pluginInfos = onlineExamDetailV5.getPluginInfos();
        if (pluginInfos != null) {
            //取最后一个匹配的游戏插件地址
            for (PluginInfo pluginInfo : pluginInfos) {
                if ("answer_interactive_game".equals(pluginInfo.getPluginCode())) {
                    if (pluginInfo.getPluginConfig() != null) {
                        if (pluginInfo.getPluginConfig().getAnswer() != null) {
                            if (pluginInfo.getPluginConfig().getAnswer().getUrls() != null) {
                                cmp = pluginInfo.getPluginConfig().getAnswer().getUrls().getMoblie();
                            }
                        }
                    }

                }
            }
        }

        return cmp;
    }


    private void normalResponse() {
        // The spinner is shown first. Every branch below ends by launching a page, resetting the
        // button, or leaving the spinner for the pre-fetch callback.
        mView.showResponseLoading(true);
        switch (mPrepareStatus) {
            case STARTING:
                // The pre-fetch is still running: setting the direct flag hands the navigation to
                // its success or error callback, and no second request is made.
                mPrepareDirect = true;
                break;
            case SUCCESS:
                createSession(mPrepare);
                break;
            case NEEDLESS:
            case ERROR:
                // NEEDLESS and ERROR both create or reuse a session without prepare, which ends in
                // the standard answer page.
                createSession(null);
                break;
            case UN_START:
            default:
                // No pre-fetch has started yet, for example after an offline-to-online change or a
                // skipped empty id. Starting it as direct makes its callback continue the flow.
                if (mOnlineExamDetail.getOnlineExamSession() != null) {
                    prepareExam(mOnlineExamDetail.getOnlineExamSession().getId(), true);
                } else {
                    createSession(null);
                }
                break;
        }
    }

    private void continueResponse(UserExamSession userExamSession) {
        // A resume click needs an existing session. Without one a status error toast is shown and
        // the spinner is never turned on.
        if (userExamSession == null) {
            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
            return;
        }
        mView.showResponseLoading(true);
        switch (mContinuePrepareStatus) {
            case STARTING:
                mContinuePrepareDirect = true;
                break;
            case SUCCESS:
                goPrepareResponse(userExamSession, null, mContinuePrepare);
                break;
            case ERROR:
            case NEEDLESS:
                // ERROR and NEEDLESS resume through the standard page with the existing session.
                // No new session is created for a resume.
                goStandardResponse(userExamSession);
                break;
            case UN_START:
            default:
                // Starts the continue pre-fetch as direct, so its callback opens the page.
                continuePrepareExam(userExamSession.getUserExamSessionId(), true);
                break;
        }
    }

    private void createSession(final Prepare prepare) {
        // An existing session with status 0 is reused instead of creating a new one. The prepare
        // decides between the pre-fetch page and the standard page.
        if (mOnlineExamDetail != null) {
            UserExamSession userExamSession = mOnlineExamUserData.getUserExamSession();
            if (userExamSession != null && userExamSession.getStatus() == 0) {
                if (prepare != null) {
                    goPrepareResponse(userExamSession, prepare, null);
                } else {
                    goStandardResponse(userExamSession);
                }

                return;
            }
        }

        String examId = getExamId();
        // getExamId is null only when no detail is loaded. A reload is then triggered instead of a
        // session request.
        if (examId == null) {
            refreshExamDetail();
            return;
        }
        Observable<UserExamSession> sessionObservable;
        if (prepare != null) {
            ExamPaperStrategy examPaperStrategy = null;
            String paperId = null;
            if (prepare.getPaper() != null) {
                paperId = prepare.getPaper().getId();
            }
            // Pins the new session to the pre-fetched paper id, with 0 as the other strategy
            // field. This lets goPrepareResponse's isSessionValid check pass for the paper that
            // was pre-fetched.
            examPaperStrategy = new ExamPaperStrategy(0, paperId);
            sessionObservable = mExamService.createUserExamSession(examId, examPaperStrategy);
        } else {
            sessionObservable = mExamService.createUserExamSession(examId);
        }
        Subscription subscription = sessionObservable
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // A null session is treated as a state error, and the detail is reloaded
                        // so the button reflects the server's current state.
                        if (userExamSession == null) {
                            mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
                            refreshExamDetail();
                            return;
                        }
                        if (prepare != null) {
                            goPrepareResponse(userExamSession, prepare, null);
                        } else {
                            goStandardResponse(userExamSession);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures also reload the detail, but unlike goGameAnswerPage this path
                        // does not hide the spinner here.
                        mView.showToast(throwable.getMessage());
                        refreshExamDetail();
                    }
                });
        mSubscriptions.add(subscription);
    }

    private boolean isSessionValid(UserExamSession userExamSession, String prepareExamId) {
        // Matches only when the session's paper id equals the prepared paper id exactly. A null
        // session or an empty id returns false. Each check logs the whole session as JSON.
        if (userExamSession != null && !TextUtils.isEmpty(prepareExamId)) {
            ExpLog.eLocal(TAG, "isSessionValid()---UserExamSession:" + ObjectMapperWrapperUtils.writeValueAsString(userExamSession) + "; paperId:" + prepareExamId);
            return prepareExamId.equals(userExamSession.getPaperId());
        }
        return false;
    }

    private void refreshExamDetail() {
        // Shows the pull-to-refresh indicator and reloads through the same zip path that start-up
        // uses.
        mView.setRefreshing(true);
        getOnlineExamDetail();
    }


    /**
     * 前往普通作答
     *
     * @param userExamSession
     */
    private void goStandardResponse(UserExamSession userExamSession) {
        // A null session only logs, which leaves the spinner as it is.
        if (userExamSession == null) {
            ExpLog.eLocal(TAG, "goStandardResponse()---userExamSession is null");
            return;
        }

        // Stores the normal mode for this session, so clickResponseBtn resumes through the normal
        // page later.
        AnswerInteractiveModeInfo modeInfo = new AnswerInteractiveModeInfo();
        modeInfo.setAnswerInteractiveMode(AnswerInteractiveMode.ANSWER_INTERACTIVE_NORMAL.getName());
        modeInfo.setCmp(null);
        modeInfo.setOnlineExamId(mOnlineExamId);
        modeInfo.setSessionId(userExamSession.getUserExamSessionId());
        modeInfo.setUserId(UcManagerUtil.getUserId());
        saveAnswerInteractiveModeInfo(modeInfo);

        ConsumeUtils.iEnd("online_standard_response");
        // The builder comes from OnlineExamConfig. The business fragment gets the exam name, the
        // exam id and the session id as parameters, and the standard director drives the page.
        StandardResponseContainerConfig.Builder builder = OnlineExamConfig.getStandardResponseBuilder(userExamSession, mOnlineExamDetail, mOnlineExamUserData);
        BusinessFragmentConfig config = new BusinessFragmentConfig();
        config.setBusinessFragmentClass(OnlineBusinessFragment.class);
        MapScriptable params = new MapScriptable();
        params.put("exam_name", mOnlineExamDetail.getExamName());
        params.put("online_exam_id", mOnlineExamId);
        params.put("session_id", userExamSession.getUserExamSessionId());
        config.setFragmentParams(params);
        builder.setDramaDirectorClass(OnlineDramaResponseStandardDirector.class)
                .setBusinessFragmentConfig(config);
        StandardResponseContainerActivity.launch(mView.getActivity(), builder.build());
        // After launching, the spinner is cleared and the button is recomputed, so the start page
        // is correct when the user comes back.
        mView.showResponseLoading(false);
        setResponseStatue(mOnlineExamDetail, mOnlineExamUserData);
    }

    /**
     * 前往预取作答
     *
     * @param userExamSession
     */
    private void goPrepareResponse(UserExamSession userExamSession, Prepare prepare, ContinuePrepare continuePrepare) {
        // The paper is taken from the new-paper prepare first and from the continue prepare
        // second. A missing paper skips the match check.
        if (userExamSession == null) {
            ExpLog.iLocal(TAG, "goPrepareResponse()---userExamSession is null");
            return;
        }

        Paper paper = null;
        if (prepare != null) {
            paper = prepare.getPaper();
        } else if (continuePrepare != null) {
            paper = continuePrepare.getPaper();
        }

        // If the session was created for a different paper, the prefetched data is dropped and the
        // standard page opens with the same session.
        if (paper != null && !isSessionValid(userExamSession, paper.getId())) {
            goStandardResponse(userExamSession);
            ExpLog.eLocal(TAG, "goPrepareResponse()---userExamSession is invalid");
            return;
        }

        AnswerInteractiveModeInfo modeInfo = new AnswerInteractiveModeInfo();
        modeInfo.setAnswerInteractiveMode(AnswerInteractiveMode.ANSWER_INTERACTIVE_NORMAL.getName());
        modeInfo.setCmp(null);
        modeInfo.setOnlineExamId(mOnlineExamId);
        modeInfo.setSessionId(userExamSession.getUserExamSessionId());
        modeInfo.setUserId(UcManagerUtil.getUserId());
        saveAnswerInteractiveModeInfo(modeInfo);


        // Only the prepare timer is ended here. A standard fallback above ends the standard timer
        // instead.
        ConsumeUtils.iEnd("online_prepare_response");
        StandardResponseContainerConfig.Builder builder = OnlineExamConfig.getStandardResponseBuilder(userExamSession, mOnlineExamDetail, mOnlineExamUserData);
        BusinessFragmentConfig config = new BusinessFragmentConfig();
        config.setBusinessFragmentClass(OnlineBusinessFragment.class);
        MapScriptable params = new MapScriptable();
        params.put("exam_name", mOnlineExamDetail.getExamName());
        params.put("online_exam_id", mOnlineExamId);
        params.put("session_id", userExamSession.getUserExamSessionId());
        config.setFragmentParams(params);
        // The prepare director receives both objects; one of them is null, depending on whether
        // this is a new-paper or a resume entry.
        StandardResponseContainerActivity
                .launch(mView.getActivity(),
                        builder
                                .setDramaDirectorClass(OnlineDramaResponsePrepareDirector.class)
                                .setBusinessFragmentConfig(config)
                                .setPrepare(prepare)
                                .setContinuePrepare(continuePrepare)
                                .build());
        //删除数据库的缓存
        if (prepare != null) {
            // The cached prepare row is deleted after launch, so a later visit fetches again
            // instead of reusing a paper already used for a session.
            clearPrepareCache(prepare.getExamSessionId());
        }
        mView.showResponseLoading(false);
        setResponseStatue(mOnlineExamDetail, mOnlineExamUserData);
    }

    private void clearPrepareCache(String examSessionId) {
        // Deletion result and errors are ignored. The subscription is still tracked, so
        // unSubscribe can cancel it.
        Subscription subscription = mOnlineExamDbService.deletePrepare(examSessionId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        //ignore
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //ignore
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 按钮状态
     */
    @Override
    public void setResponseStatue(OnlineExamDetailV5 examDetailV5, OnlineExamDetailV5UserData userData) {
        // Offline mode shows the fixed offline text and disables the button, before any detail or
        // status is looked at.
        Context context = mView.getActivity();
        if (!mPrepareConfig.isOnline()) {
            String text = context.getString(R.string.ele_exp_ped_offline_exam);
            mView.setResponseBtnContent(text, false);
            return;
        }

        if (examDetailV5 == null) {
            return;
        }
        // All countdowns here use the shared server clock seeded in handleOnlineExamDetail, not
        // the device time.
        long nowTime = ServerTimeUtils.getServerTimeMillis();
        if (userData.getOnlineExamUserStatus() == 1) {
            long lastTime;
            OnlineExam onlineExam = examDetailV5.getOnlineExam();
            // For status 1 the start comes from the next user session's controlled start when
            // isPreSession holds, otherwise from the exam start, with 0 when there is no exam.
            long startTime = isPreSession(userData) ? TimeUtils.formatLong(userData.getNextUserExamSession().getControlledStartTime()) : (onlineExam == null ? 0 : TimeUtils.formatLong(onlineExam.getStartTime()));
            lastTime = startTime - nowTime;
            // A countdown is shown only when the start is within 24 hours. For example, 12 hours
            // left (43,200,000 ms) counts down, while 30 hours falls through to the wrapper text
            // below.
            if (lastTime < 24 * 60 * 60 * 1000 && lastTime > 0) {
                mView.startNextExamCountDown(lastTime);
                return;
            }

        }

        if (userData.getOnlineExamUserStatus() == 5) {
            long lastTime;
            // For status 5 the start time is picked in order from the pre-session controlled
            // start, the next session's start, and the exam's next-session start.
            OnlineExamSession nextOnlineExamSession = examDetailV5.getNextOnlineExamSession();
            OnlineExam onlineExam = examDetailV5.getOnlineExam();
            String startTime = null;
            if (isPreSession(userData)) {
                startTime = userData.getNextUserExamSession().getControlledStartTime();
            } else if (nextOnlineExamSession != null) {
                startTime = nextOnlineExamSession.getStartTime();
            } else if (onlineExam != null) {
                startTime = onlineExam.getNextSessionStartTime();
            }

            String nowDay = TimeUtils.dateToString(new Date(nowTime), "yyyy-MM-dd");
            String startDay = TimeUtils.dateToYMDString(startTime);
            // A countdown appears only when the start falls on the same yyyy-MM-dd date as the
            // server clock and is still ahead. A start tomorrow falls through to the wrapper text.
            boolean shouldShow = nowDay.equals(startDay);
            if (shouldShow) {
                lastTime = (TimeUtils.formatLong(startTime) - nowTime);
                if (lastTime > 0) {
                    mView.startNextExamCountDown(lastTime);
                    return;
                }

            }
        }

        if (userData.getOnlineExamUserStatus() == 3) {
            // Status 3 shows an enabled continue button. When the session has a controlled end, a
            // countdown of end minus now starts, and the wrapper text is skipped.
            mView.setResponseBtnContent(AppContextUtil.getString(R.string.ele_exp_ped_continue), null, true);
            UserExamSession userExamSession = userData.getUserExamSession();
            if (userExamSession != null) {
                long controlledEndTime = TimeUtils.formatLong(userExamSession.getControlledEndTime());
                if (controlledEndTime > 0) {
                    mView.startContinueTimeCount(controlledEndTime - nowTime);
                }
            }

            return;
        }

        // Every other case, including statuses 1 and 5 without a countdown, takes its text, tip
        // and enabled flag from OnlineExamStatusUtil.
        OnlineExamStatusWrapper wrapper = OnlineExamStatusUtil.get(examDetailV5, userData);
        mView.setResponseBtnContent(wrapper.getContent(), wrapper.getTip(), wrapper.isEnableResponse());
    }

    private boolean isPreSession(OnlineExamDetailV5UserData userData) {
        // True only before the exam, when a next user session exists, has status 0 and carries a
        // non-empty controlled start time.
        return userData != null && userData.isBeforeExam() && userData.getNextUserExamSession() != null
                && userData.getNextUserExamSession().getStatus() == 0
                && !TextUtils.isEmpty(userData.getNextUserExamSession().getControlledStartTime());
    }

    @Override
    public void getQuestionMarkAndAnalysisStrategy(final String sessionId, final boolean isScored) {
        // Requests marks and the analysis strategy for the session with the constant 11. The
        // analyse button appears only when the caller says the session is scored and the result
        // allows analysis.
        Subscription subscription = mOnlineExamGatewayService.getQuestionMarkAndAnalysisStrategy(sessionId, UcManagerUtil.getUserId(), 11)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<OnlineResultAndQuestionMark>() {
                    @Override
                    public void call(OnlineResultAndQuestionMark userPaperAnswer) {
                        if (isScored && userPaperAnswer != null && userPaperAnswer.isCanAnalysis()) {
                            mView.showAnalyseBtn(sessionId);
                        } else {
                            mView.dismissAnalyseBtn();
                        }
                        // The answer card needs a paper with parts. Without them only the analyse
                        // button state above is applied.
                        if (userPaperAnswer == null || userPaperAnswer.getPaper() == null || userPaperAnswer.getPaper().getParts() == null) {
                            return;
                        }

                        boolean showSubQuestion = false;
                        OnlineExamSession onlineExamSession = mOnlineExamDetail.getOnlineExamSession();
                        if (onlineExamSession != null) {
                            Exam exam = onlineExamSession.getExam();
                            if (exam != null) {
                                ExamPaperStrategy examPaperStrategy = exam.getExamPaperStrategy();
                                if (examPaperStrategy != null) {
                                    // Sub-questions are listed when the current session's exam
                                    // strategy has answer sheet mode "SHOW_SUB_QUESTION". A
                                    // missing link in that chain means false.
                                    showSubQuestion = "SHOW_SUB_QUESTION".equals(examPaperStrategy.getAnswerSheetMode());
                                }
                            }
                        }

                        List<ResultAnswerCardInfo> listAnswerCardInfos = ResultAnswerCardInfo.generalAnswerCardInfos(userPaperAnswer.getPaper(), userPaperAnswer.getUserQuestionMarks(), showSubQuestion);
                        mView.showAnswerCard(listAnswerCardInfos, userPaperAnswer.isCanAnalysis());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

        mSubscriptions.add(subscription);
    }

    @Override
    public void clickResponseBtn() {
        // Enrollment takes priority over every answer path.
        if (isNeedEnroll()) {
            clickEnrollBtn();
        } else if (mOnlineExamUserData.isContinueExam()) {
            UserExamSession userExamSession = mOnlineExamUserData.getUserExamSession();
            if (userExamSession != null) {
                // For a resume, the mode saved earlier for this exam and session is looked up.
                // These subscriptions use the Rx io and main-thread schedulers directly, not
                // mSchedulerProvider.
                Subscription subscription = ExpDataLayerHelper.INSTANCE.getAnswerInteractiveModeInfoDbService().getAnswerInteractiveModeInfo(mOnlineExamId, userExamSession.getUserExamSessionId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<AnswerInteractiveModeInfo>() {
                            @Override
                            public void call(AnswerInteractiveModeInfo modeInfo) {
                                // With no saved mode, or when the lookup fails, the user picks the
                                // mode again through chooseResponseType.
                                if (modeInfo == null) {
                                    chooseResponseType();
                                    return;
                                }

                                String answerInteractiveMode = modeInfo.getAnswerInteractiveMode();
                                String cmp = modeInfo.getCmp();
                                // A saved game mode reopens the game with its stored cmp. Any
                                // other saved value goes to the normal page.
                                if (AnswerInteractiveMode.ANSWER_INTERACTIVE_GAME.getName().equals(answerInteractiveMode)) {
                                    goGameAnswerPage(cmp);
                                } else {
                                    goNormalAnswerPage();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                chooseResponseType();
                            }
                        });
                mSubscriptions.add(subscription);
            } else {
                chooseResponseType();
            }


        } else {
            chooseResponseType();
        }
    }

    /**
     * 选择作答模式
     */
    private void chooseResponseType() {
        // A missing exam, strategy or mode list falls back to the normal page.
        if (mOnlineExamDetail == null ||
                mOnlineExamDetail.getOnlineExam() == null ||
                mOnlineExamDetail.getOnlineExam().getAnswerStrategy() == null ||
                mOnlineExamDetail.getOnlineExam().getAnswerStrategy().getAnswerInteractiveModes() == null) {

            goNormalAnswerPage();
        } else {
            List<String> modes = mOnlineExamDetail.getOnlineExam().getAnswerStrategy().getAnswerInteractiveModes();

            // More than one allowed mode asks the user with a dialog. Otherwise the first mode is
            // matched against the plugin codes.
            if (modes.size() > 1) {
                mView.showAnswerModeDialog();
            } else {
                List<PluginInfo> pluginInfos = mOnlineExamDetail.getPluginInfos();
                if (pluginInfos == null || pluginInfos.isEmpty()) {
                    goNormalAnswerPage();
                } else {
                    // The loop does not stop at a match, and navigation happens only for plugins
                    // whose code equals the first mode. If no plugin matches, nothing opens.
                    for (PluginInfo pluginInfo : pluginInfos) {

                        if (modes.get(0).equals(pluginInfo.getPluginCode())) {

                            if ("answer_interactive_normal".equals(pluginInfo.getPluginCode())) {
                                goNormalAnswerPage();
                            } else {
                                goGameAnswerPage(getGameResponseCmp(mOnlineExamDetail));
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * 作答
     */
    @Override
    public void goNormalAnswerPage() {
        // Tells the view first, then runs the shared click logic that chooses between pre-fetch,
        // session creation and resume.
        mView.goResponse();
        handleResponseClick();
    }

    @Override
    public void goGameAnswerPage(String cmp) {
        // Mirrors handleResponseClick for the game. The spinner and consume timers start before
        // the branches, and no paper pre-fetch is used.
        mView.goResponse();
        mView.showResponseLoading(true);
        ConsumeUtils.iStart("online_standard_response");
        ConsumeUtils.iStart("online_prepare_response");
        ExamPlayerAnalyticsUtil.startExam(getExamId());
        if (mOnlineExamUserData.isNormalExam()) {
            //考中
            if (mOnlineExamDetail != null) {
                // An unstarted existing session (status 0) is reused. Otherwise a new session is
                // created from the exam id, just as in createSession without prepare.
                UserExamSession userExamSession = mOnlineExamUserData.getUserExamSession();
                if (userExamSession != null && userExamSession.getStatus() == 0) {
                    goGameResponse(userExamSession, cmp);
                    return;
                }
            }

            String examId = getExamId();
            if (examId == null) {
                refreshExamDetail();
                return;
            }
            Subscription subscription = mExamService.createUserExamSession(examId)
                    .subscribeOn(mSchedulerProvider.io())
                    .observeOn(mSchedulerProvider.ui())
                    .subscribe(new Action1<UserExamSession>() {
                        @Override
                        public void call(UserExamSession userExamSession) {
                            if (userExamSession == null) {
                                mView.showToast(AppContextUtil.getString(R.string.ele_exp_ped_statue_error));
                                refreshExamDetail();
                                return;
                            }
                            goGameResponse(userExamSession, cmp);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Unlike createSession, a failure here also hides the spinner before
                            // reloading the detail.
                            mView.showToast(throwable.getMessage());
                            mView.showResponseLoading(false);
                            refreshExamDetail();
                        }
                    });
            mSubscriptions.add(subscription);
        } else if (mOnlineExamUserData.isContinueExam()) {
            //继续考试
            goGameResponse(mOnlineExamUserData.getUserExamSession(), cmp);
        }
    }


    private void saveAnswerInteractiveModeInfo(AnswerInteractiveModeInfo modeInfo) {
        // Fire-and-forget save: the result and errors are ignored and the subscription is not
        // tracked. It runs on Schedulers.io directly.
        if (modeInfo == null) {
            return;
        }

        ExpDataLayerHelper.INSTANCE.getAnswerInteractiveModeInfoDbService().saveAnswerInteractiveModeInfo(modeInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }


    @Override
    public void goGameAnswerPage() {
        // Resolves the cmp from the loaded plugins. A null cmp makes goGameResponse stop before
        // opening a page.
        goGameAnswerPage(getGameResponseCmp(mOnlineExamDetail));
    }

    @Override
    public String getExamId() {
        // Comes from the loaded detail, not from mOnlineExamId, and is null until a detail has
        // been handled. Session creation treats that null as a reason to reload.
        return mOnlineExamDetail == null ? null : mOnlineExamDetail.getExamId();
    }

    @Override
    public String getExamName() {
        // Null until a detail has been handled. clickShareBtn formats it into the share title.
        return mOnlineExamDetail == null ? null : mOnlineExamDetail.getExamName();
    }

    /**
     * get passModel
     *
     * @return
     */
    @Override
    public int getPassModel() {
        // Walks detail, then current session, then exam, and returns 0 when any link is missing.
        if (mOnlineExamDetail == null) {
            return 0;
        }
        OnlineExamSession onLineExamSession = mOnlineExamDetail.getOnlineExamSession();
        if (onLineExamSession == null) {
            return 0;
        }
        Exam examObject = onLineExamSession.getExam();
        if (examObject == null) {
            return 0;
        }
        return examObject.getPassModel();
    }

    /**
     * 检查报名状态
     *
     * @param onlineExamDetail
     * @param userData
     */
    private void checkEnrollStatue(OnlineExamDetailV5 onlineExamDetail, OnlineExamDetailV5UserData userData) {
        // When enrollment is needed, the view gets an enroll fragment in place of the response
        // button, and setResponseStatue is not run.
        if (isNeedEnroll()) {
            int mode = getEnrollModelType();
            Fragment fragment = getEnrollFragment(mode);
            mView.setEnrollBtn(fragment);
        } else {
            mView.showResponseBtnFragment();
            setResponseStatue(onlineExamDetail, userData);
        }
    }

    /**
     * 是否需要报名
     *
     * @return True—需要报名         False不需要报名
     */
    private boolean isNeedEnroll() {
        // Missing data means no enrollment is required. Otherwise the user data decides with the
        // detail.
        if (mOnlineExamDetail == null || mOnlineExamUserData == null) {
            return false;
        }

        return mOnlineExamUserData.isNeedEnroll(mOnlineExamDetail) ? true : false;
    }

    /**
     * 获取数据错误Fragment,跳转到一个具体提示的页面
     */
    private void showGetDataErrorView() {
        // A fresh ExpBizException is sent to the error indicator, so the view can tell a missing
        // detail apart from a network error.
        mView.showErrorIndicator(new ExpBizException());

    }

    /**
     * 点击报名按钮
     */
    private void clickEnrollBtn() {
        // Sets the view's refresh-by-resume flag, then opens the enroll page with the exam id and
        // the model type as a string.
        mView.setIsRefreshByResume(true);
        int enrollModelType = getEnrollModelType();
        GoPageHelper.goPageToEnroll(mView.getActivity(), mOnlineExamId, String.valueOf(enrollModelType));
    }

    /**
     * 获取报名fragment
     *
     * @param enrollModel
     * @return
     */
    private Fragment getEnrollFragment(int enrollModel) {
        // Builds the enroll button from the exam id and the activity's hash code. refreEnrollBtn
        // refreshes it with the same pair.
        return EnrollUtils.getEnrollNewWholeBtn(mView.getActivity(), mOnlineExamId, mView.getActivity().hashCode());
    }

    /**
     * 立即刷新报名按钮
     */
    @Override
    public void refreEnrollBtn() {
        // Uses the same activity hash code as getEnrollFragment, so it targets the button created
        // there.
        EnrollUtils.refreshEnrollBtn(mView.getActivity(), mOnlineExamId, mView.getActivity().hashCode());
    }

    /**
     * 刷新报名信息显示
     *
     * @param enrollInfo
     */
    @Override
    public void refreshEnrollInfo(MapScriptable enrollInfo) {
        //处理报名信息
        mEnrollInfo = enrollInfo;
        // When enrollment is needed, all pay views start hidden. They are shown only when the map
        // holds the show-pay key set to true. The value under that key must be a non-null Boolean
        // because it is unboxed.
        if (isNeedEnroll()) {
            //默认情况下-- 所有关于报名的信息视图都不显示
            mView.showPriceInfoView(false);
            mView.showDiscountInfoView(false);
            mView.showVipInfoView(false);
            mView.showPayinfoDivider(false);
            if (enrollInfo != null && enrollInfo.containsKey("KEY_ELENROLL_IS_SHOW_PAY_INFO")) {
                //需要显示支付信息时，显示相关视图
                boolean isShowPayinfo = (Boolean) enrollInfo.get("KEY_ELENROLL_IS_SHOW_PAY_INFO");
                if (isShowPayinfo) {
                    mView.showPriceInfoView(isShowPayinfo);
                    // Passes false whenever the pay info is shown, because it is the negation of a
                    // flag that is true in this branch.
                    mView.setPriceType(!isShowPayinfo);
                    mView.showDiscountInfoView(isShowPayinfo);
                    mView.showVipInfoView(isShowPayinfo);
                    mView.showPayinfoDivider(isShowPayinfo);
                }
            }
            // The enroll info view is shown whenever enrollment is needed, whether or not pay info
            // is shown.
            mView.showEnrollInfoView(true);

        } else {
            // With no enrollment, every pay and enroll view and the cart are hidden, whatever the
            // map holds.
            mView.showPriceInfoView(false);
            mView.showDiscountInfoView(false);
            mView.showVipInfoView(false);
            //强制隐藏所有的支付信息显示视图
            mView.showEnrollInfoView(false);
            mView.showPayinfoDivider(false);
            mView.showCart(false);
        }
    }

    @Override
    public void getUploadTaskInfo(final boolean needRefreshDeadline) {
        // Reads the locally stored upload session groups for this user and exam. The doOnNext may
        // refresh server deadlines, then the flatMap builds the list of groups still pending.
        Subscription subscription = ExpAttachmentUploadSessionInfoDbManager.getAttachmentUploadSessionInfo(UcManagerUtil.getUserId(), mOnlineExamId)
                .doOnNext(new Action1<List<AttachmentUploadSessionInfo>>() {
                    @Override
                    public void call(List<AttachmentUploadSessionInfo> attachmentUploadSessionInfos) {
                        // Deadlines are refreshed only when asked, as on detail load. Only
                        // sessions with local upload tasks are sent, and the request is a blocking
                        // call on the io thread.
                        if (needRefreshDeadline) {
                            List<String> idList = new ArrayList<>();
                            if (attachmentUploadSessionInfos != null && !attachmentUploadSessionInfos.isEmpty()) {
                                for (AttachmentUploadSessionInfo attachmentUploadSessionInfo : attachmentUploadSessionInfos) {
                                    List<String> sessionIds = attachmentUploadSessionInfo.getSessionIds();
                                    if (sessionIds != null && !sessionIds.isEmpty()) {
                                        idList.addAll(sessionIds);
                                    }
                                }
                            }
                            if (!idList.isEmpty()) {
                                List<String> sessionIdList = new ArrayList<>();
                                for (String sessionId : idList) {
                                    List<UploadTaskInfo> uploadTaskInfoList = AttachmentUploadTaskDataManager.getInstance().getUploadTaskInfoList(sessionId);
                                    if (uploadTaskInfoList != null && !uploadTaskInfoList.isEmpty()) {
                                        sessionIdList.add(sessionId);
                                    }
                                }
                                if (!sessionIdList.isEmpty()) {
                                    AttachmentUploadDeadlineVo attachmentUploadDeadlineVo = ExpDataLayerHelper.INSTANCE.getAnswerService().getDeadline(sessionIdList).toBlocking().first();
                                    Map<String, Long> deadlines = attachmentUploadDeadlineVo.getDeadlines();
                                    for (String sessionId : sessionIdList) {
                                        if (deadlines.containsKey(sessionId)) {
                                            // Countdown = deadline minus the server's current time
                                            // from the same response. For example, a deadline of
                                            // 1,000,000 and a current time of 400,000 give 600,000
                                            // ms. Sessions missing from the map keep their old
                                            // countdown.
                                            AttachmentUploadTaskDataManager.getInstance().updateReportCountDown(sessionId, deadlines.get(sessionId) - attachmentUploadDeadlineVo.getCurrentTime());
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                .flatMap(new Func1<List<AttachmentUploadSessionInfo>, Observable<Result>>() {
                    @Override
                    public Observable<Result> call(final List<AttachmentUploadSessionInfo> attachmentUploadSessionInfos) {
                        // Sessions in progress are recognised through the user data's current
                        // session, which must be non-null here.
                        UserExamSession userExamSession = mOnlineExamUserData.getUserExamSession();
                        if (attachmentUploadSessionInfos != null && !attachmentUploadSessionInfos.isEmpty()) {
                            List<PeriodicUploadTaskInfo> result = new ArrayList<>();
                            int unfinishedNumber = 0;
                            for (AttachmentUploadSessionInfo item : attachmentUploadSessionInfos) {
                                int unfinishedNumberForSessions = 0;
                                List<String> sessionIds = item.getSessionIds();
                                if (sessionIds != null && !sessionIds.isEmpty()) {
                                    // Reverses the group's session id list in place, which changes
                                    // the order in which sessions are added to the group.
                                    Collections.reverse(sessionIds);
                                    PeriodicUploadTaskInfo periodicUploadTaskInfo = new PeriodicUploadTaskInfo();
                                    periodicUploadTaskInfo.setStartTime(item.getStartTime());
                                    periodicUploadTaskInfo.setEndTime(item.getEndTime());
                                    for (String sessionId : sessionIds) {
                                        // A countdown of zero or less means the upload window has
                                        // closed, so the session is left out.
                                        if (AttachmentUploadTaskDataManager.getInstance().getReportCountDown(sessionId) <= 0) {
                                            continue;
                                        }
                                        //跳过正在考试中的场次
                                        if (userExamSession != null && sessionId.equals(userExamSession.getUserExamSessionId()) && userExamSession.getStatus() == 0) {
                                            continue;
                                        }
                                        List<UploadTaskInfo> uploadTaskInfoList = AttachmentUploadTaskDataManager.getInstance().getUploadTaskInfoList(sessionId);
                                        if (uploadTaskInfoList == null || uploadTaskInfoList.isEmpty()) {
                                            continue;
                                        }
                                        int unfinished = 0;
                                        for (UploadTaskInfo uploadTaskInfo : uploadTaskInfoList) {
                                            // Counts tasks not in STATUS_SUCCESS, both per session
                                            // and for the whole group. For example, 3 tasks with 1
                                            // succeeded add 2.
                                            if (uploadTaskInfo.getStatus() != UploadTaskInfo.STATUS_SUCCESS) {
                                                unfinished++;
                                                unfinishedNumberForSessions++;
                                            }
                                        }
                                        if (unfinished > 0) {
                                            // A session is added with its countdown and task list
                                            // only when at least one task is unfinished.
                                            periodicUploadTaskInfo.addSessionId(sessionId);
                                            periodicUploadTaskInfo.putCountDown(sessionId, AttachmentUploadTaskDataManager.getInstance().getReportCountDown(sessionId));
                                            periodicUploadTaskInfo.putUploadTaskInfoList(sessionId, uploadTaskInfoList);
                                        }
                                    }
                                    Map<String, List<UploadTaskInfo>> sessionUploadTaskInfoMap = periodicUploadTaskInfo.getSessionUploadTaskInfoMap();
                                    //过滤掉已经上传成功的数据
                                    if (sessionUploadTaskInfoMap != null && !sessionUploadTaskInfoMap.isEmpty()) {
                                        // A group whose sessions are all filtered out is left out
                                        // of the result, but its unfinished count has already been
                                        // added.
                                        result.add(periodicUploadTaskInfo);
                                    }
                                }
                                unfinishedNumber += unfinishedNumberForSessions;
                            }
                            // Carries the total unfinished count and the groups. Null or empty
                            // input gives a null Result instead.
                            return Observable.just(new Result(unfinishedNumber, result));
                        }
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        // A null Result hides the list with count 0 and leaves
                        // mAttachmentUploadTaskInfos as it was.
                        if (result == null) {
                            mView.showUploadList(false, 0);
                        } else {
                            List<PeriodicUploadTaskInfo> list = result.getList();
                            if (list == null || list.isEmpty()) {
                                mView.showUploadList(false, result.getCount());
                            } else {
                                mView.showUploadList(true, result.getCount());
                            }
                            // The cast holds because the flatMap builds the list as an ArrayList.
                            // An empty list is still stored, replacing the previous one.
                            mAttachmentUploadTaskInfos = (ArrayList<PeriodicUploadTaskInfo>) list;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void clickShareBtn(Context context) {
        MapScriptable bundleInfo = new MapScriptable();
        // The share title is formatted from the exam name, which is null before a detail loads.
        // The image URL is sent empty.
        String shareTitle = context.getString(R.string.ele_exp_ped_exam_share_info, getExamName());
        bundleInfo.put("shareTitle", shareTitle);
        String shareImgURL = "";
        bundleInfo.put("shareImgURL", shareImgURL);
        // Web and cmp links are added only when the detail carries a share link. It dereferences
        // mOnlineExamDetail, so a detail must be loaded.
        ShareLink shareLink = mOnlineExamDetail.getShareLink();
        if (shareLink != null) {
            bundleInfo.put("shareJumpWebURL", shareLink.getWebLink());
            bundleInfo.put("shareJumpCmpURL", shareLink.getCmpLink());
        }
        AppFactory.instance().triggerEvent(context, "event_ele_social_share_on_menu", bundleInfo);
    }

    /**
     * 获取报名方式
     * 默认通过模式
     */
    private int getEnrollModelType() {
        // Returns 0 in every case, so the enroll page and the enroll fragment always receive model
        // type 0.
        return 0;
    }

    /**
     * Pairs the total number of unfinished upload tasks with the groups that still have pending
     * sessions. It is passed from the io-thread flatMap to the UI callback of getUploadTaskInfo.
     */
    private static class Result {

        /**
         * Sum of unfinished tasks across all groups, including groups that were filtered out of
         * list.
         */
        private int count;
        /**
         * Only groups with at least one pending session. It may be empty while count is above
         * zero.
         */
        private List<PeriodicUploadTaskInfo> list;

        public Result(int count, List<PeriodicUploadTaskInfo> list) {
            this.count = count;
            this.list = list;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<PeriodicUploadTaskInfo> getList() {
            return list;
        }

        public void setList(List<PeriodicUploadTaskInfo> list) {
            this.list = list;
        }
    }


}

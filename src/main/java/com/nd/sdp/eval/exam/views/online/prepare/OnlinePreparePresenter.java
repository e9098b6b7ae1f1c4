/*
 * Drives the preparation screen of a scheduled online exam. It takes the exam detail and per-user
 * data from an OnlinePrepareConfig and pushes them into the view, then starts independent RxJava
 * calls that set the response button, enrollment panels, share and wrong-question buttons,
 * attachment upload list and assistant tips. On refresh it reads a local backup of the user data
 * first and falls back to the gateway, recomputes the user's exam status and redraws the screen
 * through handleOnlineExamDetail. All result callbacks share the mutable fields mOnlineExamDetail,
 * mOnlineUserData and mAttachmentUploadTaskInfos, and init must run first because it fills them
 * and creates the RxJava 1 container. RxJava 2 work goes into mRxDisposer, the single RxJava 1
 * chain goes into mSubscriptions, and unSubscribe clears both.
 */
package com.nd.sdp.eval.exam.views.online.prepare;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.attachment.AttachmentUploadTaskDataManager;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpAttachmentUploadSessionInfoDbManager;
import com.nd.ele.android.exp.core.data.model.PeriodicUploadTaskInfo;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.core.utils.ExpCoreUtil;
import com.nd.ele.android.exp.data.model.AttachmentUploadDeadlineVo;
import com.nd.ele.android.exp.data.model.AttachmentUploadSessionInfo;
import com.nd.ele.android.exp.data.model.UploadTaskInfo;
import com.nd.ele.android.exp.data.model.zip.Zip3Container;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.base.page.BizContract;
import com.nd.sdp.eval.exam.common.model.OnlineExamStatusWrapper;
import com.nd.sdp.eval.exam.exception.EeoBizException;
import com.nd.sdp.eval.exam.model.AnswerConfig;
import com.nd.sdp.eval.exam.model.EvalOnlineExamSessionUserSimpleVo;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.Exam;
import com.nd.sdp.eval.exam.model.ExamPaperStrategy;
import com.nd.sdp.eval.exam.model.NewModuleSetting;
import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.OnlineExamSession;
import com.nd.sdp.eval.exam.model.OnlineExamUserSubscribeVo;
import com.nd.sdp.eval.exam.model.PagerContainer;
import com.nd.sdp.eval.exam.model.ResultUserExamSession;
import com.nd.sdp.eval.exam.model.ShareLink;
import com.nd.sdp.eval.exam.request.ApiClient;
import com.nd.sdp.eval.exam.request.api.OnlineExamGatewayApi;
import com.nd.sdp.eval.exam.request.manager.AiDbManager;
import com.nd.sdp.eval.exam.request.manager.AnswerInteractiveModeInfoManager;
import com.nd.sdp.eval.exam.request.manager.EvalUserDataBackupManager;
import com.nd.sdp.eval.exam.storage.table.AnswerInteractiveModePo;
import com.nd.sdp.eval.exam.storage.table.ExamLastTimeTipPo;
import com.nd.sdp.eval.exam.storage.table.ExamPassedTipPo;
import com.nd.sdp.eval.exam.utils.DateUtils;
import com.nd.sdp.eval.exam.utils.EnrollUtils;
import com.nd.sdp.eval.exam.utils.EvalExamStatusUtil;
import com.nd.sdp.eval.exam.utils.ExamPlayerDependencyUtil;
import com.nd.sdp.eval.exam.utils.TimeUtils;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.sdp.eval.exam.views.online.util.OnlinePrepareHelper;
import com.nd.sdp.eval.exam.views.result.ResultAnswerCardInfo;
import com.nd.sdp.kernel.eval.model.ResourceParamVo;
import com.nd.sdp.kernel.eval.model.exam.ExamAnalysisStrategyVo;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserPaperAnswerVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.model.mark.EvalUserQuestionMarkVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperQuestionParamVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperVo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.data.answer.ExamAnswerManager;
import com.nd.sdp.kernel.eval.support.data.mark.EvalMarkManager;
import com.nd.sdp.kernel.eval.support.data.paper.EvalPaperManager;
import com.nd.sdp.spanner.core.wrap.RunFuture;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter half of OnlinePrepareContract. After init, mView and the inherited mUiDirector refer
 * to the same view object, and both are used interchangeably below.
 */
public class OnlinePreparePresenter extends BizContract.Presenter<OnlinePrepareContract.View> implements OnlinePrepareContract.Presenter {

    public static final String TAG = "OnlinePreparePresenter";
    private OnlineExamGatewayApi mOnlineExamGateway;
    private OnlinePrepareConfig mPrepareConfig;
    /**
     * Exam detail shown on the page. handleOnlineExamDetail replaces it, and changeToNextExam
     * swaps its current session in place, so later reads see the newer session.
     */
    private OnlineExamDetailV5 mOnlineExamDetail;
    /**
     * Per-user data for this exam, including the numeric status that most branches below switch
     * on. It is replaced whenever loadUserData succeeds, and changeToNextExam and
     * subscribeExamReminder mutate it in place.
     */
    private EvalUserDataSimpleVo mOnlineUserData;
    private String mOnlineExamId;
    /**
     * Holds the RxJava 1 subscription made by getUploadTaskInfo, which cannot go into the RxJava 2
     * mRxDisposer.
     */
    private CompositeSubscription mSubscriptions;
    private OnlinePrepareContract.View mView;
    /**
     * Last enroll info map passed to refreshEnrollInfo. handleOnlineExamDetail replays it on every
     * redraw so the pay panels follow the previous call; it starts as null.
     */
    private MapScriptable mEnrollInfo;
    /**
     * Upload groups built by getUploadTaskInfo. onClickUploadList reads them to open the list, and
     * onUploadStateChanged reads them to decide whether a task change concerns this page; the
     * field is null until the first load finishes.
     */
    ArrayList<PeriodicUploadTaskInfo> mAttachmentUploadTaskInfos;

    /**
     * Only hands the disposer and view to the base class. Every field of this class stays null
     * until init is called.
     */
    protected OnlinePreparePresenter(CompositeDisposable rxDisposer, OnlinePrepareContract.View uiDirector) {
        super(rxDisposer, uiDirector);
    }

    /**
     * Copies everything out of the config once. If the config carries no exam detail, start draws
     * nothing.
     */
    @Override
    public void init(OnlinePrepareConfig config) {
        mOnlineExamGateway = ApiClient.getOnlineExamGatewayApi();
        mView = mUiDirector;
        mPrepareConfig = config;
        mOnlineExamId = config.getOnlineExamId();
        mOnlineExamDetail = config.getOnlineExamDetail();
        mOnlineUserData = config.getEvalUserDataSimpleVo();

        // Created here rather than in the constructor, so getUploadTaskInfo must not run before
        // init.
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Shows the loading indicator and, when the config supplied a detail, renders it at once from
     * the config data without a network call. handleOnlineExamDetail then hides the indicator
     * again, and the enter-page analytics event reports the status held in the config's user data.
     */
    @Override
    public void start() {
        Logger.i(TAG, "action=start");
        mView.setLoadingIndicator(true);
        if (mOnlineExamDetail != null) {
            handleOnlineExamDetail(mOnlineExamDetail, mOnlineUserData);
            collectDataEnterPage(mOnlineUserData);
        }
    }

    /**
     * Clears both containers rather than disposing them, so pending requests are dropped but the
     * containers stay usable if the page subscribes again.
     */
    @Override
    public void unSubscribe() {
        if (mRxDisposer != null) {
            mRxDisposer.clear();
        }
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    private void collectDataEnterPage(EvalUserDataSimpleVo onlineUserData) {
        // Without user data there is no status to report, so no event is sent.
        if (onlineUserData == null) {
            return;
        }
        ExamPlayerAnalyticsUtil.enterHomepage(onlineUserData.getOnlineExamUserStatus(), getExamId());
    }

    private void loadUserData() {
        // The session id stays null when the detail has no current session; the backup lookup
        // still runs with the null id.
        String sessionId = null;
        OnlineExamSession onlineExamSession = mOnlineExamDetail.getOnlineExamSession();
        if (onlineExamSession != null && onlineExamSession.getId() != null)
            sessionId = onlineExamSession.getId();

        // Reads the locally backed-up user data on the io scheduler. Both outcomes continue into
        // loadUserData(EvalUserDataSimpleVo): a stored value is used as it is, while an empty
        // result or any error passes null, which makes the next step ask the gateway instead.
        Disposable backupDisposable = EvalUserDataBackupManager.getEvalUserData(mOnlineExamId, sessionId, true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RunFuture<EvalUserDataSimpleVo>>() {
                    @Override
                    public void accept(RunFuture<EvalUserDataSimpleVo> evalUserDataVoRunFuture) throws Exception {
                        loadUserData(evalUserDataVoRunFuture.getResult());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        loadUserData(null);
                    }
                });
        mRxDisposer.add(backupDisposable);
    }

    /**
     * Produces fresh user data, recomputes its status and redraws the page. A non-null argument is
     * used directly; with null the gateway is queried, and if that request fails the backup is
     * read again as a last resort. The data is then supplemented and backed up, its status is
     * derived from the stored answer and the reference time, and on success it replaces
     * mOnlineUserData and goes through handleOnlineExamDetail. Any error that reaches the end is
     * handed to the view's onTrouble.
     */
    private void loadUserData(EvalUserDataSimpleVo userDataVo) {
        if (mOnlineExamDetail == null) {
            return;
        }

        Observable<EvalUserDataSimpleVo> userDataVoObservable;
        OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
        OnlineExamSession onlineExamSession = mOnlineExamDetail.getOnlineExamSession();
        String businessType = null;
        String sessionId = null;
        if (onlineExam != null && onlineExam.getBusinessType() != null)
            businessType = onlineExam.getBusinessType();
        if (onlineExamSession != null && onlineExamSession.getId() != null)
            sessionId = onlineExamSession.getId();

        // A value from the backup skips the gateway request entirely.
        if (userDataVo != null) {
            userDataVoObservable = Observable.just(userDataVo);
        } else {
            final String finalSessionId = sessionId;
            final String finalBusinessType = businessType;
            // The gateway request is scoped by exam id, business type and session id; either of
            // the last two is null when the detail lacks it.
            userDataVoObservable = mOnlineExamGateway.getOnlineExamDetailV5UserData(mOnlineExamId, finalBusinessType, sessionId)
                    .onErrorReturn(new Function<Throwable, EvalUserDataSimpleVo>() {
                        @Override
                        public EvalUserDataSimpleVo apply(Throwable throwable) throws Exception {
                            EvalUserDataSimpleVo evalUserDataSimpleVo = null;

                            try {
                                // The backup copy has its current user exam session cleared before
                                // use. A missing backup fails inside the try, is caught and
                                // printed, and leaves the value null.
                                evalUserDataSimpleVo = EvalUserDataBackupManager.getEvalUserData(mOnlineExamId, finalSessionId, true).blockingFirst().getResult();
                                evalUserDataSimpleVo.setCurrentUserExamSession(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // With neither gateway data nor backup data, the stream fails with
                            // EeoBizException, which reaches onTrouble in the subscriber below.
                            if (evalUserDataSimpleVo == null) {
                                throw new EeoBizException("");
                            }
                            return evalUserDataSimpleVo;
                        }
                    });
        }

        final OnlineExamSession onlineExamSession1 = onlineExamSession;
        final String finalSessionId1 = sessionId;
        // Runs for the single user data value and returns it with its status rewritten; the io
        // scheduler is set by subscribeOn below, and the blocking calls inside wait for time and
        // answer data before the value moves on.
        Disposable d = userDataVoObservable.flatMap(new Function<EvalUserDataSimpleVo, ObservableSource<EvalUserDataSimpleVo>>() {
            @Override
            public ObservableSource<EvalUserDataSimpleVo> apply(EvalUserDataSimpleVo userDataVo1) throws Exception {
                // Supplementing and backing up happen before the status is recomputed below.
                OnlinePrepareHelper.supplementAndBackupUserData(mOnlineExamId, mOnlineExamDetail, userDataVo1, finalSessionId1);
                // The device clock is the fallback: if EvalKernel.now fails, now keeps the local
                // currentTimeMillis value.
                Long now = System.currentTimeMillis();
                try {
                    now = EvalKernel.now().blockingFirst();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Loads the stored paper answer for the user's current exam session; together with
                // now it feeds the status computation.
                RunFuture<ExamUserPaperAnswerVo> userPaperAnswerVoRunFuture = ExamAnswerManager.takeExamPaperAnswer(UserInfoHelper.getCurrentUserId(), mOnlineExamDetail.getExamId(), userDataVo1.getCurrentUserExamSessionId()).blockingFirst();
                ExamUserPaperAnswerVo examUserPaperAnswerVo = userPaperAnswerVoRunFuture.getResult();
                // The status is derived only when the detail has a current session; without one it
                // is forced to 1.
                if (onlineExamSession1 != null) {

                    //统一考试状态控制
                    userDataVo1.setOnlineExamUserStatus(EvalExamStatusUtil.getOnlineExamUserStatus(mOnlineExamDetail, userDataVo1, examUserPaperAnswerVo, now));

                } else {
                    userDataVo1.setOnlineExamUserStatus(1);
                }
                return Observable.just(userDataVo1);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EvalUserDataSimpleVo>() {
                    @Override
                    public void accept(EvalUserDataSimpleVo evalUserDataSimpleVo) throws Exception {
                        // Stored before the redraw so that later handlers such as showAiBackTip
                        // and getUploadTaskInfo see the new data.
                        mOnlineUserData = evalUserDataSimpleVo;
                        handleOnlineExamDetail(mOnlineExamDetail, mOnlineUserData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mUiDirector.onTrouble(throwable);
                    }
                });
        mRxDisposer.add(d);
    }

    /**
     * Central redraw shared by start and loadUserData. It stores both objects and refreshes the
     * header and prepare views. It then sets up the buttons, the upload list, and the response or
     * enroll area, and finally the last-chance, passed and assistant tips, each of which starts
     * its own asynchronous call. onlineExamUserData must be non-null, since its status is read
     * without a check.
     */
    private void handleOnlineExamDetail(OnlineExamDetailV5 onlineExamDetail, EvalUserDataSimpleVo onlineExamUserData) {
        mView.setLoadingIndicator(false);

        mOnlineExamDetail = onlineExamDetail;
        mOnlineUserData = onlineExamUserData;
        ExamPlayerAnalyticsUtil.view(mOnlineExamId);
        // 刷新头部和准备页面信息
        mView.refreshView(onlineExamDetail, onlineExamUserData);

        boolean allowWrong = false;
        OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
        if (onlineExam != null) {
            AnswerConfig answerConfig = onlineExam.getAnswerConfig();
            if (answerConfig != null) {
                allowWrong = answerConfig.isCollectQuestion();
            }
        }

        // Shown only in online mode, and then when either the detail flags wrong questions or the
        // answer config collects questions; offline it is always hidden.
        mView.showWrongQuestionBtn(mPrepareConfig.isOnline() && (mOnlineExamDetail.isShowWrongQuestion() || allowWrong));
        boolean isFaqEnable = ExpCoreUtil.isFaqEnabled(null, mOnlineExamDetail.getBizViewConfig());
        mView.showFaqBtn(isFaqEnable);

        // 设置上传相关
        getUploadTaskInfo(true);

        // Status 6 gets a fixed, disabled finished label and skips the enroll check. Every other
        // status decides asynchronously in checkEnrollStatue between the enroll fragment and the
        // response button.
        if (onlineExamUserData.getOnlineExamUserStatus() == 6) {
            mView.setResponseBtnContent(mView.getActivity().getString(R.string.eeo_finished), null, false);
        } else {
            checkEnrollStatue(onlineExamDetail, onlineExamUserData);
            // Reuses the last enroll info map, which is null on the first pass, so the pay panels
            // are recomputed against the new data.
            refreshEnrollInfo(mEnrollInfo);
        }
        handleShareSetting(null);
        //最后一次机会提醒
        lastTimeWarning(mOnlineExamDetail, mOnlineUserData);
        //通过提醒
        passedTip(mOnlineExamDetail, mOnlineUserData);

        // 是否需要显示AI提示
        showAiTip(mOnlineExamDetail, mOnlineUserData);
    }

    private void handleShareSetting(List<NewModuleSetting> moduleSettings) {
        if (isTypeStatusOpen(moduleSettings, 64) &&
                ExamPlayerDependencyUtil.hasEleShareDependency()) {
            mView.showShareBtn();
        }
    }

    /**
     * Returns the open flag of the first setting whose type matches, and later settings of the
     * same type are never consulted. A null list or no match yields false.
     */
    private boolean isTypeStatusOpen(List<NewModuleSetting> moduleSettings, int type) {
        if (moduleSettings != null) {
            for (NewModuleSetting moduleSetting : moduleSettings) {
                if (moduleSetting.getType() == type) {
                    return moduleSetting.isStatusOpen();
                }
            }
        }
        return false;

    }

    /**
     * Fetches the first page, of size one, of the periodic session list and hands it to the three
     * tip checks, each of which decides on its own whether to post an assistant event. Nothing
     * happens when tips are disabled or the detail is missing, and request errors are swallowed.
     */
    private void showAiTip(OnlineExamDetailV5 onlineExamDetail, EvalUserDataSimpleVo onlineExamUserData) {

        if (!AIManager.getInstance().isAiTipEnabled()) {
            return;
        }

        if (onlineExamDetail == null) {
            return;
        }

        Disposable disposable = mOnlineExamGateway.getPeriodicExamSessionList(mOnlineExamId, 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagerContainer<ResultUserExamSession>>() {
                    @Override
                    public void accept(PagerContainer<ResultUserExamSession> container) {
                        showFirstAnswerTip(onlineExamDetail, onlineExamUserData, container);
                        showGoOnAnsweringTip(onlineExamUserData, container);
                        showWaitForMarkTip(onlineExamDetail, container);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        mRxDisposer.add(disposable);
    }

    /**
     * Tip for a user with no recorded session. It runs only when the list total is zero (a null
     * container also passes), the status is 2, 3 or 4, the exam still has chances above zero, and
     * the enroll check says no sign-up is needed.
     */
    private void showFirstAnswerTip(OnlineExamDetailV5 onlineExamDetail, EvalUserDataSimpleVo onlineExamUserData, PagerContainer<ResultUserExamSession> container) {
        if (container != null && container.getTotal() != 0)
            return;

        OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
        if (onlineExam == null)
            return;

        boolean hasNotStartTestUserType = false;
        int onlineExamUserStatus = onlineExamUserData.getOnlineExamUserStatus();
        if (onlineExamUserStatus == 4
                || onlineExamUserStatus == 2
                || onlineExamUserStatus == 3) {
            hasNotStartTestUserType = true;
        }

        if (hasNotStartTestUserType && onlineExam.getChance() > 0) {
            Disposable disposable = OnlinePrepareHelper.isNeedEnroll(onlineExamDetail, onlineExamUserData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isNeedSignUp) throws Exception {
                            // Event 16 is posted only after enrollment is confirmed unnecessary;
                            // an enroll check error is only logged.
                            if (!isNeedSignUp) {
                                //先考一次
                                AIManager.getInstance().postEvent(16);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Logger.e(TAG, "first answer tip : " + throwable);
                        }
                    });
            mRxDisposer.add(disposable);
        }
    }

    /**
     * Posts event 17 when the user has not passed and the first listed session has status 2. Null
     * data, a total below one, an empty item list or a null first item all end without an event; a
     * null passed flag counts as not passed.
     */
    private void showGoOnAnsweringTip(EvalUserDataSimpleVo onlineExamUserData, PagerContainer<ResultUserExamSession> container) {
        if (onlineExamUserData == null) {
            return;
        }

        if (container == null) {
            return;
        }

        if (container.getTotal() < 1) {
            return;
        }

        if (onlineExamUserData.isPassed() != null && onlineExamUserData.isPassed()) {
            return;
        }

        List<ResultUserExamSession> userExamSessions = container.getItems();
        if (userExamSessions == null || userExamSessions.isEmpty()) {
            return;
        }

        // Only the first item of the page is inspected, matching the page size of one requested in
        // showAiTip.
        ResultUserExamSession resultUserExamSession = userExamSessions.get(0);
        if (resultUserExamSession == null) {
            return;
        }

        if (resultUserExamSession.getStatus() == 2) {
            AIManager.getInstance().postEvent(17);
        }
    }

    /**
     * Posts event 18 when the first listed session has status 1, tagging it with the view's hash
     * code as a string. Missing detail, container, items or first item end without an event.
     */
    private void showWaitForMarkTip(OnlineExamDetailV5 onlineExamDetail, PagerContainer<ResultUserExamSession> container) {
        if (onlineExamDetail == null) {
            return;
        }

        if (container == null) {
            return;
        }

        if (container.getTotal() < 1) {
            return;
        }

        List<ResultUserExamSession> userExamSessions = container.getItems();
        if (userExamSessions == null || userExamSessions.isEmpty()) {
            return;
        }

        ResultUserExamSession resultUserExamSession = userExamSessions.get(0);
        if (resultUserExamSession == null) {
            return;
        }

        if (resultUserExamSession.getStatus() == 1) {
            Map<String, Object> property = new HashMap<>();
            property.put("hash_code", String.valueOf(mView.hashCode()));
            AIManager.getInstance().postEvent(18, property);
        }
    }

    /**
     * Posts event 14 for a user whose status is 2, 3 or 4, who has passed neither overall nor in
     * the session-user record, whose exam still has chances and whose end time lies after the
     * server time. It also requires that no enrollment is needed and that the stored last-time tip
     * record is missing or not marked shown.
     */
    private void lastTimeWarning(OnlineExamDetailV5 onlineExamDetail, EvalUserDataSimpleVo onlineExamUserData) {
        if (onlineExamDetail == null) {
            return;
        }
        OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
        if (onlineExam == null) {
            return;
        }

        EvalOnlineExamSessionUserSimpleVo examUserSessionVo = onlineExamUserData.getOnlineExamSessionUser();

        boolean hasNotStartTestUserType = false;
        final int onlineExamUserStatus = onlineExamUserData.getOnlineExamUserStatus();
        if (onlineExamUserStatus == 4
                || onlineExamUserStatus == 2
                || onlineExamUserStatus == 3) {
            hasNotStartTestUserType = true;
        }

        if (hasNotStartTestUserType) {
            // A null passed flag on either object counts as not passed, so missing data does not
            // block the warning.
            if ((onlineExamUserData.isPassed() == null || !onlineExamUserData.isPassed()) && (examUserSessionVo == null || examUserSessionVo.isPassed() == null || !examUserSessionVo.isPassed())) {
                if (onlineExam.getChance() > 0) {
                    final long endTime = TimeUtils.formatLong(onlineExam.getEndTime());
                    final long currentTime = onlineExamDetail.getServerTime();
                    // Compares the parsed end time with the server time from the detail, not with
                    // the device clock. For example, an end of 1,000,000 ms against a server time
                    // of 400,000 ms leaves 600,000 ms, which passes and is sent as the time
                    // property.
                    if (endTime - currentTime > 0) {

                        Disposable disposable = OnlinePrepareHelper.isNeedEnroll(onlineExamDetail, onlineExamUserData)
                                .flatMap(new Function<Boolean, ObservableSource<ExamLastTimeTipPo>>() {
                                    @Override
                                    public ObservableSource<ExamLastTimeTipPo> apply(Boolean needEnroll) throws Exception {
                                        // Throwing turns the enroll case into a stream error, so
                                        // only the logging error consumer runs and no tip is
                                        // posted.
                                        if (needEnroll) {
                                            throw new EeoBizException();
                                        }
                                        return AiDbManager.getExamLastTimeTipInfo(onlineExam.getId(), UcManagerUtil.getUserId());
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<ExamLastTimeTipPo>() {
                                    @Override
                                    public void accept(ExamLastTimeTipPo examLastTimeTipPo) {
                                        // A null record counts as a tip that was never shown.
                                        if (examLastTimeTipPo == null || !examLastTimeTipPo.isShowed()) {
                                            Map<String, Object> property = new HashMap<>();
                                            property.put("user_id", UcManagerUtil.getUserId());
                                            property.put("periodic_exam_id", onlineExam.getId());
                                            property.put("time", endTime - currentTime);
                                            AIManager.getInstance().postEvent(14, property);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        Logger.e(TAG, "last time warning tip : " + throwable);
                                    }
                                });
                        mRxDisposer.add(disposable);

                    }
                }


            }
        }
    }

    /**
     * Posts event 15 when the user has passed and the session-user evaluation happened within the
     * last five minutes of server time, unless the stored passed-tip record is already marked
     * shown. The event carries a fresh ExamPassedTipPo for this exam and user, the same type
     * saveExamPassedInfo accepts to mark the tip shown.
     */
    private void passedTip(OnlineExamDetailV5 onlineExamDetail, EvalUserDataSimpleVo onlineExamUserData) {

        if (onlineExamDetail == null || onlineExamUserData == null) {
            return;
        }
        EvalOnlineExamSessionUserSimpleVo examUserSessionVo = onlineExamUserData.getOnlineExamSessionUser();
        if (examUserSessionVo == null) {
            return;
        }
        if ((onlineExamUserData.isPassed() != null && onlineExamUserData.isPassed())) {
            long current = onlineExamDetail.getServerTime();
            long evaluateTime = TimeUtils.formatLong(examUserSessionVo.getEvaluateTime());
            // The window is strictly between 0 and 300,000 ms. For example, a server time of
            // 10:03:00 against an evaluation at 10:00:00 gives 180,000 ms and passes, while an
            // evaluation parsed later than the server time gives a negative difference and fails.
            if (current - evaluateTime < 5 * 60 * 1000 && current - evaluateTime > 0) {

                Disposable disposable = AiDbManager.getPassedTipInfo(mOnlineExamId, UcManagerUtil.getUserId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ExamPassedTipPo>() {
                            @Override
                            public void accept(ExamPassedTipPo examPassedTipPo) {
                                if (examPassedTipPo == null || !examPassedTipPo.isShowed()) {
                                    ExamPassedTipPo po = new ExamPassedTipPo();
                                    po.setId(mOnlineExamId);
                                    po.setUserId(UcManagerUtil.getUserId());
                                    Map<String, Object> property = new HashMap<>();
                                    property.put("hash_code", mView.hashCode());
                                    property.put("value", po);
                                    AIManager.getInstance().postEvent(15, property);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Logger.e(TAG, "show passed tip : " + throwable);
                            }
                        });
                mRxDisposer.add(disposable);
            }
        }

    }

    /**
     * Marks the passed tip as shown and stores it through AiDbManager; passedTip reads that store
     * through getPassedTipInfo and skips records marked shown. Null input and records for another
     * exam id are ignored, and mOnlineExamId must be non-null for the comparison.
     */
    @Override
    public void saveExamPassedInfo(ExamPassedTipPo po) {
        if (po == null) {
            return;
        }

        if (mOnlineExamId.equals(po.getId())) {
            po.setShowed(true);
            Disposable disposable = AiDbManager.savePassedTipInfo(po)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Logger.e(TAG, "save passed tip : " + throwable);
                        }
                    });
            mRxDisposer.add(disposable);
        }
    }

    /**
     * Moves the page to the next session locally. The status is set to 2 and the next session
     * becomes the current one, then the response button and field time are redrawn from the
     * altered objects without a server call. Detail and user data must be non-null.
     */
    @Override
    public void changeToNextExam() {
        Logger.i("OnlinePrepare", "change next exam,fix status to IMMEDIATELY_EXAM");
        mOnlineUserData.setOnlineExamUserStatus(2);
        mOnlineExamDetail.setOnlineExamSession(mOnlineExamDetail.getNextOnlineExamSession());
        setResponseStatue(mOnlineExamDetail, mOnlineUserData);
        mView.showFieldTime(mOnlineExamDetail, mOnlineUserData);
    }

    /**
     * Either finishes the page or posts event 19 and leaves the page open. It finishes at once
     * when data is missing, the user has passed, the status is not 2, 3 or 4, or the highest score
     * already reaches the total score; otherwise the outcome depends on the first listed session.
     */
    @Override
    public void showAiBackTip() {
        if (mOnlineExamDetail == null || mOnlineUserData == null) {
            mView.finishPage();
            return;
        }

        if (mOnlineUserData.isPassed() != null && mOnlineUserData.isPassed()) {
            mView.finishPage();
            return;
        }

        final int onlineExamUserStatus = mOnlineUserData.getOnlineExamUserStatus();

        if (onlineExamUserStatus != 2
                && onlineExamUserStatus != 4
                && onlineExamUserStatus != 3) {
            mView.finishPage();
            return;
        }

        EvalOnlineExamSessionUserSimpleVo examUserSessionVo = mOnlineUserData.getOnlineExamSessionUser();
        OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();

        // Uses >=, so a highest score equal to the total, for example 100 of 100, also finishes
        // the page.
        if (onlineExam != null && examUserSessionVo != null
                && examUserSessionVo.getHighestScore() >= onlineExam.getTotalScore()) {
            mView.finishPage();
            return;
        }

        Disposable disposable = mOnlineExamGateway.getPeriodicExamSessionList(mOnlineExamId, 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PagerContainer<ResultUserExamSession>>() {
                    @Override
                    public void accept(PagerContainer<ResultUserExamSession> container) {
                        if (container != null) {
                            List<ResultUserExamSession> userExamSessions = container.getItems();
                            // Only a first listed session with a status other than 2 finishes the
                            // page here. A null container or an empty list falls through to the
                            // event, and a failed request finishes the page instead.
                            if (userExamSessions != null && !userExamSessions.isEmpty()
                                    && userExamSessions.get(0).getStatus() != 2) {
                                mView.finishPage();
                                return;
                            }
                        }

                        Map<String, Object> property = new HashMap<>();
                        property.put("online_exam_id", mOnlineExamDetail.getExamId());
                        AIManager.getInstance().postEvent(19, property);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.finishPage();
                    }
                });
        mRxDisposer.add(disposable);

    }

    /**
     * Passes the groups from the last upload query, which are null if no query has finished yet.
     */
    @Override
    public void onClickUploadList() {
        // 跳转到upload list
        mView.goToUploadListActivity(mAttachmentUploadTaskInfos);
    }

    /**
     * Reloads the upload list without refreshing deadlines, and only when the changed task belongs
     * to a session already shown in mAttachmentUploadTaskInfos. An empty id, an unknown task or an
     * empty current list returns at once, so a task for a session not yet listed does not trigger
     * a reload.
     */
    @Override
    public void onUploadStateChanged(String taskId) {
        if (TextUtils.isEmpty(taskId)) return;
        UploadTaskInfo uploadTaskInfo = AttachmentUploadTaskDataManager.getInstance().
                getUploadTaskInfo(taskId);
        if (uploadTaskInfo == null) return;
        if (mAttachmentUploadTaskInfos == null || mAttachmentUploadTaskInfos.isEmpty()) return;

        // 判断taskId所在的sessionId是否在mAttachmentUploadTaskInfos中
        for (PeriodicUploadTaskInfo selectedInfo : mAttachmentUploadTaskInfos) {
            List<String> sessionIdList = selectedInfo.getSessionIdList();
            if (sessionIdList == null || sessionIdList.isEmpty()) continue;
            for (String sessionId : sessionIdList) {
                // The first match triggers a single reload and stops the scan, even if the id
                // appears in several groups.
                if (uploadTaskInfo.getSessionId().equals(sessionId)) {
                    // 出现变化，重新获取
                    getUploadTaskInfo(false);
                    return;
                }
            }
        }
    }

    /**
     * Sends the new reminder choice to the gateway. On success the enable flag returned by the
     * server, not the requested one, is written into mOnlineUserData. On failure a toast shows the
     * error message and the view is reset to the flag still held in the user data.
     */
    @Override
    public void subscribeExamReminder(final boolean enable) {
        Disposable disposable = mOnlineExamGateway.subscribeExamReminder(mOnlineExamId, "exam_remind", enable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OnlineExamUserSubscribeVo>() {
                    @Override
                    public void accept(OnlineExamUserSubscribeVo onlineExamUserSubscribeVo) {
                        Logger.e(TAG, "exam_remind:" + onlineExamUserSubscribeVo.isEnable());
                        if (mOnlineUserData != null) {
                            mOnlineUserData.setEnableSubscribeExamRemind(onlineExamUserSubscribeVo.isEnable());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.showToast(throwable.getMessage());
                        if (mOnlineUserData != null) {
                            mView.showExamRemindStatus(mOnlineUserData.isEnableSubscribeExamRemind());
                        }

                    }
                });
        mRxDisposer.add(disposable);
    }

    /**
     * Turns on the refresh indicator and starts the backup-first reload that ends in
     * handleOnlineExamDetail.
     */
    @Override
    public void refreshUserData() {
        mView.setRefreshing(true);
        loadUserData();
    }

    /**
     * Sets the main response button once the reference time is known. Offline mode shows a
     * disabled offline label at once. Otherwise status 1 and status 5 may start a countdown to the
     * next session, status 3 shows a continue label with a countdown to the controlled end time,
     * and every remaining case takes its label, tip and enabled state from EvalExamStatusUtil.
     */
    @Override
    public void setResponseStatue(final OnlineExamDetailV5 onlineExamDetail, final EvalUserDataSimpleVo onlineExamUserData) {
        Context context = mView.getActivity();
        if (!mPrepareConfig.isOnline()) {
            mView.setResponseBtnContent(context.getString(R.string.eeo_offline_exam), false);
            return;
        }

        if (onlineExamDetail == null) {
            return;
        }

        // EvalKernel.now supplies the time for every comparison below; an error is only logged and
        // leaves the button unchanged.
        Disposable d = EvalKernel.now().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long now) throws Exception {


                // The next start time comes from the next session if there is one, otherwise from
                // the exam's own next-session field.
                if (onlineExamUserData.getOnlineExamUserStatus() == 1) {
                    OnlineExamSession onlineExamSession = onlineExamDetail.getNextOnlineExamSession();
                    OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
                    String nextSessionStartTime = null;
                    if (onlineExamSession != null) {
                        nextSessionStartTime = onlineExamSession.getStartTime();
                    } else if (onlineExam != null) {
                        nextSessionStartTime = onlineExam.getNextSessionStartTime();
                    }

                    final long diffTime = TimeUtils.formatLong(nextSessionStartTime) - now;
                    // Status 1 counts down only if the next start is less than 24 hours
                    // (86,400,000 ms) ahead. For example, a start two hours away gives 7,200,000
                    // ms and starts the countdown, while a start 30 hours away falls through to
                    // the label from EvalExamStatusUtil.
                    if (diffTime > 0 && diffTime < 24 * 60 * 60 * 1000) {
                        long differ = TimeUtils.formatLong(nextSessionStartTime) - now;
                        if (differ > 0) {
                            mView.startNextExamCountDown(differ);
                            return;
                        }
                    }
                }

                if (onlineExamUserData.getOnlineExamUserStatus() == 5) {
                    OnlineExamSession onlineExamSession = onlineExamDetail.getNextOnlineExamSession();
                    OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
                    String nextSessionStartTime = null;
                    if (onlineExamSession != null) {
                        nextSessionStartTime = onlineExamSession.getStartTime();
                    } else if (onlineExam != null) {
                        nextSessionStartTime = onlineExam.getNextSessionStartTime();
                    }
                    Date d = new Date(now);
                    // Status 5 instead requires the next start to fall on the same calendar day,
                    // comparing yyyy-MM-dd strings. For example, at 23:00 a start at 01:00 the
                    // next day is only two hours away but has a different date, so no countdown
                    // starts.
                    if (TimeUtils.dateToString(d, "yyyy-MM-dd").equals(TimeUtils.dateToYMDString(nextSessionStartTime))) {
                        final long differ = TimeUtils.formatLong(nextSessionStartTime) - now;
                        if (differ > 0) {
                            mView.startNextExamCountDown(differ);
                            return;
                        }
                    }
                }

                // Status 3 always gets the enabled continue label. The countdown is added only for
                // online-type exams with a current session whose parsed controlled end time is
                // positive, and the value passed is negative once that time has passed.
                if (onlineExamUserData.getOnlineExamUserStatus() == 3) {
                    mView.setResponseBtnContent(AppContextUtil.getString(R.string.eeo_continue), null, true);
                    ExamUserSessionVo currentUserExamSession = onlineExamUserData.getCurrentUserExamSession();
                    if (currentUserExamSession != null && mOnlineExamDetail.isOnlineExamType()) {
                        long endTime = TimeUtils.formatLong(currentUserExamSession.getControlledEndTime());
                        if (endTime > 0) {
                            long differ = endTime - now;
                            mView.startContinueTimeCount(differ);
                        }
                    }
                } else {

                    // Statuses 1 and 5 also reach this branch when no countdown applies.
                    OnlineExamStatusWrapper onlineExamStatusWrapper = EvalExamStatusUtil.get(onlineExamDetail, onlineExamUserData);
                    mView.setResponseBtnContent(onlineExamStatusWrapper.getContent(), onlineExamStatusWrapper.getTip(), onlineExamStatusWrapper.isEnableResponse());

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.e(TAG, "set response statue : " + throwable);
            }
        });
        mRxDisposer.add(d);


    }

    /**
     * Loads the exam and the paper together, then the user's question marks for the session, and
     * sets the analysis button and the answer card. The analysis button needs both isScored and
     * getCanAnalysis, and the answer card needs a paper with parts; errors are only logged.
     */
    @Override
    public void getQuestionMarkAndAnalysisStrategy(final ExamUserSessionVo examUserSessionVo, final String userPagerAnswerId,
                                                   final boolean isScored) {
        final String sessionId = (examUserSessionVo == null) ? null : examUserSessionVo.getId();
        Disposable disposable = Observable.zip(EvalKernel.findExam(mOnlineExamDetail.getExamId()),
                EvalPaperManager.takeExamPaper(mOnlineExamDetail.getExamId(), ResourceParamVo.build(examUserSessionVo.getPaperId(),
                        examUserSessionVo.getPaperContainerId())),
                new BiFunction<RunFuture<ExamVo>, RunFuture<EvalPaperVo>, Zip3Container<ExamVo, EvalPaperVo, List<EvalUserQuestionMarkVo>>>() {
                    @Override
                    public Zip3Container<ExamVo, EvalPaperVo, List<EvalUserQuestionMarkVo>> apply(RunFuture<ExamVo> examVoRunFuture,
                                                                                                   RunFuture<EvalPaperVo> paperVoRunFuture)
                            throws Exception {
                        List<EvalUserQuestionMarkVo> markVoList;
                        EvalPaperVo evalPaperVo = paperVoRunFuture.getResult();
                        // Question ids are collected across all parts in paper order, and marks
                        // are fetched for exactly those questions.
                        List<String> questionIds = new ArrayList<>();
                        if (evalPaperVo != null && evalPaperVo.getParts() != null) {
                            for (EvalPaperVo.Part part : evalPaperVo.getParts()) {
                                for (EvalPaperQuestionParamVo evalPaperQuestionParamVo : part.getQuestions()) {
                                    questionIds.add(evalPaperQuestionParamVo.getId());
                                }
                            }
                        }
                        // Marks are fetched synchronously inside the zip function, before the
                        // combined result is emitted.
                        markVoList = EvalMarkManager.takeEvalQuestionMark(UserInfoHelper.getCurrentUserId(),
                                sessionId, questionIds).blockingFirst();
                        return new Zip3Container<>(examVoRunFuture.getResult(), paperVoRunFuture.getResult(),
                                markVoList);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn
                        (AndroidSchedulers.mainThread()).subscribe(new Consumer<Zip3Container<ExamVo, EvalPaperVo, List<EvalUserQuestionMarkVo>>>

                        () {
                    @Override
                    public void accept(Zip3Container<ExamVo, EvalPaperVo, List<EvalUserQuestionMarkVo>> examVoEvalPaperVoListZip3Container)
                            throws Exception {
                        ExamVo examVo = examVoEvalPaperVoListZip3Container.getF();
                        EvalPaperVo evalPaperVo = examVoEvalPaperVoListZip3Container.getS();
                        List<EvalUserQuestionMarkVo> evalPaperQuestionMarkVoList = examVoEvalPaperVoListZip3Container.getT();

                        boolean isShowAnalysis = getCanAnalysis(examVo, examUserSessionVo, mOnlineUserData.getOnlineExamSessionUser());

                        if (isScored && isShowAnalysis) {
                            mView.showAnalyseBtn(sessionId, userPagerAnswerId);
                        } else {
                            mView.dismissAnalyseBtn();
                        }
                        if (evalPaperVo != null && evalPaperVo.getParts() != null) {


                            boolean examPaperStrategyIsSubQuestion = false;
                            OnlineExamSession onlineExamSession = mOnlineExamDetail.getOnlineExamSession();
                            if (onlineExamSession != null) {
                                Exam exam = onlineExamSession.getExam();
                                if (exam != null) {
                                    ExamPaperStrategy examPaperStrategy = exam.getExamPaperStrategy();
                                    if (examPaperStrategy != null) {
                                        // The answer card shows sub-questions only when the
                                        // current session's exam strategy mode is exactly
                                        // SHOW_SUB_QUESTION; any missing link leaves this false.
                                        examPaperStrategyIsSubQuestion = "SHOW_SUB_QUESTION".equals(examPaperStrategy.getAnswerSheetMode());
                                    }
                                }
                            }

                            List<ResultAnswerCardInfo> answerCards = ResultAnswerCardInfo.generalAnswerCardInfos(evalPaperVo, evalPaperQuestionMarkVoList, examPaperStrategyIsSubQuestion);
                            mView.showAnswerCard(answerCards, isShowAnalysis);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.e(TAG, "question mark and analysis strategy : " + throwable);
                    }
                });
        mRxDisposer.add(disposable);
    }

    /**
     * Decides from the exam's analysis strategy whether analysis may be shown. A missing exam, an
     * unmarked session (empty mark time) or a missing strategy returns false. Strategy 0 never
     * shows it, 1 needs a submit time, 2 needs the used session count to reach the chance count, 3
     * needs the current time strictly inside the strategy window, and 4 depends on the strategy
     * end time having passed; any other value returns false.
     */
    private boolean getCanAnalysis(ExamVo examVo, ExamUserSessionVo examUserSessionVo, EvalOnlineExamSessionUserSimpleVo examUserSessionVoMine) {
        if (examVo == null) {
            return false;
        }

        // check this session is marked or not. if not, do not show analysis.
        if (examUserSessionVo == null || TextUtils.isEmpty(examUserSessionVo.getMarkTime())) {
            return false;
        }

        ExamAnalysisStrategyVo analysisStrategyVo = examVo.getAnalysisStrategy();
        if (analysisStrategyVo == null) {
            return false;
        }
        Date curServerTime = new Date();
        if (analysisStrategyVo.getStrategy() == 0) {
            return false;
        } else if (1 == analysisStrategyVo.getStrategy()) {
            if (examUserSessionVo.getSubmitTime() != null) {
                return true;
            } else {
                return false;
            }

        } else if (2 == analysisStrategyVo.getStrategy()) {
            // 总次数为-1时候不做考试完成的判断
            if (examVo.getChance() != -1 && examUserSessionVoMine != null && (examUserSessionVoMine.getUserExamSessionCount() >= examVo.getChance())) {
                // Reached when the chance is not -1 and the count meets it. For example, a chance
                // of 3 with 3 sessions used returns true and 2 used returns false, while a chance
                // of -1 is never treated as finished.
                return true;
            } else {
                return false;
            }
        } else if (3 == analysisStrategyVo.getStrategy()) {
            // Both bounds are exclusive, and a missing start or end time gives false.
            if (analysisStrategyVo.getStartTime() != null && analysisStrategyVo.getEndTime() != null && DateUtils.format(analysisStrategyVo.getStartTime()).before(curServerTime)
                    && curServerTime.before(DateUtils.format(analysisStrategyVo.getEndTime()))) {
                return true;
            } else {
                return false;
            }
        } else if (4 == analysisStrategyVo.getStrategy()) {
            if (examVo.getEndTime() != null && DateUtils.format(analysisStrategyVo.getEndTime()).before(curServerTime)) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Reports through apply whether the session's paper has question type 3 or 1. A null session,
     * a missing paper or a failed load reports false; in the null-session case the callback runs
     * synchronously, otherwise on the main thread.
     */
    @Override
    public void checkPagerObject(final ExamUserSessionVo examUserSessionVo, final Function<Boolean,Void> apply) {
        if (examUserSessionVo == null) {
            try {
                apply.apply(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        Disposable d = EvalPaperManager.takeExamPaper(mOnlineExamDetail.getExamId(), ResourceParamVo.build(examUserSessionVo.getPaperId(),
                examUserSessionVo.getPaperContainerId())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RunFuture<EvalPaperVo>>() {

                    @Override
                    public void accept(RunFuture<EvalPaperVo> voRunFuture) throws Exception {
                        EvalPaperVo evalPaperVo = voRunFuture.getResult();
                        if (evalPaperVo == null) {
                            apply.apply(false);
                            return;
                        }
                        apply.apply(evalPaperVo.getQuestionType() == 3 || evalPaperVo.getQuestionType() == 1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        apply.apply(false);
                    }
                });

        mRxDisposer.add(d);
    }

    /**
     * Same lookup as checkPagerObject but accepts question types 3 or 2, so a paper of type 3
     * passes both checks.
     */
    @Override
    public void checkPagerSubject(final ExamUserSessionVo examUserSessionVo, final Function<Boolean,Void> apply) {
        if (examUserSessionVo == null) {
            try {
                apply.apply(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        Disposable d = EvalPaperManager.takeExamPaper(mOnlineExamDetail.getExamId(), ResourceParamVo.build(examUserSessionVo.getPaperId(),
                examUserSessionVo.getPaperContainerId())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RunFuture<EvalPaperVo>>() {

                    @Override
                    public void accept(RunFuture<EvalPaperVo> voRunFuture) throws Exception {
                        EvalPaperVo evalPaperVo = voRunFuture.getResult();
                        if (evalPaperVo == null) {
                            apply.apply(false);
                            return;
                        }
                        apply.apply(evalPaperVo.getQuestionType() == 3 || evalPaperVo.getQuestionType() == 2);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        apply.apply(false);
                    }
                });

        mRxDisposer.add(d);
    }

    /**
     * Looks up the saved interactive mode for the exam and the user's current session. A failure
     * is reported to the view as a successful load of null, so the view handles nothing saved and
     * an error the same way; onlineUserData must be non-null.
     */
    @Override
    public void loadAnswerInteractiveModeInfo(String examId, EvalUserDataSimpleVo onlineUserData) {
        Disposable disposable = AnswerInteractiveModeInfoManager.getAnswerInteractiveModeInfo(examId, onlineUserData.getCurrentUserExamSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnswerInteractiveModePo>() {
                    @Override
                    public void accept(AnswerInteractiveModePo answerInteractiveModePo) {
                        mUiDirector.loadAnswerInteractiveModeInfoSuccess(answerInteractiveModePo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mUiDirector.loadAnswerInteractiveModeInfoSuccess(null);
                    }
                });
        mRxDisposer.add(disposable);
    }

    /**
     * Persists the mode on the io scheduler and ignores both the result and any error; a null
     * argument does nothing.
     */
    @Override
    public void saveAnswerInteractiveModeInfo(AnswerInteractiveModePo answerInteractiveModePo) {
        if (answerInteractiveModePo == null) {
            return;
        }
        AnswerInteractiveModeInfoManager.saveAnswerInteractiveModeInfo(answerInteractiveModePo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }


    @Override
    public String getExamId() {
        return mOnlineExamDetail == null ? null : mOnlineExamDetail.getExamId();
    }

    @Override
    public String getExamName() {
        return mOnlineExamDetail == null ? null : mOnlineExamDetail.getExamName();
    }

    /**
     * Pass model of the current session's exam, falling back to 0 when the detail, the session or
     * the exam is missing.
     */
    @Override
    public int getPassModel() {
        if (mOnlineExamDetail == null) {
            return 0;
        }
        OnlineExamSession onlineExamSession = mOnlineExamDetail.getOnlineExamSession();
        if (onlineExamSession == null) {
            return 0;
        }
        Exam exam1 = onlineExamSession.getExam();
        if (exam1 == null) {
            return 0;
        }
        return exam1.getPassModel();
    }

    /**
     * Chooses between the enroll fragment and the response button. When enrollment is needed the
     * fragment from EnrollUtils is installed; otherwise the response button is shown first and
     * then filled by setResponseStatue. Errors are only logged and leave the area unchanged.
     */
    private void checkEnrollStatue(final OnlineExamDetailV5 onlineExamDetail, final EvalUserDataSimpleVo onlineExamUserData) {
        Disposable d = isNeedEnroll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isNeedSignUp) throws Exception {
                        if (isNeedSignUp) {
                            int modeType = getEnrollModelType();
                            Fragment fragment = getEnrollFragment(modeType);
                            mView.setEnrollBtn(fragment);
                        } else {
                            mView.showResponseBtnFragment();
                            setResponseStatue(onlineExamDetail, onlineExamUserData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.e(TAG, "check enroll statue : " + throwable);
                    }
                });

        mRxDisposer.add(d);
    }

    /**
     * checkEnrollStatue and refreshEnrollInfo both decide through this method, using the current
     * mOnlineExamDetail and mOnlineUserData.
     */
    @Override
    public Observable<Boolean> isNeedEnroll() {
        return OnlinePrepareHelper.isNeedEnroll(mOnlineExamDetail, mOnlineUserData);
    }

    /**
     * Keyed by exam id and the activity's hash code, the same pair that refreshEnrollBtn passes to
     * EnrollUtils; modeType is not used.
     */
    private Fragment getEnrollFragment(int modeType) {
        return EnrollUtils.getEnrollNewWholeBtn(mView.getActivity(), mOnlineExamId,mView.getActivity().hashCode());
    }

    @Override
    public int getEnrollModelType() {
        return 0;
    }

    @Override
    public void refreshEnrollBtn() {
        EnrollUtils.refreshEnrollBtn(mView.getActivity(),mOnlineExamId,mView.getActivity().hashCode());
    }

    /**
     * Stores the map for later redraws and hides all pay views. When enrollment is needed it shows
     * the enroll info view and, if the map says pay info should show, the price, discount, VIP and
     * divider views, with the price type set to false. When enrollment is not needed every pay
     * view and the cart are hidden.
     */
    @Override
    public void refreshEnrollInfo(final MapScriptable enrollInfo) {
        this.mEnrollInfo = enrollInfo;
        Disposable disposable = isNeedEnroll().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isNeedSignUp) throws Exception {
                        if (isNeedSignUp) {
                            mView.showPriceInfoView(false);
                            mView.showDiscountInfoView(false);
                            mView.showVipInfoView(false);
                            mView.showPayinfoDivider(false);

                            // The flag is read only when the key exists. A null map or a missing
                            // key leaves the pay views hidden but still shows the enroll info
                            // view.
                            if (enrollInfo != null && enrollInfo.containsKey("KEY_ELENROLL_IS_SHOW_PAY_INFO")) {
                                boolean hasBenefit = (boolean) enrollInfo.get("KEY_ELENROLL_IS_SHOW_PAY_INFO");
                                if (hasBenefit) {
                                    mView.showPriceInfoView(true);
                                    mView.setPriceType(!hasBenefit);
                                    mView.showDiscountInfoView(true);
                                    mView.showVipInfoView(true);
                                    mView.showPayinfoDivider(true);
                                }
                            }
                            mView.showEnrollInfoView(true);
                        } else {
                            mView.showPriceInfoView(false);
                            mView.showDiscountInfoView(false);
                            mView.showVipInfoView(false);
                            mView.showEnrollInfoView(false);
                            mView.showPayinfoDivider(false);
                            mView.showCart(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.e(TAG, "refresh enroll info : " + throwable);
                    }
                });
        mRxDisposer.add(disposable);
    }

    /**
     * Builds the attachment upload groups for this user and exam and tells the view whether to
     * show the upload entry and how many tasks are unfinished. With needRefreshDeadline it first
     * asks the answer service for fresh deadlines and updates each session's countdown, so the
     * filtering below sees current values. The chain uses RxJava 1 and is tracked in
     * mSubscriptions.
     */
    @Override
    public void getUploadTaskInfo(final boolean needRefreshDeadline) {
        // get attachment session task info
        Subscription subscribe = ExpAttachmentUploadSessionInfoDbManager.getAttachmentUploadSessionInfo(UcManagerUtil.getUserId(), mOnlineExamId)
                .doOnNext(new Action1<List<AttachmentUploadSessionInfo>>() {
                    @Override
                    public void call(List<AttachmentUploadSessionInfo> attachmentUploadSessionInfos) {

                        // handleOnlineExamDetail passes true; reloads started by
                        // onUploadStateChanged pass false and skip the deadline query.
                        if (!needRefreshDeadline) return;

                        // 获取需要更新deadline的sessionId集合
                        List<String> sessionIds = new ArrayList<>();
                        if (attachmentUploadSessionInfos != null && !attachmentUploadSessionInfos.isEmpty()) {
                            for (AttachmentUploadSessionInfo info : attachmentUploadSessionInfos) {
                                List<String> tempSessionIds = info.getSessionIds();
                                if (tempSessionIds == null || tempSessionIds.isEmpty()) continue;
                                sessionIds.addAll(tempSessionIds);
                            }
                        }
                        if (sessionIds.isEmpty()) return;

                        // 移除不在任务列表中的sessions
                        List<String> removeSessionIds = new ArrayList<>();
                        // removeSessionIds gathers only sessions with at least one upload task.
                        // Sessions without tasks are left out of the deadline query, and if none
                        // remain the refresh ends.
                        for (String sessionId : sessionIds) {
                            List<UploadTaskInfo> uploadTaskInfoList = AttachmentUploadTaskDataManager.getInstance().getUploadTaskInfoList(sessionId);
                            if (uploadTaskInfoList == null || uploadTaskInfoList.isEmpty()) continue;
                            removeSessionIds.add(sessionId);
                        }
                        if (removeSessionIds.isEmpty()) return;

                        // 更新剩余时间的sessionId集合
                        AttachmentUploadDeadlineVo deadlineVo = ExpDataLayerHelper.INSTANCE.getAnswerService()
                                .getDeadline(removeSessionIds).toBlocking().first();
                        Map<String, Long> sessionDeadlineTimes = deadlineVo.getDeadlines();
                        // Each countdown is the server deadline minus the server current time from
                        // the same response. For example, a deadline of 1,000,000 ms with a
                        // current time of 400,000 ms stores 600,000 ms; sessions missing from the
                        // deadline map keep their old countdown.
                        for (String removeSessionId : removeSessionIds) {
                            if (!sessionDeadlineTimes.containsKey(removeSessionId)) continue;
                            AttachmentUploadTaskDataManager.getInstance()
                                    .updateReportCountDown(removeSessionId, sessionDeadlineTimes.get(removeSessionId)
                                            - deadlineVo.getCurrentTime());
                        }
                    }
                })
                .flatMap(new Func1<List<AttachmentUploadSessionInfo>, rx.Observable<Result>>() {
                    @Override
                    public rx.Observable<Result> call(List<AttachmentUploadSessionInfo> attachmentUploadSessionInfos) {
                        // Read at this point of the chain, so the user data current then decides
                        // which session is skipped; mOnlineUserData must be non-null.
                        ExamUserSessionVo currentUserExamSessionVo = mOnlineUserData.getCurrentUserExamSession();
                        // No stored session info yields a null Result, which the subscriber turns
                        // into a hidden upload entry with count 0.
                        if (attachmentUploadSessionInfos == null || attachmentUploadSessionInfos.isEmpty()) {
                            return rx.Observable.just(null);
                        }
                        List<PeriodicUploadTaskInfo> list = new ArrayList<>();
                        int count = 0;
                        for (AttachmentUploadSessionInfo sessionInfo : attachmentUploadSessionInfos) {
                            List<String> sessionIds = sessionInfo.getSessionIds();
                            if (sessionIds == null || sessionIds.isEmpty()) continue;
                            // Reverses the session id list returned by the info object in place
                            // before iterating, so the groups list sessions in the opposite of
                            // their stored order.
                            Collections.reverse(sessionIds);
                            PeriodicUploadTaskInfo mPeriodicUploadTaskInfo = new PeriodicUploadTaskInfo();
                            mPeriodicUploadTaskInfo.setStartTime(sessionInfo.getStartTime());
                            mPeriodicUploadTaskInfo.setEndTime(sessionInfo.getEndTime());
                            for (String sessionId : sessionIds) {
                                long reportCountDown = AttachmentUploadTaskDataManager.getInstance().
                                        getReportCountDown(sessionId);
                                // Sessions whose countdown is zero or negative are dropped
                                // entirely.
                                if (reportCountDown <= 0) continue;

                                // The user's current session is skipped while its status is 0.
                                if (currentUserExamSessionVo != null && (sessionId.equals(mOnlineUserData.getCurrentUserExamSessionId())
                                        && currentUserExamSessionVo.getStatus() == 0)) {
                                    // 跳过当前存在的session
                                    continue;
                                }

                                List<UploadTaskInfo> uploadTaskInfoList = AttachmentUploadTaskDataManager.getInstance().
                                        getUploadTaskInfoList(sessionId);
                                if (uploadTaskInfoList == null || uploadTaskInfoList.isEmpty()) continue;
                                int sessionCount = 0;
                                // Every task that is not STATUS_SUCCESS counts both for this
                                // session and for the total across all groups. For example, two
                                // kept sessions with three tasks each, one of them successful,
                                // give a total of 5.
                                for (UploadTaskInfo info : uploadTaskInfoList) {
                                    if (info.getStatus() != UploadTaskInfo.STATUS_SUCCESS) {
                                        count++;
                                        sessionCount++;
                                    }
                                }

                                // A session is kept, with its countdown and its full task list
                                // including successful tasks, only when it has at least one
                                // unfinished task.
                                if (sessionCount > 0) {
                                    // session中至少一个未完成任务才保留sessionId
                                    mPeriodicUploadTaskInfo.addSessionId(sessionId);
                                    mPeriodicUploadTaskInfo.putCountDown(sessionId, AttachmentUploadTaskDataManager.getInstance().
                                            getReportCountDown(sessionId));
                                    // 保留session下的全部任务
                                    mPeriodicUploadTaskInfo.putUploadTaskInfoList(sessionId, uploadTaskInfoList);
                                }
                            }
                            Map<String, List<UploadTaskInfo>> sessionUploadTaskInfoMap = mPeriodicUploadTaskInfo.getSessionUploadTaskInfoMap();
                            // Groups left with no session entries are omitted, so the list can be
                            // empty even when session info exists.
                            if (sessionUploadTaskInfoMap == null || sessionUploadTaskInfoMap.isEmpty()) continue;
                            list.add(mPeriodicUploadTaskInfo);
                        }
                        // The total and the groups travel together so that the subscriber sets
                        // visibility and the shown count in one step.
                        return rx.Observable.just(new Result(count, list));
                    }
                }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        // The entry is shown only when at least one group exists, and the
                        // unfinished total is passed along with it.
                        if (result == null) {
                            mView.showUploadList(false, 0);
                            return;
                        }
                        List<PeriodicUploadTaskInfo> list = result.getList();
                        mView.showUploadList(list != null && !list.isEmpty(), result.getCount());
                        // The cast holds because the list was built as an ArrayList. It is kept
                        // for onClickUploadList and onUploadStateChanged, and errors are ignored,
                        // leaving the previous list in place.
                        mAttachmentUploadTaskInfos = (ArrayList<PeriodicUploadTaskInfo>) list;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * Fires the app-wide social share event. It carries a title built from the exam name, an empty
     * image URL and, when the detail has a share link, its web and component links.
     * mOnlineExamDetail must be non-null.
     */
    @Override
    public void clickShareBtn(Context context) {
        // 触发分享事件
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("shareTitle", context.getString(R.string.eeo_exam_share_info, getExamName()));
        mapScriptable.put("shareImgURL", "");
        ShareLink shareLink = mOnlineExamDetail.getShareLink();
        if (shareLink != null) {
            mapScriptable.put("shareJumpWebURL", shareLink.getWebLink());
            mapScriptable.put("shareJumpCmpURL", shareLink.getCmpLink());
        }
        AppFactory.instance().triggerEvent(context, "event_ele_social_share_on_menu",
                mapScriptable);
    }

    /**
     * Carries the unfinished-task total and the kept upload groups from the io chain to the UI
     * subscriber in getUploadTaskInfo.
     */
    private static class Result {

        private int count;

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

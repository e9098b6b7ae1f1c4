/*
 * Prepares and launches an online exam attempt. It fetches the exam detail from a CDN URL, fills
 * the user's exam data with the highest-score and current answer sessions from the server, and
 * backs that data up to a local table keyed by user, exam and periodic exam. Callers then check
 * whether enrollment is needed, get or create the current answer session, and open either an
 * answer container or the score page. The shared state is the mutable EvalUserDataSimpleVo passed
 * between methods, which several methods change in place before writing it to the backup store.
 * Many steps block on Rx calls, so they must run off the main thread.
 */
package com.nd.sdp.eval.exam.views.online.util;

import android.app.Activity;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.config.BusinessFragmentConfig;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.data.manager.ExpAttachmentUploadSessionInfoDbManager;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.data.model.AttachmentUploadSessionInfo;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.Prepare;
import com.nd.sdp.eval.exam.views.online.prepare.director.OnlineDramaResponseStandardDirector;
import com.nd.sdp.eval.exam.views.online.fragment.OnlineBusinessFragment;
import com.nd.sdp.eval.exam.base.BizConfig;
import com.nd.sdp.eval.exam.exception.EeoBizException;
import com.nd.sdp.eval.exam.model.AnswerConfig;
import com.nd.sdp.eval.exam.model.Enroll;
import com.nd.sdp.eval.exam.model.EvalOnlineExamSessionUserSimpleVo;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.Exam;
import com.nd.sdp.eval.exam.model.ExamMarkResult;
import com.nd.sdp.eval.exam.model.ExamPaperStrategy;
import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.OnlineExamSession;
import com.nd.sdp.eval.exam.request.ApiClient;
import com.nd.sdp.eval.exam.request.DaoClient;
import com.nd.sdp.eval.exam.request.dao.EvalUserDataBackupDao;
import com.nd.sdp.eval.exam.request.manager.EvalUserDataBackupManager;
import com.nd.sdp.eval.exam.storage.table.EvalUserDataBackupPo;
import com.nd.sdp.eval.exam.utils.CdnUrlUtil;
import com.nd.sdp.eval.exam.utils.DateTimeUtils;
import com.nd.sdp.eval.exam.utils.TimeUtils;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.sdp.eval.exam.views.result.score.OnlineScoreActivity;
import com.nd.sdp.kernel.eval.model.ResourceParamVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperVo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.data.paper.EvalPaperManager;
import com.nd.sdp.kernel.eval.support.data.session.ExamSessionFinder;
import com.nd.sdp.kernel.eval.support.data.session.ExamSessionManager;
import com.nd.sdp.kernel.eval.support.data.strategy.EvalRetrainStrategy;
import com.nd.sdp.kernel.eval.support.view.NormalExamAnswerActivity;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.NormalExamAnswerConfig;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.config.ExamFloatProperty;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class OnlinePrepareHelper {
    /**
     * Fallback save-answer interval for the exercise container when the session reports an
     * interval of zero or less. It is passed straight to setSaveAnswerIntervalTime, so its unit is
     * whatever that builder expects.
     */
    private static final int DEFAULT_SAVE_ANSWER_INTERVAL = 60;

    /**
     * Substitutes the CDN base path and the versioned detail path into a template, then blocks on
     * the first emission of the CDN API call, so it must not be called on the main thread. An
     * empty stream makes blockingFirst throw instead of returning null.
     */
    public static OnlineExamDetailV5 getOnlineExamDetailV5ByCdn(String onlineExamId) {
        String url = "{cs_cdn_path}{path}";
        url = url.replace("{cs_cdn_path}", BizConfig.getCsCdnPath());
        url = url.replace("{path}", getOnlineExamDetailPath(onlineExamId));
        // Adds a leading slash when the assembled URL lacks one, so the API call always receives a
        // path starting with '/'.
        url = !url.startsWith("/") ? "/" + url : url;
        OnlineExamDetailV5 detail = ApiClient.getCsCdnApi().getOnlineExamDetailV5(url)
                .blockingFirst();
        return detail;
    }

    /**
     * Fills the exam id into the v5 detail path, so id abc gives /v5/online_exam_details/abc. The
     * CDN URL builder then receives an empty gateway key and the onlineexam gateway app id.
     */
    public static String getOnlineExamDetailPath(String onlineExamId) {
        String path = "/v5/online_exam_details/{online_exam_id}";
        path = path.replace("{online_exam_id}", onlineExamId);
        return getCdnApiForGetParamsShouldEncodeHaveVersion("", path, "elearning_onlineexam_gateway");
    }

    /**
     * Delegates to CdnUrlUtil with fixed language zh-CN and the SDP app id. The versioning
     * arguments are 1, "hour" and the current time in milliseconds.
     */
    public static String getCdnApiForGetParamsShouldEncodeHaveVersion(String cdnApiGatewayKey, String path, String appId) {
        return CdnUrlUtil.getCdnApiForGetParamsShouldEncodeHaveVersion(cdnApiGatewayKey, "zh-CN", CdnUrlUtil.getSdpAppId(),
                path, appId, 1, "hour", System.currentTimeMillis());
    }

    /**
     * Converts any object to another type by serializing it with Gson and reading the JSON back
     * with Jackson, ignoring properties the target class lacks. Returns null when Jackson fails to
     * read the JSON; the IOException is only printed. Because different libraries handle the two
     * ends, Gson's field names must match what Jackson expects for clazz.
     */
    public static <T> T transform(Object object, Class<T> clazz) {
        final String jsonStr = new Gson().toJson(object);
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        T result = null;
        try {
            result = mapper.readValue(jsonStr, clazz);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a fresh backup row that stores the user data as JSON text; the periodic exam id goes
     * into the online exam session id column. updateHighestScoreInDB uses it to rewrite a row
     * while keeping that row's expiration time and deleted flag.
     */
    public static EvalUserDataBackupPo transform(String userId, String onlineExamId,
                                                 String periodicExamId, EvalUserDataSimpleVo evalUserDataSimpleVo,
                                                 Long expirationTime, boolean isDeleted) {
        EvalUserDataBackupPo userDataBackupPo = new EvalUserDataBackupPo();
        userDataBackupPo.setUserId(userId);
        userDataBackupPo.setExamId(onlineExamId);
        userDataBackupPo.setOnlineExamSessionId(periodicExamId);
        userDataBackupPo.setEvalUserDataSimpleVoStr(JsonUtils.toJson(evalUserDataSimpleVo));
        userDataBackupPo.setExpirationTime(expirationTime);
        userDataBackupPo.setDeleted(isDeleted);
        return userDataBackupPo;
    }

    /**
     * Fallback for when the server did not return the highest-score session. It reads the local
     * backup row and copies the stored highest-score session onto onlineExamUserData, but only
     * when both records name the same highest-score session id. Any exception is printed and
     * ignored, which leaves the data unchanged.
     */
    public static void selectHighestScoreSessionFromDb(EvalUserDataSimpleVo onlineExamUserData, String userId, String examId, String periodicExamId) {
        try {
            EvalUserDataBackupPo backupPo = DaoClient.getEvalUserDataBackupDao().query(userId, examId, periodicExamId);
            if (backupPo == null)
                return;
            EvalUserDataSimpleVo evalUserDataSimpleVo = JsonUtils.fromJson(backupPo.getEvalUserDataSimpleVoStr(), EvalUserDataSimpleVo.class);
            if (onlineExamUserData.getHighestScoreUserExamSessionId().equals(evalUserDataSimpleVo.getHighestScoreUserExamSessionId())) {
                onlineExamUserData.setHighestScoreUserExamSession(evalUserDataSimpleVo.getHighestScoreUserExamSession());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes onlineExamUserData in place and then backs it up. The order matters: first the
     * highest-score session is looked up on the server; then the current live session replaces the
     * stored current id or clears it; then the local backup fills the highest-score session only
     * if the server left it null. Finally the merged result is saved. Every server call here
     * blocks.
     */
    public static void supplementAndBackupUserData(String onlineExamId, OnlineExamDetailV5 onlineExamDetail, EvalUserDataSimpleVo onlineExamUserData, String periodicExamId) {
        List<ExamSessionFinder> finderList = new ArrayList<>();
        //构造“用户最高分考试子会话”请求参数
        if (!TextUtils.isEmpty(onlineExamUserData.getHighestScoreUserExamSessionId())) {
            finderList.add(new ExamSessionFinder(UserInfoHelper.getCurrentUserId(), onlineExamDetail.getExamId(), onlineExamUserData.getHighestScoreUserExamSessionId()));
        }
        //request server
        List<ExamUserSessionVo> examUserSessionList = ExamSessionManager.selectExamSession(finderList.toArray(new ExamSessionFinder[0])).blockingFirst();
        for (ExamUserSessionVo examUserSessionVo : examUserSessionList) {
            //如果用户最高分考试子会话的id等于其中一个考试子会话id，则设置用户最高分考试子会话
            if (!TextUtils.isEmpty(onlineExamUserData.getHighestScoreUserExamSessionId())) {
                // Attaches only the session whose id equals the stored highest-score id; all
                // others are ignored.
                if (onlineExamUserData.getHighestScoreUserExamSessionId().equals(examUserSessionVo.getId())) {
                    onlineExamUserData.setHighestScoreUserExamSession(examUserSessionVo);
                }
            }
        }

        // Asks for the latest live session for this exam, passing the stored current id. The
        // result, or its absence, overrides what was stored.
        ExamUserSessionVo currentExamUserSessionVo = ExamSessionManager.selectLatestLiveExamSession(UserInfoHelper.getCurrentUserId(), onlineExamDetail.getExamId(), onlineExamUserData.getCurrentUserExamSessionId()).blockingFirst().getResult();
        if (currentExamUserSessionVo != null) {
            onlineExamUserData.setCurrentUserExamSessionId(currentExamUserSessionVo.getId());
            onlineExamUserData.setCurrentUserExamSession(currentExamUserSessionVo);
        } else {
            // Clears both the id and the object together, so they never disagree when no live
            // session exists.
            onlineExamUserData.setCurrentUserExamSessionId(null);
            onlineExamUserData.setCurrentUserExamSession(null);
        }
        // Falls back to the local backup only when an id is known but the server did not return
        // that session. A periodic exam id must also exist, because it keys the backup row.
        if (!TextUtils.isEmpty(onlineExamUserData.getHighestScoreUserExamSessionId()) && onlineExamUserData.getHighestScoreUserExamSession() == null && !TextUtils.isEmpty(periodicExamId)) {
            selectHighestScoreSessionFromDb(onlineExamUserData, UcManagerUtil.getUserId(), onlineExamId, periodicExamId);
        }

        // Saves the merged data even when nothing changed, so the backup reflects the latest
        // server state.
        backupUserData(onlineExamId, periodicExamId, onlineExamUserData);
    }

    /**
     * Writes the user data to the local backup through the manager, keyed by exam and periodic
     * exam.
     */
    private static void backupUserData(String examId, String periodicExamId, EvalUserDataSimpleVo evalUserDataSimpleVo) {
        EvalUserDataBackupManager.saveEvalUserData(examId, periodicExamId, evalUserDataSimpleVo);
    }

    /**
     * 用户考试子会话次数加1
     */
    public static void increaseUserExamSessionCount(String onlineExamId, OnlineExamDetailV5 onlineExamDetail, EvalUserDataSimpleVo onlineExamUserData) {
        // Does nothing unless the exam id, the periodic exam and its id, and the user data are all
        // present. Otherwise it creates the session-user record if missing, raises its count by
        // one (for example, 2 becomes 3) and saves the backup.
        OnlineExamSession onlineExamSession = onlineExamDetail.getOnlineExamSession();
        if (!TextUtils.isEmpty(onlineExamId) && onlineExamSession != null && onlineExamSession.getId() != null && onlineExamUserData != null) {
            final String periodicExamId = onlineExamSession.getId();
            EvalOnlineExamSessionUserSimpleVo onlineExamSessionUserSimpleVo = onlineExamUserData.getOnlineExamSessionUser();
            if (onlineExamSessionUserSimpleVo == null) {
                onlineExamSessionUserSimpleVo = new EvalOnlineExamSessionUserSimpleVo();
                onlineExamUserData.setOnlineExamSessionUser(onlineExamSessionUserSimpleVo);
            }
            onlineExamSessionUserSimpleVo.setUserExamSessionCount(onlineExamSessionUserSimpleVo.getUserExamSessionCount() + 1);

            backupUserData(onlineExamId, periodicExamId, onlineExamUserData);
        }
    }

    /**
     * 获取当前考试子会话
     */
    public static Observable<ExamUserSessionVo> getCurrentUserExamSession(final String onlineExamId, final OnlineExamDetailV5 onlineExamDetail, final EvalUserDataSimpleVo onlineExamUserData) {
        // The work runs when subscribed, on the subscriber's thread. The create path blocks on the
        // server, so callers should subscribe off the main thread.
        return Observable.create(new ObservableOnSubscribe<ExamUserSessionVo>() {
            @Override
            public void subscribe(ObservableEmitter<ExamUserSessionVo> emitter) throws Exception {

                // Continuing an attempt emits the stored current session as it is, without a
                // server call.
                if (onlineExamUserData.isContinueExam()) {
                    emitter.onNext(onlineExamUserData.getCurrentUserExamSession());
                } else {
                    // Starting a new attempt creates a session on the server, passing the retrain
                    // strategy derived from the previous current session.
                    ExamUserSessionVo currentExamUserSession = ExamSessionManager.createExamSession(UserInfoHelper.getCurrentUserId(), onlineExamDetail.getExamId(),
                            getExamRetrainStrategy(onlineExamDetail, onlineExamUserData)).blockingFirst().getResult();
                    // Fails the stream with a business exception rather than emitting a missing
                    // session.
                    if (currentExamUserSession == null) {
                        emitter.onError(new EeoBizException("create exam session failed"));
                        return;
                    }
                    // Records the new session on the shared user data before counting it, so the
                    // backup written by increaseUserExamSessionCount already includes the new
                    // current session.
                    onlineExamUserData.setCurrentUserExamSessionId(currentExamUserSession.getId());
                    onlineExamUserData.setCurrentUserExamSession(currentExamUserSession);

                    increaseUserExamSessionCount(onlineExamId, onlineExamDetail, onlineExamUserData);

                    OnlineExamSession onlineExamSession = onlineExamDetail.getOnlineExamSession();
                    if (onlineExamSession != null && onlineExamSession.getId() != null) {
                        // Calls markEvalUserDataDeleted for this exam and periodic exam only after
                        // the incremented count has been saved.
                        EvalUserDataBackupManager.markEvalUserDataDeleted(onlineExamId, onlineExamSession.getId());
                    }
                    emitter.onNext(currentExamUserSession);
                }
                // Both successful branches complete here; the failure branch returned earlier.
                emitter.onComplete();
            }
        });
    }

    /**
     * 获取重练策略
     */
    private static EvalRetrainStrategy getExamRetrainStrategy(OnlineExamDetailV5 onlineExamDetail, EvalUserDataSimpleVo onlineExamUserData) {
        // When the exam's retraining strategy type is 1, builds a type-1 strategy from the paper
        // id and paper container id of the session stored as current. At this point in
        // getCurrentUserExamSession, that is still the previous attempt. Any other type, or a null
        // anywhere in the chain (caught and printed), yields null.
        try {
            if (1 == onlineExamDetail.getOnlineExam().getRetrainingStrategy().getType()) {
                return new EvalRetrainStrategy(1, onlineExamUserData.getCurrentUserExamSession().getPaperId(), onlineExamUserData.getCurrentUserExamSession().getPaperContainerId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否需要报名
     */
    public static Observable<Boolean> isNeedEnroll(final OnlineExamDetailV5 onlineExamDetail, final EvalUserDataSimpleVo onlineExamUserData) {
        // Emits false when either input is missing, when the user already has an online exam user
        // record, or when the exam's enroll type is 0. Otherwise a cached enrolled flag decides.
        // Failing that, the status from the enroll component's key-value provider decides, and
        // failing that, the exam's enroll rules. Runs synchronously on subscribe and may block on
        // the server clock.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (onlineExamDetail == null || onlineExamUserData == null) {
                    emitter.onNext(false);
                    emitter.onComplete();
                } else {
                    if (onlineExamUserData.getOnlineExamUserSimpleVo() != null || !isExamNeedEnroll(onlineExamDetail)) {
                        emitter.onNext(false);
                        emitter.onComplete();
                    } else if (onlineExamUserData.isEnrolled() != null) {
                        emitter.onNext(!onlineExamUserData.isEnrolled());
                        emitter.onComplete();
                    } else {
                        // Reads the status the enroll component stored under the online exam id. A
                        // missing provider leaves the status null, so the code falls through to
                        // the exam's own rules.
                        KvDataProviderBase kvDataProvider = (KvDataProviderBase) AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.elearn-enroll.provider");
                        Integer paginationStatus = null;
                        if (kvDataProvider != null) {
                            paginationStatus = kvDataProvider.getInt(onlineExamDetail.getOnlineExam().getId());
                        }
                        if (paginationStatus == null) {
                            // With no enroll settings on the detail, enrollment is treated as not
                            // needed.
                            Enroll onlineExamEnrollVo = onlineExamDetail.getEnroll();
                            if (onlineExamEnrollVo == null) {
                                emitter.onNext(false);
                                emitter.onComplete();
                                return;
                            }
                            //0:无审核，1:需审核
                            //0:不需要填写信息，1:需要填写信息
                            //是否付费
                            if (onlineExamEnrollVo.getEnrollAuditType() == 0
                                    && onlineExamEnrollVo.getEnrollFormType() == 0
                                    && !onlineExamEnrollVo.isNeedPay()) {
                                // Reached only for open enrollment: no audit, no form and no
                                // payment. With no time limit, enrollment is not needed. Otherwise
                                // it is not needed only while server time lies in [start, end).
                                // For example, with start 10:00 and end 12:00, 11:59 emits false,
                                // while 12:00 falls through and emits true.
                                if (onlineExamEnrollVo.getEnrollTimeLimitType() == 0) {
                                    //0:不限制
                                    emitter.onNext(false);
                                    emitter.onComplete();
                                    return;
                                }
                                // Uses server time rather than the device clock and blocks until
                                // it arrives; the enroll window bounds are parsed as UTC.
                                final long serverTime = EvalKernel.now().blockingFirst();
                                final Date enrollStartTime = DateTimeUtils.parseByUTC(onlineExamEnrollVo.getEnrollStartTime());
                                final Date enrollEndTime = DateTimeUtils.parseByUTC(onlineExamEnrollVo.getEnrollEndTime());
                                if (serverTime >= enrollStartTime.getTime() && serverTime < enrollEndTime.getTime()) {
                                    emitter.onNext(false);
                                    emitter.onComplete();
                                    return;
                                }
                            }
                            // Audit, form or payment is required, or the time is outside the
                            // enroll window, so the user must enroll.
                            emitter.onNext(true);
                            emitter.onComplete();
                        } else {
                            // Caches the provider result on the user data, so later calls take the
                            // isEnrolled branch.
                            onlineExamUserData.setEnrolled(paginationStatus == 4 ? true : false); //4为注册成功
                            emitter.onNext(!onlineExamUserData.isEnrolled());
                            emitter.onComplete();
                        }
                        return;
                    }
                }
            }
        });
    }

    /**
     * 考试是否需要报名
     */
    private static boolean isExamNeedEnroll(OnlineExamDetailV5 onlineExamDetail) {
        // True only when enroll settings exist and their type is non-zero; a null detail or null
        // settings give false.
        boolean enroll = false;
        if (onlineExamDetail != null) {
            Enroll onlineExamEnrollVo = onlineExamDetail.getEnroll();
            if (onlineExamEnrollVo != null && onlineExamEnrollVo.getEnrollType() != 0) {
                enroll = true;
            }
        }
        return enroll;
    }

    /**
     * 跳到结果页
     */
    public static void goOnlineScoreActivity(Activity activity, OnlineExamDetailV5 onlineExamDetail, EvalUserDataSimpleVo onlineExamUserData, ExamUserSessionVo onlineExamSession, boolean isSkipPrepare) {
        // Opens the score page only for a session with status 1 or 2; any other status, or a null
        // session, returns without effect. Before launching, it starts the background
        // highest-score update for the local backup.
        if (onlineExamSession == null
                || (onlineExamSession.getStatus() != 1/*考试已交卷*/
                && onlineExamSession.getStatus() != 2/*考试已阅卷*/)) {
            return;
        }
        final String examUserSessionId = onlineExamSession.getId();
        // Converts the submit time to a long when present; otherwise null is passed as the latest
        // answer time.
        final Long userLatestAnswerTime = TextUtils.isEmpty(onlineExamSession.getSubmitTime()) ? null : TimeUtils.formatLong(onlineExamSession.getSubmitTime());

        ExamMarkResult examMarkResult = new ExamMarkResult(onlineExamSession, null);
        // AI tips count only when the prepare page was skipped.
        boolean isAiTip = AIManager.getInstance().isAiTipEnabled() && isSkipPrepare;
        boolean showScore = onlineExamDetail.isShowScore();
        // The score is hidden when the session is set to skip the static result page, unless AI
        // tips apply. For example, showScore true, skip true and isAiTip false give false.
        if (onlineExamDetail.isShowScore()) {
            if (onlineExamSession.isControlledSkipStaticResultPage() && !isAiTip) {
                showScore = false;
            }
        }
        // The update runs on the io scheduler, so the score page may launch before this call
        // changes onlineExamUserData.
        updateHighestScoreInDB(onlineExamDetail, onlineExamUserData, onlineExamSession);

        // The mark result is passed only when the session has a mark time. Local marking is
        // requested when the exam is not the online exam type.
        OnlineScoreActivity.launch(activity,
                new OnlineScoreActivity.Config.Builder().setSessionId(examUserSessionId)
                        .setUserLatestAnswerTime(userLatestAnswerTime).setIsSkipPreparePage(isSkipPrepare)
                        .setShowScore(showScore).setIsLocalMark(!onlineExamDetail.isOnlineExamType()).setBusinessType(onlineExamDetail.getBusinessType()).setExamName(onlineExamDetail.getExamName())
                        .setOnlineExamDetail(onlineExamDetail).setOnlineExamUserData(onlineExamUserData).setExamMarkResult(TextUtils.isEmpty(onlineExamSession.getMarkTime()) ? null : examMarkResult)
                        .build());
    }

    /**
     * 更新数据库最高分
     */
    public static void updateHighestScoreInDB(final OnlineExamDetailV5 onlineExamDetail, final EvalUserDataSimpleVo onlineExamUserData, final ExamUserSessionVo onlineExamSession) {
        // Compares the session score with the highest score in the local backup row. When the
        // stored value is null or lower, it updates both the in-memory user data and the row. Runs
        // on the io scheduler, and the subscriber ignores the emitted value. Missing ids, a null
        // score, a missing row or a row without session-user data leave everything unchanged.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean isSuccess = false;
                final String periodicExamId;
                String onlineExamId = null;
                try {
                    if (onlineExamDetail != null && onlineExamDetail.getOnlineExam() != null) {
                        onlineExamId = onlineExamDetail.getOnlineExam().getId();
                    }
                    periodicExamId = (onlineExamDetail != null && onlineExamDetail.getOnlineExamSession() != null) ? onlineExamDetail.getOnlineExamSession().getId() : null;
                    // Stops early when either id or the session score is missing.
                    if (TextUtils.isEmpty(onlineExamId) || TextUtils.isEmpty(periodicExamId) || onlineExamSession.getScore() == null) {
                        return;
                    }
                    EvalUserDataBackupDao evalUserDataBackupDao = DaoClient.getEvalUserDataBackupDao();
                    EvalUserDataBackupPo userDataBackupPo = evalUserDataBackupDao.query(UcManagerUtil.getUserId(), onlineExamId, periodicExamId);
                    if (userDataBackupPo != null) {
                        EvalUserDataSimpleVo evalUserDataSimpleVo = JsonUtils.fromJson(userDataBackupPo.getEvalUserDataSimpleVoStr(), EvalUserDataSimpleVo.class);
                        if (evalUserDataSimpleVo == null || evalUserDataSimpleVo.getOnlineExamSessionUser() == null) {
                            return;
                        }
                        //比较分数
                        if (evalUserDataSimpleVo.getOnlineExamSessionUser().getHighestScore() == null
                                || evalUserDataSimpleVo.getOnlineExamSessionUser().getHighestScore() < onlineExamSession.getScore()) {
                            // Reached when the stored highest score is null or strictly lower. For
                            // example, stored 80 with a new 85 updates, while a new 80 keeps the
                            // earlier session.
                            onlineExamUserData.setHighestScoreUserExamSessionId(onlineExamSession.getId());
                            onlineExamUserData.setHighestScoreUserExamSession(onlineExamSession);

                            // Changes the row's own copy as well, so the JSON written back carries
                            // the new highest score.
                            evalUserDataSimpleVo.getOnlineExamSessionUser().setHighestScore(onlineExamSession.getScore());
                            evalUserDataSimpleVo.setHighestScoreUserExamSessionId(onlineExamSession.getId());
                            evalUserDataSimpleVo.setHighestScoreUserExamSession(onlineExamSession);

                            // Rebuilds the row, keeping its expiration time and deleted flag, and
                            // updates it in the table.
                            userDataBackupPo = OnlinePrepareHelper.transform(UcManagerUtil.getUserId(), onlineExamId, periodicExamId, evalUserDataSimpleVo, userDataBackupPo.getExpirationTime(), userDataBackupPo.getDeleted());
                            evalUserDataBackupDao.update(userDataBackupPo);
                        }
                    }
                    isSuccess = true;
                    emitter.onNext(isSuccess);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(isSuccess);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
            }
        });
    }

    /**
     * 跳到答题界面（常规答题容器）
     */
    public static void gotoNormalExamAnswerActivity(Activity activity, OnlineExamDetailV5 onlineExamDetail, ExamUserSessionVo onlineExamSession, boolean isSkipPrepare) {
        // Configures the common answer container for this session and launches it. The periodic
        // exam and its exam are dereferenced without checks, so they must be present. A null
        // online exam only skips the collect flag and the attachment record.
        OnlineExamSession periodicExam = onlineExamDetail.getOnlineExamSession();
        OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
        boolean isCollectQuestion = false;

        if (onlineExam != null) {
            AnswerConfig answerConfig = onlineExam.getAnswerConfig();
            isCollectQuestion = answerConfig == null ? false : answerConfig.isCollectQuestion();
            // Records this session id against the periodic exam for attachment upload before the
            // answer page opens.
            saveAttachmentSessionInfo(onlineExam.getId(), periodicExam, onlineExamSession.getId());
        }


        ExamPaperStrategy examPaperStrategy = periodicExam.getExam().getExamPaperStrategy();
        boolean isPhaseView = false;
        if (examPaperStrategy != null) {
            String view = examPaperStrategy.getAnswerSheetMode(); //SHOW_SUB_QUESTION:分阶段，反之为综合
            isPhaseView = "SHOW_SUB_QUESTION".equals(view);
        }
        int responseType = onlineExamDetail.isSingleResponse() ? 1 : 0;// 是否单次答题
        ExamFloatProperty examFloatProperty = new ExamFloatProperty();
        examFloatProperty.setShowMark(true);
        examFloatProperty.setShowFeedBack(true);
        NormalExamAnswerConfig config = new NormalExamAnswerConfig();
        config.setReuseSession(onlineExamSession);
        config.setOnlineExam(true);
        config.setPractExam(!onlineExamDetail.isOnlineExamType());
        config.setShowSubQuestion(isPhaseView);
        config.setSubmitDisplayType(responseType);
        // The title timer is shown only for the online exam type; the practice flag set above is
        // its opposite.
        if (onlineExamDetail.isOnlineExamType()) {
            config.setShowTitleTimer(true);
        }
        config.setPhaseSubmitAnswer(true);
        config.setDescription(onlineExam == null ? null : onlineExam.getDescription());
        config.setMarkCando(true);
        config.setFloatProperty(examFloatProperty);
        // Mirrors the float property's answer-card flag, which stays at its default here.
        config.setHideAnswerCard(examFloatProperty.isHideAnswerCard());
        // Single-response mode (type 1) also disables flipping pages by hand.
        config.setDisableHandFlipPage(responseType != 0);
        config.setResultDisplayType(DisplayTypeUtil.get(onlineExamDetail));
        config.setCollectQuestion(isCollectQuestion);
        config.setDelayUpload(true);
        config.setBusinessId(onlineExam == null ? null : onlineExam.getId());
        config.setBusinessTag("online_exam");
        config.setBusinessFragmentClass(OnlineBusinessFragment.class);
        // Parameters passed to OnlineBusinessFragment inside the answer container.
        MapScriptable params = new MapScriptable();
        params.put("exam_name", onlineExamDetail.getExamName());
        params.put("online_exam_id", onlineExam == null ? null : onlineExam.getId());
        params.put("session_id", onlineExamSession.getId());
        config.setBusinessFragmentParam(params);
        NormalExamAnswerActivity.launch(activity, UserInfoHelper.getCurrentUserId(), onlineExamDetail.getExamId(), config, 4097);
    }

    /**
     * 跳到答题界面（习题容器）
     */
    private static void gotoExerciseExamAnswerActivity(final Activity activity, OnlineExamDetailV5 onlineExamDetail, ExamUserSessionVo onlineExamSession, boolean isSkipPrepare) {

        // Builds a standard response container configuration, including problem type, submit
        // config, result page URI, save interval and business fragment. It launches the container
        // only after the paper has loaded on the io scheduler and been turned into a Prepare. The
        // online exam, periodic exam and exam are dereferenced without null checks, so all must be
        // present.
        final OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
        String onlineExamDescription = onlineExam.getDescription();
        OnlineExamSession periodicExam = onlineExamDetail.getOnlineExamSession();
        Exam exam = periodicExam.getExam();

        boolean isSingleResponse = onlineExamDetail.isSingleResponse();
        int submitDisplayType = isSingleResponse ? 1 : 0;// 是否单次提交，展示单题
        int responseType = isSingleResponse ? 1 : 0;
        boolean isAiTip = AIManager.getInstance().isAiTipEnabled() && isSkipPrepare;
        // Converts the exam's mark strategy to the container's MarkStrategy type through the JSON
        // round trip in transform.
        MarkStrategy markStrategy = periodicExam == null ? null : transform(exam.getMarkStrategy(), MarkStrategy.class);
        boolean showScore = onlineExamDetail.isShowScore();
        // Same score-visibility rule as the score page: skipping the static result page hides the
        // score unless AI tips apply.
        if (onlineExamDetail.isShowScore()) {
            if (onlineExamSession.isControlledSkipStaticResultPage() && !isAiTip) {
                showScore = false;
            }
        }
        String examName = onlineExamDetail.getExamName();
        String businessType = onlineExamDetail.getBusinessType();
        boolean isLocalMark = !onlineExamDetail.isOnlineExamType();
        // Component URI of the result page. Only the exam name is URL-encoded, and String.valueOf
        // turns a null name into the text "null".
        String resultPageCmp = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam_score_result?show_score="
                + showScore + "&is_skip_prepare_page=" + isSkipPrepare + "&exam_name=" + URLEncoder.encode(String.valueOf(examName))
                + "&business_type=" + businessType + "&is_local_mark=" + isLocalMark;
        final SubmitConfig submitConfig = new SubmitConfig(submitDisplayType, markStrategy);
        final ExpFloatBtnConfig floatBtnConfig = new ExpFloatBtnConfig.Builder().setShowFeedback(true).build();
        ExamPaperStrategy examPaperStrategy = exam.getExamPaperStrategy();
        boolean showSubQuestion = false;
        if (examPaperStrategy != null) {
            String view = examPaperStrategy.getAnswerSheetMode(); //SHOW_SUB_QUESTION:分阶段，反之为综合
            showSubQuestion = "SHOW_SUB_QUESTION".equals(view);
        }
        boolean isCollectQuestion = false;

        if (onlineExam != null) {
            AnswerConfig answerConfig = onlineExam.getAnswerConfig();
            isCollectQuestion = answerConfig == null ? false : answerConfig.isCollectQuestion();
            saveAttachmentSessionInfo(onlineExam.getId(), periodicExam, onlineExamSession.getId());
        }
        // A report interval of zero or less falls back to the default, so 0 gives 60.
        int saveAnswerIntervalTime = onlineExamSession.getControlledReportInterval();
        if (saveAnswerIntervalTime <= 0) {
            saveAnswerIntervalTime = DEFAULT_SAVE_ANSWER_INTERVAL;
        }
        // Single response maps to problem type 3 with paging disabled; otherwise type 1 with
        // paging enabled.
        final StandardResponseContainerConfig.Builder builder = new StandardResponseContainerConfig.Builder()
                .setProblemType(responseType != 0 ? 3 : 1).setIsOnlineExam(true).setIsLocalMark(!onlineExamDetail.isOnlineExamType())
                .setUserPaperMarkId(onlineExamSession.getUserPaperMarkId()).setShowSubQuestion(showSubQuestion)
                .setSubmitConfig(submitConfig)
                .setSessionId(onlineExamSession.getId()).setUserPaperAnswerId(onlineExamSession.getUserPaperAnswerId())
                .setPeriodicExamId(periodicExam.getId()).setTitleShowTimer(true).setOpenAnswerDispatcher(true)
                .setResultCmp(resultPageCmp).setResponseDescribe(onlineExamDescription).setExamName(examName)
                .setIsMarkCando(true).setFloatBtnConfig(floatBtnConfig).setDismissAnswerCard(floatBtnConfig.isDismissAnswerCard())
                .setPagingEnable(responseType != 0 ? false : true).setResultShowMode(DisplayTypeUtil.get(onlineExamDetail)).
                        setIsDelayUpload(true).setCollectQuestion(isCollectQuestion).setOnlineExamId(onlineExam.getId())
                .setSaveAnswerIntervalTime(saveAnswerIntervalTime);

        BusinessFragmentConfig businessFragmentConfig = new BusinessFragmentConfig();
        businessFragmentConfig.setBusinessFragmentClass(OnlineBusinessFragment.class);
        MapScriptable params = new MapScriptable();
        params.put("exam_name", onlineExamDetail.getExamName());
        params.put("online_exam_id", onlineExam == null ? null : onlineExam.getId());
        params.put("session_id", onlineExamSession.getId());
        businessFragmentConfig.setFragmentParams(params);

        builder.setDramaDirectorClass(OnlineDramaResponseStandardDirector.class)
                .setBusinessFragmentConfig(businessFragmentConfig);

        // Loads the paper for the session's paper and container ids. A null paper still yields a
        // Prepare, just without a paper.
        EvalPaperManager.takeExamPaper(onlineExamDetail.getExamId(),
                ResourceParamVo.build(onlineExamSession.getPaperId(), onlineExamSession.getPaperContainerId())).
                flatMap(new Function<RunFuture<EvalPaperVo>, ObservableSource<Prepare>>() {
                    @Override
                    public ObservableSource<Prepare> apply(RunFuture<EvalPaperVo> evalPaperVoRunFuture) throws Exception {
                        EvalPaperVo paperVo = evalPaperVoRunFuture.getResult();
                        Prepare prepare = new Prepare();
                        if (paperVo != null) {
                            prepare.setPaper(paperVo.exportV3Object());
                        }
                        return Observable.just(prepare);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Prepare>() {
                    @Override
                    public void accept(Prepare prepare) throws Exception {
                        // Runs on the main thread once the paper is ready, attaching the Prepare
                        // to the builder before building the config.
                        StandardResponseContainerActivity.launch(activity, builder.setPrepare(prepare).build());
                    }
                });
    }

    /**
     * Loads the attachment-upload record for the user, online exam and periodic exam. If none
     * exists, it creates one with the periodic exam's start and end times. It then adds this
     * session id when not already listed and saves the record synchronously inside the callback.
     * Runs on the RxJava 1 io scheduler, and both the result and any error are swallowed.
     */
    public static void saveAttachmentSessionInfo(final String onlineExamId, OnlineExamSession onlineExamSession, final String onlineExamSessionId) {
        ExpAttachmentUploadSessionInfoDbManager.getAttachmentUploadSessionInfo(UcManagerUtil.getUserId(), onlineExamId,
                onlineExamSession.getId()).doOnNext(new Action1<AttachmentUploadSessionInfo>() {
            @Override
            public void call(AttachmentUploadSessionInfo attachmentUploadSessionInfo) {
                if (attachmentUploadSessionInfo == null) {
                    attachmentUploadSessionInfo = new AttachmentUploadSessionInfo();
                    attachmentUploadSessionInfo.setUserId(UcManagerUtil.getUserId());
                    attachmentUploadSessionInfo.setOnlineExamId(onlineExamId);
                    attachmentUploadSessionInfo.setPeriodicExamId(onlineExamSession.getId());
                    attachmentUploadSessionInfo.setStartTime(onlineExamSession.getStartTime());
                    attachmentUploadSessionInfo.setEndTime(onlineExamSession.getEndTime());
                }
                List<String> sessionIds = attachmentUploadSessionInfo.getSessionIds();
                if (sessionIds == null) {
                    sessionIds = new ArrayList<>();
                }
                // Duplicates are skipped, so calling this again for the same session does not grow
                // the list.
                if (!sessionIds.contains(onlineExamSessionId)) {
                    sessionIds.add(onlineExamSessionId);
                    attachmentUploadSessionInfo.setSessionIds(sessionIds);
                }
                // Blocks on the save inside doOnNext, so the write finishes before the item
                // reaches the subscriber.
                ExpAttachmentUploadSessionInfoDbManager.saveAttachmentUploadSessionInfo(
                        attachmentUploadSessionInfo).toBlocking().first();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<AttachmentUploadSessionInfo>() {
            @Override
            public void call(AttachmentUploadSessionInfo attachmentUploadSessionInfo) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }
}

/*
 * Creates, looks up and stores exam sessions for a user by combining a cloud exam API, a local
 * exam API and on-device DAO tables. createExamSession loads the exam and checks the server clock
 * against its start and end times. It then branches on the exam model into cloud or local
 * creation. Both paths can fall back to building a session on the device when the remote call
 * fails, and both finish in persistExamSession, which writes the session row and increments the
 * per-user, per-exam used-chance journal. Lookups merge remote results with local rows, write
 * status changes back, and mark expired local sessions as finished through
 * correctLocalExamSession. Many steps call blockingFirst, so they block whatever thread runs them.
 */
package com.nd.sdp.kernel.eval.support.data.session;

import android.text.TextUtils;

import com.nd.sdp.kernel.eval.model.ResourceParamVo;
import com.nd.sdp.kernel.eval.model.exam.ExamPaperStrategyVo;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionCloudQueryVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionLocalQueryVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.model.exam.session.local.LocalExamUserSessionParamVo;
import com.nd.sdp.kernel.eval.model.exam.session.local.LocalExamUserSessionVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperEncryptedParamVo;
import com.nd.sdp.kernel.eval.request.ApiClient;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamJournalPo;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.data.strategy.EvalRetrainStrategy;
import com.nd.sdp.kernel.eval.utils.PaperUtils;
import com.nd.sdp.kernel.eval.utils.ResourceUtils;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.RandomUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;
import com.nd.smartcan.commons.util.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Static-only helper with no instance state; the one piece of shared state is the in-memory set of
 * sessions built on the device.
 */
public final class ExamSessionManager {

    private static final String TAG = ExamSessionManager.class.getSimpleName();

    /**
     * Holds the ids of sessions built on the device after a remote create failed, plus reused
     * unfinished local cloud sessions. It lives for the process lifetime, is never persisted, and
     * entries are dropped only lazily by isAtomicExamSession.
     */
    private static final Set<String> mAtomicSessionCache = new HashSet<String>();

    /**
     * Null or empty ids are ignored; adding an id twice has no extra effect because the cache is a
     * set.
     */
    public static void setAtomicExamSession(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            mAtomicSessionCache.add(sessionId);
        }
    }

    /**
     * Returns true only when the id is cached and the DAO still has a row for it. A cached id
     * whose row is gone is evicted here, so later calls for it return false without touching the
     * DAO.
     */
    public static boolean isAtomicExamSession(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)) {
            if (mAtomicSessionCache.contains(sessionId)) {
                if (DaoClient.getExamSessionDao().select(sessionId) != null) {
                    return true;
                } else {
                    mAtomicSessionCache.remove(sessionId);
                }
            }
        }
        return false;
    }

    /**
     * Same as the three-argument form with no retrain strategy.
     */
    public static Observable<RunFuture<ExamUserSessionVo>> createExamSession(long userId, String examId) {
        return createExamSession(userId, examId, null);
    }

    /**
     * 创建考试会话
     * <p>
     * 校验考试的开始与结束时间后，按考试模式创建本地或云端会话。云端创建失败时（normal 模式），回退使用本地缓存中未结束的会话，或在本地补建会话，成功后执行缓存保存
     * </p>
     *
     * @param userId          用户Id
     * @param examId          考试Id
     * @param retrainStrategy 重考策略，可为 null
     * @return 考试会话Vo（ExamUserSessionVo）的Observable
     */
    public static Observable<RunFuture<ExamUserSessionVo>> createExamSession(long userId, String examId,
                                                                             EvalRetrainStrategy retrainStrategy) {
        // A blank examId or a userId of zero yields a single NULL future without loading the exam;
        // only zero is rejected here, not negative ids.
        return !TextUtils.isEmpty(examId) && userId != 0 ? EvalKernel
                .findExam(examId).map(new Function<RunFuture<ExamVo>, RunFuture<ExamUserSessionVo>>() {

                    @Override
                    public RunFuture<ExamUserSessionVo> apply(final RunFuture<ExamVo> examFuture) throws Exception {
                        final ExamVo exam = examFuture.getResult();
                        if (exam == null) {
                            return RunFuture.NULL;
                        }

                        // Creation depends on the server clock: if fetching it fails, serverTime
                        // stays 0 and the branch below is skipped, so the result is NULL.
                        long serverTime = 0;
                        try {
                            serverTime = EvalKernel.now().blockingFirst();
                        } catch (Throwable e) {
                            serverTime = 0;
                        }
                        if (serverTime > 0) {
                            // A start time later than server now rejects creation. For example,
                            // start 10:00 with server now 09:59 gives NULL. A missing or
                            // unparseable start time skips this check.
                            Date startTime = CalendarUtils.parseByISO(exam.getStartTime());
                            if (startTime != null && startTime.getTime() > serverTime) {
                                return RunFuture.NULL;
                            }

                            // An end time earlier than server now also rejects creation; a missing
                            // or unparseable end time skips this check as well.
                            Date endTime = CalendarUtils.parseByISO(exam.getEndTime());
                            if (endTime != null && endTime.getTime() < serverTime) {
                                return RunFuture.NULL;
                            }

                            // localTime is captured together with serverTime so later steps can
                            // estimate the current server time as now minus localTime plus
                            // serverTime. For example, serverTime 1000000, localTime 400000 and
                            // 2500 ms elapsed give 1002500.
                            long localTime = System.currentTimeMillis();
                            ExamUserSessionVo targetSession = null;
                            // Only the exact model string "local" takes the local path; every
                            // other value, including null, goes through the cloud path.
                            if ("local".equals(exam.getExamModel())) {
                                targetSession =
                                        createLocalExamSession(exam, retrainStrategy, userId, serverTime, localTime);
                            } else {
                                targetSession = createCloudExamSession(exam, retrainStrategy, userId, serverTime, localTime);
                            }
                            // The wrapped session may be null when either creation path failed or
                            // a chance limit was hit.
                            return RunFuture.with(targetSession);
                        }

                        return RunFuture.NULL;
                    }
                }) : Observable.<RunFuture<ExamUserSessionVo>>just(RunFuture.NULL);
    }

    /**
     * Each finder is routed by its fields. With a userId above zero, a non-empty sessionId makes a
     * cloud query. Without a sessionId, a non-empty examId makes a local query by user and exam.
     * Other finders, and null ones, are skipped silently.
     */
    public static Observable<List<ExamUserSessionVo>> selectExamSession(ExamSessionFinder... finders) {
        final List<ExamUserSessionCloudQueryVo> cloudQueries = new ArrayList<ExamUserSessionCloudQueryVo>();
        final List<ExamUserSessionLocalQueryVo> localQueries = new ArrayList<ExamUserSessionLocalQueryVo>();

        for (ExamSessionFinder finder : finders) {
            if (finder != null) {
                long userId = finder.getUserId();
                if (userId > 0) {
                    String sessionId = finder.getSessionId();
                    if (!TextUtils.isEmpty(sessionId)) {
                        cloudQueries.add(new ExamUserSessionCloudQueryVo(userId, sessionId));
                    } else {
                        String examId = finder.getExamId();
                        if (!TextUtils.isEmpty(examId)) {
                            localQueries.add(new ExamUserSessionLocalQueryVo(userId, examId));
                        }
                    }
                }
            }
        }

        // The cloud and local lists are built independently and zipped. A cloud error is turned
        // into an empty list, which sends the map below into its local-only fallback instead of
        // failing the whole lookup.
        return Observable.zip(cloudQueries.size() > 0 ? ApiClient.getCloudExamApi().batchQueryExamUserSession(cloudQueries).onErrorReturn(new Function<Throwable, List<ExamUserSessionVo>>() {

            @Override
            public List<ExamUserSessionVo> apply(Throwable t) throws Exception {
                return new ArrayList<ExamUserSessionVo>();
            }
        }).map(new Function<List<ExamUserSessionVo>, List<ExamUserSessionVo>>() {

            @Override
            public List<ExamUserSessionVo> apply(List<ExamUserSessionVo> examUserSessions) throws Exception {
                List<ExamUserSessionVo> finalResult = new ArrayList<ExamUserSessionVo>();
                // in:远程会话,out:最终会话列表
                if (!CollectionUtils.isEmpty(examUserSessions)) {
                    for (ExamUserSessionVo session : examUserSessions) {
                        boolean isUseLocal = true;
                        // Remote status 0 with a submit time, while the local row is still open,
                        // means the remote side has finished. The local row is refreshed from the
                        // remote one, set to status 1 and saved before the expiry correction and
                        // conversion.
                        if (session.getStatus() == 0) {
                            ExamSessionPo localSessionPo = DaoClient.getExamSessionDao()
                                    .select(session.getId());
                            if (localSessionPo != null) {
                                isUseLocal = false;
                                if (!TextUtils.isEmpty(session.getSubmitTime()) && localSessionPo.getSessionStatus() == 0) {
                                    ExamSessionPo.fresh(localSessionPo, session).setSessionStatus(1);
                                    DaoClient.getExamSessionDao().update(localSessionPo);
                                }

                                ExamUserSessionVo finalSession = convertLocalExamSession(correctLocalExamSession(localSessionPo));
                                if (finalSession != null) {
                                    finalResult.add(finalSession);
                                }
                            }
                        } else if (1 == session.getStatus()) {
                            ExamSessionPo localSessionPo = DaoClient.getExamSessionDao().select(session.getId());
                            if (localSessionPo != null) {
                                isUseLocal = false;
                                if (localSessionPo.getSessionStatus() == 0) {
                                    DaoClient.getExamSessionDao().update(ExamSessionPo.fresh(localSessionPo, session));
                                }

                                ExamUserSessionVo finalSession = convertLocalExamSession(localSessionPo);
                                if (finalSession != null) {
                                    finalResult.add(finalSession);
                                }
                            }
                        }

                        // The remote session is used as-is when no local row exists, or when its
                        // status is neither 0 nor 1.
                        if (isUseLocal) {
                            finalResult.add(session);
                        }
                    }

                    // When the server returned fewer sessions than were asked for, each queried id
                    // missing from the response is looked up locally. The inner loop reaches the
                    // last index without a match only for missing ids. For example, with queries
                    // A, B and C and response A and C, B fails at i=0 and at i=1, which is the
                    // last index, so B's local row is added.
                    if (examUserSessions.size() < cloudQueries.size()) {
                        for (ExamUserSessionCloudQueryVo cloudQuery : cloudQueries) {
                            String remoteSessionId = cloudQuery.getSessionId();
                            int sessionSize = examUserSessions.size();
                            for (int i = 0; i < sessionSize; ++i) {
                                if (remoteSessionId.equals(examUserSessions.get(i).getId())) {
                                    break;
                                } else {
                                    if (i == sessionSize - 1) {
                                        ExamSessionPo localSessionPo = correctLocalExamSession(DaoClient
                                                .getExamSessionDao().select(cloudQuery.getSessionId()));
                                        if (localSessionPo != null) {
                                            ExamUserSessionVo finalSession =
                                                    convertLocalExamSession(localSessionPo);
                                            if (finalSession != null) {
                                                finalResult.add(finalSession);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Reached when the remote list is null or empty, including after a cloud
                    // error. Every queried session id is served from its local row, if one exists.
                    for (ExamUserSessionCloudQueryVo cloudQuery : cloudQueries) {
                        ExamSessionPo localSessionPo = correctLocalExamSession(DaoClient.getExamSessionDao()
                                .select(cloudQuery.getSessionId()));
                        if (localSessionPo != null) {
                            ExamUserSessionVo finalSession = convertLocalExamSession(localSessionPo);
                            if (finalSession != null) {
                                finalResult.add(finalSession);
                            }
                        }
                    }
                }

                return finalResult;
            }
        }) : Observable.just(new ArrayList<ExamUserSessionVo>()), localQueries.size() > 0 ? Observable.just
                (localQueries).map(new Function<List<ExamUserSessionLocalQueryVo>, List<ExamUserSessionVo>>() {

                    @Override
                    public List<ExamUserSessionVo> apply(List<ExamUserSessionLocalQueryVo> examUserSessions) throws Exception {
                        List<ExamUserSessionVo> finalResult = new ArrayList<ExamUserSessionVo>();
                        for (ExamUserSessionLocalQueryVo localQuery : examUserSessions) {
                            ExamSessionPo localSessionPo = correctLocalExamSession(DaoClient.getExamSessionDao().select(localQuery.getUserId(), localQuery.getExamId()));
                            if (localSessionPo != null) {
                                ExamUserSessionVo finalSession = convertLocalExamSession(localSessionPo);
                                if (finalSession != null) {
                                    finalResult.add(finalSession);
                                }
                            }
                        }

                        return finalResult;
                    }
                }) : Observable.just(new ArrayList<ExamUserSessionVo>()), new BiFunction<List<ExamUserSessionVo>,
                List<ExamUserSessionVo>, List<ExamUserSessionVo>>() {
            @Override
            public List<ExamUserSessionVo> apply(List<ExamUserSessionVo> examUserSessionVos, List<ExamUserSessionVo> examUserSessionVos2) throws Exception {
                // The cloud-side list comes first and the local-side list second when the two are
                // merged.
                return CollectionUtils.union(examUserSessionVos, examUserSessionVos2);
            }
        });
    }

    public static Observable<RunFuture<ExamUserSessionVo>> selectLatestSaveExamSession(long userId, String examId) {
        // A finder with no session id becomes a local-only query, so this reads the stored row for
        // the user and exam; errors are turned into an empty list.
        return selectExamSession(new ExamSessionFinder(userId, examId)).onErrorReturn(new Function<Throwable, List<ExamUserSessionVo>>() {
            @Override
            public List<ExamUserSessionVo> apply(Throwable throwable) throws Exception {
                return new ArrayList<ExamUserSessionVo>();
            }
        }).map(new Function<List<ExamUserSessionVo>, RunFuture<ExamUserSessionVo>>() {
            @Override
            public RunFuture<ExamUserSessionVo> apply(List<ExamUserSessionVo> examUserSessions) throws Exception {
                ExamUserSessionVo examUserSession = null;
                // A session is returned only when exactly one was found. Zero results, or more
                // than one, give NULL.
                if (examUserSessions.size() == 1) {
                    examUserSession = examUserSessions.get(0);
                }
                if (examUserSession != null) {
                    return RunFuture.with(examUserSession);
                } else {
                    return RunFuture.NULL;
                }
            }
        });
    }

    /**
     * The remote session is queried only when a sessionId is given, and query failures are printed
     * and ignored. It is then reconciled with the local row for the same user and exam to decide
     * which session to return.
     */
    public static Observable<RunFuture<ExamUserSessionVo>> selectLatestLiveExamSession(long userId, String examId, final String sessionId) {
        return !TextUtils.isEmpty(examId) && userId > 0 ?
                EvalKernel.findExam(examId).map(new Function<RunFuture<ExamVo>, RunFuture<ExamUserSessionVo>>() {
                    @Override
                    public RunFuture<ExamUserSessionVo> apply(RunFuture<ExamVo> examVoRunFuture) throws Exception {
                        ExamVo examVo = examVoRunFuture.getResult();
                        if (examVo != null) {
                            ExamUserSessionVo examUserSession = null;
                            if (!TextUtils.isEmpty(sessionId)) {
                                try {
                                    examUserSession = ApiClient.getCloudExamApi().queryExamUserSession(sessionId, userId).blockingFirst().getResult();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            // The local row is read after the remote query, so the reconciliation
                            // below compares it with the freshest remote state.
                            ExamSessionPo localSessionPo = DaoClient.getExamSessionDao().select(userId, examId);

                            // A remote session is used only when it belongs to the requested exam;
                            // a remote session for another exam falls to the else branch.
                            if (examUserSession != null && examId.equals(examUserSession.getExamId())) {
                                if (localSessionPo != null) {
                                    // Same session on both sides: the local row is synced from the
                                    // remote one with the same rules as selectExamSession. The
                                    // remote vo is then refreshed in place from the local row
                                    // before it is returned.
                                    if (TextUtils.equals(examUserSession.getId(), localSessionPo.getSessionId())) {
                                        if (examUserSession.getStatus() == 0) {
                                            if (!TextUtils.isEmpty(examUserSession.getSubmitTime()) && localSessionPo.getSessionStatus() == 0) {
                                                ExamSessionPo.fresh(localSessionPo, examUserSession).setSessionStatus(1);
                                                DaoClient.getExamSessionDao().update(localSessionPo);
                                            }

                                            localSessionPo = correctLocalExamSession(localSessionPo);
                                            ExamUserSessionVo.fresh(examUserSession, localSessionPo);
                                        } else if (1 == examUserSession.getStatus()) {
                                            if (localSessionPo.getSessionStatus() == 0) {
                                                DaoClient.getExamSessionDao().update(ExamSessionPo.fresh(localSessionPo, examUserSession));
                                            }

                                            ExamUserSessionVo.fresh(examUserSession, localSessionPo);
                                        }
                                    } else {
                                        // Different session ids: the local session is returned
                                        // only when it was created strictly later than the remote
                                        // one. Equal or earlier local create times keep the remote
                                        // session.
                                        Date localCreateTime = CalendarUtils.parseByISO(localSessionPo.getCreateTime());
                                        Date remoteCreateTime = CalendarUtils.parseByISO(examUserSession.getCreateTime());
                                        if (localCreateTime.getTime() > remoteCreateTime.getTime()) {
                                            return RunFuture.with(ExamUserSessionVo.build(examVo, correctLocalExamSession(localSessionPo)));
                                        }
                                    }
                                }
                            } else {
                                // Without a usable remote session, the local row is returned after
                                // the expiry check when one exists. Otherwise no session is
                                // returned.
                                if (localSessionPo != null) {
                                    return RunFuture.with(ExamUserSessionVo.build(examVo, correctLocalExamSession(localSessionPo)));
                                }
                                // Cleared so that a remote session belonging to a different exam
                                // is never returned.
                                examUserSession = null;
                            }
                            return RunFuture.with(examUserSession);
                        }
                        return RunFuture.NULL;
                    }
                }) : Observable.<RunFuture<ExamUserSessionVo>>just(RunFuture.NULL);
    }

    /**
     * Picks a paper strategy, asks the cloud API to create the session, and on failure for
     * "normal" exams falls back to reusing or building a session on the device. Returns null
     * unless a session was created and persisted.
     */
    private static ExamUserSessionVo createCloudExamSession(ExamVo targetExam,
                                                            EvalRetrainStrategy retrainStrategy,
                                                            long userId, long serverTime, long localTime) {
        ExamUserSessionVo targetSession = null;

        // 重考：尝试重考策略处理
        ExamPaperStrategyVo retraiStrategyVo = null;
        // Retrain strategy type 1 pins the paper. An explicit paperId and container are used when
        // given. Otherwise the paper of the user's latest saved session for this exam is reused,
        // and a lookup failure simply leaves no strategy.
        if (retrainStrategy != null && 1 == retrainStrategy.getStrategyType()) {
            if (!TextUtils.isEmpty(retrainStrategy.getPaperId())) {
                retraiStrategyVo = ExamPaperStrategyVo.buildFixedStrategy(0, retrainStrategy.getPaperId(),
                        retrainStrategy.getPaperContainerId());
            } else {
                ExamUserSessionVo latestSessionVo = null;
                try {
                    latestSessionVo = selectLatestSaveExamSession(userId, targetExam.getId()).blockingFirst()
                            .getResult();
                } catch (Throwable e) {
                    latestSessionVo = null;
                }
                if (latestSessionVo != null) {
                    retraiStrategyVo = ExamPaperStrategyVo.buildFixedStrategy(0,
                            latestSessionVo.getPaperId(), latestSessionVo.getPaperContainerId());
                }
            }
        }

        // 静态：尝试固定uid策略处理
        if (targetExam.isStaticPaper() && retraiStrategyVo == null) {
            ExamPaperStrategyVo sourceStrategyVo = targetExam.getPaperStrategy();
            if (sourceStrategyVo != null) {
                String fixedPaperId = randomPublicPagerUid(targetExam);
                if (!TextUtils.isEmpty(fixedPaperId)) {
                    retraiStrategyVo = ExamPaperStrategyVo.buildFixedStrategy(sourceStrategyVo
                            .getExamPaperStrategyType(), fixedPaperId);
                }
            }
        }

        // 联网-创建考试会话
        Observable<RunFuture<ExamUserSessionVo>> createObservable = retraiStrategyVo == null ? ApiClient
                .getCloudExamApi().createExamUserSession(targetExam.getId(), targetExam.getExamModel()) : ApiClient
                .getCloudExamApi().createExamUserSession(targetExam.getId(), targetExam.getExamModel(),
                        retraiStrategyVo);
        // A thrown error and a null future both count as a failed remote create.
        try {
            RunFuture<ExamUserSessionVo> future = createObservable.blockingFirst();
            targetSession = future != null ? future.getResult() : null;
        } catch (Throwable e) {
            e.printStackTrace();
            targetSession = null;
        }

        // 处理-创建考试会话失败后的操作
        if (targetSession == null && "normal".equals(targetExam.getExamModel())) {
            Logger.i(TAG, new StringBuilder().append("CloudExam <").append(targetExam.getId()).append("> remote create session " +
                    "failure.").toString());

            // 临时-本地考试会话
            long expectServerTime = System.currentTimeMillis() - localTime + serverTime;
            // The estimated server time is passed so the expiry check does not fetch the clock
            // again. Expired rows are marked finished first, so they are not reused.
            ExamSessionPo localSessionPo = correctLocalExamSession(DaoClient.getExamSessionDao().select(userId,
                    targetExam.getId()), expectServerTime);
            // An unfinished local session is reused and recorded in the atomic cache without going
            // through the chance limit or persisting again.
            if (localSessionPo != null && localSessionPo.getSessionStatus() == 0) {
                setAtomicExamSession(localSessionPo.getSessionId());
                return ExamUserSessionVo.build(targetExam, localSessionPo);
            }

            // 临时-重设考试会话
            // 重考：检测受限
            if (targetExam.getChance() != -1) {
                ExamJournalPo journalPo = DaoClient.getExamJournalDao().select(userId, targetExam.getId());
                if (journalPo != null) {
                    if (targetExam.getChance() < journalPo.getUsedChance()) {
                        Logger.i(TAG, new StringBuilder().append("CloudExam <").append(targetExam.getId()).append(">" +
                                " repair create session limited.").toString());
                        return null;
                    }
                }
            }

            ResourceParamVo resourceParam = null;
            // Without a pinned strategy, a paper is drawn from the exam's encrypted paper info.
            // With a strategy, its first unique paper id is used.
            if (retraiStrategyVo == null) {
                resourceParam = ResourceUtils.getResourceParam(randomSecurePagerUid(targetExam));
            } else {
                resourceParam = ResourceUtils.getResourceParam(retraiStrategyVo.getExamPaperUniqueIds().get(0));
            }

            if (resourceParam != null) {
                // The start time is recomputed after the blocking calls so it reflects the current
                // server time; a non-positive estimate builds nothing.
                long finalServerTime = System.currentTimeMillis() - localTime + serverTime;
                if (finalServerTime > 0) {
                    targetSession = ExamUserSessionVo.build(targetExam, userId, finalServerTime, resourceParam.getResourceId(),
                            resourceParam.getContainerId());
                    if (targetSession != null) {
                        setAtomicExamSession(targetSession.getId());
                        Logger.i(TAG, new StringBuilder().append("CloudExam <").append(targetExam.getId()).append(">" +
                                " repair create session success.").toString());
                    }
                }
            }
        }

        // 持久考试会话
        if (targetSession != null && persistExamSession(targetExam, userId, targetSession)) {
            // Only a persisted session is returned. If the session row cannot be built from it,
            // the result is null even when the remote create succeeded.
            return targetSession;
        }

        return null;
    }

    /**
     * Reuses the user's unfinished local session for this exam when there is one; otherwise it
     * chooses a paper and creates a new session through generateLocalExamSession.
     */
    private static ExamUserSessionVo createLocalExamSession(ExamVo targetExam,
                                                            EvalRetrainStrategy retrainStrategy,
                                                            long userId, long serverTime, long localTime) {
        long expectServerTime = System.currentTimeMillis() - localTime + serverTime;
        ExamSessionPo localSessionPo = correctLocalExamSession(DaoClient.getExamSessionDao().select(userId,
                targetExam.getId()), expectServerTime);
        // An unfinished row, after the expiry correction, is returned directly without counting
        // another used chance.
        if (localSessionPo != null && localSessionPo.getSessionStatus() == 0) {
            return ExamUserSessionVo.build(targetExam, localSessionPo);
        }

        ResourceParamVo resourceParam = null;
        // Retrain type 1 takes the explicit paper and container when given. Otherwise it reuses
        // the previous local row's paper; any row still present here is already finished.
        if (retrainStrategy != null && 1 == retrainStrategy.getStrategyType()) {
            if (!TextUtils.isEmpty(retrainStrategy.getPaperId())) {
                resourceParam = ResourceParamVo.build(retrainStrategy.getPaperId(), retrainStrategy
                        .getPaperContainerId());
            } else if (localSessionPo != null) {
                resourceParam = ResourceParamVo.build(localSessionPo.getPaperId(), localSessionPo.getContainerId());
            }
        }

        // No retrain pin, or a pin that yields no paper, falls back to a random paper from the
        // exam's encrypted paper info.
        if (resourceParam == null) {
            resourceParam = ResourceUtils.getResourceParam(randomSecurePagerUid(targetExam));
        }

        if (resourceParam != null) {
            // The previous row's session id, when present, is passed on as the finished session
            // for the new one.
            return generateLocalExamSession(targetExam, userId, serverTime, localTime, resourceParam.getResourceId(),
                    resourceParam.getContainerId(), localSessionPo == null ? null : localSessionPo.getSessionId());
        }

        return null;
    }

    /**
     * Loads the exam for a stored row with a blocking call. A missing row, a missing exam or a
     * lookup error all give null, and callers drop such rows.
     */
    private static ExamUserSessionVo convertLocalExamSession(ExamSessionPo sessionPo) {
        if (sessionPo != null) {
            ExamVo targetExam = null;
            try {
                targetExam = EvalKernel.findExam(sessionPo.getExamId()).blockingFirst().getResult();
            } catch (Throwable e) {
                targetExam = null;
            }

            if (targetExam != null) {
                return ExamUserSessionVo.build(targetExam, sessionPo);
            }
        }

        return null;
    }

    /**
     * Passing 0 makes the two-argument form fetch the server clock itself.
     */
    private static ExamSessionPo correctLocalExamSession(ExamSessionPo examSessionPo) {
        return examSessionPo != null ? correctLocalExamSession(examSessionPo, 0) : null;
    }

    /**
     * Only open rows (status 0) with a parseable expiry time are checked. If no positive
     * serverTime is given, server now is fetched, and a fetch failure leaves the row unchanged.
     * Expiry is inclusive: expiring at 10:00:00 with server now 10:00:00 marks the row finished.
     */
    private static ExamSessionPo correctLocalExamSession(ExamSessionPo examSessionPo, long serverTime) {
        if (examSessionPo != null && examSessionPo.getSessionStatus() == 0) {
            Date expireTime = CalendarUtils.parseByISO(examSessionPo.getExpireTime());
            if (expireTime != null) {
                long finalServerTime = serverTime > 0 ? serverTime : 0;
                if (finalServerTime <= 0) {
                    try {
                        finalServerTime = EvalKernel.now().blockingFirst();
                    } catch (Throwable e) {
                        finalServerTime = 0;
                    }
                }
                if (finalServerTime > 0) {
                    if (expireTime.getTime() <= finalServerTime) {
                        // The same object is updated in place and saved, so callers that keep the
                        // reference see status 1.
                        examSessionPo.setSessionStatus(1);
                        examSessionPo.setUpdateTime(CalendarUtils.formatToISO(finalServerTime));
                        DaoClient.getExamSessionDao().update(examSessionPo);
                    }
                }
            }
        }

        return examSessionPo;
    }

    /**
     * Builds a new local-mode session with a random UUID id. It first tries the local exam API,
     * then builds the vo directly from the same parameters when that fails, and persists the
     * result. A blank paperId returns null at once.
     */
    private static ExamUserSessionVo generateLocalExamSession(ExamVo targetExam,
                                                              long userId, long serverTime, long localTime,
                                                              String paperId, String containerId,
                                                              String finishedSessionId) {
        if (!TextUtils.isEmpty(paperId)) {
            LocalExamUserSessionParamVo param = new LocalExamUserSessionParamVo();
            param.setSessionId(UUID.randomUUID().toString());
            param.setExamId(targetExam.getId());
            param.setPaperId(paperId);
            param.setContainerId(containerId);
            // The start time is the estimated current server time, derived from the same local and
            // server clock pair captured at creation.
            param.setStartTime(CalendarUtils.formatToISO(System.currentTimeMillis() - localTime + serverTime));
            if (!TextUtils.isEmpty(finishedSessionId)) {
                param.setFinishedSessionId(finishedSessionId);
            }

            ExamUserSessionVo targetSession = null;
            try {
                RunFuture<LocalExamUserSessionVo> future = ApiClient.getLocalExamApi().createExamUserSession(param)
                        .blockingFirst();
                // A null future counts as failure, the same as a thrown error.
                targetSession = future != null ? ExamUserSessionVo.build(targetExam, future.getResult()) : null;
            } catch (Throwable e) {
                e.printStackTrace();
                targetSession = null;
            }

            if (targetSession == null) {
                Logger.i(TAG, new StringBuilder().append("LocalExam <").append(targetExam.getId()).append("> remote " +
                        "create session failure.").toString());

                // 检测受限
                ExamJournalPo journalPo;
                // A chance of -1 skips the limit; otherwise chance less than usedChance refuses
                // the fallback, the same rule as the cloud path.
                if (targetExam.getChance() != -1) {
                    journalPo = DaoClient.getExamJournalDao().select(userId, targetExam.getId());
                    if (journalPo != null) {
                        if (targetExam.getChance() < journalPo.getUsedChance()) {
                            Logger.i(TAG, new StringBuilder().append("LocalExam <").append(targetExam.getId()).append(">" +
                                    " repair create session limited.").toString());
                            return null;
                        }
                    }
                }

                // The start time is recomputed because the failed API call may have taken time
                // since the first estimate.
                long finalServerTime = System.currentTimeMillis() - localTime + serverTime;
                param.setStartTime(CalendarUtils.formatToISO(finalServerTime));
                targetSession = ExamUserSessionVo.build(targetExam, userId, param);
                if (targetSession != null) {
                    // Sessions built this way are recorded in the atomic cache, so
                    // isAtomicExamSession reports them while their row exists.
                    setAtomicExamSession(targetSession.getId());
                    Logger.i(TAG, new StringBuilder().append("LocalExam <").append(targetExam.getId()).append(">" +
                            " repair create session success.").toString());
                }
            }

            if (targetSession != null && persistExamSession(targetExam, userId, targetSession)) {
                return targetSession;
            }
        }

        return null;
    }

    /**
     * Draws one paper id from a static-paper exam's strategy. A single id is returned directly,
     * and several are indexed with RandomUtils.nextInt of the list size. It returns null when the
     * exam is not static, has no strategy, or lists no ids.
     */
    private static String randomPublicPagerUid(ExamVo examVo) {
        if (examVo.isStaticPaper()) {
            ExamPaperStrategyVo sourceStrategyVo = examVo.getPaperStrategy();
            if (sourceStrategyVo != null) {
                List<String> paperIds = sourceStrategyVo.getExamPaperUniqueIds();
                if (paperIds != null) {
                    int paperSize = paperIds.size();
                    if (paperSize > 0) {
                        String result = null;
                        if (paperSize > 1) {
                            result = paperIds.get(RandomUtils.nextInt(paperSize));
                        } else {
                            result = paperIds.get(0);
                        }
                        return result;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same selection as randomPublicPagerUid, but over the paper ids from PaperUtils' encrypted
     * paper info for the exam; null when that info or its list is missing or empty.
     */
    private static String randomSecurePagerUid(ExamVo examVo) {
        EvalPaperEncryptedParamVo encryptedParam = PaperUtils.getPaperEncryptInfo(examVo);
        if (encryptedParam != null) {
            List<String> paperIds = encryptedParam.getPaperUniqueIds();
            if (paperIds != null) {
                int paperSize = paperIds.size();
                if (paperSize > 0) {
                    String result = null;
                    if (paperSize > 1) {
                        result = paperIds.get(RandomUtils.nextInt(paperSize));
                    } else {
                        result = paperIds.get(0);
                    }
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Builds the session row using the exam's answer time, writes it through resert, then counts
     * one more used chance for the user and exam. It returns false, with no journal change, only
     * when the row cannot be built.
     */
    private static boolean persistExamSession(ExamVo examVo, long userId, ExamUserSessionVo finalSession) {
        ExamSessionPo examSessionPo = ExamSessionPo.build(finalSession, examVo.getAnswerTime());
        if (examSessionPo != null) {
            DaoClient.getExamSessionDao().resert(examSessionPo);

            ExamJournalPo journalPo = DaoClient.getExamJournalDao().select(userId, examVo.getId());
            // The first session for a user and exam starts the journal at usedChance 1; later
            // sessions add one, so the chance checks above compare against the total of persisted
            // creations.
            if (journalPo == null) {
                journalPo = new ExamJournalPo();
                journalPo.setUsedChance(1);
                journalPo.setUserId(userId);
                journalPo.setExamId(examVo.getId());
                DaoClient.getExamJournalDao().insert(journalPo);
            } else {
                journalPo.setUsedChance(journalPo.getUsedChance() + 1);
                DaoClient.getExamJournalDao().update(journalPo);
            }

            return true;
        }

        return false;
    }

}

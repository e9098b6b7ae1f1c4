/*
 * Loads an online exam's detail, checks whether the current user may enter it, prepares the AI tip
 * setup, and then loads the user's exam record with a computed user status for the preparation
 * view. init must run first: it stores the exam id and the API clients that every load uses.
 * loadExamDetail and loadExamDetailByFlush both pick a CDN timestamp and pass it to
 * loadActionRulesAndDetail, which stores the checked detail in mOnlineExamDetail. Both
 * loadUserData methods read that field, so the user record can only be loaded after a detail load
 * has succeeded. Requests run on the io scheduler, results reach mUiDirector on the main thread,
 * and failures go to onTrouble.
 */
package com.nd.sdp.eval.exam.views.online.prepare;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.utils.ActionRuleUtil;
import com.nd.ele.android.exp.data.model.PluginConfig;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.base.page.BizContract;
import com.nd.sdp.eval.exam.exception.EeoBizException;
import com.nd.sdp.eval.exam.exception.NextSessionStartTimeException;
import com.nd.sdp.eval.exam.exception.NextSessionStartTimeFlushException;
import com.nd.sdp.eval.exam.model.ActionRuleV5;
import com.nd.sdp.eval.exam.model.AnswerConfig;
import com.nd.sdp.eval.exam.model.EvalOnlineExamSessionUserSimpleVo;
import com.nd.sdp.eval.exam.model.EvalPluginConfig;
import com.nd.sdp.eval.exam.model.EvalPluginConfigItem;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.OnlineExamSession;
import com.nd.sdp.eval.exam.request.ApiClient;
import com.nd.sdp.eval.exam.request.DaoClient;
import com.nd.sdp.eval.exam.request.api.OnlineExamGatewayApi;
import com.nd.sdp.eval.exam.request.api.OnlineExamGatewayCdnApi;
import com.nd.sdp.eval.exam.request.dao.EvalUserDataBackupDao;
import com.nd.sdp.eval.exam.request.manager.AnswerInteractiveModeInfoManager;
import com.nd.sdp.eval.exam.request.manager.EvalUserDataBackupManager;
import com.nd.sdp.eval.exam.request.manager.OnlineExamManager;
import com.nd.sdp.eval.exam.storage.table.AnswerInteractiveModePo;
import com.nd.sdp.eval.exam.storage.table.OnlineExamPo;
import com.nd.sdp.eval.exam.utils.BizViewUtil;
import com.nd.sdp.eval.exam.utils.DateTimeUtils;
import com.nd.sdp.eval.exam.utils.EvalExamStatusUtil;
import com.nd.sdp.eval.exam.utils.TimeUtils;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.sdp.eval.exam.views.online.util.OnlinePrepareHelper;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserPaperAnswerVo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.data.answer.ExamAnswerManager;
import com.nd.sdp.spanner.core.wrap.RunFuture;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

public class OnlineSkipPreparePresenter extends BizContract.Presenter<OnlineSkipPrepareContract.View> implements OnlineSkipPrepareContract.Presenter {

    /**
     * Log tag, used when EvalKernel.initExam fails during detail loading.
     */
    public static final String TAG = "OnlineSkipPreparePresenter";
    private EvalUserDataBackupDao mEvalUserDataBackupDao;

    /**
     * Gateway used only by loadUserData(EvalUserDataSimpleVo), and only when no local user record
     * was found.
     */
    private OnlineExamGatewayApi mOnlineExamGateway;
    /**
     * CDN gateway for the exam detail; if it is still null because init has not run,
     * loadActionRulesAndDetail finishes the screen instead of loading.
     */
    private OnlineExamGatewayCdnApi mOnlineExamGatewayCdn;
    /**
     * 唯一考试ID
     */
    private String mOnlineExamId;

    /**
     * 在线考试详情
     */
    private OnlineExamDetailV5 mOnlineExamDetail;

    /**
     * 考试记录
     */
    private EvalUserDataSimpleVo mOnlineUserData;

    /**
     * When true, an exam with AI tips enabled skips goAiGuide and goes straight to
     * loadExamDetailSuccess.
     */
    private boolean mIgnoreAiGuide;

    /**
     * Creates no clients; init must be called before any load method, otherwise mOnlineExamId is
     * empty and the detail load calls hideAndFinish.
     */
    protected OnlineSkipPreparePresenter(CompositeDisposable compositeDisposable, OnlineSkipPrepareContract.View uiDirector) {
        super(compositeDisposable, uiDirector);
    }

    /**
     * Stores the exam id and the AI guide flag, and fetches the gateway, CDN gateway and backup
     * DAO clients that later calls depend on.
     */
    @Override
    public void init(String onlineExamId, boolean ignoreAiGuide) {
        mOnlineExamId = onlineExamId;
        mIgnoreAiGuide = ignoreAiGuide;
        mOnlineExamGateway = ApiClient.getOnlineExamGatewayApi();
        mOnlineExamGatewayCdn = ApiClient.getOnlineExamGatewayCdnApi();
        mEvalUserDataBackupDao = DaoClient.getEvalUserDataBackupDao();
    }

    /**
     * 考试详情数据加载
     */
    @Override
    public void loadExamDetail(final boolean isFirst) {
        // Reads the locally saved OnlineExamPo for this exam. saveOnlineExamInfo writes that
        // record during a flush, so its CDN timestamp is reused for the detail request. isFlush is
        // false here, so the next-session check in loadActionRulesAndDetail still applies.
        OnlineExamManager
                .getOnlineExamInfo(mOnlineExamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RunFuture<OnlineExamPo>>() {
                    @Override
                    public void accept(RunFuture<OnlineExamPo> result) throws Exception {
                        final OnlineExamPo po = result.getResult();
                        if (po == null) {
                            // 无本地记录时不带时间戳加载
                            loadActionRulesAndDetail(null, isFirst, false);
                        } else {
                            // The stored timestamp may itself be empty, and
                            // loadActionRulesAndDetail then sends the request without a timestamp
                            // as well.
                            loadActionRulesAndDetail(po.getOnlineExamCdnTimestamp(), isFirst, false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mUiDirector.onTrouble(throwable);
                    }
                });
    }

    @Override
    public void loadExamDetailByFlush() {
        // Fetches the kernel clock, drops the seconds and milliseconds, and loads with isFlush
        // true. On success that UTC string is the timestamp that gets saved. Example: 10:15:42.318
        // becomes 10:15:00.000, so every flush within the same minute sends the same timestamp.
        EvalKernel.now().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>
                () {
            @Override
            public void accept(Long aLong) throws Exception {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(aLong);
                // Truncating to the minute keeps the timestamp stable within a minute, so repeated
                // flushes in that minute build identical requests.
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                loadActionRulesAndDetail(DateTimeUtils.formatToUTC(calendar.getTimeInMillis()), false, true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mUiDirector.onTrouble(throwable);
            }
        });
    }

    /**
     * onlineExamCdnTimestamp 为空时不带时间戳拉取考试详情
     *
     * @param onlineExamCdnTimestamp CDN 时间戳
     */
    private void loadActionRulesAndDetail(String onlineExamCdnTimestamp, final boolean isFirst,
                                          final boolean isFlush) {
        // Without an exam id or a CDN client nothing can be requested, so the screen is closed
        // instead of reporting an error.
        if (TextUtils.isEmpty(mOnlineExamId) || mOnlineExamGatewayCdn == null) {
            mUiDirector.hideAndFinish();
            return;
        }
        final Observable<OnlineExamDetailV5> observable;
        // TimeUtils.formatLong turns the stored timestamp string into the numeric form that the
        // timestamped endpoint takes.
        if (!TextUtils.isEmpty(onlineExamCdnTimestamp)) {
            observable = mOnlineExamGatewayCdn
                    .getOnlineExamDetailV5(mOnlineExamId, TimeUtils.formatLong(onlineExamCdnTimestamp));
        } else {
            observable = mOnlineExamGatewayCdn.getOnlineExamDetailV5(mOnlineExamId);
        }

        // A single pipeline runs four steps: fetch the detail with a fallback to a local copy,
        // validate it and run its action rules, fetch the AI plugin config, and append the
        // built-in notice items. The result then goes to the view.
        final Disposable disposable = observable
                .onErrorResumeNext(new Function<Throwable, Observable<OnlineExamDetailV5>>() {
                    @Override
                    public Observable<OnlineExamDetailV5> apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        // Any request error is replaced by the locally cached detail from
                        // OnlinePrepareHelper. Only when there is no cached copy does the chain
                        // fail with the "exam not exist" business error.
                        OnlineExamDetailV5 cacheOnlineExamDetailV5 = OnlinePrepareHelper.getOnlineExamDetailV5ByCdn
                                (mOnlineExamId);
                        if (cacheOnlineExamDetailV5 == null) {
                            return Observable.error(new EeoBizException(AppContextUtil.getString(R.string.eeo_exam_not_exist)));
                        }
                        return Observable.just(cacheOnlineExamDetailV5);
                    }
                })
                .flatMap(new Function<OnlineExamDetailV5, Observable<OnlineExamDetailV5>>() {
                    @Override
                    public Observable<OnlineExamDetailV5> apply(@io.reactivex.annotations.NonNull OnlineExamDetailV5 onlineExamDetailV5) throws Exception {
                        if (onlineExamDetailV5 == null) {
                            throw new EeoBizException(AppContextUtil.getString(R.string.eeo_exam_not_exist));
                        }

                        OnlineExam tempOnlineExam = onlineExamDetailV5.getOnlineExam();
                        // A response without an OnlineExam is discarded in favour of the cached
                        // detail. From here on the cached object is the one that gets validated
                        // and stored.
                        if (tempOnlineExam == null) {
                            // 考试不存在,则重新读取一次数据
                            onlineExamDetailV5 = OnlinePrepareHelper.getOnlineExamDetailV5ByCdn(mOnlineExamId);
                            tempOnlineExam = onlineExamDetailV5 == null ? null : onlineExamDetailV5.getOnlineExam();
                            if (onlineExamDetailV5 == null || tempOnlineExam == null) {
                                throw new EeoBizException(AppContextUtil.getString(R.string.eeo_exam_not_exist));
                            }
                        }

                        try {
                            // Blocks on the io thread to stamp the detail with kernel time, and a
                            // null time becomes 0. If the call throws, the error is only printed
                            // and serverTime keeps the value the detail already had.
                            Long time = EvalKernel.now().blockingFirst();
                            onlineExamDetailV5.setServerTime(time == null ? 0 : time.longValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 如果开始考试下一场时间，则弹出下一场时间提示
                        if (!TextUtils.isEmpty(tempOnlineExam.getNextSessionStartTime()) && TimeUtils.formatLong(tempOnlineExam
                                .getNextSessionStartTime()) <= onlineExamDetailV5.getServerTime() && !isFlush) {
                            if (isFirst) {
                                throw new NextSessionStartTimeException(tempOnlineExam.getNextSessionStartTime());
                            } else {
                                throw new NextSessionStartTimeFlushException(tempOnlineExam.getNextSessionStartTime());
                            }
                        } else {
                            // 是刷新页面且在新的一场考试开始之前，保存
                            if (isFlush && (TextUtils.isEmpty(tempOnlineExam.getNextSessionStartTime()) ||
                                    ((!TextUtils.isEmpty(tempOnlineExam.getNextSessionStartTime()) && TimeUtils
                                            .formatLong(tempOnlineExam.getNextSessionStartTime()) > onlineExamDetailV5
                                            .getServerTime())))) {
                                saveOnlineExamInfo(onlineExamCdnTimestamp);
                            }
                        }

                        // This check comes after the next-session check, so for a disabled exam
                        // whose next session has begun the next-session exception is reported
                        // instead.
                        if (!tempOnlineExam.getEnable()) {
                            throw new EeoBizException(AppContextUtil.getString(R.string.eeo_exam_not_enable));
                        }

                        // A missing AnswerConfig is allowed. Only an explicit no-mobile flag
                        // blocks entry on this client.
                        AnswerConfig answerConfig = tempOnlineExam.getAnswerConfig();
                        if (answerConfig != null) {
                            if (answerConfig.isNoMobile()) {
                                throw new EeoBizException(AppContextUtil.getString(R.string.eeo_exam_not_mobile));
                            }
                        }

                        // Runs each action rule in list order. A version 1 CONTEXT_ACTION_RULE
                        // posts to its call URL with the exam id, and every other rule, including
                        // other versions of that code, gets its remote URL. A rule with an empty
                        // URL is skipped. The first check that returns false aborts the whole load
                        // with "access not allowed".
                        List<ActionRuleV5> rules = onlineExamDetailV5.getActionRules();
                        if (rules != null && rules.size() > 0) {
                            for (ActionRuleV5 rule : rules) {
                                if ("CONTEXT_ACTION_RULE".equals(rule.getCode()) && 1 == rule.getVersion()) {
                                    String url = rule.getCallUrl();
                                    if (!TextUtils.isEmpty(url)) {
                                        if (!ActionRuleUtil.doPostAction(mUiDirector.getActivity(), url, mOnlineExamId)) {
                                            throw new EeoBizException(AppContextUtil.getString(R.string.eeo_exam_access_not_allowed));
                                        }
                                    }
                                } else {
                                    String url = rule.getRemoteUrl();
                                    if (!TextUtils.isEmpty(url)) {
                                        if (!ActionRuleUtil.doGetAction(mUiDirector.getActivity(), url)) {
                                            throw new EeoBizException(AppContextUtil.getString(R.string.eeo_exam_access_not_allowed));
                                        }
                                    }
                                }
                            }
                        }
                        // The field is assigned only after every check has passed, so a failed
                        // first load leaves it null and the success handler finishes the screen.
                        mOnlineExamDetail = onlineExamDetailV5;
                        try {
                            // A failure of kernel exam initialisation is logged and swallowed, so
                            // it never blocks the detail from reaching the view.
                            EvalKernel.initExam(mOnlineExamDetail.getExamId());
                        } catch (Exception e) {
                            Logger.e(TAG, "EvalKernel.initExam() Failed : " + e.getMessage());
                        }
                        return Observable.just(onlineExamDetailV5);
                    }
                })
                .flatMap(new Function<OnlineExamDetailV5, Observable<EvalPluginConfig>>() {
                    @Override
                    public Observable<EvalPluginConfig> apply(@io.reactivex.annotations.NonNull OnlineExamDetailV5
                                                                      onlineExamDetailV5) throws Exception {
                        // Both AIManager flags are reset from the biz view config on every load.
                        // The plugin config is requested only when AI tips are on; otherwise an
                        // empty config continues down the chain.
                        boolean isAiTipEnabled = BizViewUtil.aiTipEnabled(onlineExamDetailV5.getBizViewConfig());
                        AIManager.getInstance().setIsAiTipEnabled(isAiTipEnabled);
                        AIManager.getInstance().setIsShow3DCharacter(BizViewUtil.aiCharacterEnabled(onlineExamDetailV5
                                .getBizViewConfig()));
                        // The catch covers only exceptions thrown while building the request. An
                        // error emitted later by the returned Observable still fails the chain and
                        // reaches onTrouble.
                        try {
                            // 获取ai助手配置json
                            if (isAiTipEnabled) {
                                return ApiClient.getOnlineExamApi().getPluginConfig(mOnlineExamId, 0);
                            } else {
                                return Observable.just(new EvalPluginConfig());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return Observable.just(new EvalPluginConfig());
                    }
                }).flatMap(new Function<EvalPluginConfig,
                Observable<EvalPluginConfig>>() {
            @Override
            public Observable<EvalPluginConfig> apply(@io.reactivex.annotations.NonNull EvalPluginConfig
                                                              evalPluginConfig) throws Exception {
                // Appends the built-in notice entries before the config reaches the main thread.
                evalPluginConfig = addLocalPluginConfig(evalPluginConfig);
                return Observable.just(evalPluginConfig);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EvalPluginConfig>() {
                    @Override
                    public void accept(EvalPluginConfig evalPluginConfig) throws Exception {
                        // On the main thread: with AI tips on, AIManager is initialised from the
                        // config converted to PluginConfig. Unless mIgnoreAiGuide is set, the view
                        // is sent to the AI guide and loadExamDetailSuccess is not called on this
                        // path.
                        if (mOnlineExamDetail == null) {
                            mUiDirector.hideAndFinish();
                        } else {
                            if (BizViewUtil.aiTipEnabled(mOnlineExamDetail.getBizViewConfig())) {
                                AIManager.getInstance().init(OnlinePrepareHelper.transform(evalPluginConfig, PluginConfig
                                        .class));
                                if (!mIgnoreAiGuide) {
                                    mUiDirector.goAiGuide();
                                    return;
                                }
                            }
                            mUiDirector.loadExamDetailSuccess(mOnlineExamDetail);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mUiDirector.onTrouble(throwable);
                    }
                });
        // Tracking the subscription lets the base presenter's composite dispose of it together
        // with the other loads.
        mRxDisposer.add(disposable);
    }

    /**
     * Appends eleven entries, types 100 to 110, to the config's own list in place. Types 105, 107
     * and 110 get no notice text. A null config or a null item list is returned unchanged, and no
     * list is created. Nothing is de-duplicated: an item list that already holds these types ends
     * up with a second copy of each.
     */
    private EvalPluginConfig addLocalPluginConfig(EvalPluginConfig evalPluginConfig) {
        if (evalPluginConfig != null) {
            List<EvalPluginConfigItem> list = evalPluginConfig.getConfigItems();
            if (list == null) {
                return evalPluginConfig;
            }
            EvalPluginConfigItem item100 = new EvalPluginConfigItem();
            item100.setType(100);
            item100.setNotice(AppContextUtil.getString(R.string.eeo_notice_first_answer));
            list.add(item100);
            EvalPluginConfigItem item101 = new EvalPluginConfigItem();
            item101.setType(101);
            item101.setNotice(AppContextUtil.getString(R.string.eeo_notice_go_on_answering));
            list.add(item101);
            EvalPluginConfigItem item102 = new EvalPluginConfigItem();
            item102.setType(102);
            item102.setNotice(AppContextUtil.getString(R.string.eeo_notice_wait_for_mark));
            list.add(item102);
            EvalPluginConfigItem item103 = new EvalPluginConfigItem();
            item103.setType(103);
            item103.setNotice(AppContextUtil.getString(R.string.eeo_notice_back_1));
            list.add(item103);
            EvalPluginConfigItem item104 = new EvalPluginConfigItem();
            item104.setType(104);
            item104.setNotice(AppContextUtil.getString(R.string.eeo_notice_full_score));
            list.add(item104);
            EvalPluginConfigItem item105 = new EvalPluginConfigItem();
            item105.setType(105);
            list.add(item105);
            EvalPluginConfigItem item106 = new EvalPluginConfigItem();
            item106.setType(106);
            item106.setNotice(AppContextUtil.getString(R.string.eeo_notice_first_wrong));
            list.add(item106);
            EvalPluginConfigItem item107 = new EvalPluginConfigItem();
            item107.setType(107);
            list.add(item107);
            EvalPluginConfigItem item108 = new EvalPluginConfigItem();
            item108.setType(108);
            item108.setNotice(AppContextUtil.getString(R.string.eeo_notice_last_question));
            list.add(item108);
            EvalPluginConfigItem item109 = new EvalPluginConfigItem();
            item109.setType(109);
            item109.setNotice(AppContextUtil.getString(R.string.eeo_notice_answer_half));
            list.add(item109);
            EvalPluginConfigItem item110 = new EvalPluginConfigItem();
            item110.setType(110);
            list.add(item110);

        }
        return evalPluginConfig;
    }

    /**
     * 考试记录数据加载
     */
    @Override
    public void loadUserData() {
        // 获取examSessionId
        final OnlineExamSession onlineExamSession = mOnlineExamDetail.getOnlineExamSession();
        // mOnlineExamDetail is dereferenced without a null check, so this must only run after
        // loadExamDetailSuccess. The session id is null when the detail has no session or the
        // session has no id.
        final String onlineExamSessionId = onlineExamSession != null && onlineExamSession.getId() != null ? onlineExamSession.getId() : null;

        // Looks up the locally backed-up record first, and its result, possibly null, goes to the
        // private overload. Any error is treated as "no local record" by passing null, which makes
        // the overload fall back to the gateway.
        EvalUserDataBackupManager.getEvalUserData(mOnlineExamId, onlineExamSessionId, false).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RunFuture<EvalUserDataSimpleVo>>() {
            @Override
            public void accept(RunFuture<EvalUserDataSimpleVo> result) throws Exception {
                EvalUserDataSimpleVo evalUserDataSimpleVo = result.getResult();
                loadUserData(evalUserDataSimpleVo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loadUserData(null);
            }
        });
    }

    /**
     * Returns silently when no detail has been loaded, so the view gets neither success nor
     * trouble in that case.
     */
    private void loadUserData(EvalUserDataSimpleVo evalUserDataSimpleVo) {
        if (mOnlineExamDetail == null) {
            return;
        }

        final OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
        final OnlineExamSession onlineExamSession = mOnlineExamDetail.getOnlineExamSession();
        final OnlineExamSession nextSession = mOnlineExamDetail.getNextOnlineExamSession();
        // Both values may be null and are passed to the gateway as they are.
        final String businessType = onlineExam != null && onlineExam.getBusinessType() != null ? onlineExam.getBusinessType() : null;
        final String onlineExamSessionId = onlineExamSession != null && onlineExamSession.getId() != null ? onlineExamSession.getId() : null;
        Observable<EvalUserDataSimpleVo> observable;

        // A local record is used as it is and, unlike the gateway fallback below, is not marked as
        // restored from the database.
        if (evalUserDataSimpleVo != null) {
            observable = Observable.just(evalUserDataSimpleVo);
        } else {
            // If the gateway call fails, it reads the local backup with the true flag and clears
            // its current user exam session. When there is no backup, it builds an empty record
            // holding an empty session user. Either way the record is marked restoreFromDb, so the
            // error never reaches onTrouble.
            observable = mOnlineExamGateway.getOnlineExamDetailV5UserData(mOnlineExamId, businessType,
                    onlineExamSessionId).onErrorReturn(new

                    Function<Throwable, EvalUserDataSimpleVo>() {
                        @Override
                        public EvalUserDataSimpleVo apply(@io.reactivex.annotations.NonNull Throwable throwable) throws
                                Exception {
                            EvalUserDataSimpleVo evalUserDataSimpleVo = null;
                            try {
                                //本地数据
                                evalUserDataSimpleVo = EvalUserDataBackupManager.getEvalUserData(mOnlineExamId, onlineExamSessionId,
                                        true).blockingFirst().getResult();
                                if (evalUserDataSimpleVo != null) {
                                    evalUserDataSimpleVo.setCurrentUserExamSession(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (evalUserDataSimpleVo == null) {
                                evalUserDataSimpleVo = new EvalUserDataSimpleVo();
                                evalUserDataSimpleVo.setOnlineExamSessionUser(new EvalOnlineExamSessionUserSimpleVo());
                            }
                            evalUserDataSimpleVo.setRestoreFromDb(true);
                            return evalUserDataSimpleVo;
                        }
                    });
        }

        // Keeps the record in mOnlineUserData and backs it up together with the detail. It then
        // loads the paper answer for the current user exam session and derives the user status
        // from detail, record, answer and time.
        final Disposable disposable = observable.flatMap(new Function<EvalUserDataSimpleVo, Observable<EvalUserDataSimpleVo>>() {
            @Override
            public Observable<EvalUserDataSimpleVo> apply(@io.reactivex.annotations.NonNull EvalUserDataSimpleVo mEvalUserDataSimpleVO) throws Exception {
                mOnlineUserData = mEvalUserDataSimpleVO;
                //备份用户数据
                OnlinePrepareHelper.supplementAndBackupUserData(mOnlineExamId, mOnlineExamDetail, mEvalUserDataSimpleVO, onlineExamSessionId);

                // blockingFirst holds this io thread until the answer lookup completes.
                ExamUserPaperAnswerVo answerVo = ExamAnswerManager.takeExamPaperAnswer(UserInfoHelper.getCurrentUserId(),
                        mOnlineExamDetail.getExamId(), mEvalUserDataSimpleVO.getCurrentUserExamSessionId()).blockingFirst().getResult();//并发时线程阻塞，缺点

                // The device clock is the fallback, used only when the kernel clock call throws.
                Long now = System.currentTimeMillis();
                try {
                    Long time = EvalKernel.now().blockingFirst();
                    now = time;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the status is one of the codes 5, 1, 6 or -1 and the next session has
                // begun, the next session replaces the current one on the shared detail and the
                // status is computed again. "Begun" is judged by the serverTime stamped during the
                // detail load, not by the now value above. The backup above still used the earlier
                // session id.
                int status = EvalExamStatusUtil.getOnlineExamUserStatus(mOnlineExamDetail, mEvalUserDataSimpleVO, answerVo, now);
                // 处理exam status且open时间已通过,next session不为空,server time大于nextSession的startTime, 则重新获取session和session user
                if ((status == 5 || status == 1 || status == 6 || status == -1) && nextSession != null && mOnlineExamDetail.getServerTime() >=
                        TimeUtils.formatLong(nextSession.getStartTime())) {

                    //替换新场次，保持与场次记录一致
                    mOnlineExamDetail.setOnlineExamSession(nextSession);
                    status = EvalExamStatusUtil.getOnlineExamUserStatus(mOnlineExamDetail, mEvalUserDataSimpleVO, answerVo, now);
                }
                // The final status is written onto the same record the view receives.
                mEvalUserDataSimpleVO.setOnlineExamUserStatus(status);
                return Observable.just(mEvalUserDataSimpleVO);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EvalUserDataSimpleVo>() {
                    @Override
                    public void accept(EvalUserDataSimpleVo mEvalUserDataSimpleVO) {
                        // Success is reported with the record that carries the computed status.
                        mUiDirector.loadUserDataSuccess(mEvalUserDataSimpleVO);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mUiDirector.onTrouble(throwable);
                    }
                });
        mRxDisposer.add(disposable);
    }

    /**
     * 获取答题交互模式信息
     */
    @Override
    public void loadAnswerInteractiveModeInfo(String onlineExamId, EvalUserDataSimpleVo evalUserDataSimpleVO) {
        // The lookup is keyed by exam id and the record's current user exam session id. An error
        // is reported as a null result, which the view treats as free answering mode.
        Disposable disposable = AnswerInteractiveModeInfoManager.getAnswerInteractiveModeInfo(onlineExamId, evalUserDataSimpleVO
                .getCurrentUserExamSessionId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnswerInteractiveModePo>() {
                    @Override
                    public void accept(AnswerInteractiveModePo answerInteractiveModePo) {
                        mUiDirector.loadAnswerInteractiveModeInfoSuccess(answerInteractiveModePo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {//如果出现异常返回null,开启自由答题模式
                        mUiDirector.loadAnswerInteractiveModeInfoSuccess(null);
                    }
                });
        mRxDisposer.add(disposable);
    }

    /**
     * 保存答题交互模式信息
     */
    @Override
    public void saveAnswerInteractiveModeInfo(AnswerInteractiveModePo answerInteractiveModePo) {
        // A null mode is ignored. The save's result and any error are both discarded, and the
        // subscription is not added to mRxDisposer.
        if (answerInteractiveModePo == null) return;
        AnswerInteractiveModeInfoManager.saveAnswerInteractiveModeInfo(answerInteractiveModePo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
    public void saveOnlineExamInfo(String cdnTimestamp) {
        // The record is keyed by exam id and current user id. loadExamDetail reads the stored CDN
        // timestamp back through OnlineExamManager.getOnlineExamInfo to build its detail request.
        OnlineExamPo onlineExamPo = new OnlineExamPo();
        onlineExamPo.setOnlineExamId(mOnlineExamId);
        onlineExamPo.setUserId(UcManagerUtil.getUserId());
        onlineExamPo.setOnlineExamCdnTimestamp(cdnTimestamp);
        OnlineExamManager.saveOnlineExamInfo(onlineExamPo);
    }
}

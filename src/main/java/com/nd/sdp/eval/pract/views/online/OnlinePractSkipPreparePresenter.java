/*
 * Loads an online practice exam's detail and then the current user's data for it, reporting each
 * result or error to the view. init stores the exam id and the API and DAO clients, and it must
 * run before any load call. loadExamDetail and loadExamDetailByFlush both lead to
 * loadActionRulesAndDetail, which stores the detail in mOnlineExamDetail. loadUserData reads that
 * field, so it should only be called after the detail has loaded. Most subscriptions are
 * registered in mRxDisposer, and every error path ends in the view's onTrouble.
 */
package com.nd.sdp.eval.pract.views.online;

import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.eval.exam.exception.EeoBizException;
import com.nd.sdp.eval.exam.exception.NextSessionStartTimeException;
import com.nd.sdp.eval.exam.exception.NextSessionStartTimeFlushException;
import com.nd.sdp.eval.exam.model.EvalOnlineExamSessionUserSimpleVo;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.OnlineExamSession;
import com.nd.sdp.eval.exam.request.ApiClient;
import com.nd.sdp.eval.exam.request.DaoClient;
import com.nd.sdp.eval.exam.request.api.OnlineExamGatewayApi;
import com.nd.sdp.eval.exam.request.api.OnlineExamGatewayCdnApi;
import com.nd.sdp.eval.exam.request.dao.EvalUserDataBackupDao;
import com.nd.sdp.eval.exam.request.manager.EvalUserDataBackupManager;
import com.nd.sdp.eval.exam.request.manager.OnlineExamManager;
import com.nd.sdp.eval.exam.storage.table.OnlineExamPo;
import com.nd.sdp.eval.exam.utils.DateTimeUtils;
import com.nd.sdp.eval.exam.utils.EvalExamStatusUtil;
import com.nd.sdp.eval.exam.utils.TimeUtils;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.sdp.eval.exam.views.online.util.OnlinePrepareHelper;
import com.nd.sdp.eval.pract.R;
import com.nd.sdp.eval.pract.base.page.BizContract;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserPaperAnswerVo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.data.answer.ExamAnswerManager;
import com.nd.sdp.spanner.core.wrap.RunFuture;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * 跳过准备页 Presenter 逻辑
 */

public class OnlinePractSkipPreparePresenter extends BizContract.Presenter<OnlinePractSkipPrepareContract.View>
        implements OnlinePractSkipPrepareContract.Presenter {
    /**
     * Both arguments go to the base presenter. The rest of this class reaches the view through
     * mUiDirector and registers subscriptions in mRxDisposer.
     */
    protected OnlinePractSkipPreparePresenter(CompositeDisposable compositeDisposable, OnlinePractSkipPrepareContract.View uiDirector) {
        super(compositeDisposable, uiDirector);
    }

    /**
     * Log tag, used when EvalKernel.initExam fails inside loadActionRulesAndDetail.
     */
    public static final String TAG = "OnlineSkipPreparePresenter";

    /**
     * Gateway client. In the code shown here it is used only to fetch user data in the private
     * loadUserData.
     */
    private OnlineExamGatewayApi mOnlineExamGateway;
    /**
     * CDN client that serves the exam detail. If this is null, loadActionRulesAndDetail finishes
     * the view instead of loading.
     */
    private OnlineExamGatewayCdnApi mOnlineExamGatewayCdn;
    private EvalUserDataBackupDao mEvalUserDataBackupDao;


    /**
     * 考试id
     */
    private String mOnlineExamId;
    /**
     * 考试详情
     */
    private OnlineExamDetailV5 mOnlineExamDetail;
    /**
     * 考生考试信息
     */
    private EvalUserDataSimpleVo mOnlineUserData;

    @Override
    public void init(String onlineExamId) {
        // An empty or null id here later makes loadActionRulesAndDetail call hideAndFinish.
        mOnlineExamId = onlineExamId;
        mOnlineExamGateway = ApiClient.getOnlineExamGatewayApi();
        mOnlineExamGatewayCdn = ApiClient.getOnlineExamGatewayCdnApi();
        mEvalUserDataBackupDao = DaoClient.getEvalUserDataBackupDao();
    }

    /**
     * Reads the locally saved exam record first, so the detail request can carry the CDN timestamp
     * saved by an earlier flush. isFlush is false, so a next session that has already started
     * raises an exception.
     */
    @Override
    public void loadExamDetail(final boolean isFirst) {
        //获取本地map, 获得cdn时间戳
        mRxDisposer.add(OnlineExamManager.getOnlineExamInfo(mOnlineExamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RunFuture<OnlineExamPo>>() {
                    @Override
                    public void accept(@NonNull RunFuture<OnlineExamPo> onlineExamToSaveRunFuture) throws Exception {
                        OnlineExamPo result = onlineExamToSaveRunFuture.getResult();
                        // No saved record means there is no timestamp, so the detail is requested
                        // without one.
                        if (result == null) {
                            loadActionRulesAndDetail(null, isFirst, false);
                        } else {
                            loadActionRulesAndDetail(result.getOnlineExamCdnTimestamp(), isFirst, false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mUiDirector.onTrouble(throwable);
                    }
                }));
    }

    /**
     * Builds a fresh CDN timestamp from kernel time. Seconds and milliseconds are zeroed so the
     * value is aligned to the minute: 10:23:45.678 becomes 10:23:00.000, and it is then formatted
     * as UTC. This subscription is not added to mRxDisposer.
     */
    @Override
    public void loadExamDetailByFlush() {
        EvalKernel.now().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(aLong);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);

                        // isFirst is false and isFlush is true. The next-session exceptions are
                        // therefore skipped, and the timestamp may be saved for later
                        // loadExamDetail calls.
                        loadActionRulesAndDetail(DateTimeUtils.formatToUTC(calendar.getTimeInMillis()), false, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mUiDirector.onTrouble(throwable);
                    }
                });
    }

    /**
     * 获取考试详情信息
     */
    private void loadActionRulesAndDetail(final String onlineExamCDNTimestamp, final boolean isFirst, final boolean isFlush) {
        // Without an exam id or a CDN client no request is possible, so the page is closed.
        if (TextUtils.isEmpty(mOnlineExamId) || mOnlineExamGatewayCdn == null) {
            mUiDirector.hideAndFinish();
            return;
        }

        Observable<OnlineExamDetailV5> detailObservable = null;
        // 有cdn时间戳时带上时间戳请求，失败时从cdn兜底获取
        if (!TextUtils.isEmpty(onlineExamCDNTimestamp)) {
            detailObservable = mOnlineExamGatewayCdn.getOnlineExamDetailV5(mOnlineExamId, TimeUtils.formatLong(onlineExamCDNTimestamp))
                    .onErrorResumeNext(new Function<Throwable, Observable<OnlineExamDetailV5>>() {
                        @Override
                        public Observable<OnlineExamDetailV5> apply(@NonNull Throwable throwable) throws Exception {
                            OnlineExamDetailV5 cache = OnlinePrepareHelper.getOnlineExamDetailV5ByCdn(mOnlineExamId);
                            return cache != null ? Observable.just(cache)
                                    : Observable.<OnlineExamDetailV5>error(new EeoBizException(AppContextUtil.getString(R.string.eeo_exam_not_exist)));
                        }
                    });
        } else {
            detailObservable = mOnlineExamGatewayCdn.getOnlineExamDetailV5(mOnlineExamId)
                    .onErrorResumeNext(new Function<Throwable, Observable<OnlineExamDetailV5>>() {
                        @Override
                        public Observable<OnlineExamDetailV5> apply(@NonNull Throwable throwable) throws Exception {
                            OnlineExamDetailV5 cache = OnlinePrepareHelper.getOnlineExamDetailV5ByCdn(mOnlineExamId);
                            return cache != null ? Observable.just(cache)
                                    : Observable.<OnlineExamDetailV5>error(new EeoBizException(AppContextUtil.getString(R.string.eeo_exam_not_exist)));
                        }
                    });
        }

        // The whole flatMap runs on the io scheduler because of the subscribeOn below, so the
        // blocking EvalKernel.now() call does not run on the main thread.
        Disposable disposable = detailObservable.flatMap(new Function<OnlineExamDetailV5, Observable<OnlineExamDetailV5>>() {
            @Override
            public Observable<OnlineExamDetailV5> apply(@NonNull OnlineExamDetailV5 onlineExamDetailV5) throws Exception {
                if (onlineExamDetailV5 == null) {
                    throw new EeoBizException(AppContextUtil.getString(R.string.eeo_exam_not_exist));
                }

                OnlineExam onlineExam = onlineExamDetailV5.getOnlineExam();
                // A detail without its exam object is replaced by the cached CDN copy. If that
                // also lacks one, the error uses the practice-not-exist message rather than the
                // exam one.
                if (onlineExam == null) {
                    onlineExamDetailV5 = OnlinePrepareHelper.getOnlineExamDetailV5ByCdn(mOnlineExamId);
                    onlineExam = onlineExamDetailV5 == null ? null : onlineExamDetailV5.getOnlineExam();
                    if (onlineExamDetailV5 == null || onlineExam == null) {
                        throw new EeoBizException(AppContextUtil.getString(R.string.epo_pract_not_exist));
                    }
                }


                // Server time comes from the kernel clock, and a null value is stored as 0. If the
                // call throws, the detail keeps whatever server time it already had.
                try {
                    Long aLong = EvalKernel.now().blockingFirst();
                    onlineExamDetailV5.setServerTime(aLong == null ? 0 : aLong);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //非刷新时下一场次开始时间已到，抛出异常跳转
                if (!TextUtils.isEmpty(onlineExam.getNextSessionStartTime()) && TimeUtils.formatLong(onlineExam.getNextSessionStartTime()) <= onlineExamDetailV5.getServerTime() && !isFlush) {
                    if (isFirst) {
                        throw new NextSessionStartTimeException(onlineExam.getNextSessionStartTime());
                    } else {
                        throw new NextSessionStartTimeFlushException(onlineExam.getNextSessionStartTime());
                    }
                }

                // During a flush the timestamp is saved only when there is no next session time or
                // that time is still in the future. A passed next-session time in flush mode
                // neither saves nor throws.
                if (isFlush
                        && (TextUtils.isEmpty(onlineExam.getNextSessionStartTime()) || (!TextUtils.isEmpty(onlineExam.getNextSessionStartTime()) && TimeUtils.formatLong(onlineExam.getNextSessionStartTime()) > onlineExamDetailV5.getServerTime()))) {
                    saveOnlineExamInfo(onlineExamCDNTimestamp);
                }
                //考试是否被禁用
                if (!onlineExam.getEnable()) {
                    throw new EeoBizException(AppContextUtil.getString(R.string.epo_pract_not_enable));
                }

                // The field is set before emitting, and the success consumer reads the field
                // rather than the emitted value.
                mOnlineExamDetail = onlineExamDetailV5;

                //初始化 EvalKernel
                try {
                    // A failed kernel init is only logged and does not stop the detail from being
                    // delivered.
                    EvalKernel.initExam(mOnlineExamDetail.getExamId());
                } catch (Exception e) {
                    Logger.e(TAG, "EvalKernel.initExam() Failed : " + e.getMessage());
                }

                return Observable.just(onlineExamDetailV5);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OnlineExamDetailV5>() {

                    @Override
                    public void accept(@NonNull OnlineExamDetailV5 onlineExamDetailV5) throws Exception {
                        if (mOnlineExamDetail == null) {
                            mUiDirector.hideAndFinish();
                        } else {
                            mUiDirector.loadExamDetailSuccess(mOnlineExamDetail);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mUiDirector.onTrouble(throwable);
                    }
                });
        // Registered so the subscription can be disposed with the presenter's other work.
        mRxDisposer.add(disposable);
    }

    /**
     * Dereferences mOnlineExamDetail without a null check, so loadExamDetail must have succeeded
     * first. The local backup is queried before any API call.
     */
    @Override
    public void loadUserData() {
        final OnlineExamSession currentSession = mOnlineExamDetail.getOnlineExamSession();

        // The session id is null when the detail has no current session or that session has no id.
        // The lookup and the API call below accept that null.
        final String currentOnlineExamSessionId = (currentSession != null && currentSession.getId() != null) ? currentSession.getId() : null;

        //先查库并判断多场次， 再调用api
        mRxDisposer.add(EvalUserDataBackupManager.getEvalUserData(mOnlineExamId, currentOnlineExamSessionId, false).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RunFuture<EvalUserDataSimpleVo>>() {
                    @Override
                    public void accept(@NonNull RunFuture<EvalUserDataSimpleVo> evalUserDataSimpleVoRunFuture) throws Exception {
                        loadUserData(evalUserDataSimpleVoRunFuture.getResult());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed local lookup is treated like a missing record, which forces the
                        // network request.
                        loadUserData(null);
                    }
                }));
    }

    /**
     * Produces the user data from the local record if one was found, otherwise from the gateway.
     * It then computes the user's status and hands the result to the view.
     */
    private void loadUserData(EvalUserDataSimpleVo evalUserDataSimpleVo) {
        if (mOnlineExamDetail == null) {
            return;
        }
        OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
        final OnlineExamSession currentSession = mOnlineExamDetail.getOnlineExamSession();
        final OnlineExamSession nextSession = mOnlineExamDetail.getNextOnlineExamSession();


        final String businessType = onlineExam != null && onlineExam.getBusinessType() != null ? onlineExam.getBusinessType() : null;

        final String currentOnlineExamSessionId = (currentSession != null && currentSession.getId() != null) ? currentSession.getId() : null;

        Observable<EvalUserDataSimpleVo> userDataObservable = null;

        // A locally found record is used as is and skips the network.
        if (evalUserDataSimpleVo != null) {
            userDataObservable = Observable.just(evalUserDataSimpleVo);
        } else {
            // If the network call fails, the code falls back to the backup read with the true flag
            // and clears its current session. If that yields nothing, it uses an empty object with
            // an empty session user. Either way the result is marked as restored from the
            // database, so the stream does not error here.
            userDataObservable = mOnlineExamGateway.getOnlineExamDetailV5UserData(mOnlineExamId, businessType, currentOnlineExamSessionId).onErrorReturn(new Function<Throwable, EvalUserDataSimpleVo>() {
                @Override
                public EvalUserDataSimpleVo apply(@NonNull Throwable throwable) throws Exception {
                    EvalUserDataSimpleVo userData = null;
                    try {
                        userData = EvalUserDataBackupManager.getEvalUserData(mOnlineExamId, currentOnlineExamSessionId, true).blockingFirst().getResult();
                        // A null result throws inside setCurrentUserExamSession, is caught, and
                        // then takes the empty-object path below.
                        userData.setCurrentUserExamSession(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (userData == null) {
                        userData = new EvalUserDataSimpleVo();
                        userData.setOnlineExamSessionUser(new EvalOnlineExamSessionUserSimpleVo());
                    }
                    userData.setRestoreFromDb(true);
                    return userData;
                }
            });
        }


        Disposable disposable = userDataObservable.
                flatMap(new Function<EvalUserDataSimpleVo, Observable<EvalUserDataSimpleVo>>() {
                    @Override
                    public Observable<EvalUserDataSimpleVo> apply(@NonNull final EvalUserDataSimpleVo evalUserDataSimpleVo) throws Exception {
                        // Stores the user data in shared state. The supplement-and-backup call
                        // receives the detail and the session id computed before the request.
                        mOnlineUserData = evalUserDataSimpleVo;
                        //userData补数据
                        OnlinePrepareHelper.supplementAndBackupUserData(mOnlineExamId, mOnlineExamDetail, evalUserDataSimpleVo, currentOnlineExamSessionId);

                        // Blocking read of the user's saved paper answer, keyed by the current
                        // user, the exam id and the session id taken from the user data. Its
                        // result feeds the status computation.
                        ExamUserPaperAnswerVo paperAnswerVo = ExamAnswerManager.takeExamPaperAnswer(UserInfoHelper.getCurrentUserId(), mOnlineExamDetail.getExamId(), evalUserDataSimpleVo.getCurrentUserExamSessionId()).blockingFirst().getResult();
                        //状态
                        Long nowTimeStamp = System.currentTimeMillis();
                        try {
                            nowTimeStamp = EvalKernel.now().blockingFirst();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int status = EvalExamStatusUtil.getOnlineExamUserStatus(mOnlineExamDetail, evalUserDataSimpleVo, paperAnswerVo, nowTimeStamp);

                        // For these four status codes, if a next session exists and the detail's
                        // server time has reached its start, the detail's current session is
                        // switched to the next one. The status is then computed again. This
                        // mutates mOnlineExamDetail, so later readers see the next session as
                        // current.
                        if (status == 5 || status == 1 || status == 6 || status == -1) {
                            if (nextSession != null) {
                                if (mOnlineExamDetail.getServerTime() >= TimeUtils.formatLong(nextSession.getStartTime())) {
                                    mOnlineExamDetail.setOnlineExamSession(nextSession);
                                    status = EvalExamStatusUtil.getOnlineExamUserStatus(mOnlineExamDetail, evalUserDataSimpleVo, paperAnswerVo, nowTimeStamp);
                                }
                            }
                        }

                        // The final status travels with the user data to the view.
                        evalUserDataSimpleVo.setOnlineExamUserStatus(status);

                        return Observable.just(evalUserDataSimpleVo);
                    }

                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EvalUserDataSimpleVo>() {
                    @Override
                    public void accept(EvalUserDataSimpleVo evalUserDataSimpleVo) throws Exception {
                        mUiDirector.loadUserDataSuccess(evalUserDataSimpleVo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        mUiDirector.onTrouble(throwable);
                    }
                });
        mRxDisposer.add(disposable);
    }

    /**
     * Persists the exam id, the current user id and the CDN timestamp. loadExamDetail later reads
     * this record to build its detail request. In the code shown here it is called only from the
     * flush path.
     */
    @Override
    public void saveOnlineExamInfo(String onlineExamCDNTimestamp) {
        OnlineExamPo po = new OnlineExamPo();
        po.setOnlineExamId(mOnlineExamId);
        po.setUserId(UcManagerUtil.getUserId());
        po.setOnlineExamCdnTimestamp(onlineExamCDNTimestamp);
        OnlineExamManager.saveOnlineExamInfo(po);
    }
}

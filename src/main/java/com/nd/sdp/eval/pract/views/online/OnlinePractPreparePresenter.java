/*
 * Presents a practice exam's prepare screen, starting from the exam detail and user data passed in
 * through the config and, on refresh, reloading the user data. A reload first reads the backed-up
 * user data; only when none is found does it call the gateway, and a gateway error falls back to
 * another blocking backup read. Either way the data is then supplemented and backed up, and the
 * user status is worked out from the exam detail, any cached answers and the server time. Finally
 * the result is stored in the shared fields mOnlineExamDetail and mOnlineUserData and pushed to
 * the view. init must run before start, refreshUserData or the getters, because it sets the view,
 * the gateway and those fields.
 */
package com.nd.sdp.eval.pract.views.online;

import com.nd.sdp.eval.exam.exception.EeoBizException;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.OnlineExamSession;
import com.nd.sdp.eval.exam.request.ApiClient;
import com.nd.sdp.eval.exam.request.api.OnlineExamGatewayApi;
import com.nd.sdp.eval.exam.request.manager.EvalUserDataBackupManager;
import com.nd.sdp.eval.exam.utils.EvalExamStatusUtil;
import com.nd.sdp.eval.exam.views.online.prepare.OnlinePrepareConfig;
import com.nd.sdp.eval.exam.views.online.util.OnlinePrepareHelper;
import com.nd.sdp.eval.pract.base.page.BizContract;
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

import rx.subscriptions.CompositeSubscription;

/**
 * Description 考试详情
 */
public class OnlinePractPreparePresenter extends BizContract.Presenter<OnlinePractPrepareContract.View> implements
        OnlinePractPrepareContract.Presenter {

    public static final String TAG = "OnlinePreparePresenter";

    private OnlineExamGatewayApi mOnlineExamGateway;

    /**
     * Copy of mUiDirector, taken in init; it is null before init runs.
     */
    private OnlinePractPrepareContract.View mView;

    /**
     * Current exam detail, replaced by handleOnlineExamDetail; a null value makes
     * loadUserData(EvalUserDataSimpleVo) return without doing anything.
     */
    private OnlineExamDetailV5 mOnlineExamDetail;

    private EvalUserDataSimpleVo mOnlineUserData;

    /**
     * Cleared together with mRxDisposer in unSubscribe.
     */
    private CompositeSubscription mSubscriptions;

    private OnlinePrepareConfig mPrepareConfig;

    private String mOnlineExamId;


    protected OnlinePractPreparePresenter(CompositeDisposable rxDisposer, OnlinePractPrepareContract.View uiDirector) {
        super(rxDisposer, uiDirector);
    }

    @Override
    public void init(OnlinePrepareConfig prepareConfig) {
        // All state comes from the config, so any value the config lacks stays null here.
        mOnlineExamGateway = ApiClient.getOnlineExamGatewayApi();
        this.mView = mUiDirector;
        this.mPrepareConfig = prepareConfig;
        this.mOnlineExamId = prepareConfig.getOnlineExamId();
        this.mOnlineExamDetail = prepareConfig.getOnlineExamDetail();
        this.mOnlineUserData = prepareConfig.getEvalUserDataSimpleVo();

        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        Logger.i(TAG, "action=start");
        // The indicator is switched off only inside handleOnlineExamDetail, which runs here when
        // the config already holds a detail.
        mView.setLoadingIndicator(true);
        if(mOnlineExamDetail != null) {
            handleOnlineExamDetail(mOnlineExamDetail, mOnlineUserData);
        }
    }

    @Override
    public void unSubscribe() {
        // Clearing both containers cancels pending user-data loads, so their callbacks no longer
        // reach the view after unsubscription.
        if (mRxDisposer != null) {
            mRxDisposer.clear();
        }

        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * 获取用户考试数据
     */
    private void loadUserData() {
        // The session id stays null when there is no detail, no session or no session id, and is
        // passed on as null.
        String onlineExamSessionId = null;
        OnlineExamSession onlineExamSession = mOnlineExamDetail != null ? mOnlineExamDetail.getOnlineExamSession() : null;
        if(onlineExamSession != null && onlineExamSession.getId() != null) {
            onlineExamSessionId = onlineExamSession.getId();
        }
        // A backup hit hands its result to the next stage; any error passes null, which sends that
        // stage to the gateway.
        Disposable backupDisposable = EvalUserDataBackupManager.getEvalUserData(mOnlineExamId, onlineExamSessionId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RunFuture<EvalUserDataSimpleVo>>() {
                    @Override
                    public void accept(RunFuture<EvalUserDataSimpleVo> voDataResponse) throws Exception {
                        loadUserData(voDataResponse.getResult());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadUserData(null);
                    }
                });
        // Registered so that unSubscribe cancels the backup read.
        mRxDisposer.add(backupDisposable);
    }


    /**
     * 获取用户考试数据
     */
    private void loadUserData(EvalUserDataSimpleVo cacheUserDataVo) {
        //调用V5 下用户数据查询
        if(mOnlineExamDetail == null) {
            // Without a detail neither a business type nor a session id can be derived, so nothing
            // is loaded and the view is not updated.
            return;
        }

        OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
        OnlineExamSession onlineExamSession = mOnlineExamDetail.getOnlineExamSession();

        String businessType = null;
        String onlineExamSessionId = null;
        if (onlineExam != null && onlineExam.getBusinessType() != null) {
            businessType = onlineExam.getBusinessType();
        }
        if (onlineExamSession != null && onlineExamSession.getId() != null) {
            onlineExamSessionId = onlineExamSession.getId();
        }

        Observable<EvalUserDataSimpleVo> userDataObservable;
        // Cached data is used as is; the gateway is called only when the backup gave nothing.
        if(cacheUserDataVo != null) {
            userDataObservable = Observable.just(cacheUserDataVo);
        } else {
            final String tempOnlineExamSessionId = onlineExamSessionId;
            userDataObservable = mOnlineExamGateway
                    .getOnlineExamDetailV5UserData(mOnlineExamId, businessType, onlineExamSessionId)
                    .onErrorReturn(new Function<Throwable, EvalUserDataSimpleVo>() {
                        @Override
                        public EvalUserDataSimpleVo apply(Throwable throwable) throws Exception {
                            EvalUserDataSimpleVo evalUserDataSimpleVo = null;
                            try{
                                evalUserDataSimpleVo = EvalUserDataBackupManager.getEvalUserData(mOnlineExamId, tempOnlineExamSessionId, true)
                                        .blockingFirst()
                                        .getResult();
                                // The fallback record has its current user exam session cleared
                                // before it is returned.
                                evalUserDataSimpleVo.setCurrentUserExamSession(null);
                            } catch (Exception e) {
                                // Any exception here, including one from a null result, is
                                // swallowed and leaves the value null for the check below.
                                e.printStackTrace();
                            }
                            if(evalUserDataSimpleVo == null) {
                                throw new EeoBizException("");
                            }
                            return evalUserDataSimpleVo;
                        }
                    });
        }

        // Effectively final copy so the anonymous function below can capture it.
        final String tempOnlineExamSessionId = onlineExamSessionId;
        Disposable disposable = userDataObservable
                .flatMap(new Function<EvalUserDataSimpleVo, Observable<EvalUserDataSimpleVo>>() {
                    @Override
                    public Observable<EvalUserDataSimpleVo> apply(EvalUserDataSimpleVo evalUserDataSimpleVo) throws Exception {
                        // Runs for every emission, cached or fetched, so the backup is rewritten
                        // each time the user data is loaded.
                        OnlinePrepareHelper.supplementAndBackupUserData(mOnlineExamId, mOnlineExamDetail,
                                evalUserDataSimpleVo, tempOnlineExamSessionId);
                        // The local clock is only the default; it is replaced by EvalKernel.now
                        // whenever that blocking call succeeds.
                        Long evalServerNowTime = System.currentTimeMillis();
                        try {
                            evalServerNowTime = EvalKernel.now().blockingFirst();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Blocking read of the cached answers, keyed by current user, exam id and
                        // the user's current exam session id; it feeds the status computed below.
                        ExamUserPaperAnswerVo cacheAnswerVo = ExamAnswerManager.takeExamPaperAnswer(UserInfoHelper.getCurrentUserId(), mOnlineExamDetail.getExamId(), evalUserDataSimpleVo.getCurrentUserExamSessionId())
                                .blockingFirst()
                                .getResult();
                        // A computed status needs a session; without one the fixed status 1 is
                        // used.
                        if(onlineExamSession != null) {
                            evalUserDataSimpleVo.setOnlineExamUserStatus(EvalExamStatusUtil.getOnlineExamUserStatus(mOnlineExamDetail, evalUserDataSimpleVo, cacheAnswerVo, evalServerNowTime));
                        } else {
                            // 无场次时的默认用户状态
                            evalUserDataSimpleVo.setOnlineExamUserStatus(1);
                        }
                        return Observable.just(evalUserDataSimpleVo);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EvalUserDataSimpleVo>() {
                    @Override
                    public void accept(EvalUserDataSimpleVo evalUserDataSimpleVo) throws Exception {
                        // Stored before the view refresh so that later reads see the new data.
                        mOnlineUserData = evalUserDataSimpleVo;
                        handleOnlineExamDetail(mOnlineExamDetail, mOnlineUserData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Receives gateway-fallback failures and exceptions thrown by the blocking
                        // calls above.
                        mUiDirector.onTrouble(throwable);
                    }
                });
        mRxDisposer.add(disposable);
    }

    /**
     * 处理考试详情数据
     */
    private void handleOnlineExamDetail(OnlineExamDetailV5 onlineExamDetail, EvalUserDataSimpleVo onlineExamUserData) {
        // Single place that ends loading: it hides the indicator, stores both values and refreshes
        // the view, whether called from start or after a reload.
        mView.setLoadingIndicator(false);
        this.mOnlineExamDetail = onlineExamDetail;
        this.mOnlineUserData = onlineExamUserData;
        mView.refreshView(onlineExamDetail, this.mOnlineUserData);
    }

    @Override
    public void refreshUserData() {
        // Each refresh starts again from the backup read, not from the gateway.
        loadUserData();
    }

    @Override
    public String getExamId() {
        // Returns null until a detail is present.
        if(mOnlineExamDetail == null) {
            return null;
        }
        return mOnlineExamDetail.getExamId();
    }

    @Override
    public String getExamName() {
        if(mOnlineExamDetail == null) {
            return null;
        }
        return mOnlineExamDetail.getExamName();
    }


}

/*
 * Loads and shows the result of one answer session, and lets the user start it again. start()
 * turns on the loading indicator and requests the user's answer result for the configured session.
 * The request runs on the io scheduler and reports back on the ui scheduler. A good result stores
 * its exam session, which redo() later needs to create a new session for the same exam and paper.
 * Every request goes into one CompositeSubscription, which unSubscribe() clears.
 */
package com.nd.ele.android.exp.wq.result;

import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.Result;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class WqResultPresenter implements WqResultContract.Presenter {

    private final WqResultContract.View mView;
    private final WqResultConfig mWqResultConfig;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final DataLayer mDataLayer;
    /**
     * Holds each request's subscription so that unSubscribe() can cancel any still pending;
     * clear() leaves the composite usable for later adds.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Set only when a fetched result carries a non-null session; redo() reads the exam id from it,
     * so redo() needs a successful load first.
     */
    private UserExamSession mUserExamSession;

    WqResultPresenter(WqResultContract.View view,
                      WqResultConfig wqResultConfig,
                      BaseSchedulerProvider schedulerProvider,
                      DataLayer dataLayer) {
        this.mView = view;
        this.mWqResultConfig = wqResultConfig;
        this.mSchedulerProvider = schedulerProvider;
        this.mDataLayer = dataLayer;

        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        getResultInfo();
    }

    /**
     * The latest answer time may be either a digits-only millisecond count or a date string. A
     * value such as "1495789800000" goes through Long.parseLong. Any text with letters or
     * separators throws NumberFormatException and is handed to DateUtils.formatLong instead.
     */
    private void getResultInfo() {
        long time;
        try {
            time = Long.parseLong(mWqResultConfig.getUserLatestAnswerTime());
        } catch (NumberFormatException e) {//不是毫秒数时按日期字符串解析
            time = DateUtils.formatLong(mWqResultConfig.getUserLatestAnswerTime());
        }
        // The request carries the session id, the current user's id and the resolved time;
        // observeOn(ui) makes every view call below run on the main thread.
        Subscription subscription = mDataLayer.getWqGatewayService()
                .getUserAnswerResult(mWqResultConfig.getUserExamSessionId(),
                        UcManagerUtil.getUserId(),
                        time)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        // The indicator is hidden before the checks, so it is also off when either
                        // error branch returns.
                        mView.setLoadingIndicator(false);
                        if (result == null) {
                            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
                            return;
                        }
                        mUserExamSession = result.getUserExamSession();
                        // A result without a session gets the same error as a null result, because
                        // redo() could not work without the session.
                        if (mUserExamSession == null) {
                            mView.showErrorIndicator(R.string.ele_exp_data_get_data_error);
                            return;
                        }
                        mView.refreshView(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the loading indicator is not switched off here; only the
                        // error indicator is shown.
                        mView.showErrorIndicator(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void redo() {
        mView.setRedoLoadingIndicator(true);
        // The paper id comes from the config, not from the loaded result.
        ExamPaperStrategy examPaperStrategy = new ExamPaperStrategy(0, mWqResultConfig.getPaperId());
        Subscription subscription = mDataLayer.getExamService()
                .createUserExamSession(mUserExamSession.getExamId(), examPaperStrategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // On success the new session id and the configured response type go to the
                        // view; the redo indicator is turned off only in the failure path.
                        mView.redo(new WqResponseContainerConfig.Builder()
                                .setSessionId(userExamSession.getUserExamSessionId())
                                .setResponseType(mWqResultConfig.getResponseType())
                                .build());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setRedoLoadingIndicator(false);
                        mView.showToast(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // Clearing rather than unsubscribing keeps the composite reusable if start() or redo() run
        // again.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}

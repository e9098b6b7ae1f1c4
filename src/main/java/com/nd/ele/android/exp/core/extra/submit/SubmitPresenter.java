package com.nd.ele.android.exp.core.extra.submit;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.common.event.ExpProblemEvents;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.state.ExpStateController;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import rx.Observable;
import rx.Subscription;

/**
 * Hands in the paper: the answers that
 * still wait are sent first, then the paper is submitted; the dialogs learn the outcome through the submit events
 * (start, success with the paper's answer record, error with its message, or an exit when no paper is being
 * answered). While the paper is handed in no other answer submit runs. A business that uses the evaluation kernel
 * (its configuration says so) hands the paper in through its director, which is given the exam's submit event.
 */
class SubmitPresenter implements SubmitContract.Presenter {

    static final String EVENT_START = "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_START";
    static final String EVENT_SUCCESS = "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_SUCCESS";
    static final String EVENT_ERROR = "ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_ERROR";
    static final String EVENT_EXIT_BY_STATE_ERROR = "ele.exp.core.EVENT_SUBMIT_EXIT_BY_STATE_ERROR";

    private final SubmitContract.View mView;
    private final DataLayer mDataLayer;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final ProblemContext mProblemContext;
    private final ExpCoreConfig mExpCoreConfig;
    private final BaseDramaDirector mDirector;
    private Subscription mSubscription;
    private boolean mAutoSubmit;

    SubmitPresenter(SubmitContract.View view, DataLayer dataLayer, BaseSchedulerProvider schedulerProvider,
                    ProblemContext problemContext, ExpCoreConfig expCoreConfig, BaseDramaDirector director) {
        mView = view;
        mDataLayer = dataLayer;
        mSchedulerProvider = schedulerProvider;
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
        mDirector = director;
    }

    @Override
    public void start() {
    }

    @Override
    public void unSubscribe() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void submitAnswerAndPaper(boolean isAutoSubmit) {
        mAutoSubmit = isAutoSubmit;
        mView.setLoadingIndicator(true);
        if (mDirector != null && mExpCoreConfig.isUsingCore()) {
            // the evaluation kernel's director hands in the paper itself and posts the submit events
            unSubscribe();
            mSubscription = mDirector.onEvent(mProblemContext, FlowEvent.create(ExpProblemEvents.ON_EXAM_SUBMIT))
                    .subscribe(next -> { }, Throwable::printStackTrace);
            return;
        }
        EventBus.postEvent(EVENT_START);
        continueSubmit();
    }

    @Override
    public void continueSubmit() {
        final String userPaperAnswerId = ExpCacheManager.getInstance().getUserPaperAnswerId();
        if (TextUtils.isEmpty(userPaperAnswerId)) {
            EventBus.postEvent(EVENT_EXIT_BY_STATE_ERROR, null);
            return;
        }
        ExpStateController.getInstance().getAnswerController().startSubmit();
        unSubscribe();
        mSubscription = ExpAnswerSubmitManager.submitAnswerInAll(mProblemContext, mExpCoreConfig)
                .flatMap(taken -> {
                    // an answer that the service did not take back would be lost with the paper
                    List<UserAnswerBody> waiting = ExpAnswerSubmitManager.getNeedSubmittedAnswerInfoList(mProblemContext);
                    if (waiting != null && !waiting.isEmpty()) {
                        return Observable.<UserPaperAnswer>error(new IllegalStateException(
                                mView instanceof BaseSubmitDialogFragment
                                        ? ((BaseSubmitDialogFragment) mView).getString(R.string.ele_exp_core_submit_error_and_restart)
                                        : null));
                    }
                    ExpStateController.getInstance().getAnswerController().forbidSubmit();
                    return mDataLayer.getAnswerService().submitPaper(userPaperAnswerId, mAutoSubmit);
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(userPaperAnswer -> {
                    ExpStateController.getInstance().getAnswerController().finishSubmit();
                    ExpAnswerObtainManager.updateUserPaperAnswer(userPaperAnswer, 0);
                    EventBus.postEvent(EVENT_SUCCESS, userPaperAnswer);
                }, throwable -> {
                    ExpStateController.getInstance().getAnswerController().finishSubmit();
                    if (mView.isViewAdd()) {
                        mView.setLoadingIndicator(false);
                    }
                    EventBus.postEvent(EVENT_ERROR, message(throwable));
                });
    }

    /** The service's message of a refused request, else the error's own. */
    private static String message(Throwable throwable) {
        if (throwable instanceof RetrofitError && ((RetrofitError) throwable).getResponse() != null) {
            try {
                Map<?, ?> body = ObjectMapperUtils.getMapperInstance().readValue(
                        ((RetrofitError) throwable).getResponse().getBody().in(), Map.class);
                if (body.get("message") != null) {
                    return String.valueOf(body.get("message"));
                }
            } catch (Exception ignored) {
                // the body is not the service's error
            }
        }
        return throwable.getMessage();
    }
}

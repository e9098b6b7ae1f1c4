/*
 * Drives the analysis container screen. On start it shows a loading indicator, converts the
 * StandardAnalyseContainerConfig received at construction into an ExpCoreConfig for the paper
 * player, and then asks the view to show the title bar. All screen work goes through the
 * contract's View. The data layer and scheduler provider are kept for the presenter's lifetime,
 * and unSubscribe clears the held subscription set.
 */
package com.nd.ele.android.exp.core.container.analyse;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.sdp.eval.exam.common.helper.ComponentHelper;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.subscriptions.CompositeSubscription;

class StandardAnalyseContainerPresenter implements StandardAnalyseContainerContract.Presenter {

    /**
     * Log tag passed to ExpLog.
     */
    public final static String TAG = "StandardAnalyseContainerPresenter";
    private final StandardAnalyseContainerContract.View mView;
    private final DataLayer mDataLayer;
    private final StandardAnalyseContainerConfig mContainerConfig;

    /**
     * Created in the constructor and not final; unSubscribe checks it for null before clearing.
     */
    private CompositeSubscription mSubscriptions;
    private final BaseSchedulerProvider mSchedulerProvider;

    StandardAnalyseContainerPresenter(StandardAnalyseContainerContract.View view,
                                      DataLayer dataLayer,
                                      StandardAnalyseContainerConfig containerConfig,
                                      BaseSchedulerProvider schedulerProvider) {
        this.mView = view;
        this.mDataLayer = dataLayer;
        this.mContainerConfig = containerConfig;
        this.mSchedulerProvider = schedulerProvider;

        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        ExpLog.iLocal(TAG, "action=start");
        // Turns the loading indicator on before the player and title bar fragments are requested.
        mView.setLoadingIndicator(true);

        showPaperPlayer();
        mView.showTitleBarFragment();
    }

    private void showPaperPlayer() {
        // Feedback counts only when all three conditions hold: a float button config exists, it
        // asks for feedback, and the feedback component is present. The && order runs the null
        // check first, so a null config never reaches isShowFeedback. For example, showFeedback
        // true with no feedback component gives false.
        boolean isShowFeedback = mContainerConfig.getFloatBtnConfig() != null
                && mContainerConfig.getFloatBtnConfig().isShowFeedback() && ComponentHelper.isFeedbackComponentExist();
        boolean isShowQa = mContainerConfig.getFloatBtnConfig() != null
                && mContainerConfig.getFloatBtnConfig().isShowQa() && ComponentHelper.isQaComponentExist();
        // Starts as false, so a missing float button config never dismisses the answer card.
        boolean dismissAnswerCard = false;
        if (mContainerConfig.getFloatBtnConfig() != null){
            dismissAnswerCard = mContainerConfig.getFloatBtnConfig().isDismissAnswerCard();
        }
        // Copies the container settings across one by one. The floating button shows if either
        // feedback or Q&A qualifies; for example, feedback false and Q&A true with its component
        // present gives true. Mark-can-do is always set to true, whatever the container config
        // says.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setUserId(mContainerConfig.getUserId())
                .setExamId(mContainerConfig.getExamId())
                .setExamName(mContainerConfig.getExamName())
                .setSessionId(mContainerConfig.getSessionId())
                .setBusinessTag(mContainerConfig.getBusinessTag())
                .setProblemType(mContainerConfig.getProblemType())
                .setDramaDirectorClass(mContainerConfig.getDramaDirectorClass())
                .setLocationQuestionId(mContainerConfig.getLocationQuestionId())
                .setShowFloatingBtn(isShowFeedback || isShowQa)
                .setFloatBtnConfig(mContainerConfig.getFloatBtnConfig())
                .setResultMode(mContainerConfig.getResultMode())
                .setIsMarkCando(true)
                .setIsUsingCore(mContainerConfig.isUsingCore())
                .setIsPractExam(mContainerConfig.isPractExam())
                .setIsLocalExam(mContainerConfig.isLocalExam())
                .setIsFaultExam(mContainerConfig.isFaultExam())
                .setUserPaperAnswerId(mContainerConfig.getUserPaperAnswerId())
                .setDismissAnswerCard(dismissAnswerCard)
                .setShowSubQuestion(mContainerConfig.isShowSubQuestion())
                .setCollectQuestion(mContainerConfig.isCollectQuestion())
                .setOnlineExamId(mContainerConfig.getOnlineExamId())
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public void unSubscribe() {
        // CompositeSubscription.clear unsubscribes whatever the set holds but leaves it usable, so
        // new subscriptions can still be added afterwards.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}

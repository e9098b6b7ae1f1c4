/*
 * MVP contract for the online exam prepare screen. The presenter loads exam detail and user data,
 * handles enrollment, reminders, sharing, upload tasks and entry into the normal or game answer
 * pages. The view receives results through callbacks: response button text and enabled state,
 * answer card, exam time, pay, VIP and discount panels, countdowns and upload list visibility.
 * Presenter and View are bound to each other through BaseView<Presenter> and BasePresenter.
 */
package com.nd.ele.android.exp.period.vp.online.prepare;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.data.model.PeriodicUploadTaskInfo;
import com.nd.ele.android.exp.data.model.ExamPassedTipInfo;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5UserData;
import com.nd.sdp.eval.exam.views.result.ResultAnswerCardInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so only classes in this package can implement or reference these interfaces.
 */
interface OnlinePrepareContract {
    interface Presenter extends BasePresenter {
        /**
         * Starts loading the exam detail; results come back through View.refreshView,
         * showErrorIndicator and the loading and refreshing callbacks.
         */
        void getOnlineExamDetail();

        void onClickUploadList();
        
        String getExamName();

        String getExamId();

        /**
         * Receives a MapScriptable result from the enrollment flow and refreshes enrollment state
         * from it.
         */
        void refreshEnrollInfo(MapScriptable resultMap);

        /**
         * Takes the exam detail together with the user's own data, because the response button
         * state depends on both.
         */
        void setResponseStatue(OnlineExamDetailV5 onlineExam, OnlineExamDetailV5UserData onlineExamUserData);

        void saveExamPassedInfo(ExamPassedTipInfo passedInfo);

        /**
         * 订阅考试提醒
         */
        void subscribeExamReminder(boolean b);

        void refreEnrollBtn();

        /**
         * 切换到下一场考试
         */
        void changeToNextExam();

        /**
         * 进入答题界面
         */
        void clickResponseBtn();


        void clickShareBtn(Context context);

        /**
         * Upload state arrives as a String payload, not a typed object.
         */
        void onUploadStateChanged(String data);

        /**
         * Returns the pass model as an int code.
         */
        int getPassModel();

        /**
         * The flag tells the presenter whether the request comes from the screen resuming or from
         * another trigger.
         */
        void getUploadTaskInfo(boolean fromOnResume);

        /**
         * Passes the user paper answer id and a flag for question-located marking.
         */
        void getQuestionMarkAndAnalysisStrategy(String userPaperAnswerId, boolean isLocationQuestionMarking);

        /**
         * 进入普通答题界面
         */
        void goNormalAnswerPage();

        /**
         * 进入游戏场景答题界面
         */
        void goGameAnswerPage();

        /**
         * Overload of goGameAnswerPage that targets a specific session id.
         */
        void goGameAnswerPage(String sessionId);

        void showAiBackTip();
    }


    /**
     * Callbacks the presenter drives. Implementations also expose the host Activity through
     * getActivity.
     */
    interface View extends BaseView<Presenter> {
        /**
         * Switches the response area between a price button and the normal answer button.
         */
        void setPriceType(boolean isPriceBtn);

        Activity getActivity();

        /**
         * Pull-to-refresh state, separate from setLoadingIndicator below.
         */
        void setRefreshing(boolean refreshing);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        /**
         * 处理答题卡
         */
        void showAnswerCard(List<ResultAnswerCardInfo> data, boolean isGameSceneMode);

        /**
         * Tells the view whether it was reached from the game response activity.
         */
        void setIsFromGameResponseActivity(boolean isFromGameResponseActivity);

        /**
         * 显示分析按钮
         */
        void showAnalyseBtn(String userPaperAnswerId);

        /**
         * 隐藏分析按钮
         */
        void dismissAnalyseBtn();

        /**
         * 设置答题按钮的内容
         *
         * @param butText             显示内容
         * @param isResponseBtnEnable 可否点击
         */
        void setResponseBtnContent(String butText, boolean isResponseBtnEnable);

        /**
         * 设置按钮显示样式，小字体和大字体
         *
         * @param text1               显示内容1
         * @param text2               显示内容2
         * @param isResponseBtnEnable 可否点击
         */
        void setResponseBtnContent(String text1, String text2, boolean isResponseBtnEnable);


        /**
         * 弹出对话框答案模式选择
         */
        void showAnswerModeDialog();


        /**
         * 显示考试时间
         */
        void showFieldTime(OnlineExamDetailV5 onlineExam, OnlineExamDetailV5UserData onlineExamUserData);

        /**
         * These show methods toggle the individual pay info panels and their divider one by one.
         */
        void showCart(boolean isNeedPay);

        void showDiscountInfoView(boolean isDiscountInfoVisible);

        void showVipInfoView(boolean isVipInfoVisible);

        void showPriceInfoView(boolean isPriceInfoVisible);

        void showPayinfoDivider(boolean isPayinfoDividerVisible);


        /**
         * 显示提醒状态
         */
        void showExamRemindStatus(boolean isVisible);

        void showToast(String content);

        /**
         * 进入游戏场景答题界面
         */
        void goResponse();

        /**
         * Hosts the given enrollment fragment as the enroll button.
         */
        void setEnrollBtn(Fragment fragment);

        void showEnrollInfoView(boolean isVisible);

        /**
         * Same pair of inputs as Presenter.setResponseStatue and showFieldTime, so the view
         * redraws from one consistent snapshot.
         */
        void refreshView(OnlineExamDetailV5 onlineExam, OnlineExamDetailV5UserData onlineExamUserData);

        void setResponseBtnEnable(boolean enable);

        void finishPage();

        /**
         * Marks whether the next refresh was triggered by the screen resuming.
         */
        void setIsRefreshByResume(boolean isRefreshByResume);

        /**
         * 刷新考试提醒
         */
        void refreshExamReminder(OnlineExamDetail onlineExam);

        /**
         * Starts a countdown to the next exam from the given long value.
         */
        void startNextExamCountDown(long countDown);

        /**
         * Shows or hides the upload list entry together with its count.
         */
        void showUploadList(boolean isVisible, int num);

        /**
         * Takes a concrete ArrayList of upload task infos for the upload list activity.
         */
        void goToUploadListActivity(ArrayList<PeriodicUploadTaskInfo> infos);

        /**
         * Starts a countdown of the remaining time from the given long value.
         */
        void startContinueTimeCount(long leftTime);

        void showShareBtn();

        void showResponseBtnFragment();

        /**
         * Loading state for the response button only, separate from the page-wide loading
         * indicator.
         */
        void showResponseLoading(boolean isLoading);

        void showFaqBtn(boolean isVisible);

        /**
         * Shows or hides the wrong-question button.
         */
        void showWrongQuestionBtn(boolean canShow);
    }
}

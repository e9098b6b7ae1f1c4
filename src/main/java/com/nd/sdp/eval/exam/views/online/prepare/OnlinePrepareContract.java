/*
 * Defines the two-way model-view-presenter contract for the exam preparation screen. The Presenter
 * receives an OnlinePrepareConfig through init, along with user actions such as share, enroll
 * refresh, upload-list clicks and reminder subscription. It drives the View through the View's
 * show, set and refresh callbacks. Implementations also take on BizContract.Viewer or
 * BasePresenter. Because the contract is package-private, only types in this package can implement
 * or reference it.
 */
package com.nd.sdp.eval.exam.views.online.prepare;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.data.model.PeriodicUploadTaskInfo;
import com.nd.sdp.eval.exam.base.page.BizContract;
import com.nd.sdp.eval.exam.model.EvalUserDataSimpleVo;
import com.nd.sdp.eval.exam.model.OnlineExamDetail;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.storage.table.AnswerInteractiveModePo;
import com.nd.sdp.eval.exam.storage.table.ExamPassedTipPo;
import com.nd.sdp.eval.exam.views.result.ResultAnswerCardInfo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

interface OnlinePrepareContract {

    interface View extends BizContract.Viewer {

        void showToast(String msg);

        void setIsFromGameResponseActivity(boolean isFromGameResponseActivity);

        void setIsRefreshByResume(boolean isRefreshByResume);

        void finishPage();

        void setLoadingIndicator(boolean active);

        /**
         * The summary-jump flag travels with the card list, so one call both fills the card and
         * decides whether the jump is enabled.
         */
        void showAnswerCard(List<ResultAnswerCardInfo> resultAnswerCardInfoList, boolean isJumpToSummaryButtonEnable);

        void showResponseLoading(boolean active);

        void goResponse();

        /**
         * This overload fills a left and a right label, while the next fills a single left label.
         * Both also set whether the button can be pressed, and setResponseBtnEnable changes that
         * alone.
         */
        void setResponseBtnContent(String leftText, String rightText, boolean isResponseBtnEnable);

        void setResponseBtnContent(String onlyLeftText, boolean isResponseBtnEnable);

        void showDiscountInfoView(boolean isShow);

        void showEnrollInfoView(boolean isShow);

        void showPriceInfoView(boolean isShow);

        void showPayinfoDivider(boolean isShow);

        void refreshView(OnlineExamDetailV5 onlineExamDetail, EvalUserDataSimpleVo evalUserDataSimpleVo);

        void showCart(boolean isShow);

        void showShareBtn();

        void showAnswerModeDialog();

        /**
         * Takes OnlineExamDetail, unlike refreshView and showFieldTime, which take
         * OnlineExamDetailV5, so callers need that older model to refresh the reminder.
         */
        void refreshExamReminder(OnlineExamDetail onlineExamDetail);

        void setEnrollBtn(Fragment target);

        void setRefreshing(boolean isRefresh);

        void goToUploadListActivity(ArrayList<PeriodicUploadTaskInfo> taskInfoList);

        /**
         * The count comes with the visibility flag, so one call can hide the entry or show it with
         * its count.
         */
        void showUploadList(boolean isShow, int count);

        void showAnalyseBtn(String tipText, String tipUrl);

        void showFaqBtn(boolean isShow);

        void startContinueTimeCount(long time);

        void startNextExamCountDown(long waitTime);

        void dismissAnalyseBtn();

        void showFieldTime(OnlineExamDetailV5 onlineExamDetail, EvalUserDataSimpleVo evalUserDataSimpleVo);

        Activity getActivity();

        void showExamRemindStatus(boolean isShow);

        void showResponseBtnFragment();

        void setResponseBtnEnable(boolean isEnable);

        void loadAnswerInteractiveModeInfoSuccess(AnswerInteractiveModePo info);

        void setPriceType(boolean free);

        void showWrongQuestionBtn(boolean isShow);

        void showVipInfoView(boolean isShow);
    }

    interface Presenter extends BasePresenter {

        void subscribeExamReminder(boolean subscribe);

        void clickShareBtn(Context context);

        /**
         * Any value in the config may be null if its builder setter was never called.
         */
        void init(OnlinePrepareConfig onlinePrepareConfig);

        void refreshEnrollInfo(MapScriptable mapScriptable);

        void refreshEnrollBtn();

        void refreshUserData();

        void loadAnswerInteractiveModeInfo(String examId, EvalUserDataSimpleVo evalUserDataSimpleVo);

        void saveAnswerInteractiveModeInfo(AnswerInteractiveModePo info);

        void saveExamPassedInfo(ExamPassedTipPo examPassedTipPo);

        int getEnrollModelType();

        String getExamName();

        String getExamId();

        int getPassModel();

        void setResponseStatue(OnlineExamDetailV5 onlineExamDetailV5, EvalUserDataSimpleVo evalUserDataSimpleVo);

        void getUploadTaskInfo(boolean needShowLoading);

        void onUploadStateChanged(String state);

        void onClickUploadList();

        /**
         * The check result comes back through the RxJava Function callback rather than a return
         * value. Its Void result means implementations return null, and its apply may throw a
         * checked Exception.
         */
        void checkPagerObject(ExamUserSessionVo examUserSessionVo, Function<Boolean, Void> booleanVoidFunction);

        void checkPagerSubject(ExamUserSessionVo examUserSessionVo, Function<Boolean, Void> booleanVoidFunction);

        /**
         * The answer arrives asynchronously as an emitted Boolean, so callers must subscribe
         * instead of reading it directly.
         */
        Observable<Boolean> isNeedEnroll();

        void showAiBackTip();

        void getQuestionMarkAndAnalysisStrategy(ExamUserSessionVo examUserSessionVo, String periodCode, boolean canShowQuestionMarkAndAnalyse);

        void changeToNextExam();
    }
}

/*
 * Prepares an ExamUserSessionVo for one exam, launches the standard response container with it,
 * and hands a session back to the caller through setResult. After onAfterCreated checks the bound
 * fields, initExam loads the exam off the main thread. initSession then either creates a new
 * session or decides whether a reusable session from the config may be resumed, checking it
 * against the exam start time and the local session table. openExamPlayer maps everything into a
 * StandardResponseContainerConfig. Every failure path goes through quitService, which still sets
 * RESULT_OK, with a null session, and finishes. When the player signals page finish, onEvent
 * refreshes the session from its local record, stores any answered-question count, and returns it.
 */
package com.nd.sdp.kernel.eval.support.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.ele.android.exp.core.config.BusinessFragmentConfig;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerActivity;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.hy.ele.common.widget.dialog.LoadingDialog;
import com.nd.sdp.kernel.eval.base.page.BizActivity;
import com.nd.sdp.kernel.eval.model.exam.ExamAnswerConfigVo;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.request.DaoClient;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.data.session.ExamSessionManager;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.NormalExamAnswerConfig;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.NormalExamAnswerDirector;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.config.ExamFloatProperty;
import com.nd.sdp.kernel.eval.utils.UCManagerUtils;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.ObjectUtils;
import com.nd.sdp.spanner.core.utils.StringUtils;
import com.nd.sdp.spanner.core.view.annotate.BindData;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Map;

/**
 * 考试答题步骤入口, 主要负责创建和获取 {@link ExamUserSessionVo}, 并传递到答题引擎中.
 */
public class NormalExamAnswerActivity extends BizActivity implements EventReceiver, BuryPointHelper.IExploreCollect {
   private static final String TAG = NormalExamAnswerActivity.class.getSimpleName();
   /**
    * Extra key under which quitService puts the session in the result Intent; the caller of launch
    * reads it in its activity result, and the value is null on every failure path.
    */
   public static final String SESSION_DATA = "edu.eval.kernel._$Session_";

   @BindData("edu.eval.kernel.EXAM_ID")
   private String mExamId;
   @BindData("edu.eval.kernel.USER_ID")
   private long mUserId;
   @BindData("edu.eval.kernel.EXAM_CFG")
   private NormalExamAnswerConfig mExamConfig;

   /**
    * The session handed to the player. initSession sets it, and openExamPlayer and onEvent read
    * it; null means no usable session, which ends in quitService.
    */
   private ExamUserSessionVo mExamUserSession;
   private LoadingDialog mLoadingDialog;
   /**
    * Holds whichever request is current: the findExam subscription, then the createExamSession
    * subscription that replaces it. onDestroy therefore disposes only the latest.
    */
   private Disposable mLoadDisposable;
   /**
    * Becomes true once the player has been launched. While it is false, getBrowseData fires the
    * visit event; quitService sets it back to false.
    */
   private boolean mIsLaunchPlayer;

   /**
    * Launch NormalExamPlayer
    *
    * @param activity current Activity
    * @param userId user id
    * @param examId exam id
    * @param examConfig {@link NormalExamAnswerConfig} the exam answer parameters
    * @param targetReqCode request code for the result
    */
   public static final void launch(Activity activity,
                                   long userId,
                                   String examId,
                                   NormalExamAnswerConfig examConfig,
                                   int targetReqCode) {
      // Invalid arguments are ignored without any error, and no result is ever delivered for
      // targetReqCode.
      if (TextUtils.isEmpty(examId) || userId <= 0 || activity == null || examConfig == null) {
         return;
      }

      final Intent intent = new Intent(activity, NormalExamAnswerActivity.class);
      intent.putExtra("edu.eval.kernel.USER_ID", userId);
      intent.putExtra("edu.eval.kernel.EXAM_ID", examId);
      intent.putExtra("edu.eval.kernel.EXAM_CFG", examConfig);
      // Started for a result so that the caller receives the session under SESSION_DATA when this
      // activity finishes.
      activity.startActivityForResult(intent, targetReqCode);
   }

   private void showLoading() {
      if (mLoadingDialog == null) {
         mLoadingDialog = new LoadingDialog(this);
      }
      if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
         mLoadingDialog.show();
      }
   }

   private void hideLoading() {
      if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
         mLoadingDialog.dismiss();
      }
   }

   @Override
   protected int getLayoutId() {
      return 0;
   }

   @Override
   public BuryPointHelper.ExploreReport getBrowseData(boolean quit) {
      // Fires "e_eval_visit_exam_player_page" with the page_quit flag only while the player has
      // not been launched. The method always returns null, so it produces no explore report
      // itself.
      if(!mIsLaunchPlayer){
         MapScriptable<String, Object> map = new MapScriptable<>();
         map.put("page_quit",quit);
         AppFactory.instance().getIApfEvent().triggerEvent(this, "e_eval_visit_exam_player_page", map);
      }
      return null;
   }

   @Override
   protected void onAfterCreated(Bundle savedInstanceState) {
      // Unlike the analyzer, no session id is needed here because initSession creates or reuses
      // one. Missing inputs still return RESULT_OK with a null session rather than a cancelled
      // result.
      if (TextUtils.isEmpty(mExamId) || mExamConfig == null || mUserId <= 0) {
         quitService();
         return;
      }

      // Registered before loading starts, so the player's finish event reaches onEvent; onDestroy
      // unregisters it.
      EventBus.registerReceiver(this, "ele.exp.core.EXAM_PLAYER_PAGE_FINISH");
      initExam();
   }

   @Override
   protected void onDestroy() {
      // Cleanup runs before super.onDestroy, whereas the analyzer calls super first.
      EventBus.unregisterReceiver(this);
      if (mLoadDisposable != null) {
         // Cancels whichever of findExam or createExamSession is still pending, so quitService or
         // openExamPlayer cannot run after destroy.
         mLoadDisposable.dispose();
      }
      if (mLoadingDialog != null) {
         hideLoading();
      }
      super.onDestroy();
   }

   private void quitService() {
      quitService(null);
   }

   private void quitService(ExamUserSessionVo uSession) {
      final Intent intent = new Intent();
      // The session may be null, in which case the caller gets RESULT_OK with a null SESSION_DATA
      // extra.
      intent.putExtra(SESSION_DATA, uSession);
      setResult(Activity.RESULT_OK, intent);
      // Cleared so that getBrowseData fires the visit event again after quitting.
      mIsLaunchPlayer = false;
      finish();
   }

   private void initExam() {
      showLoading();
      // The exam is fetched on an io thread and its result is handled on the main thread, where
      // initSession may read the database and start the player.
      mLoadDisposable = EvalKernel.findExam(mExamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(examSessionVoRunDes -> {
                   final ExamVo exam = examSessionVoRunDes.getResult();
                   if (exam == null) {
                      quitService();
                      return;
                   }
                   // A found exam moves on to session setup; an error or a null exam returns no
                   // session.
                   initSession(exam);
                }, throwable -> quitService());
   }

   private void initSession(ExamVo exam) {
      // A reuse session in the config selects the resume path below; null selects creating a new
      // session.
      final ExamUserSessionVo userSession = mExamConfig.getReuseSession();
      if (userSession == null) {
         // The new session is created for UCManagerUtils.getUserId(), not mUserId, with the
         // config's retrain strategy. A null result or an error quits with no session.
         mLoadDisposable = ExamSessionManager.createExamSession(UCManagerUtils.getUserId(),
                 exam.getId(),
                 mExamConfig.getRetrainStrategy())
                           .subscribeOn(Schedulers.io())
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(examUSession -> {
                              mExamUserSession = examUSession.getResult();
                              if (mExamUserSession == null) {
                                 quitService();
                              } else {
                                 openExamPlayer(exam);
                              }
                           }, throwable -> quitService());
         // Returns so the reuse checks are skipped; the creation result arrives later on the main
         // thread.
         return;
      }

      String submitTime = userSession.getSubmitTime();
      // Reuse is considered only when the session has no submit time and its status is not 3.
      // Otherwise nothing below sets mExamUserSession, and the activity quits with a null session.
      if (TextUtils.isEmpty(submitTime) && 3 != userSession.getStatus()) {
         Date testCreateTime = CalendarUtils.parseByISO(userSession.getCreateTime());
         // A session whose create time cannot be parsed is never reused.
         if (testCreateTime != null) {
            Date examCreateTime = CalendarUtils.parseByISO(exam.getStartTime());
            // The session must have been created after the exam start time, unless that time
            // cannot be parsed. For example, a session created at 2000 ms against a start at 1000
            // ms passes; one created at 900 ms is rejected.
            if (examCreateTime == null || testCreateTime.getTime() > examCreateTime.getTime()) {
               // Looks up the local record stored under this session id.
               ExamSessionPo imSession = DaoClient.getExamSessionDao().select(userSession.getId());
               if (imSession != null) {
                  // If the local record is already submitted or has status 3, the reuse session is
                  // returned to the caller as is, and the player is not opened.
                  if (!TextUtils.isEmpty(imSession.getSubmitTime())
                          || 3 == imSession.getSessionStatus()) {
                     quitService(userSession);
                     return;
                  }

                  //保留之前考试最新的考试的考试答案
                  mExamUserSession = userSession;
               } else {
                  //如果本地没有考试保存该考试session，说明userSession是最新的重考或者其他原因产生的，直接替换
                  ExamSessionPo latestSession = DaoClient.getExamSessionDao().select(userSession.getUserId(), userSession.getExamId());
                  // With no local record for this id, the session is used only if the user has no
                  // local session for the exam, its create time cannot be parsed, or this one was
                  // created later.
                  Date latestCreateTime = latestSession == null ? null : CalendarUtils.parseByISO(latestSession.getCreateTime());
                  if (latestCreateTime == null || testCreateTime.after(latestCreateTime)) {
                     // Builds a local record from the session and the exam's answer time and
                     // stores it with resert. Later lookups by this session id, as in onEvent, can
                     // then find it.
                     ExamSessionPo extractedSession = ExamSessionPo.build(userSession, exam.getAnswerTime());
                     // If no record can be built, the session is not adopted and the method ends
                     // in quitService.
                     if (extractedSession != null) {
                        DaoClient.getExamSessionDao().resert(extractedSession);
                        mExamUserSession = userSession;
                     }
                  }
               }
            }
         }
      }

      // Every rejected branch above leaves mExamUserSession null, which quits with no session.
      if (mExamUserSession == null) {
         quitService();
      } else {
         openExamPlayer(exam);
      }
   }

   private void openExamPlayer(ExamVo exam) {
      // Guards both callers: the creation callback and the end of initSession.
      if (mExamUserSession == null) {
         quitService();
         return;
      }

      //launch response by Standard Drama
      StandardResponseContainerConfig.Builder builder = new StandardResponseContainerConfig.Builder();
      try {
         builder.setIsUsingCore(true);
         // The fault-exam flag is decided from the session id by ExamSessionManager.
         builder.setIsFaultExam(ExamSessionManager.isAtomicExamSession(mExamUserSession.getId()));
         // Practice mode turns on both practice and local marking. Otherwise the local flag
         // follows model "local", phased answer dispatch follows the config, and the save interval
         // comes from the exam. For example, model "local" gives a local exam with the exam's
         // report interval.
         if (mExamConfig.isPractExam() || "simplify".equals(exam.getExamModel())) {
            builder.setIsPractExam(true);
            builder.setIsLocalMark(true);
         } else {
            builder.setIsLocalExam("local".equals(exam.getExamModel()));
            builder.setOpenAnswerDispatcher(mExamConfig.isPhaseSubmitAnswer());
            builder.setSaveAnswerIntervalTime(exam.getControlledReportInterval());
         }
         builder.setUserId(mUserId);
         builder.setExamId(exam.getId());
         builder.setExamName(exam.getName());
         // The same session id is also passed as the paper mark id and the paper answer id.
         builder.setSessionId(mExamUserSession.getId());
         builder.setIsOnlineExam(mExamConfig.isOnlineExam());
         builder.setBusinessTag(mExamConfig.getBusinessTag());
         builder.setOnlineExamId(mExamConfig.getBusinessId());
         builder.setUserPaperMarkId(mExamUserSession.getId());
         builder.setUserPaperAnswerId(mExamUserSession.getId());
         builder.setResponseDescribe(mExamConfig.getDescription());
         // Submission uses the config's display type with a default MarkStrategy.
         builder.setSubmitConfig(new SubmitConfig(mExamConfig.getSubmitDisplayType(), new MarkStrategy()));
         builder.setResultShowMode(mExamConfig.getResultDisplayType());
         builder.setPressBackIsSubmit(mExamConfig.isPressBackSubmit());
         // The config stores "hide" and "disable" flags while the builder takes "show" and
         // "enable" ones, so these values are negated: for example, isHideFloatBtn true gives
         // setShowFloatingBtn(false).
         builder.setShowFloatingBtn(!mExamConfig.isHideFloatBtn());
         builder.setTitleShowTimer(mExamConfig.isShowTitleTimer());
         builder.setIsShowNextBtn(mExamConfig.isShowNextBtn());
         builder.setIsMarkCando(mExamConfig.isMarkCando());
         builder.setIsDelayUpload(mExamConfig.isDelayUpload());
         builder.setCollectQuestion(mExamConfig.isCollectQuestion());
         builder.setShowSubQuestion(mExamConfig.isShowSubQuestion());
         builder.setExitDialogContent(mExamConfig.getExitExplain());
         builder.setDismissAnswerCard(mExamConfig.isHideAnswerCard());
         builder.setPagingEnable(!mExamConfig.isDisableHandFlipPage());
         builder.setIsCanAutoChangePage(!mExamConfig.isDisableAutoFlipPage());
         builder.setIsAllDoneSubmitNoConfirm(mExamConfig.isCompleteSubmitNoConfirm());
         builder.setBusinessFragmentConfig(new BusinessFragmentConfig(mExamConfig.getBusinessFragmentClass(),
                 mExamConfig.getBusinessFragmentParam()));

         // problem type follows the exam's answer model
         ExamAnswerConfigVo answerConfig = exam.getAnswerConfig();
         // Answer model 0 gives problem type 3 and applies the disabled hand paging again; a
         // missing answer config or any other model gives problem type 1.
         if (answerConfig != null && answerConfig.getAnswerModel() == 0) {
            if (mExamConfig.isDisableHandFlipPage()) {
               builder.setPagingEnable(false);
            }
            builder.setProblemType(3);
         } else {
            builder.setProblemType(1);
         }

         // The float-button config is built only when the config provides a float property;
         // otherwise the builder keeps its own default.
         ExamFloatProperty floatProperty = mExamConfig.getFloatProperty();
         if (floatProperty != null) {
            ExpFloatBtnConfig floatBtnConfig = new ExpFloatBtnConfig.Builder()
                    .setDismissAnswerCard(floatProperty.isHideAnswerCard())
                    .setDismissDescription(floatProperty.isHideAnswerDesc())
                    .setDismissSubmitPaper(floatProperty.isHideSubmitExam())
                    .setQaParam(floatProperty.getParamQnA())
                    .setShowQa(floatProperty.isShowQnA())
                    .setShowMark(floatProperty.isShowMark())
                    .setShowFeedback(floatProperty.isShowFeedBack())
                    .setShowCollectQuestion(floatProperty.isShowCollectQuestion())
                    .build();
            builder.setFloatBtnConfig(floatBtnConfig);
         }
         // A custom director class from the config replaces NormalExamAnswerDirector whenever one
         // is set.
         if (mExamConfig.getCustomAnswerDirectorClass() == null) {
            builder.setDramaDirectorClass(NormalExamAnswerDirector.class);
         } else {
            builder.setDramaDirectorClass(mExamConfig.getCustomAnswerDirectorClass());
         }
         StandardResponseContainerActivity.launch(this, builder.build());
      } catch (Exception e) {
         // A failure to build or launch returns no session to the caller.
         e.printStackTrace();
         quitService();
         return;
      }
      // Set only after a successful launch, so the visit event stops firing once the player is
      // open.
      if(!mIsLaunchPlayer){
         mIsLaunchPlayer = true;
      }
      hideLoading();
   }

   @Override
   public void onEvent(String s, Object o) {
      if ("ele.exp.core.EXAM_PLAYER_PAGE_FINISH".equals(s)) {
         // Without a session or its local record, the caller receives a null session.
         if (mExamUserSession == null) {
            quitService();
            return;
         }
         ExamSessionPo exam = DaoClient.getExamSessionDao().select(mExamUserSession.getId());
         if (exam == null) {
            quitService();
            return;
         }
         // The answered count from the payload key "answer_question_number" is stored only while
         // the session is unsubmitted. A missing or unparsable value becomes -1 and is skipped:
         // for example, "12" stores 12.
         if (o instanceof Map && TextUtils.isEmpty(exam.getSubmitTime())) {
            int alreadyQuestionNumber = StringUtils.toInt(
                    ObjectUtils.toString(((Map) o).get("answer_question_number")), -1);
            if (alreadyQuestionNumber >= 0) {
               exam.setAnswerQuestionNumber(alreadyQuestionNumber);
               DaoClient.getExamSessionDao().update(exam);
            }
         }
         // The returned session is built by ExamUserSessionVo.fresh from the in-memory session and
         // the just-read local record.
         quitService(ExamUserSessionVo.fresh(mExamUserSession, exam));
      }
   }
}

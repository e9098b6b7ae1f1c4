/*
 * Opens the standard analysis container for one exam session. launch packs the user id, exam id
 * and config into the Intent. onAfterCreated checks the bound fields, registers for the
 * player-finish event and calls initExam, which loads the exam on an io thread. On the main thread
 * openExamPlayer then maps the exam and config into a StandardAnalyseContainerConfig and starts
 * the container. The activity shows a loading dialog while the exam loads. It finishes itself when
 * the inputs are invalid, the exam is missing or fails to load, building the config throws, or the
 * player reports that its page finished.
 */
package com.nd.sdp.kernel.eval.support.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.ele.android.exp.core.config.BusinessFragmentConfig;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.hy.ele.common.widget.dialog.LoadingDialog;
import com.nd.sdp.kernel.eval.base.page.BizActivity;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.support.EvalKernel;
import com.nd.sdp.kernel.eval.support.data.session.ExamSessionManager;
import com.nd.sdp.kernel.eval.support.view.analyzer.normal.exam.NormalExamAnalyzerConfig;
import com.nd.sdp.kernel.eval.support.view.analyzer.normal.exam.NormalExamAnalyzerDirector;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.config.ExamFloatProperty;
import com.nd.sdp.spanner.core.view.annotate.BindData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Entrance of Normal Exam Analyzer
 */
public class NormalExamAnalyzerActivity extends BizActivity implements EventReceiver {
   private static final String TAG = NormalExamAnalyzerActivity.class.getSimpleName();

   @BindData("edu.eval.kernel.EXAM_ID")
   private String mExamId;
   @BindData("edu.eval.kernel.USER_ID")
   private long mUserId;
   @BindData("edu.eval.kernel.EXAM_CFG")
   private NormalExamAnalyzerConfig mExamConfig;

   /**
    * Created lazily by showLoading and reused afterwards; hideLoading only dismisses it and never
    * clears the reference.
    */
   private LoadingDialog mLoadingDialog;
   /**
    * Kept so onDestroy can dispose the exam lookup if the activity is destroyed first; otherwise
    * its main-thread callback could still call finish or openExamPlayer.
    */
   private Disposable mFindExamDisposable;

   /**
    * Launch the exam analyzer
    *
    * @param activity current Activity
    * @param userId user id
    * @param examId exam id
    * @param examConfig {@link NormalExamAnalyzerConfig} the exam analyzer parameters
    */
   public static final void launch(Activity activity, long userId, String examId,
                                   NormalExamAnalyzerConfig examConfig) {
      // Invalid arguments are ignored without any error: for example, userId 0 or an empty examId
      // means nothing is started.
      if (TextUtils.isEmpty(examId) || userId <= 0 || activity == null || examConfig == null) {
         return;
      }

      final Intent intent = new Intent(activity, NormalExamAnalyzerActivity.class);
      intent.putExtra("edu.eval.kernel.USER_ID", userId);
      intent.putExtra("edu.eval.kernel.EXAM_ID", examId);
      // The config travels as an Intent extra, so NormalExamAnalyzerConfig must be a type that
      // putExtra accepts, such as Serializable or Parcelable.
      intent.putExtra("edu.eval.kernel.EXAM_CFG", examConfig);
      activity.startActivity(intent);
   }

   /**
    * Idempotent: repeated calls create the dialog once and call show only when it is not already
    * showing.
    */
   private void showLoading() {
      if (mLoadingDialog == null) {
         mLoadingDialog = new LoadingDialog(this);
      }
      if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
         mLoadingDialog.show();
      }
   }

   /**
    * Does nothing when the dialog was never created or is already dismissed, so error and teardown
    * paths can call it without checks.
    */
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
   protected void onAfterCreated(Bundle savedInstanceState) {
      // A session id is required as well, because openExamPlayer uses it as the session id, the
      // fault-exam key and the answer id. Any missing value closes the activity before the
      // receiver is registered or any loading starts.
      if (TextUtils.isEmpty(mExamId) ||
              mUserId <= 0 ||
              mExamConfig == null ||
              TextUtils.isEmpty(mExamConfig.getSessionId())) {
         finish();
         return;
      }

      // Registered before the exam lookup, so a finish event from the player also closes this
      // entry activity; onDestroy removes the receiver.
      EventBus.registerReceiver(this, "ele.exp.core.EXAM_PLAYER_PAGE_FINISH");
      initExam();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      EventBus.unregisterReceiver(this);
      // Disposing cancels a pending findExam, so no result arrives after the activity is gone.
      if (mFindExamDisposable != null) {
         mFindExamDisposable.dispose();
      }
      if (mLoadingDialog != null) {
         // Dismisses a dialog that is still showing, so it is not left attached to the window of a
         // destroyed activity.
         hideLoading();
      }
   }

   private void initExam() {
      showLoading();
      // The lookup runs on an io thread and its result is delivered on the main thread, because
      // openExamPlayer starts an activity and touches the dialog.
      mFindExamDisposable = EvalKernel.findExam(mExamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(examSessionVoRunDes -> {
                   final ExamVo exam = examSessionVoRunDes.getResult();
                   // A null result means no exam was found for mExamId, so the activity closes
                   // without opening the analyzer.
                   if (exam == null) {
                      finish();
                      return;
                   }

                   openExamPlayer(exam);
                }, throwable -> {
                   hideLoading();
                   finish();
                });
   }

   private void openExamPlayer(ExamVo exam) {
      //launch exam analyzer by Standard Drama
      StandardAnalyseContainerConfig.Builder builder = new StandardAnalyseContainerConfig.Builder();
      // Any exception while building the config or launching the container finishes the activity;
      // the dialog is then left for onDestroy to dismiss.
      try {
         builder.setIsUsingCore(true);
         // The fault-exam flag depends only on the session id, as classified by
         // ExamSessionManager.
         builder.setIsFaultExam(ExamSessionManager.isAtomicExamSession(mExamConfig.getSessionId()));
         // Practice mode applies when the config asks for it or the exam model is "simplify".
         // Otherwise only the local-exam flag is set, from model "local": for example, model
         // "local" with isPractExam false gives local true and leaves practice unset.
         if (mExamConfig.isPractExam() || "simplify".equals(exam.getExamModel())) {
            builder.setIsPractExam(true);
         } else {
            builder.setIsLocalExam("local".equals(exam.getExamModel()));
         }
         builder.setUserId(mUserId);
         builder.setExamId(exam.getId());
         builder.setExamName(exam.getName());
         builder.setSessionId(mExamConfig.getSessionId());
         builder.setBusinessTag(mExamConfig.getBusinessTag());
         builder.setOnlineExamId(mExamConfig.getBusinessId());
         // The session id is also used as the user paper answer id.
         builder.setUserPaperAnswerId(mExamConfig.getSessionId());
         builder.setLocationQuestionId(mExamConfig.getQuestionId());
         builder.setResultMode(mExamConfig.getResultDisplayType());
         builder.setShowAnswerCard(mExamConfig.isShowAnswerCard());
         builder.setShowSubQuestion(mExamConfig.isShowSubQuestion());
         builder.setCollectQuestion(mExamConfig.isCollectQuestion());
         builder.setBusinessFragmentConfig(new BusinessFragmentConfig(mExamConfig.getBusinessFragmentClass(),
                 mExamConfig.getBusinessFragmentParam()));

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
         // A custom director class from the config replaces NormalExamAnalyzerDirector whenever
         // one is set.
         if (mExamConfig.getCustomAnalyzerDirectorClass() == null) {
            builder.setDramaDirectorClass(NormalExamAnalyzerDirector.class);
         } else {
            builder.setDramaDirectorClass(mExamConfig.getCustomAnalyzerDirectorClass());
         }
         StandardAnalyseContainerActivity.launch(this, builder.build());
      } catch (Exception e) {
         e.printStackTrace();
         finish();
         return;
      }
      // The dialog is dismissed only after a successful launch. This activity stays open until the
      // player's finish event arrives.
      hideLoading();
   }

   @Override
   public void onEvent(String s, Object o) {
      // Other event names are ignored. Only the player-finish event closes this activity, so
      // leaving the player also leaves this entry screen.
      if ("ele.exp.core.EXAM_PLAYER_PAGE_FINISH".equals(s)) {
         finish();
      }
   }
}

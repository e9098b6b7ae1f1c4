/*
 * Builds the settings for the normal exam answering screen from an online exam detail and a reused
 * user session, then launches that screen. The collect-question flag, description and id come from
 * the online exam only when it exists. Sub-question display and the submission mode come from the
 * session's paper strategy and the detail. Exam name, exam id and session id are handed to
 * OnlineBusinessFragment as parameters.
 */
package com.nd.sdp.eval.pract.views.online.help;

import android.app.Activity;

import com.nd.sdp.eval.exam.views.online.fragment.OnlineBusinessFragment;
import com.nd.sdp.eval.exam.model.AnswerConfig;
import com.nd.sdp.eval.exam.model.ExamPaperStrategy;
import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.OnlineExamSession;
import com.nd.sdp.eval.exam.views.online.util.DisplayTypeUtil;
import com.nd.sdp.eval.exam.views.online.util.OnlinePrepareHelper;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.support.view.NormalExamAnswerActivity;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.NormalExamAnswerConfig;
import com.nd.sdp.kernel.eval.support.view.answer.normal.exam.config.ExamFloatProperty;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Eval线上练习准备
 */
public class OnlinePractPrepareHelper {

    /**
     * currentDetail, its online exam session, that session's exam, and session are all
     * dereferenced without checks, so they must be non-null. Only the OnlineExam may be null: then
     * collecting stays off, the description and business id are null, and no attachment session
     * info is saved.
     */
    public static void gotoNormalExamAnswerActivity(Activity activity, OnlineExamDetailV5 currentDetail, ExamUserSessionVo session) {
        boolean collectQuestion = false;
        OnlineExamSession onlineExamSession = currentDetail.getOnlineExamSession();
        OnlineExam exam = currentDetail.getOnlineExam();
        if (exam != null) {
            AnswerConfig answerConfig = exam.getAnswerConfig();
            if (answerConfig != null) {
                collectQuestion = answerConfig.isCollectQuestion();
            }

            // Saved before the activity is launched, keyed by the exam id together with the reused
            // session's id.
            OnlinePrepareHelper.saveAttachmentSessionInfo(exam.getId(), onlineExamSession, session.getId());
        }


        // The strategy is read from the session's exam, not from currentDetail.getOnlineExam(). A
        // null strategy, or any mode other than SHOW_SUB_QUESTION, gives false.
        ExamPaperStrategy examPaperStrategy = onlineExamSession.getExam().getExamPaperStrategy();
        boolean isShowSubQuestion = examPaperStrategy != null ? "SHOW_SUB_QUESTION".equals(examPaperStrategy.getAnswerSheetMode()) : false;
        // 1：逐题提交，0：整卷提交
        int submitDisplayType = currentDetail.isSingleResponse() ? 1 : 0;

        ExamFloatProperty mProperty = new ExamFloatProperty();
        mProperty.setShowMark(true);
        mProperty.setShowFeedBack(true);

        NormalExamAnswerConfig answerConfig = new NormalExamAnswerConfig();
        answerConfig.setReuseSession(session);
        answerConfig.setOnlineExam(true);
        // Practice mode is the inverse of isOnlineExamType, so a detail that is not of the online
        // exam type opens as practice.
        answerConfig.setPractExam(currentDetail.isOnlineExamType() ? false : true);
        answerConfig.setShowSubQuestion(isShowSubQuestion);
        answerConfig.setSubmitDisplayType(submitDisplayType);
        answerConfig.setShowTitleTimer(false);
        answerConfig.setPhaseSubmitAnswer(true);
        answerConfig.setDescription(exam == null ? null : exam.getDescription());
        answerConfig.setMarkCando(true);
        answerConfig.setFloatProperty(mProperty);
        // The property was built with only mark and feedback set, so this passes whatever
        // isHideAnswerCard returns by default.
        answerConfig.setHideAnswerCard(mProperty.isHideAnswerCard());
        // Hand page flipping is turned off exactly when answers are submitted question by question
        // (type 1). Whole-paper submission (0) keeps it on.
        answerConfig.setDisableHandFlipPage(submitDisplayType != 0);
        answerConfig.setResultDisplayType(DisplayTypeUtil.get(currentDetail));
        answerConfig.setCollectQuestion(collectQuestion);//是否可以收藏
        answerConfig.setDelayUpload(true);  //是否延迟上传

        answerConfig.setBusinessId(exam == null ? null : exam.getId());
        answerConfig.setBusinessTag("online_exam");
        answerConfig.setBusinessFragmentClass(OnlineBusinessFragment.class);
        // online_exam_id is null when the exam is missing, while session_id always comes from the
        // reused session.
        MapScriptable paramMap = new MapScriptable();
        paramMap.put("exam_name", currentDetail.getExamName());
        paramMap.put("online_exam_id", exam == null ? null : exam.getId());
        paramMap.put("session_id", session.getId());
        answerConfig.setBusinessFragmentParam(paramMap);
        //答题
        NormalExamAnswerActivity.launch(activity, UserInfoHelper.getCurrentUserId(), currentDetail.getExamId(), answerConfig, 4097);
    }

}

/*
 * Assembles the configuration builder for an online exam's answering screen from the user's exam
 * session, the exam detail and its user data. The public overloads work out the autosave interval,
 * score visibility, sub-question mode and the collect flag. When the exam is present, they also
 * record this session for attachment uploads. Everything then goes to build, which encodes a
 * result-page component URI and fills a StandardResponseContainerConfig.Builder. The attachment
 * record is saved asynchronously on an io scheduler, so the builder is returned without waiting
 * for it, and its outcome is ignored.
 */
package com.nd.ele.android.exp.period.vp.online.util;

import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.container.response.StandardResponseContainerConfig;
import com.nd.ele.android.exp.core.data.manager.ExpAttachmentUploadSessionInfoDbManager;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.data.model.AnswerConfig;
import com.nd.ele.android.exp.data.model.AttachmentUploadSessionInfo;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5UserData;
import com.nd.ele.android.exp.data.model.period.OnlineExamSession;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.ele.android.exp.period.utils.JacksonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OnlineExamConfig {

    /**
     * Fallback autosave interval, used when the session's controlled report interval is zero or
     * negative.
     */
    private static final int DEFAULT_SAVE_ANSWER_INTERVAL = 60;

    /**
     * Passes skipStaticResultPage as false, which also forces aiTipVisible to false. Score
     * visibility then depends only on isShowScore and the session's controlled skip flag.
     */
    public static StandardResponseContainerConfig.Builder getStandardResponseBuilder(UserExamSession userExamSession
            , OnlineExamDetailV5 onlineExamDetailV5
            , OnlineExamDetailV5UserData onlineExamDetailV5UserData) {
        return getStandardResponseBuilder(userExamSession, onlineExamDetailV5, onlineExamDetailV5UserData, false);
    }

    /**
     * Requires a non-null userExamSession and onlineExamDetailV5. The detail's online exam session
     * and that session's exam must also be non-null, because both are dereferenced without checks
     * here and in build.
     */
    public static StandardResponseContainerConfig.Builder getStandardResponseBuilder(UserExamSession userExamSession
            , OnlineExamDetailV5 onlineExamDetailV5
            , OnlineExamDetailV5UserData onlineExamDetailV5UserData, final boolean skipStaticResultPage) {
        int saveAnswerInterval = userExamSession.getControlledReportInterval();

        // For example, a reported interval of 0 or -5 becomes 60, while 30 is kept as is.
        if (saveAnswerInterval <= 0) {
            saveAnswerInterval = DEFAULT_SAVE_ANSWER_INTERVAL;
        }

        boolean singleResponse = onlineExamDetailV5.isSingleResponse();
        OnlineExamSession onlineExamSession = onlineExamDetailV5.getOnlineExamSession();

        // The AI tip only counts when the caller also asks to skip the static result page.
        boolean aiTipVisible = AIManager.getInstance().isAiTipEnabled() && skipStaticResultPage;

        OnlineExam onlineExam = onlineExamDetailV5.getOnlineExam();

        boolean isCollectQuestion = false;
        if (onlineExam != null) {
            AnswerConfig answerConfig = onlineExam.getAnswerConfig();
            // A missing answer config leaves question collecting off.
            isCollectQuestion = answerConfig == null ? false : answerConfig.isCollectQuestion();

            // Side effect that links this user exam session to the exam's attachment upload
            // record. It runs asynchronously, so this method does not wait for it.
            saveAttachmentSessionInfo(onlineExam.getId(), onlineExamSession, userExamSession.getUserExamSessionId());
        }

        ExamPaperStrategy examPaperStrategy = onlineExamSession.getExam().getExamPaperStrategy();
        // Only the exact mode string SHOW_SUB_QUESTION gives true; a null strategy or any other
        // mode gives false.
        boolean isShowSubQuestion = examPaperStrategy != null ? "SHOW_SUB_QUESTION".equals(examPaperStrategy.getAnswerSheetMode()) : false;

        // The score is shown when the detail allows it, unless the session forces skipping the
        // static result page and no AI tip is visible. With isShowScore true and the controlled
        // skip on, aiTipVisible false gives false and aiTipVisible true gives true. Local marking
        // is the inverse of isOnlineExamType.
        return build(singleResponse
                , onlineExamSession
                , userExamSession.getUserExamSessionId()
                , userExamSession.getUserPaperAnswerId()
                , userExamSession.getUserPaperMarkId()
                , onlineExamDetailV5.isShowScore() && !(userExamSession.isControlledSkipStaticResultPage() && !aiTipVisible)
                , onlineExam != null ? onlineExam.getDescription() : null
                , onlineExamDetailV5.getExamName()
                , onlineExamDetailV5.getBusinessType()
                , ResultShowModeUtil.get(onlineExamDetailV5)
                , skipStaticResultPage
                , saveAnswerInterval
                , isShowSubQuestion
                , isCollectQuestion
                , onlineExam != null ? onlineExam.getId() : null
                , !onlineExamDetailV5.isOnlineExamType()
                , onlineExamDetailV5
                , onlineExamDetailV5UserData);
    }

    private static StandardResponseContainerConfig.Builder build(boolean isSingleResponse
            , OnlineExamSession onlineExamSession
            , final String userExamSessionId
            , String userPaperAnswerId
            , String userPaperMarkId
            , boolean showScore
            , String responseDescribe
            , String examName
            , String businessType
            , int resultShowMode
            , boolean isSkipStaticResultPage
            , int saveAnswerIntervalTime
            , boolean isShowSubQuestion
            , boolean isCollectQuestion, String onlineExamId, boolean isLocalMark, OnlineExamDetailV5 onlineExamDetailV5, OnlineExamDetailV5UserData onlineExamDetailV5UserData) {
        // The mark strategy is null when there is no session. SubmitConfig receives 1 for
        // single-response exams and 0 otherwise.
        MarkStrategy markStrategy = onlineExamSession != null ? onlineExamSession.getExam().getMarkStrategy() : null;
        SubmitConfig submitConfig = new SubmitConfig(isSingleResponse ? 1 : 0, markStrategy);

        // String.valueOf turns a null name into the text "null" before encoding. If encoding
        // throws, the unencoded text is kept. UTF-8 is always available on the JVM, so in practice
        // the name is encoded.
        String encodedExamName = String.valueOf(examName);
        try {
            encodedExamName = URLEncoder.encode(encodedExamName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Target URI for the score result component. The booleans appear as true or false, and
        // business_type is appended without URL encoding.
        String resultCmp = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam_score_result?" +
                "show_score=" + showScore +
                "&is_skip_prepare_page=" + isSkipStaticResultPage +
                "&exam_name=" + encodedExamName
                + "&business_type=" + businessType
                + "&is_local_mark=" + isLocalMark;
        // The detail and user data are each serialized to JSON and URL-encoded into the query, so
        // the result page can rebuild them from the URI. Each parameter is added only when its
        // object is non-null.
        if (onlineExamDetailV5 != null) {
            String json = JacksonUtil.toJSon(onlineExamDetailV5);
            try {
                resultCmp += "&online_exam_detail=" + URLEncoder.encode(json, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (onlineExamDetailV5UserData != null) {
            String json = JacksonUtil.toJSon(onlineExamDetailV5UserData);
            try {
                resultCmp += "&online_exam_user_data=" + URLEncoder.encode(json, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The dismiss-answer-card setting is read back from this built config, so the container
        // and the float buttons agree on it.
        ExpFloatBtnConfig floatBtnConfig = new ExpFloatBtnConfig.Builder().setShowFeedback(true).build();

        // Problem type is 3 for single-response exams and 1 otherwise, and paging is enabled only
        // when the exam is not single-response.
        return new StandardResponseContainerConfig.Builder()
                .setProblemType(isSingleResponse ? 3 : 1)
                .setIsOnlineExam(true)
                .setIsLocalMark(isLocalMark)
                .setUserPaperMarkId(userPaperMarkId)
                .setShowSubQuestion(isShowSubQuestion)
                .setSubmitConfig(submitConfig)
                .setSessionId(userExamSessionId)
                .setUserPaperAnswerId(userPaperAnswerId)
                .setPeriodicExamId(onlineExamSession.getId())
                .setTitleShowTimer(true)
                .setOpenAnswerDispatcher(true)
                .setResultCmp(resultCmp)
                .setResponseDescribe(responseDescribe)
                .setExamName(examName)
                .setIsMarkCando(true)
                .setFloatBtnConfig(floatBtnConfig)
                .setDismissAnswerCard(floatBtnConfig.isDismissAnswerCard())
                .setPagingEnable(!isSingleResponse)
                .setResultShowMode(resultShowMode)
                .setIsDelayUpload(true)
                .setCollectQuestion(isCollectQuestion)
                .setOnlineExamId(onlineExamId)
                .setSaveAnswerIntervalTime(saveAnswerIntervalTime);
    }

    /**
     * Loads the stored record for the current user, exam id and periodic exam id, creating one if
     * none exists. It then adds userExamSessionId at most once and saves the record. Because of
     * subscribeOn, the whole chain, including the blocking save inside doOnNext, runs on the io
     * scheduler.
     */
    private static void saveAttachmentSessionInfo(final String onlineExamId, final OnlineExamSession onlineExamSession,
                                                  final String userExamSessionId) {
        // Same reference as onlineExamSession; the callback reads the start and end times through
        // it.
        final OnlineExamSession onlineExamSession1 = onlineExamSession;
        ExpAttachmentUploadSessionInfoDbManager.getAttachmentUploadSessionInfo(UcManagerUtil.getUserId(), onlineExamId, onlineExamSession.getId())
                .doOnNext(new Action1<AttachmentUploadSessionInfo>() {
                    @Override
                    public void call(AttachmentUploadSessionInfo attachmentUploadSessionInfo) {
                        // A new record is seeded with the user, the exam, the periodic exam id and
                        // the session's start and end times.
                        if (attachmentUploadSessionInfo == null) {
                            attachmentUploadSessionInfo = new AttachmentUploadSessionInfo();

                            attachmentUploadSessionInfo.setUserId(UcManagerUtil.getUserId());
                            attachmentUploadSessionInfo.setOnlineExamId(onlineExamId);
                            attachmentUploadSessionInfo.setPeriodicExamId(onlineExamSession.getId());
                            attachmentUploadSessionInfo.setStartTime(onlineExamSession1.getStartTime());
                            attachmentUploadSessionInfo.setEndTime(onlineExamSession1.getEndTime());
                        }

                        // A null list is replaced with an empty one so the id can be added.
                        List<String> sessionIds = attachmentUploadSessionInfo.getSessionIds();
                        if (sessionIds == null) {
                            sessionIds = new ArrayList<>();
                        }
                        // The contains check keeps each user exam session id only once, even when
                        // the config is built several times for the same session.
                        if (!sessionIds.contains(userExamSessionId)) {
                            sessionIds.add(userExamSessionId);
                            attachmentUploadSessionInfo.setSessionIds(sessionIds);
                        }

                        // toBlocking().first() makes the io thread wait for the save before the
                        // item moves downstream. A failure, or a save that emits nothing, becomes
                        // an error for the subscriber.
                        ExpAttachmentUploadSessionInfoDbManager.saveAttachmentUploadSessionInfo(attachmentUploadSessionInfo)
                                .toBlocking()
                                .first();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AttachmentUploadSessionInfo>() {
                               @Override
                               public void call(AttachmentUploadSessionInfo info) {

                               }
                           },
                        new Action1<Throwable>() {
                            // Errors from loading or saving the record end here and are not
                            // reported.
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
    }
}

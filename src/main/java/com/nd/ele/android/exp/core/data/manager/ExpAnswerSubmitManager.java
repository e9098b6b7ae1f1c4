/*
 * Builds UserAnswerBody request payloads from the answers held in a ProblemContext, sends them to
 * the answer service, and marks the answers the server accepts as submitted. The single-position
 * and whole-paper paths both keep only answers that are waiting for submit or already submitting,
 * convert each one by its quiz player type, and pass the result to submitAnswer. Conversion calls
 * syncGetContentAndSetSubmittingState, so building bodies also changes answer state. Once the
 * request emits a response or an error, finishSubmit is called on the answer controller. Other
 * helpers turn all answers into UserAnswerInfo, remove pass/fail states from sub answers, and join
 * sub answers back into one JSON object.
 */
package com.nd.ele.android.exp.core.data.manager;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.utils.MacUtils;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.model.UserAnswerAttachment;
import com.nd.ele.android.exp.core.data.state.ExpStateController;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.core.utils.AttachmentUtil;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 用户考试答案提交
 */
public class ExpAnswerSubmitManager {
    /**
     * Tag for the local log line written per accepted answer; the other log calls pass their own
     * tag strings.
     */
    public static final String TAG = "ExpSubmitAnswerManager";

    /**
     * 根据位置进行提交答案
     *
     * @param context  上下文
     * @param position 位置
     * @return 提交结果
     */
    public static Observable<UserAnswerInfo> submitAnswerInPosition(final ProblemContext context, final ExpCoreConfig expCoreConfig, final int position) {
        // Creates the Answer for this position if it is missing, so the helper never meets a null
        // answer.
        List<UserAnswerBody> userAnswerBodies = getSubmitAnswerBodyInPositionIfNullCreate(context, position);
        if (userAnswerBodies == null || userAnswerBodies.isEmpty()) {
            // Observable.just(null) emits a single null item instead of completing empty, so
            // subscribers receive null when there is nothing to submit.
            return Observable.just(null);
        }

        // At most one body is sent for a single position, so only the first returned info matters.
        return submitAnswer(context, expCoreConfig, userAnswerBodies).map(new Func1<List<UserAnswerInfo>, UserAnswerInfo>() {
            @Override
            public UserAnswerInfo call(List<UserAnswerInfo> userAnswerInfos) {
                if (userAnswerInfos == null || userAnswerInfos.isEmpty()) {
                    return null;
                }
                return userAnswerInfos.get(0);
            }
        });
    }

    /**
     * Returns a list of zero or one body and never null, which lets the caller use a single
     * emptiness check.
     */
    private static List<UserAnswerBody> getSubmitAnswerBodyInPositionIfNullCreate(ProblemContext context, int position) {
        List<UserAnswerBody> userAnswerBodies = new ArrayList<>();

        Answer positionUserAnswer = context.getUserAnswerIfNullCreate(position);
        // Runs before the submit-state check, so whatever it updates is seen by both that check
        // and the conversion below.
        positionUserAnswer.syncUpdateDataChange();
        //    if positionUserAnswer is neither waiting for submit nor submitting, skip the position, do not put in the list
        if (!isUserAnswerNeedSubmit(positionUserAnswer)) {
            return userAnswerBodies;
        }

        QuizPlayerType quizPlayerType = ExpResourceManager.getQuizPlayerType(context, position);
        UserAnswerBody userAnswerBody = null;
        // UNKNOWN is converted like QTI. Any other type leaves userAnswerBody null, so the list
        // stays empty.
        switch (quizPlayerType) {
            case QTI:
                userAnswerBody = restoreQtiAnswerBody(context, positionUserAnswer, position);
                break;
            case IC:
                userAnswerBody = restoreInteractAnswerBody(positionUserAnswer, position);
                break;
            case UNKNOWN:
                //UNKNOWN 类型按 QTI 处理
                userAnswerBody = restoreQtiAnswerBody(context, positionUserAnswer, position);
                break;
            default:
                break;
        }
        if (userAnswerBody != null) {
            userAnswerBodies.add(userAnswerBody);
        }

        return userAnswerBodies;
    }

    /**
     * 提交所有答案
     *
     * @param context 上下文
     * @return 提交所有答案结果
     */
    public static Observable<List<UserAnswerInfo>> submitAnswerInAll(final ProblemContext context, final ExpCoreConfig expCoreConfig) {
        // Returns null only when the context has no answer array; both null and an empty list lead
        // to a single null emission.
        List<UserAnswerBody> userAnswerBodies = getNeedSubmittedAnswerInfoList(context);
        if (userAnswerBodies == null || userAnswerBodies.isEmpty()) {
            return Observable.just(null);
        }

        return submitAnswer(context, expCoreConfig, userAnswerBodies);
    }

    /**
     * Unlike the single-position path, this does not create missing answers or call
     * syncUpdateDataChange; positions without an answer are skipped.
     */
    public static List<UserAnswerBody> getNeedSubmittedAnswerInfoList(final ProblemContext context) {
        List<UserAnswerBody> userAnswerBodies = new ArrayList<>();

        SerialSparseArray<Answer> userAnswers = context.getUserAnswers();
        if (userAnswers == null) {
            return null;
        }

        for (int i = 0; i < userAnswers.size(); i++) {
            // The sparse array is keyed by position. For answers at positions 0, 3 and 7, i runs 0
            // to 2 while position takes 0, 3 and 7.
            int position = userAnswers.keyAt(i);
            Answer positionAnswer = context.getUserAnswerByIndex(position);
            if (positionAnswer == null) {
                continue;
            }
            //    if qtiAnswer is neither waiting for submit nor submitting, skip the position, do not put in the list
            if (!isUserAnswerNeedSubmit(positionAnswer)) {
                continue;
            }

            QuizPlayerType quizPlayerType = ExpResourceManager.getQuizPlayerType(context, position);
            UserAnswerBody userAnswerBody = null;
            switch (quizPlayerType) {
                case QTI:
                    userAnswerBody = restoreQtiAnswerBody(context, positionAnswer, position);
                    break;
                case IC:
                    userAnswerBody = restoreInteractAnswerBody(positionAnswer, position);
                    break;
                case UNKNOWN:
                    //UNKNOWN 类型按 QTI 处理
                    userAnswerBody = restoreQtiAnswerBody(context, positionAnswer, position);
                    break;
                default:
                    break;
            }
            if (userAnswerBody != null) {
                userAnswerBodies.add(userAnswerBody);
            }
        }

        return userAnswerBodies;
    }

    /**
     * Each body has already been converted, so its answer is in submitting state before the text
     * replacement runs.
     */
    public static List<UserAnswerBody> getNeedSubmittedAnswerInfoListWithOutCheckResult(final ProblemContext context) {
        List<UserAnswerBody> answerBodies = getNeedSubmittedAnswerInfoList(context);
        if (answerBodies != null && !answerBodies.isEmpty()) {
            Iterator<UserAnswerBody> bodyIter = answerBodies.iterator();
            while (bodyIter.hasNext()) {
                UserAnswerBody userAnswerBody = bodyIter.next();
                List<UserAnswerBody.Sub> subList = userAnswerBody.getSubs();
                if (subList == null) {
                    continue;
                }
                for (UserAnswerBody.Sub sub : subList) {
                    if (sub.getAnswer() == null) {
                        continue;
                    }
                    // Plain text replacement, so only the exact compact spelling matches. For
                    // example {"R1":{"state":"PASSED","value":["A"]}} becomes
                    // {"R1":{"state":"","value":["A"]}}, and a form with spaces around the colon
                    // is left unchanged.
                    sub.setAnswer(sub.getAnswer().replace("\"state\":\"FAILED\"", "\"state\":\"\""));
                    sub.setAnswer(sub.getAnswer().replace("\"state\":\"PASSED\"", "\"state\":\"\""));
                }
            }
        }

        return answerBodies;
    }

    /**
     * 获取所有Answer：有缓存答案时直接使用缓存的答案，否则读取本地数据库中的答案，版本较新的答案会更新到缓存中
     *
     * @param context           上下文
     * @param userPaperAnswerId 考试的id
     * @return 所有答案
     */
    public static List<UserAnswerInfo> getAllNewestAnswersListAsync(final ProblemContext context, final String userPaperAnswerId) {
        // Cached answers win whenever at least one exists, and the database is not read in that
        // case.
        if (context.getUserAnswers() != null && context.getUserAnswers().size() > 0) {
            return getAllUserAnswerInfoList(context);
        }

        return ExpDataLayerHelper.INSTANCE.getAnswerDbService()
                .getUserAnswerBodyList(userPaperAnswerId)
                .map(new Func1<List<UserAnswerBody>, List<UserAnswerInfo>>() {
                    @Override
                    public List<UserAnswerInfo> call(List<UserAnswerBody> userAnswerBodies) {
                        if (userAnswerBodies == null || userAnswerBodies.isEmpty()) {
                            return new ArrayList<>();
                        }
                        for (UserAnswerBody userAnswerBody : userAnswerBodies) {
                            // Maps the stored question id back to its position.
                            // getUserAnswerIfNullCreate makes sure there is an answer to compare
                            // versions with.
                            int positionUserAnswer = ExpPaperManager.findQuizIndexById(userAnswerBody.getQuestionId());
                            Answer currentPositionAnswer = context.getUserAnswerIfNullCreate(positionUserAnswer);
                            // Only a strictly newer stored version replaces the cache: database
                            // version 5 against cache version 3 updates it, while equal versions
                            // keep the cached answer.
                            if (userAnswerBody.getVersion() > currentPositionAnswer.getVersion()) {
                                ExpAnswerDbManager.updateUserAnswer(context, userAnswerBody);
                            }
                        }
                        // Builds the result from the context after the merge, not from the
                        // database rows.
                        return ExpAnswerSubmitManager.getAllUserAnswerInfoList(context);
                    }
                }).toBlocking().first();
    }

    /**
     * Same walk as getNeedSubmittedAnswerInfoList but without the submit-state filter. Each
     * converted answer is still moved to submitting state by the conversion.
     */
    public static List<UserAnswerBody> getAllAnswerInfoList(final ProblemContext context) {
        List<UserAnswerBody> userAnswerBodies = new ArrayList<>();

        SerialSparseArray<Answer> userAnswers = context.getUserAnswers();
        if (userAnswers == null) {
            return null;
        }

        for (int i = 0; i < userAnswers.size(); i++) {
            int position = userAnswers.keyAt(i);
            Answer positionAnswer = context.getUserAnswerByIndex(position);
            if (positionAnswer == null) {
                continue;
            }
            QuizPlayerType quizPlayerType = ExpResourceManager.getQuizPlayerType(context, position);
            UserAnswerBody userAnswerBody = null;
            switch (quizPlayerType) {
                case QTI:
                    userAnswerBody = restoreQtiAnswerBody(context, positionAnswer, position);
                    break;
                case IC:
                    userAnswerBody = restoreInteractAnswerBody(positionAnswer, position);
                    break;
                case UNKNOWN:
                    //UNKNOWN 类型按 QTI 处理
                    userAnswerBody = restoreQtiAnswerBody(context, positionAnswer, position);
                    break;
                default:
                    break;
            }
            if (userAnswerBody != null) {
                userAnswerBodies.add(userAnswerBody);
            }
        }

        return userAnswerBodies;
    }

    /**
     * Converts bodies to infos with a Jackson round trip, which matches properties by JSON name. A
     * null body list serialises to "null" and reads back as null. Any processing error returns an
     * empty list.
     */
    public static List<UserAnswerInfo> getAllUserAnswerInfoList(final ProblemContext context) {
        List<UserAnswerBody> userAnswerBodyList = getAllAnswerInfoList(context);
        try {
            String jsonStr = ObjectMapperUtils.getMapperInstance().writeValueAsString(userAnswerBodyList);
            if (!TextUtils.isEmpty(jsonStr)) {
                List<UserAnswerInfo> infoList = ObjectMapperUtils.getMapperInstance().readValue(jsonStr, new TypeReference<List<UserAnswerInfo>>() {
                });
                return infoList;
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The question id comes from the position, and the cost in seconds is cast to int.
     */
    public static UserAnswerBody restoreQtiAnswerBody(final ProblemContext context, Answer qtiAnswer, int position) {
        UserAnswerBody userAnswerBody = new UserAnswerBody();
        userAnswerBody.setQuestionId(ExpPaperManager.findQuizIdByIndex(position));
        userAnswerBody.setCostSeconds((int) qtiAnswer.getCostSecond());

        // Expects the "attachments" expand to be either absent or a List of UserAnswerAttachment.
        List<UserAnswerAttachment> attachments = (List<UserAnswerAttachment>) qtiAnswer.getSerialExpand("attachments");
        List<UserAnswerBody.Attachment> restoredAttachments = null;
        if (attachments != null && !attachments.isEmpty()) {
            restoredAttachments = new ArrayList<>();
            for (UserAnswerAttachment att : attachments) {
                String taskInfoId = att.getAttachmentId();
                String taskInfoType = att.getAttachmentType();
                // Attachments that lack an id or a type are dropped, and the rest keep their
                // original order.
                if (TextUtils.isEmpty(taskInfoId) || TextUtils.isEmpty(taskInfoType)) {
                    continue;
                }
                UserAnswerBody.Attachment attachment = new UserAnswerBody.Attachment();
                attachment.setId(taskInfoId);
                attachment.setType(taskInfoType);
                attachment.setName(att.getAttachmentName());
                attachment.setUrl(att.getAttachmentUrl());
                attachment.setStatus(AttachmentUtil.taskInfoStatus2AttachmentStatus(att.getStatus()));
                attachment.setPercent(att.getPercent());
                attachment.setVerifyCode(att.getVerifyCode());
                restoredAttachments.add(attachment);
            }
        }

        // If every attachment was dropped, the attachments field is left unset rather than set to
        // an empty list.
        if (restoredAttachments != null && !restoredAttachments.isEmpty()) {
            userAnswerBody.setAttachments(restoredAttachments);
        }

        // Reads the content and marks the answer as submitting in a single call.
        String content = qtiAnswer.syncGetContentAndSetSubmittingState();
        List<UserAnswerBody.Sub> subs = restoreUserAnswerBodySubs(content);
        userAnswerBody.setSubs(subs);
        // Must run after setSubs, because it either tags the existing subs or creates one when
        // subs is null or empty.
        restoreAnswerIsCando(userAnswerBody, qtiAnswer);

        // Assumes a quiz exists at this position. The question version defaults to 0 when the
        // expand is missing or is not a Long; the instanceof check already rules out null.
        Serializable serializable = context.getQuiz(position).getSerialExpand("EXPAND_QUESTION_VERSION");
        long qtVersion = 0;
        if (serializable != null && serializable instanceof Long) {
            qtVersion = (Long) serializable;
        }
        userAnswerBody.setQtVersion(qtVersion);

        return userAnswerBody;
    }

    /**
     * An interactive answer is sent as one sub holding the whole content, with no attachments,
     * cost or question version.
     */
    public static UserAnswerBody restoreInteractAnswerBody(Answer answer, int position) {
        UserAnswerBody userAnswerBody = new UserAnswerBody();
        userAnswerBody.setQuestionId(ExpPaperManager.findQuizIdByIndex(position));

        String answerStr = answer.syncGetContentAndSetSubmittingState();
        List<UserAnswerBody.Sub> subs = new ArrayList<>();
        subs.add(new UserAnswerBody.Sub(answerStr));
        userAnswerBody.setSubs(subs);
        restoreAnswerIsCando(userAnswerBody, answer);
        return userAnswerBody;
    }

    private static void restoreAnswerIsCando(UserAnswerBody userAnswerBody, Answer qtiAnswer) {
        List<UserAnswerBody.Sub> bodySubs = userAnswerBody.getSubs();

        // Only a Boolean value counts. When the flag is missing or of another type, the subs are
        // not changed.
        Object isCandoObj = qtiAnswer.getSerialExpand("isCando");
        Boolean isCanFo = null;
        if (isCandoObj instanceof Boolean) {
            isCanFo = (Boolean) isCandoObj;
        }
        if (isCanFo == null) {
            //此时不设置能否做的标签
            return;
        }
        //进行设置
        if (bodySubs == null || bodySubs.isEmpty()) {
            List<UserAnswerBody.Sub> newSubs = new ArrayList<>();
            UserAnswerBody.Sub sub = new UserAnswerBody.Sub();
            sub.setIsMarkCando(isCanFo);
            newSubs.add(sub);
            userAnswerBody.setSubs(newSubs);
        } else {
            for (UserAnswerBody.Sub sub : bodySubs) {
                sub.setIsMarkCando(isCanFo);
            }
        }
    }

    /**
     * Both waiting and submitting answers count. An answer left in submitting state after a
     * request that failed is therefore picked up again by the next submit.
     */
    private static boolean isUserAnswerNeedSubmit(Answer answer) {
        if (answer == null) {
            return false;
        }
        if (!answer.isWaitSubmit() && !answer.isSubmitting()) {
            return false; //Note: 待提交和提交中的答案都需要提交
        }
        return true;
    }

    /**
     * Returns null when the content is not a JSON object. A map with zero or one key gives one sub
     * holding the original string.
     */
    private static List<UserAnswerBody.Sub> restoreUserAnswerBodySubs(String jsonStr) {
        Map<String, Object> restoreMap = null;
        try {
            restoreMap = ObjectMapperUtils.getMapperInstance().readValue(jsonStr, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (restoreMap == null) {
            return null;
        }

        List<UserAnswerBody.Sub> subs = new ArrayList<>();
        if (restoreMap.size() <= 1) {
            subs.add(new UserAnswerBody.Sub(jsonStr));
        } else {
            Set<String> keySet = restoreMap.keySet();
            // Splits a multi-key answer into one sub per key. {"R1":["A"],"R2":"x"} becomes
            // {"R1":["A"]} and {"R2":"x"}, in the order the map iterates.
            for (String key : keySet) {
                Object valueObj = restoreMap.get(key);
                String valueStr = null;
                try {
                    valueStr = ObjectMapperUtils.getMapperInstance().writeValueAsString(valueObj);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (valueStr == null) {
                    continue;
                }
                String subAnswer = "{\"" + key + "\":" + valueStr + "}";
                subs.add(new UserAnswerBody.Sub(subAnswer));
            }
        }

        return subs;
    }

    public static Observable<List<UserAnswerInfo>> submitAnswer(final ProblemContext context,
                                                                final ExpCoreConfig expCoreConfig, List<UserAnswerBody> userAnswerBodies) {
        // No request is sent, and finishSubmit is not called, when there are no bodies or no user
        // paper answer id.
        if (userAnswerBodies == null || userAnswerBodies.isEmpty()) {
            return Observable.just(null);
        }

        final String userPaperAnswerId = ExpCacheManager.getInstance().getUserPaperAnswerId();
        if (TextUtils.isEmpty(userPaperAnswerId)) {
            return Observable.just(null);
        }

        // The MAC body is derived from the user paper answer id alone.
        String macBody = MacUtils.getUserAnswerMacBody(userPaperAnswerId);
        Observable<List<UserAnswerInfo>> observable = null;
        // Local-mark papers are imported; all other papers are put.
        if (expCoreConfig.isLocalMark()) {
            observable = ExpDataLayerHelper.INSTANCE.getAnswerService()
                    .importUserAnswers(userPaperAnswerId, macBody, userAnswerBodies);
        } else {
            observable = ExpDataLayerHelper.INSTANCE.getAnswerService()
                    .putUserAnswers(userPaperAnswerId, macBody, userAnswerBodies);
        }

        // These side effects run only when the returned observable is subscribed.
        return observable.doOnNext(new Action1<List<UserAnswerInfo>>() {
            @Override
            public void call(List<UserAnswerInfo> userAnswerInfos) {
                if (userAnswerInfos == null) {
                    // A null response still releases the submit state, but no answer is marked
                    // successful.
                    ExpStateController.getInstance().getAnswerController().finishSubmit();
                    ExpLog.e("ExpSubmitAnswerManager#submitAnswer()", "userAnswerInfos is null.");
                    return;
                }

                for (UserAnswerInfo userAnswerInfo : userAnswerInfos) {
                    String questionId = userAnswerInfo.getQuestionId();
                    // Answers for question ids missing from the response are not marked and stay
                    // in their current submit state.
                    int position = ExpPaperManager.findQuizIndexById(questionId);
                    Answer positionAnswer = context.getUserAnswerByIndex(position);
                    if (positionAnswer != null) {
                        positionAnswer.syncSetSubmitSuccess();
                        ExpLog.iLocal(TAG, "action=submitSuccess; userPaperAnswerId=" + ExpCacheManager.getInstance().getUserPaperAnswerId() + "; position=" + position + "; questionId=" + questionId + "; current qtiAnswer=" + positionAnswer.getContentStr() + "; submitState=" + positionAnswer.getSubmitState());
                    }
                }

                ExpStateController.getInstance().getAnswerController().finishSubmit();
                ExpLog.d("ExpSubmitAnswerManager#submitAnswer()", "success");
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On error the answers stay in submitting state, so isUserAnswerNeedSubmit selects
                // them for the next attempt.
                ExpStateController.getInstance().getAnswerController().finishSubmit();
            }
        });

    }

    /**
     * Reverses restoreUserAnswerBodySubs: subs {"R1":["A"]} and {"R2":"x"} join into
     * {"R1":["A"],"R2":"x"}. Null or empty answers are skipped, and if every sub is skipped the
     * result is "{}".
     */
    public static String restoreUserAnswerJson(List<UserAnswerInfo.Sub> subList) {
        if (subList == null || subList.isEmpty()) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("{");

        for (int i = 0; i < subList.size(); i++) {
            UserAnswerInfo.Sub sub = subList.get(i);
            if (sub == null) {
                continue;
            }
            String answer = sub.getAnswer();
            if (TextUtils.isEmpty(answer)) {
                continue;
            }
            // separate only after an answer has already been appended
            if (builder.length() > 1) {
                builder.append(",");
            }
            // Drops the first and last character of each answer, which assumes every non-empty
            // answer is a JSON object wrapped in braces and at least two characters long.
            builder.append(answer.substring(1, answer.length() - 1));
        }
        builder.append("}");
        return builder.toString();
    }
}

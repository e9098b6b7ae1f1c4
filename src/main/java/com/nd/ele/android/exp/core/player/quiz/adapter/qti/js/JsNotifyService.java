/*
 * Receives callbacks from a QTI quiz page through @JavascriptInterface methods and turns them into
 * quiz flags, stored answers, local marks, audio playback and bus events. The main path starts in
 * onUserAnswerChange, which logs the raw answer, validates the position and passes the JSON to
 * updateUserAnswer. That method writes it into the ProblemContext answer and the DB, then,
 * depending on ExpCoreConfig flags, may start one of two background jobs that rebuild the
 * UserQuestionMark for that question. The ProblemContext and ExpCoreConfig given to the
 * constructor are shared state read by the load, answer and marking code; the audio and hint
 * callbacks work through RecordPlayerManager and AIManager instead.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti.js;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerDbManager;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.data.model.LoadQuizFinishedInfo;
import com.nd.ele.android.exp.core.data.model.SubmitConfig;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.ICommentAudioCallback;
import com.nd.ele.android.exp.core.utils.ExpBizUtil;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.QuestionTypeInfo;
import com.nd.ele.android.exp.data.model.ScoreRule;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.UserQuestionMark_Table;
import com.nd.ele.android.exp.data.util.SqlUtil;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * JS 通知业务实现
 */
public class JsNotifyService implements JsNotifyApi {

    /**
     * Log tag used by the constructor, printLocalLog and the answer-change log line; the debug
     * lines in other methods pass their own method-named tags.
     */
    public static final String TAG = "JsNotifyService";

    // 所有题目上下文
    private ProblemContext mProblemContext;
    // 参数配置
    private ExpCoreConfig mExpCoreConfig;

    /**
     * May be null: every use below is null-checked, so audio still plays without it and only the
     * animation calls are skipped.
     */
    private ICommentAudioCallback mCommentAudioCallback;

    /**
     * Only stores the three references; nothing is loaded or validated here, so later callbacks
     * assume the context and config are non-null.
     */
    public JsNotifyService(ProblemContext problemContext, ExpCoreConfig expConfig, ICommentAudioCallback callback) {
        ExpLog.d(TAG, "JsNotifyService create");
        mProblemContext = problemContext;
        mExpCoreConfig = expConfig;
        mCommentAudioCallback = callback;
    }

    /**
     * An index the context cannot resolve to a Quiz returns early, so no flags are stored and no
     * ON_QUIZ_LOAD_FINISHED event is posted.
     */
    @JavascriptInterface
    @Override
    public void onLoadQuizFinish(int index, boolean isSupportQuizType, boolean autoChangePage, String extraSettings, boolean expandUploadFileAllowable) {

        ExpLog.d("JsNotifyService#onLoadQuizFinish()", "position=" + index + "; isSupportQuizType=" + isSupportQuizType);

        Quiz quiz = mProblemContext.getQuiz(index);

        if (quiz == null) {
            return;
        }
        // The four page settings are stored on the quiz before the event is posted, so any handler
        // of ON_QUIZ_LOAD_FINISHED already finds them under these expand keys.
        quiz.putSerialExpand("IS_SUPPORT_QUIZ_TYPE", isSupportQuizType);
        quiz.putSerialExpand("AUTO_CHANGE_PAGE", autoChangePage);
        quiz.putSerialExpand("EXTRA_SETTINGS", extraSettings);
        quiz.putSerialExpand("EXPAND_UPLOAD_FILE_ALLOWABLE", expandUploadFileAllowable);
        EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", new LoadQuizFinishedInfo(index, quiz.getId()));
    }

    /**
     * The raw answer is logged before any check, so ignored calls (non-response questions,
     * out-of-range positions, empty JSON) still leave a local log line. isNeedReCorrect is passed
     * to updateUserAnswer, where it is treated as the page's submit-allowed flag.
     */
    @JavascriptInterface
    @Override
    public void onUserAnswerChange(final int position, String qtiAnswerJson, boolean isIfAnswerFinish, boolean isNeedReCorrect) {
        // 记录作答日志
        printAnswerChangeLocalLog(position, qtiAnswerJson);
        // 非作答题目不保存答案
        if (!mProblemContext.isResponseType(position)) {
            return;
        }

        ExpLog.d("JsNotifyService#onUserAnswerChange()", "need update user answer position=" + position);

        // Range is checked against getCurrentQuizCount, so a position equal to the count, for
        // example 5 of 5, is rejected.
        if (position < 0 || position >= mProblemContext.getCurrentQuizCount()) {
            return;
        }

        // Null or empty JSON stops here, so nothing is saved and no ON_ANSWER_CHANGE event is
        // posted.
        if (TextUtils.isEmpty(qtiAnswerJson)) {
            return;
        }

        // 数据持久化
        updateUserAnswer(qtiAnswerJson, position, isNeedReCorrect);

        // 通知答案变更
        EventBus.postEventSticky("ele.exp.core.ON_ANSWER_CHANGE", position);

        // When the page reports the answer as not finished, the answer is still saved and
        // announced, but no page change or auto submit follows.
        if (!isIfAnswerFinish) {
            return;
        }

        // 本次答案完成后续交互
        switch (mProblemContext.getProblemType()) {
            // Problem types 1 and 5 move on to the next quiz only when the config allows automatic
            // page change; types 3 and 4 may auto-submit; any other type does nothing more.
            case 1:
            case 5:
                if (mExpCoreConfig.isCanAutoChangePage()) {
                    EventBus.postEvent("ele.exp.core.ON_NEXT_QUIZ", position);
                }
                break;
            case 3:
            case 4:
                final SubmitConfig submitConfig = mExpCoreConfig.getSubmitConfig();
                // A missing submit config, or a button type other than 2, means the answer waits
                // for a manual submit.
                if (submitConfig != null && submitConfig.getSubmitAnswerBtnType() == 2) {
                    EventBus.postEvent("ele.exp.core.AUTO_SUBMIT_ANSWER", position);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 更新本地题评状态（不含得分）
     *
     * @see JsNotifyService#updateLocalMarkIncludeScore(String, Answer, int)
     */
    private void updateLocalMark(final String userAnswerJson, final Answer userAnswer, final int position) {
        // Runs on the io scheduler and rebuilds the question's mark from the answer JSON, a map
        // keyed by response id. Each map-valued entry becomes one Sub in iteration order; status 2
        // counts the sub, 3 does not. The question gets 2 when every sub counts, 5 when some do
        // and 3 when none do. With no subs at all, 0 equals 0, so the status is 2.
        rx.Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // A fresh mark object is built on each call and replaces the stored row through
                // the delete-then-save below, so no earlier sub states carry over.
                UserQuestionMark userQuestionMark = new UserQuestionMark();
                userQuestionMark.setUserPaperMarkId(mExpCoreConfig.getUserPaperMarkId());
                userQuestionMark.setUserId(UcManagerUtil.getUserIdLong());

                List<UserQuestionMark.Sub> subList = new ArrayList<>();
                int rightAmount = 0;
                Map correctAnswerMap = null;
                try {
                    // A parse failure is only printed and leaves the map null, which skips the
                    // loop and saves a mark with no subs.
                    correctAnswerMap = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Quiz quiz = mProblemContext.getQuiz(position);
                userQuestionMark.setQuestionId(quiz.getId());

                if (correctAnswerMap != null && correctAnswerMap != null && !correctAnswerMap.isEmpty()) {
                    int subIndex = 0;
                    for (Iterator iterator = correctAnswerMap.keySet().iterator(); iterator.hasNext(); ) {
                        Object key = iterator.next();
                        Object value = correctAnswerMap.get(key);
                        if (value != null && value instanceof Map) {
                            UserQuestionMark.Sub sub = new UserQuestionMark.Sub();
                            sub.setResponseId(key.toString());
                            // Each sub starts uncounted (3) and becomes 2 only through one of the
                            // branches below.
                            int tempStatus = 3;
                            Map valMap = (Map) value;
                            Object state = valMap.get("state");
                            Object answerValue = valMap.get("value");
                            QuestionTypeInfo questionTypeInfo = quiz != null ? (QuestionTypeInfo) quiz.getSubQuestion(subIndex).getSerialExpand("EXPAND_QT_INFO") : null;
                            // For a non-objective sub with a list value, any non-blank string item
                            // counts the sub whatever its content, so ["", "x"] gives 2 while ["
                            // "] alone does not. Objective subs, and values that are not lists,
                            // fall through to the "PASSED" state check.
                            if (!questionTypeInfo.isObjective() && answerValue instanceof ArrayList) {
                                ArrayList answerList = (ArrayList) answerValue;

                                for (Object item : answerList) {
                                    if (item != null && item instanceof String) {
                                        if (!TextUtils.isEmpty(((String) item).trim())) {
                                            tempStatus = 2;
                                            rightAmount++;
                                            break;
                                        }
                                    }
                                }

                                // 附件记录为答对
                                List attachmentList = ExpAnswerObtainManager.getUserAnswerAttachmentList(userAnswer);
                                // Attachments are read from the whole Answer, not per sub, so one
                                // attachment counts every subjective sub that has no text; ["  "]
                                // plus one attachment gives status 2.
                                if (tempStatus != 2 && attachmentList != null && !attachmentList.isEmpty()) {
                                    tempStatus = 2;
                                    rightAmount++;
                                }
                                // 根据"会/不会做"标记修正状态
                                if (ExpBizUtil.supportCandoMark(quiz)) {
                                    Boolean isCando = ExpAnswerObtainManager.isCando(userAnswer);
                                    if (isCando != null) {
                                        if (!isCando) {
                                            // 之前记录为填写了答案
                                            if (tempStatus == 2) {
                                                rightAmount--;
                                            }
                                            tempStatus = 3;
                                        } else {
                                            if (tempStatus != 2) {
                                                // 之前记录为未填答案
                                                rightAmount++;
                                                tempStatus = 2;
                                            }
                                        }
                                    }
                                }
                            } else if (state instanceof String && "PASSED".equals(state)) {
                                // Objective subs, or subjective ones without a list value, count
                                // only when the page reports the state "PASSED".
                                rightAmount++;
                                tempStatus = 2;
                            }
                            // subIndex advances only for map-valued entries, so entries that are
                            // skipped do not shift which sub-question is looked up.
                            subIndex++;
                            sub.setStatus(tempStatus);
                            subList.add(sub);
                        }
                    }
                }

                // Example: three subs with two counted gives 5, all three gives 2, none gives 3.
                if (rightAmount == subList.size()) {
                    userQuestionMark.setStatus(2);
                } else if (rightAmount > 0) {
                    userQuestionMark.setStatus(5);
                } else {
                    userQuestionMark.setStatus(3);
                }

                userQuestionMark.setSubs(subList);
                // Deleting by user, question and paper mark id before saving keeps a single mark
                // row for that combination.
                SqlUtil
                        .delete(UserQuestionMark.class)
                        .where(UserQuestionMark_Table.user_id.is(UcManagerUtil.getUserIdLong()))
                        .and(UserQuestionMark_Table.question_id.is(quiz.getId()))
                        .and(UserQuestionMark_Table.user_paper_mark_id.is(mExpCoreConfig.getUserPaperMarkId()))
                        .query();
                userQuestionMark.save();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    // Both the result and any thrown error are ignored, and nothing is posted
                    // after the save, unlike the scoring variant.
                    @Override
                    public void call(Boolean b) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Same counting rules as updateLocalMark, plus a score per sub that is summed into the
     * question score. After the save it posts a re-correct event on the main thread.
     */
    private void updateLocalMarkIncludeScore(final String userAnswerJson, final Answer userAnswer, final int position) {
        ExpLog.d("JsNotifyService#updateLocalMarkIncludeScore()", "position=" + position + "; userAnswerJson=" + userAnswerJson);

        rx.Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                UserQuestionMark userQuestionMark = new UserQuestionMark();
                userQuestionMark.setUserPaperMarkId(mExpCoreConfig.getUserPaperMarkId());
                userQuestionMark.setUserId(UcManagerUtil.getUserIdLong());

                List<UserQuestionMark.Sub> subList = new ArrayList<>();
                int rightAmount = 0;
                Float score = 0f;
                // Full scores for this question's subs, looked up by position; each sub takes its
                // entry by subIndex.
                List<Float> correctAnswerScoreList = ExpPaperManager.findScoresByIndex(position);
                Map correctAnswerMap = null;
                try {
                    correctAnswerMap = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Quiz quiz = mProblemContext.getQuiz(position);
                userQuestionMark.setQuestionId(quiz.getId());

                if (correctAnswerMap != null && correctAnswerMap != null && !correctAnswerMap.isEmpty()) {
                    int subIndex = 0;
                    for (Iterator iterator = correctAnswerMap.keySet().iterator(); iterator.hasNext(); ) {
                        Object key = iterator.next();
                        Object objValue = correctAnswerMap.get(key);
                        if (objValue != null && objValue instanceof Map) {
                            UserQuestionMark.Sub sub = new UserQuestionMark.Sub();
                            sub.setResponseId(key.toString());
                            // Starts at the sub's full score, or 0 when no entry exists; the
                            // branches below then keep it, zero it or replace it.
                            Float rightScore = (getCorrectAnswerScore(correctAnswerScoreList, subIndex));

                            int tempStatus = 3;
                            Map valMap = (Map) objValue;
                            Object state = valMap.get("state");
                            Object answerValue = valMap.get("value");
                            QuestionTypeInfo questionTypeInfo = quiz != null ? (QuestionTypeInfo) quiz.getSubQuestion(subIndex).getSerialExpand("EXPAND_QT_INFO") : null;
                            // For subjective subs, a counted sub keeps its full score. Can-do true
                            // with no content is counted and also keeps the full score. Without a
                            // can-do mark or support for it, an uncounted sub scores 0.
                            if (!questionTypeInfo.isObjective() && answerValue instanceof ArrayList) {
                                ArrayList answerList = (ArrayList) answerValue;
                                for (Object item : answerList) {
                                    if (item != null && item instanceof String) {
                                        if (!TextUtils.isEmpty(((String) item).trim())) {
                                            tempStatus = 2;
                                            rightAmount++;
                                            break;
                                        }
                                    }
                                }

                                // 附件记录为答对
                                List attachmentList = ExpAnswerObtainManager.getUserAnswerAttachmentList(userAnswer);
                                if (tempStatus != 2 && attachmentList != null && !attachmentList.isEmpty()) {
                                    tempStatus = 2;
                                    rightAmount++;
                                }

                                // 根据"会/不会做"标记修正状态和得分，未作答不得分
                                if (ExpBizUtil.supportCandoMark(quiz)) {
                                    Boolean isCando = ExpAnswerObtainManager.isCando(userAnswer);
                                    if (isCando != null) {
                                        if (!isCando) {
                                            // 之前记录为填写了答案
                                            if (tempStatus == 2) {
                                                rightAmount--;
                                            }
                                            tempStatus = 3;
                                            // Marked as "cannot do": the sub scores 0 even when
                                            // content was filled.
                                            rightScore = 0f;
                                        } else {
                                            if (tempStatus != 2) {
                                                // 之前记录为未填答案
                                                rightAmount++;
                                                tempStatus = 2;
                                            }
                                        }
                                    } else if (tempStatus != 2) {
                                        rightScore = 0f;
                                    }
                                } else if (tempStatus != 2) {
                                    rightScore = 0f;
                                }
                            } else if (state instanceof String && "PASSED".equals(state)) {
                                // "PASSED" keeps the full score. A non-passed multi-choice sub
                                // with a list answer gets partial credit from the score rule but
                                // stays status 3, so it is not counted in rightAmount.
                                rightAmount++;
                                tempStatus = 2;
                            } else if (state instanceof String && !"PASSED".equals(state) && ExpBizUtil.isMultiChoice(quiz) && answerValue instanceof ArrayList) {
                                // 计算多选错选的得分
                                rightScore = getMultiChoiceCorrectAnswerScore(position, subIndex, quiz, (ArrayList<String>) answerValue);
                            } else {
                                // Every remaining case, such as a failed state on a
                                // non-multi-choice sub or a value that is not a list, scores 0.
                                rightScore = 0f;
                            }
                            subIndex++;
                            sub.setScore(rightScore);
                            sub.setStatus(tempStatus);
                            subList.add(sub);
                            // Example: subs scoring 2.0, 0.5 and 0 give a question score of 2.5.
                            score += rightScore;
                        }
                    }
                }

                if (rightAmount == subList.size()) {
                    userQuestionMark.setStatus(2);
                } else if (rightAmount > 0) {
                    userQuestionMark.setStatus(5);
                } else {
                    userQuestionMark.setStatus(3);
                }
                userQuestionMark.setScore(score);
                userQuestionMark.setSubs(subList);

                SqlUtil
                        .delete(UserQuestionMark.class)
                        .where(UserQuestionMark_Table.user_id.is(UcManagerUtil.getUserIdLong()))
                        .and(UserQuestionMark_Table.question_id.is(quiz.getId()))
                        .and(UserQuestionMark_Table.user_paper_mark_id.is(mExpCoreConfig.getUserPaperMarkId()))
                        .query();
                userQuestionMark.save();

                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean b) {
                        // Posted only after the save succeeds; an error in the job posts nothing,
                        // because the error action is empty.
                        EventBus.postEvent("ele.exp.core.EVENT_SUBMIT_ON_SUBMIT_RE_CORRECT_NEXT", position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Returns 0 for a null, empty or too-short list. Example: with [2.0, 3.0], subIndex 1 gives
     * 3.0 and subIndex 2 gives 0.
     */
    public Float getCorrectAnswerScore(List<Float> correctAnswerScoreList, int subIndex) {

        Float rightScore = 0f;

        if (correctAnswerScoreList != null && !correctAnswerScoreList.isEmpty()) {
            if (correctAnswerScoreList.size() > subIndex) {
                rightScore = correctAnswerScoreList.get(subIndex);
            }
        }

        return rightScore;
    }

    /**
     * 计算多选题用户答案的得分
     * "omit"：没有错选且有漏选时，得漏选分
     * "omit-num"：没有错选且有漏选时，漏选个数超过上限得漏选分，否则按漏选个数取对应的得分
     * "plus-minus"：正确选项得分累加，减去错误选项分值，总分小于0时得0分
     */
    private Float getMultiChoiceCorrectAnswerScore(int position, int subIndex, Quiz quiz, ArrayList<String> userAnswerList) {
        // Gives 0 unless every input is present: the cached paper question for this position, a
        // score rule with a non-empty type, and non-empty user and correct answer lists. An
        // unknown rule type also scores 0.
        Float score = 0f;
        HashMap<Integer, PaperQuestion> paperQuestionMap = ExpCacheManager.getInstance().getPaperQuestionMap();
        if (paperQuestionMap != null) {
            PaperQuestion paperQuestion = paperQuestionMap.get(position);
            if (paperQuestion != null) {
                ScoreRule scoreRule = paperQuestion.getScoreRule();
                if (scoreRule != null && !TextUtils.isEmpty(scoreRule.getRuleType())) {
                    List<String> correctAnswerList = ExpResourceManager.getCorrectAnswerList(quiz, subIndex);
                    if (userAnswerList != null && userAnswerList.size() != 0 && correctAnswerList != null && correctAnswerList.size() != 0) {
                        int correctCount = 0;
                        int wrongCount = 0;
                        int omitCount;
                        for (String item : userAnswerList) {
                            if (correctAnswerList.contains(item)) {
                                correctCount++;
                            } else {
                                wrongCount++;
                            }
                        }
                        // Each user item found in the correct list counts as correct, every other
                        // item as wrong, and omissions are correct answers not chosen. Example:
                        // correct [A, B, C] and user [A, B, D] give correct 2, wrong 1, omit 1. A
                        // repeated user item is counted each time it appears.
                        omitCount = correctAnswerList.size() - correctCount;
                        if ("omit".equals(scoreRule.getRuleType())) {
                            if (wrongCount == 0 && omitCount > 0) {//没有错选且有漏选
                                // Only a choice with no wrong item and at least one omission earns
                                // the omit score; any wrong item leaves 0.
                                score = Float.parseFloat(String.valueOf(scoreRule.getOmitScore()));
                            }
                        } else if ("omit-num".equals(scoreRule.getRuleType())) {
                            if (wrongCount == 0 && omitCount > 0) {//没有错选且有漏选
                                int omitNum = scoreRule.getOmitNum();
                                double[] omitNumScores = scoreRule.getOmitNumScores();
                                // Requires omitNum above 0 and at least omitNum entries in the
                                // score table. Example: with omitNum 2 and scores [1.5, 1.0], one
                                // omission gives 1.5, two give 1.0, and three exceed the limit and
                                // give the omit score.
                                if (omitNum > 0 && omitNumScores != null && omitNumScores.length >= omitNum) {
                                    if (omitCount > omitNum) {//漏选个数超过上限
                                        score = Float.parseFloat(String.valueOf(scoreRule.getOmitScore()));
                                    } else if (omitCount <= omitNumScores.length) {//按漏选个数取得分
                                        score = Float.parseFloat(String.valueOf(omitNumScores[omitCount - 1]));
                                    }
                                }
                            }
                        } else if ("plus-minus".equals(scoreRule.getRuleType())) {
                            // Example: correct 2 × 1.0 minus wrong 1 × 0.5 gives 1.5. A negative
                            // result is clamped to 0, and the double is converted to Float through
                            // its string form.
                            double calScore = correctCount * scoreRule.getOptionCorrectScore() - wrongCount * scoreRule.getOptionWrongScore();
                            score = Float.parseFloat(String.valueOf(calScore < 0 ? 0 : calScore));
                        }
                    }
                }
            }
        }
        return score;
    }

    /**
     * Lets the page write its own lines to the local QTI log under TAG.
     */
    @JavascriptInterface
    @Override
    public void printLocalLog(String msg) {
        ExpLog.iQtiLocal(TAG, msg);
    }

    /**
     * 记录作答日志
     *
     * @param qtiAnswer 作答内容
     */
    private void printAnswerChangeLocalLog(int position, String qtiAnswer) {
        // The question id comes from the paper manager by index and is logged with the user paper
        // answer id, the position and the raw answer.
        String questionId = ExpPaperManager.findQuizIdByIndex(position);
        ExpLog.iLocal(TAG, "action=onUserAnswerChange;"
                + " userPaperAnswerId=" + ExpCacheManager.getInstance().getUserPaperAnswerId()
                + "; position=" + position
                + "; questionId=" + questionId
                + "; qtiAnswer=" + qtiAnswer
        );
    }

    /**
     * 更新用户答案
     *
     * @param userAnswerJson 用户答案
     * @param position       题目位置
     * @param isSubmitAllowed QTI是否允许提交
     */
    private void updateUserAnswer(String userAnswerJson, int position, boolean isSubmitAllowed) {
        // Null returns at once; empty strings are already filtered out by onUserAnswerChange.
        if (userAnswerJson == null) {
            return;
        }
        // 更新上下文中的用户答案
        Map userAnswerMap = null;
        try {
            // A parse failure leaves the map null, but the raw string is still stored as the
            // answer content below.
            userAnswerMap = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The answer object is created when the position has none yet, so the rest of this method
        // always has one to write.
        Answer answer = mProblemContext.getUserAnswerIfNullCreate(position);

        boolean isCanSubmit = canSubmit(position, isSubmitAllowed);

        // For a quiz that cannot submit, null is passed instead of the parsed map.
        ExpAnswerObtainManager.updateQtiUserAnswerResult(mProblemContext, answer, isCanSubmit ? userAnswerMap : null, position);

        // A submittable answer goes through syncSetContentAndSetWaitSubmitState; otherwise only
        // setContent is called.
        if (canSubmit(position, isSubmitAllowed)) {
            answer.syncSetContentAndSetWaitSubmitState(userAnswerJson);
        } else {
            answer.setContent(userAnswerJson);
        }
        // 更新至 DB 中
        ExpAnswerDbManager.saveAnswerToDb(
                mProblemContext,
                mProblemContext.getQuizIndexByPosition(position),
                mExpCoreConfig.getSessionId()
        );
        // The answer is written back into the context only after the DB save has been started.
        mProblemContext.updateAnswerByIndex(position, answer);

        // In core mode only local, practice and fault exams get the scored mark; outside core mode
        // the status-only mark runs when local marking is on. Both jobs are asynchronous, so this
        // method returns before the mark is saved.
        if (mExpCoreConfig.isUsingCore()) {
            /*
             * 本地考试、练习、错题需要同步更新含得分的题评
             */
            if (mExpCoreConfig.isLocalExam() || mExpCoreConfig.isPractExam() || mExpCoreConfig.isFaultExam()) {
                updateLocalMarkIncludeScore(userAnswerJson, answer, position);
            }
        } else {
            /*
             * 更新题评状态
             */
            if (mExpCoreConfig.isLocalMark()) {
                updateLocalMark(userAnswerJson, answer, position);
            }
        }
    }

    /**
     * 是否可以提交
     *
     * @param isSubmitAllowed QTI是否允许提交
     * @return true：是；false：否
     */
    private boolean canSubmit(int position, boolean isSubmitAllowed) {
        // Only survey or matrix-scale quizzes follow the page's flag; every other quiz, and a
        // position with no quiz, can submit.
        Quiz quiz = mProblemContext.getQuiz(position);
        if (quiz != null) {
            // 只有评分表或调查才需要进行回调处理，其它情况都设置为true
            boolean isNeedReCorrect = ExpBizUtil.isSurveyOrMatrixscale(quiz);
            if (isNeedReCorrect) {
                return isSubmitAllowed;
            }
        }
        return true;
    }

    @JavascriptInterface
    @Override
    public void startCommentAudio(String url) {
        ExpLog.d("JsNotifyService#startCommentAudio()", "audioUrl=" + url);

        // A new listener replaces the previous one on each call, so only the latest callback gets
        // the start and stop events; play-time updates are ignored.
        RecordPlayerManager.getInstance().setPlayerListener(new RecordPlayerManager.IPlayerListener() {

            @Override
            public void onStopPlay(boolean isPlayComplete) {
                if (mCommentAudioCallback != null) {
                    mCommentAudioCallback.stopCommentAudioAnim();
                }
            }

            @Override
            public void onStartPlay() {
                if (mCommentAudioCallback != null) {
                    mCommentAudioCallback.startCommentAudioAnim();
                }
            }

            @Override
            public void onPlayTimeChange(int playPosition, int totalTime) {

            }
        });

        // Playback starts after the listener is set, so onStartPlay already reaches the new
        // listener.
        RecordPlayerManager.getInstance().playMusic(url);
    }

    @JavascriptInterface
    @Override
    public void stopCommentAudio(String url) {
        ExpLog.d("JsNotifyService#stopCommentAudio()", "audioUrl=" + url);

        // The animation is stopped first and playback second; the url is used only for the log
        // line.
        if (mCommentAudioCallback != null) {
            mCommentAudioCallback.stopCommentAudioAnim();
        }
        RecordPlayerManager.getInstance().stopMusic();
    }

    @JavascriptInterface
    @Override
    public void getHint(String feedbackStr, String feedbackKey) {
        // Joins the non-empty "content" of each entry under "hintFeedback", in the order keys()
        // returns them and with no separator. For example, entries h1 "A" and h2 "B" give "AB".
        // Any parse error ends collection and keeps what was gathered, and the AI helper is called
        // even with an empty string.
        String content = null;
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject jo = new JSONObject(feedbackStr);
            JSONObject hintFeedbackJo = jo.getJSONObject("hintFeedback");
            Iterator<String> feedbackIt = hintFeedbackJo.keys();
            while (feedbackIt.hasNext()) {
                String hintId = feedbackIt.next();
                content = hintFeedbackJo.getJSONObject(hintId).getString("content");
                if (!TextUtils.isEmpty(content)) {
                    sb.append(content);
                }
            }
        } catch (Exception e) {
        }

        AIManager.getInstance().showSilenceAI(sb.toString(), feedbackKey);
    }

}

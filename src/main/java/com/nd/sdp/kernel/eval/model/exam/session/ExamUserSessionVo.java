/*
 * Models one user's exam session: identifiers, allowed time window, cost time, scores, counts and
 * status, under the Gson field names. Four build overloads create it. The first starts a new
 * session from an ExamVo and a start time. The other three rebuild one from a stored
 * ExamSessionPo, a LocalExamUserSessionVo or a LocalExamUserSessionParamVo. Each build marks the
 * session valid, reuses the session ID as both the answer ID and the mark ID, and takes context
 * ID, answer config, report interval, skip flag and exam model from the ExamVo. fresh then updates
 * an existing instance in place from a newer ExamSessionPo.
 */
package com.nd.sdp.kernel.eval.model.exam.session;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.kernel.eval.model.exam.ExamAnswerConfigVo;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.model.exam.session.local.LocalExamUserSessionParamVo;
import com.nd.sdp.kernel.eval.model.exam.session.local.LocalExamUserSessionVo;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.spanner.core.utils.CalendarUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class ExamUserSessionVo implements Serializable {

    /**
     * 考试会话ID
     */
    @SerializedName("id")
    private String id;
    /**
     * 用户ID
     */
    @SerializedName("user_id")
    private long userId;
    /**
     * 考试ID
     */
    @SerializedName("exam_id")
    private String examId;
    /**
     * 答题上下文ID
     */
    @SerializedName("context_id")
    private String contextId;
    /**
     * 试卷ID
     */
    @SerializedName("paper_id")
    private String paperId;
    /**
     * 试卷容器ID
     */
    @SerializedName("paper_container_id")
    private String paperContainerId;
    /**
     * 答题会话ID
     */
    @SerializedName("user_paper_answer_id")
    private String userPaperAnswerId;
    /**
     * 阅卷会话ID
     */
    @SerializedName("user_paper_mark_id")
    private String userPaperMarkId;
    /**
     * 是否有效
     */
    @SerializedName("is_valid")
    private boolean valid;
    /**
     * 答题耗时（秒）
     */
    @SerializedName("fix_cost_time")
    private int costTime;
    /**
     * 正确率
     */
    @SerializedName("accuracy")
    private int accuracy;
    /**
     * 考试得分
     */
    @SerializedName("score")
    private Double score;

    /**
     * 客观题得分
     */
    @SerializedName("objective_score")
    private Double objectiveScore;
    /**
     * 主观题得分
     */
    @SerializedName("subjective_score")
    private Double subjectiveScore;
    /**
     * 考试题目总数
     */
    @SerializedName("total_question_number")
    private int totalQuestionNumber;
    /**
     * 已答题数
     */
    @SerializedName("answer_question_number")
    private int answerQuestionNumber;
    /**
     * 正确题数
     */
    @SerializedName("correct_question_number")
    private int correctQuestionNumber;

    /**
     * 该场考试最迟结束时间
     */
    @SerializedName("controlled_end_time")
    private String controlledEndTime;
    /**
     * 该场考试开始时间
     */
    @SerializedName("controlled_start_time")
    private String controlledStartTime;
    /**
     * 成绩查询间隔
     */
    @SerializedName("controlled_report_interval")
    private int controlledReportInterval;
    /**
     * 是否跳过成绩页面
     */
    @SerializedName("controlled_skip_static_result_page")
    private boolean controlledSkipStaticResultPage;

    /**
     * 创建时间
     */
    @SerializedName("create_time")
    private String createTime;
    /**
     * 修改时间
     */
    @SerializedName("update_time")
    private String updateTime;
    /**
     * 最后一次阅卷时间
     */
    @SerializedName("mark_time")
    private String markTime;
    /**
     * 提交时间
     */
    @SerializedName(value = "submit_time")
    private String submitTime;

    /**
     * 考试模式
     */
    @SerializedName(value = "exam_model")
    private String examModel;

    /**
     * 是否通过
     */
    @SerializedName(value = "passed")
    private boolean passed;
    /**
     * 状态
     */
    @SerializedName(value = "status")
    private int status;

    /**
     * 答题配置
     */
    @SerializedName(value = "answer_config")
    private ExamAnswerConfigVo answerConfig;

    /**
     * Mutates and returns the same entity it was given, which may be null. Nothing changes unless
     * both arguments are non-null and their session IDs match. Status, total count and answered
     * count are always overwritten from po.
     */
    public static final ExamUserSessionVo fresh(ExamUserSessionVo entity, ExamSessionPo po) {
        if (entity != null && po != null && TextUtils.equals(po.getSessionId(), entity.getId())) {
            entity.status = po.getSessionStatus();
            entity.totalQuestionNumber = po.getTotalQuestionNumber();
            entity.answerQuestionNumber = po.getAnswerQuestionNumber();
            // Mark results are copied only once: when po has a mark time and the entity has none
            // yet. After the entity holds a mark time, later calls keep its score, accuracy, pass
            // flag and correct count, even if po differs.
            if (!TextUtils.isEmpty(po.getMarkTime()) && TextUtils.isEmpty(entity.getMarkTime())) {
                entity.markTime = po.getMarkTime();
                entity.score = po.getScore();
                entity.accuracy = po.getAccuracy();
                entity.passed = po.isSessionPassed();
                entity.objectiveScore = po.getObjectiveScore();
                entity.subjectiveScore = po.getSubjectiveScore();
                entity.correctQuestionNumber = po.getCorrectQuestionNumber();
            }
            // If the entity is not yet submitted, it takes po's cost time and submit time, which
            // may still be empty. If it is submitted but has no positive cost time, only the cost
            // time is filled, and only when po is also submitted. For example, with the entity's
            // costTime 0 and po's costTime 300, the result is 300.
            if (TextUtils.isEmpty(entity.getSubmitTime())) {
                entity.costTime = po.getCostTime();
                entity.submitTime = po.getSubmitTime();
            } else if (!TextUtils.isEmpty(po.getSubmitTime()) && entity.getCostTime() <= 0) {
                entity.costTime = po.getCostTime();
            }
            // The update time is always taken from po once the IDs match.
            entity.updateTime = po.getUpdateTime();
        }
        return entity;
    }

    /**
     * Starts a brand-new session. It needs a non-empty paperId, a non-null exam, and positive
     * startTime and userId; startTime is in milliseconds. The end is the start plus the exam's
     * answer time in seconds times 1000. For example, a start of 1,000,000 ms with an answer time
     * of 3600 gives an end of 4,600,000 ms. Returns null if either time fails to format.
     */
    public static final ExamUserSessionVo build(ExamVo exam, long userId, long startTime, String paperId, String paperContainerId) {
        if (!TextUtils.isEmpty(paperId) && exam != null && startTime > 0 && userId > 0) {
            String start = CalendarUtils.formatToISO(startTime);
            if (TextUtils.isEmpty(start)) {
                return null;
            }
            String end = CalendarUtils.formatToISO(new Date(startTime + exam.getAnswerTime() * 1000));
            if (TextUtils.isEmpty(end)) {
                return null;
            }
            ExamUserSessionVo vo = new ExamUserSessionVo();
            // A random UUID becomes the session ID, so two calls with the same inputs give
            // different sessions.
            vo.id = UUID.randomUUID().toString();
            vo.valid = true;
            vo.userId = userId;
            vo.examId = exam.getId();
            vo.contextId = exam.getContextId();
            vo.paperId = paperId;
            vo.paperContainerId = paperContainerId;
            // The answer ID and mark ID are both the session ID.
            vo.userPaperAnswerId = vo.id;
            vo.userPaperMarkId = vo.id;
            vo.answerConfig = exam.getAnswerConfig();
            vo.controlledEndTime = end;
            vo.controlledStartTime = start;
            vo.controlledReportInterval = exam.getControlledReportInterval();
            vo.controlledSkipStaticResultPage = exam.isSkipStaticResultPage();
            // The create and update times both begin as the formatted start time.
            vo.createTime = start;
            vo.updateTime = start;
            vo.examModel = exam.getExamModel();
            // A new session starts at status 0.
            vo.status = 0;
            return vo;
        }
        return null;
    }

    /**
     * Rebuilds a session from the stored record, copying its scores, counts, times and status.
     * Exam-level settings come from vo. Returns null if either argument is null.
     */
    public static final ExamUserSessionVo build(ExamVo vo, ExamSessionPo session) {
        if (session != null && vo != null) {
            ExamUserSessionVo entity = new ExamUserSessionVo();
            entity.valid = true;
            entity.id = session.getSessionId();
            entity.userId = session.getUserId();
            entity.examId = session.getExamId();
            entity.contextId = vo.getContextId();
            entity.paperId = session.getPaperId();
            entity.paperContainerId = session.getContainerId();
            entity.userPaperMarkId = session.getSessionId();
            entity.userPaperAnswerId = session.getSessionId();
            entity.answerConfig = vo.getAnswerConfig();
            // If there is no submit time, the stored cost time is used. Otherwise the cost is
            // recomputed from the create and submit times, and the difference is divided by 1000
            // into whole seconds. For example, 125,400 becomes 125, truncated.
            if (TextUtils.isEmpty(session.getSubmitTime())) {
                entity.costTime = session.getCostTime();
            } else {
                Long time = CalendarUtils.calcDiffTime(session.getCreateTime(), session.getSubmitTime());
                entity.costTime = (int) (time.longValue() / 1000);
            }
            entity.accuracy = session.getAccuracy();
            entity.score = session.getScore();
            entity.objectiveScore = session.getObjectiveScore();
            entity.subjectiveScore = session.getSubjectiveScore();
            entity.totalQuestionNumber = session.getTotalQuestionNumber();
            entity.answerQuestionNumber = session.getAnswerQuestionNumber();
            entity.correctQuestionNumber = session.getCorrectQuestionNumber();
            // The end of the allowed window is the stored expire time, not one computed from the
            // answer time.
            entity.controlledEndTime = session.getExpireTime();
            entity.controlledStartTime = session.getCreateTime();
            entity.controlledReportInterval = vo.getControlledReportInterval();
            entity.controlledSkipStaticResultPage = vo.isSkipStaticResultPage();
            entity.createTime = session.getCreateTime();
            entity.markTime = session.getMarkTime();
            entity.submitTime = session.getSubmitTime();
            entity.updateTime = session.getUpdateTime();
            entity.examModel = vo.getExamModel();
            entity.passed = session.isSessionPassed();
            entity.status = session.getSessionStatus();
            return entity;
        }
        return null;
    }

    /**
     * Rebuilds a session from a LocalExamUserSessionVo. Only the score among the results is
     * copied. Cost time, accuracy and counts stay at 0, and mark and submit times stay null. The
     * update time is set to the start time.
     */
    public static final ExamUserSessionVo build(ExamVo vo, LocalExamUserSessionVo session) {
        if (session != null && vo != null) {
            ExamUserSessionVo entity = new ExamUserSessionVo();
            entity.valid = true;
            entity.id = session.getId();
            entity.userId = session.getUserId();
            entity.examId = session.getExamId();
            entity.contextId = vo.getContextId();
            entity.paperId = session.getPaperId();
            entity.paperContainerId = session.getContainerId();
            entity.userPaperMarkId = session.getId();
            entity.userPaperAnswerId = session.getId();
            entity.answerConfig = vo.getAnswerConfig();
            entity.score = session.getScore();
            entity.controlledEndTime = session.getEndTime();
            entity.controlledStartTime = session.getStartTime();
            entity.controlledReportInterval = vo.getControlledReportInterval();
            entity.controlledSkipStaticResultPage = vo.isSkipStaticResultPage();
            entity.createTime = session.getStartTime();
            entity.updateTime = session.getStartTime();
            entity.examModel = vo.getExamModel();
            entity.status = session.getStatus();
            return entity;
        }
        return null;
    }

    /**
     * Rebuilds a session from the parameter object. userId comes from the argument rather than
     * from session. Returns null if either argument is null, or if the ISO start time cannot be
     * parsed or the end time cannot be formatted.
     */
    public static final ExamUserSessionVo build(ExamVo vo, long userId, LocalExamUserSessionParamVo session) {
        if (session != null && vo != null) {
            Date startTime = CalendarUtils.parseByISO(session.getStartTime());
            if (startTime != null) {
                // The end is computed as in the first build: the parsed start in milliseconds plus
                // the answer time in seconds times 1000.
                String end = CalendarUtils.formatToISO(new Date(startTime.getTime() + vo.getAnswerTime() * 1000));
                if (TextUtils.isEmpty(end)) {
                    return null;
                }
                ExamUserSessionVo entity = new ExamUserSessionVo();
                entity.valid = true;
                entity.userId = userId;
                entity.id = session.getSessionId();
                entity.examId = session.getExamId();
                entity.contextId = vo.getContextId();
                entity.paperId = session.getPaperId();
                entity.paperContainerId = session.getContainerId();
                entity.userPaperMarkId = session.getSessionId();
                entity.userPaperAnswerId = session.getSessionId();
                entity.answerConfig = vo.getAnswerConfig();
                entity.controlledEndTime = end;
                entity.controlledStartTime = session.getStartTime();
                entity.controlledReportInterval = vo.getControlledReportInterval();
                entity.controlledSkipStaticResultPage = vo.isSkipStaticResultPage();
                entity.createTime = session.getStartTime();
                entity.updateTime = session.getStartTime();
                entity.examModel = vo.getExamModel();
                // Starts at status 0, with no score, counts or cost time.
                entity.status = 0;
                return entity;
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getExamId() {
        return examId;
    }

    public String getContextId() {
        return contextId;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPaperContainerId() {
        return paperContainerId;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    public String getUserPaperAnswerId() {
        return userPaperAnswerId;
    }

    public ExamAnswerConfigVo getAnswerConfig() {
        return answerConfig;
    }

    public boolean isValid() {
        return valid;
    }

    public int getCostTime() {
        return costTime;
    }

    public int getAccuracy() {
        return accuracy;
    }

    /**
     * Boxed, so it is null whenever no score was set, for example after the parameter-object
     * build. Callers must check for null before unboxing. The objective and subjective scores work
     * the same way.
     */
    public Double getScore() {
        return score;
    }

    public Double getObjectiveScore() {
        return objectiveScore;
    }

    public Double getSubjectiveScore() {
        return subjectiveScore;
    }

    public int getTotalQuestionNumber() {
        return totalQuestionNumber;
    }

    public int getAnswerQuestionNumber() {
        return answerQuestionNumber;
    }

    public int getCorrectQuestionNumber() {
        return correctQuestionNumber;
    }

    public String getControlledEndTime() {
        return controlledEndTime;
    }

    public String getControlledStartTime() {
        return controlledStartTime;
    }

    public int getControlledReportInterval() {
        return controlledReportInterval;
    }

    public boolean isControlledSkipStaticResultPage() {
        return controlledSkipStaticResultPage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getMarkTime() {
        return markTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getExamModel() {
        return examModel;
    }

    public boolean isPassed() {
        return passed;
    }

    public int getStatus() {
        return status;
    }
}

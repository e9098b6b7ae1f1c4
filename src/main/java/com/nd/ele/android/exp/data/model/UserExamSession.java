/*
 * Holds one user's exam session as read from JSON by Jackson, with each annotated field bound to a
 * snake_case key and exposed only through a getter. Status and exam model values are compared
 * against the constants at the top. The paper, the paper mark and the period flag carry no JSON
 * name and are the only fields with setters, so callers attach them after the session is built.
 * Since the class is Serializable and none of its fields are transient, any non-null AnswerConfig,
 * Paper or UserPaperMark must also be serializable, or Java serialization fails with
 * NotSerializableException.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 考试数据
 */
public class UserExamSession implements Serializable {
    /**
     * The status field is expected to hold one of these four codes, 0 to 3; compare getStatus with
     * them rather than with raw numbers.
     */
    public static final int STATUS_ANSWERING = 0;           // 答题中
    public static final int STATUS_FINISHED = 1;            // 已交卷
    public static final int STATUS_SCORED = 2;              // 已批卷
    public static final int STATUS_QUIT = 3;                // 已废弃
    /**
     * The exam_model string is expected to be one of these three values; compare with equals,
     * since getExamModel may return null.
     */
    public static final String EXAM_MODEL_NORMAL = "normal";                // 普通考试
    public static final String EXAM_MODEL_SIMPLE = "simplify";              // 简化考试
    public static final String EXAM_MODEL_IMPORT = "import";              // 导入试卷

    @JsonProperty("id")
    private String userExamSessionId;                       // 考试编号

    /**
     * Read here as a number, while the user_answer_body table stores user_id as TEXT, so passing
     * it between the two needs a conversion.
     */
    @JsonProperty("user_id")
    private long userId;                                    // 用户id

    @JsonProperty("exam_id")
    private String examId;                                  // 考试id

    @JsonProperty("user_paper_answer_id")
    private String userPaperAnswerId;                       // 答题数据编号

    @JsonProperty("user_paper_mark_id")
    private String userPaperMarkId;                         // 批卷数据编号

    @JsonProperty("paper_id")
    private String paperId;                                 // 试卷的id

    @JsonProperty("paper_container_id")
    private String paperContainerId;                        // 试卷容器id

    @JsonProperty("passed")
    private boolean passed;                                  // 此考试是否及格

    @JsonProperty("status")
    private int status;                                     // 考试状态

    /**
     * Missing in the JSON, this primitive stays 0.0, whereas the boxed objective and subjective
     * scores below stay null, which tells "absent" apart from a real zero.
     */
    @JsonProperty("score")
    private double score;                                   // 得分

    @JsonProperty("objective_score")
    private Double objectiveScore;                          // 客观题得分

    @JsonProperty("subjective_score")
    private Double subjectiveScore;                         // 主观题得分

    @JsonProperty("accuracy")
    private int accuracy;                                   // 得分准确率

    @JsonProperty("total_question_number")
    private int totalQuestionNumber;                        // 考试总题量

    @JsonProperty("answer_question_number")
    private int answerQuestionNumber;                       // 试卷已经答的题目数量

    @JsonProperty("correct_question_number")
    private int correctQuestionNumber;                      // 全部的主客观题中,正确的数量

    @JsonProperty("cost_time")
    private int costTime;                                   // 考试所花费的时间

    @JsonProperty("fix_cost_time")
    private int fixCostTime;                                // 修复的时间

    /**
     * Times are kept as the raw strings from the JSON and are never parsed in this class.
     */
    @JsonProperty("create_time")
    private String createTime;                              // 考试创建时间

    @JsonProperty("submit_time")
    private String submitTime;                              // 交卷时间

    @JsonProperty("mark_time")
    private String markTime;                                // 批卷时间

    @JsonProperty("update_time")
    private String updateTime;                              // 用户考试信息更新时间

    @JsonProperty("answer_config")
    private AnswerConfig answerConfig;                      // 答案配置信息

    @JsonProperty("controlled_report_interval")
    private int controlledReportInterval;                   // 控考状态上报间隔

    @JsonProperty("controlled_start_time")
    private String controlledStartTime;                     // 真实考试开始时间

    @JsonProperty("context_id")
    private String contextId;                               //考试场景编号

    @JsonProperty("controlled_end_time")
    private String controlledEndTime;                       // 真实考试结束时间

    @JsonProperty("controlled_skip_static_result_page")
    private boolean controlledSkipStaticResultPage;

    @JsonProperty("is_valid")
    private boolean isValid;                                // Session是否有效

    @JsonProperty("exam_model")
    private String examModel;                               // 考试类型


    /**
     * None of these three has a JSON name; they are filled through their setters, and the flag is
     * false until set.
     */
    private Paper paper;
    private UserPaperMark userPaperMark;
    private boolean isPeriodExamSessionEnable;


    public String getUserExamSessionId() {
        return userExamSessionId;
    }

    public long getUserId() {
        return userId;
    }

    public String getExamId() {
        return examId;
    }

    public String getUserPaperAnswerId() {
        return userPaperAnswerId;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPaperContainerId() {
        return paperContainerId;
    }

    public int getStatus() {
        return status;
    }

    public double getScore() {
        return score;
    }

    public Double getObjectiveScore() {
        return objectiveScore;
    }

    public Double getSubjectiveScore() {
        return subjectiveScore;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public boolean isPassed() {
        return passed;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public int getCostTime() {
        return costTime;
    }

    public int getFixCostTime() {
        return fixCostTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getMarkTime() {
        return markTime;
    }

    public AnswerConfig getAnswerConfig() {
        return answerConfig;
    }

    public String getControlledStartTime() {
        return controlledStartTime;
    }

    public String getContextId() {
        return contextId;
    }

    public String getControlledEndTime() {
        return controlledEndTime;
    }

    public int getControlledReportInterval() {
        return controlledReportInterval;
    }

    public boolean isControlledSkipStaticResultPage() {
        return controlledSkipStaticResultPage;
    }

    public boolean isValid() {
        return isValid;
    }

    public String getExamModel(){
        return examModel;
    }

    public String toLocalLog() {
        // Builds a one-line, brace-wrapped summary of the counts, scores, ids and times. It leaves
        // out userId, examId, paperContainerId, accuracy, answerConfig, contextId, examModel,
        // isValid, the skip flag and the attached objects. A null string field in quotes prints as
        // 'null', while the two controlled times print unquoted.
        return "{" +
                "userExamSessionId='" + userExamSessionId + '\'' +
                ", paperId='" + paperId + '\'' +
                ", status=" + status +
                ", score=" + score +
                ", passed=" + passed +
                ", totalQuestionNumber=" + totalQuestionNumber +
                ", answerQuestionNumber=" + answerQuestionNumber +
                ", correctQuestionNumber=" + correctQuestionNumber +
                ", costTime=" + costTime +
                ", fixCostTime=" + fixCostTime +
                ", createTime='" + createTime + '\'' +
                ", submitTime='" + submitTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userPaperAnswerId='" + userPaperAnswerId + '\'' +
                ", userPaperMarkId='" + userPaperMarkId + '\'' +
                ", markTime='" + markTime + '\'' +
                ", objectiveScore=" + objectiveScore +
                ", subjectiveScore=" + subjectiveScore +
                ", controlledReportInterval=" + controlledReportInterval +
                ", controlledStartTime=" + controlledStartTime +
                ", controlledEndTime=" + controlledEndTime +
                '}';
    }

    public Paper getPaper() {
        return paper;
    }

    /**
     * Stores the reference as given; the session and the caller then share the same Paper.
     */
    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    public UserPaperMark getUserPaperMark() {
        return userPaperMark;
    }

    public void setUserPaperMark(UserPaperMark userPaperMark) {
        this.userPaperMark = userPaperMark;
    }

    public boolean isPeriodExamSessionEnable() {
        return isPeriodExamSessionEnable;
    }

    /**
     * Sets the one flag that is neither read from JSON nor logged by toLocalLog.
     */
    public void setPeriodExamSessionEnable(boolean periodExamSessionEnable) {
        isPeriodExamSessionEnable = periodExamSessionEnable;
    }
}

/*
 * Models one user's exam session: ids, status, scores, counters, times, answer settings and
 * self-monitoring options read from JSON, plus a paper, a mark and a periodic-session flag. Most
 * fields have only getters and are filled by Gson through their key names. paper, userPaperMark
 * and isPeriodExamSessionEnable have setters and no explicit key name, so Gson matches them by
 * field name and callers can also attach them after parsing. toLocalLog gives a one-line summary
 * for logs.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserExamSession implements Serializable {

    /**
     * 用户考试会话id
     */
    @SerializedName("id")
    private String userExamSessionId;

    /**
     * 用户id
     */
    @SerializedName("user_id")
    private long userId;

    /**
     * 考试id
     */
    @SerializedName("exam_id")
    private String examId;

    /**
     * 试卷id
     */
    @SerializedName("paper_id")
    private String paperId;

    /**
     * 试卷容器id
     */
    @SerializedName("paper_container_id")
    private String paperContainerId;

    /**
     * 用户考试会话状态
     */
    @SerializedName("status")
    private int status;

    /**
     * 试卷得分
     */
    @SerializedName("score")
    private double score;

    /**
     * 考试是否通过
     */
    @SerializedName("passed")
    private boolean passed;

    /**
     * 用户考试答案ID
     */
    @SerializedName("user_paper_answer_id")
    private String userPaperAnswerId;

    /**
     * 用户考试评分ID
     */
    @SerializedName("user_paper_mark_id")
    private String userPaperMarkId;

    /**
     * 总题数
     */
    @SerializedName("total_question_number")
    private int totalQuestionNumber;

    /**
     * 已经做了的题目数
     */
    @SerializedName("answer_question_number")
    private int answerQuestionNumber;

    /**
     * 做对的题目数
     */
    @SerializedName("correct_question_number")
    private int correctQuestionNumber;

    /**
     * 作答时长
     */
    @SerializedName("cost_time")
    private int costTime;

    /**
     * 校正后的作答时长
     */
    @SerializedName("fix_cost_time")
    private int fixCostTime;

    /**
     * 用户创建考试的时间
     */
    @SerializedName("create_time")
    private String createTime;


    /**
     * 用户提交考试的时间
     */
    @SerializedName("submit_time")
    private String submitTime;

    /**
     * 评分的时间
     */
    @SerializedName("mark_time")
    private String markTime;


    /**
     * 更新时间
     */
    @SerializedName("update_time")
    private String updateTime;


    /**
     * 正确的比例
     */
    @SerializedName("accuracy")
    private int accuracy;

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
     * Nested answer configuration; null when the key is absent, so check it before use.
     */
    @SerializedName("answer_config")
    private AnswerConfig answerConfig;

    /**
     * 自主监测开始时间
     */
    @SerializedName("controlled_start_time")
    private String controlledStartTime;
    
    /**
     * 上下文id
     */
    @SerializedName("context_id")
    private String contextId;
    
    /**
     * 自主监测结束时间
     */
    @SerializedName("controlled_end_time")
    private String controlledEndTime;

    /**
     * 自主测评报告生成间隔
     */
    @SerializedName("controlled_report_interval")
    private int controlledReportInterval;

    /**
     * 自主测评是否跳过静态结果页
     */
    @SerializedName("controlled_skip_static_result_page")
    private boolean controlledSkipStaticResultPage;

    /**
     * 自主测评是否有效
     */
    @SerializedName("is_valid")
    private boolean isValid;

    /**
     * 考试状态：作答中
     */
    public static final int STATUS_ANSWERING = 0;
    /**
     * 考试状态：已完成
     */
    public static final int STATUS_FINISHED = 1;
    /**
     * 考试状态：已评分
     */
    public static final int STATUS_SCORED = 2;
    /**
     * 考试状态：已退出
     */
    public static final int STATUS_QUIT = 3;

    /**
     * Expected values of examModel; examModel itself is null when its key is absent and then
     * matches none of them.
     */
    public static final String EXAM_MODEL_IMPORT = "import";
    public static final String EXAM_MODEL_SIMPLE = "simplify";
    public static final String EXAM_MODEL_NORMAL = "normal";

    @SerializedName("exam_model")
    private String examModel;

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

    /**
     * Compare this with the STATUS_* constants. An absent key reads 0, which equals
     * STATUS_ANSWERING, so a missing status looks like a session still in progress.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Primitive double, while the objective and subjective scores are boxed Doubles that can be
     * null.
     */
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

    /**
     * An int here, whereas ResultUserExamSession holds its cost times as long.
     */
    public int getCostTime() {
        return costTime;
    }

    /**
     * Corrected duration, stored next to the raw costTime; both are ints and read 0 when absent.
     */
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

    /**
     * The time is kept as an unparsed string and is null when the key is absent.
     */
    public String getControlledStartTime() { return controlledStartTime;}

    public String getContextId(){ return contextId;}

    public String getControlledEndTime() { return controlledEndTime; }

    public int getControlledReportInterval() { return controlledReportInterval; }

    /**
     * An absent key reads false, so the static result page is not skipped.
     */
    public boolean isControlledSkipStaticResultPage() { return controlledSkipStaticResultPage; }

    /**
     * Backed by the field isValid, which is mapped from is_valid; an absent key reads false.
     */
    public boolean isValid() {
        return isValid;
    }

    /**
     * Compare this with the EXAM_MODEL_* constants; it is null when the key is absent.
     */
    public String getExamModel() {
        return examModel;
    }

    /**
     * Builds a brace-wrapped line of scalar fields for logging. It omits userId, examId,
     * paperContainerId, accuracy, contextId, examModel, the skip and validity flags and the object
     * fields. Most strings are single-quoted, but the controlled start and end times are not, so a
     * null prints as 'null' for ids and as a bare null there. For example, status 1 and score 90.0
     * give "..., status=1, score=90.0, ...".
     */
    public String toLocalLog(){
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
     * Lets callers attach a paper after parsing; it replaces any paper Gson set from a "paper"
     * key.
     */
    public void setPaper(Paper paper) {
        this.paper = paper;
    }

    /**
     * 试卷
     */
    private Paper paper;

    /**
     * Mark record attached through the setter below or, by field name, through Gson; null until
     * one of them sets it.
     */
    private UserPaperMark userPaperMark;

    public UserPaperMark getUserPaperMark() {
        return userPaperMark;
    }

    public void setUserPaperMark(UserPaperMark userPaperMark) {
        this.userPaperMark = userPaperMark;
    }
    
    /**
     * Defaults to false until setPeriodExamSessionEnable is called or a JSON key with this field's
     * name is parsed.
     */
    private boolean isPeriodExamSessionEnable;

    public boolean isPeriodExamSessionEnable() {
        return isPeriodExamSessionEnable;
    }

    public void setPeriodExamSessionEnable(boolean isPeriodExamSessionEnable) {
        this.isPeriodExamSessionEnable = isPeriodExamSessionEnable;
    }
    
}

/*
 * Represents a periodic exam definition as Gson reads it from JSON. It carries scoring totals,
 * schedule strings, creator and org IDs, a PeriodConfig for repetition, and nested objects for
 * answering, marking, analysis, retraining, visibility, paper assembly and answer settings. There
 * are no setters, so callers read whatever deserialization produced. When a key is absent,
 * primitive fields fall back to 0 or false and object fields to null.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PeriodicExam implements Serializable {
    @SerializedName("id")
    private String id;
    /**
     * Long here, while the exam ID is a String; IDs of different kinds use different Java types
     * across these models.
     */
    @SerializedName("project_id")
    private long projectId;
    /**
     * 答题时间
     */
    @SerializedName("answer_time")
    private long answerTime;
    /**
     * 考试总分数
     */
    @SerializedName("total_score")
    private float totalScore;
    /**
     * 考试条目数量
     */
    @SerializedName("question_number")
    private int questionNumber;
    /**
     * 考试结束时间
     */
    @SerializedName("end_time")
    private String endTime;
    /**
     * 考试开始时间
     */
    @SerializedName("start_time")
    private String startTime;
    /**
     * 考试及格分数
     */
    @SerializedName("pass_score")
    private float passScore;
    /**
     * 考试名称
     */
    @SerializedName("name")
    private String name;
    /**
     * 封面ID
     */
    @SerializedName("cover")
    private String cover;
    /**
     * 考试说明
     */
    @SerializedName("description")
    private String description;
    /**
     * 是否可用
     */
    @SerializedName("enable")
    private boolean enable;
    /**
     * 创建用户 ID
     */
    @SerializedName("create_user")
    private long createUser;
    /**
     * 更新用户 id
     */
    @SerializedName("update_user")
    private long updateUser;
    /**
     * 考试 Session 下一场考试开始时间
     */
    @SerializedName("next_session_start_time")
    private String nextSessionStartTime;
    /**
     * 考试 Session 生效数量
     */
    @SerializedName("enabled_session_count")
    private int enabledSessionCount;
    /**
     * 所属 org 节点
     */
    @SerializedName("affiliated_org_node")
    private long affiliatedOrgNode;
    /**
     * 所属 org 根
     */
    @SerializedName("affiliated_org_root")
    private long affiliatedOrgRoot;
    /**
     * 周期性考试配置
     */
    @SerializedName("period_config")
    private PeriodConfig periodConfig;
    /**
     * 更新时间
     */
    @SerializedName("update_time")
    private String updateTime;
    /**
     * 创建时间
     */
    @SerializedName("create_time")
    private String createTime;
    /**
     * 封面地址
     */
    @SerializedName("cover_url")
    private String coverUrl;
    /**
     * 有效答题次数
     */
    @SerializedName("chance")
    private int chance;
    /**
     * 关联上下文 ID
     */
    @SerializedName("context_id")
    private String contextId;
    /**
     * 答题策略
     */
    @SerializedName("answer_strategy")
    private AnswerStrategy answerStrategy;
    /**
     * 阅卷策略
     */
    @SerializedName("mark_strategy")
    private MarkStrategy mMarkStrategy;
    /**
     * 分析策略
     */
    @SerializedName("analysis_strategy")
    private AnalysisStrategy analysisStrategy;

    /**
     * 重考策略
     */
    @SerializedName("retraining_strategy")
    private RetrainingStrategy retrainingStrategy;
    /**
     * 答题可见性配置
     */
    @SerializedName("visible_config")
    private VisibleConfig visibleConfig;
    /**
     * 组卷策略
     */
    @SerializedName("exam_paper_strategy")
    private ExamPaperStrategy examPaperStrategy;
    /**
     * 答题配置
     */
    @SerializedName("answer_config")
    private AnswerConfig answerConfig;

    public int getEnabledSessionCount() {
        return enabledSessionCount;
    }

    /**
     * Kept as the raw long from answer_time; no unit conversion happens here.
     */
    public long getAnswerTime() {
        return answerTime;
    }

    /**
     * Backed by the field mMarkStrategy, but the JSON key is still mark_strategy, so the Java
     * field name has no effect on what Gson reads.
     */
    public MarkStrategy getMarkStrategy() {
        return mMarkStrategy;
    }

    public String getDescription() {
        return description;
    }

    public AnalysisStrategy getAnalysisStrategy() {
        return analysisStrategy;
    }

    public String getCover() {
        return cover;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public long getProjectId() {
        return projectId;
    }

    /**
     * Primitive boolean, so a missing enable key reads as false.
     */
    public boolean isEnable() {
        return enable;
    }

    public AnswerStrategy getAnswerStrategy() {
        return answerStrategy;
    }

    /**
     * Float here, while PeriodicExamSession.Exam maps the same total_score key to an int, so
     * fractional totals survive only in this class.
     */
    public float getTotalScore() {
        return totalScore;
    }

    public String getId() {
        return id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Number of valid answer attempts; 0 when the chance key is absent.
     */
    public int getChance() {
        return chance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public float getPassScore() {
        return passScore;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    /**
     * Raw string as sent, null when absent; not parsed into a date.
     */
    public String getNextSessionStartTime() {
        return nextSessionStartTime;
    }

    public ExamPaperStrategy getExamPaperStrategy() {
        return examPaperStrategy;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Null when period_config is missing, so callers must check it before reading the repetition
     * type.
     */
    public PeriodConfig getPeriodConfig() {
        return periodConfig;
    }

    public String getName() {
        return name;
    }

    public VisibleConfig getVisibleConfig() {
        return visibleConfig;
    }

    public String getContextId() {
        return contextId;
    }

    public long getCreateUser() {
        return createUser;
    }

    public AnswerConfig getAnswerConfig() {
        return answerConfig;
    }
}

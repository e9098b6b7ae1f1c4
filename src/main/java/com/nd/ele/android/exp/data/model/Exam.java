/*
 * Read-only Jackson model of one exam. It holds identity and display text, pass rules (model,
 * accuracy, score and correct-question count) measured against a total score, a time window and an
 * answer duration, and a status and chance count. It also carries four strategy objects, an
 * AnswerConfig, source and mark-session ids, an exam type and static-paper settings. Only getters
 * exist, so instances come from deserialization. The getters for the three boxed Boolean fields
 * turn a missing value into false, while nested objects and strings stay null when their keys are
 * absent.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 考试对象
 */
public class Exam implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("cover")
    private String cover;

    @JsonProperty("cover_url")
    private String coverUrl;

    @JsonProperty("description")
    private String description;

    @JsonProperty("pass_model")
    private int passModel;

    @JsonProperty("pass_accuracy")
    private int passAccuracy;

    /**
     * Scores are doubles, so fractional values such as 59.5 are kept; passScore and totalScore are
     * 0.0 when their keys are missing.
     */
    @JsonProperty("pass_score")
    private double passScore;

    @JsonProperty("pass_correct_question_number")
    private int passCorrectQuestionNumber;

    @JsonProperty("total_score")
    private double totalScore;

    /**
     * Start and end times stay strings, and any parsing is left to callers.
     */
    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("answer_time")
    private long answerTime;

    @JsonProperty("status")
    private int status;

    @JsonProperty("chance")
    private int chance;

    /**
     * Each strategy object is mapped by Jackson from its own key and is null when that key is
     * absent, so callers check before use.
     */
    @JsonProperty("answer_strategy")
    private AnswerStrategy answerStrategy;

    @JsonProperty("analysis_strategy")
    private AnalysisStrategy analysisStrategy;

    @JsonProperty("exam_paper_strategy")
    private ExamPaperStrategy examPaperStrategy;

    @JsonProperty("mark_strategy")
    private MarkStrategy markStrategy;

    /**
     * Boxed so that an absent key can be told apart from false at the field level; getEnabled
     * folds null into false.
     */
    @JsonProperty("enabled")
    private Boolean enabled;

    @JsonProperty("project_id")
    private long projectId;

    @JsonProperty("context_id")
    private String contextId;

    @JsonProperty("create_user")
    private long createUser;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("update_user")
    private long updateUser;

    @JsonProperty("update_time")
    private String updateTime;

    /**
     * Carries the exam's answering settings, including the nested oral and speech-evaluation
     * configs; it is null if answer_config is missing.
     */
    @JsonProperty("answer_config")
    private AnswerConfig answerConfig;

    @JsonProperty("source")
    private String source;
    // 试卷跳转完成页成绩统计页面
    @JsonProperty("skip_static_result_page")
    private Boolean skipStaticResultPage;

    @JsonProperty("mark_session_id")
    private String markSessionId;

    /**
     * 考试类型
     */
    @JsonProperty("exam_model")
    private String examModel;

    /**
     * Boxed like enabled; isStaticPaper reports false when the key is absent, and staticPaperPath
     * is read independently of this flag.
     */
    @JsonProperty("static_paper")
    private Boolean staticPaper;

    @JsonProperty("static_paper_path")
    private String staticPaperPath;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }


    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getPassModel() {
        return passModel;
    }

    public int getPassAccuracy() {
        return passAccuracy;
    }

    public double getPassScore() {
        return passScore;
    }

    public int getPassCorrectQuestionNumber() {
        return passCorrectQuestionNumber;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public int getStatus() {
        return status;
    }

    public int getChance() {
        return chance;
    }

    public AnswerStrategy getAnswerStrategy() {
        return answerStrategy;
    }

    public AnalysisStrategy getAnalysisStrategy() {
        return analysisStrategy;
    }

    public ExamPaperStrategy getExamPaperStrategy() {
        return examPaperStrategy;
    }

    public MarkStrategy getMarkStrategy() {
        return markStrategy;
    }

    /**
     * Never returns null: JSON without enabled gives false, and enabled set to true gives true.
     */
    public Boolean getEnabled() {
        return enabled == null ? false : enabled;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getContextId() {
        return contextId;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public AnswerConfig getAnswerConfig() {
        return answerConfig;
    }

    public String getSource() {
        return source;
    }

    /**
     * Folds a missing skip_static_result_page into false, so the result can be unboxed safely.
     */
    public Boolean isSkipStaticResultPage() {
        return skipStaticResultPage == null ? false : skipStaticResultPage;
    }

    public String getMarkSessionId() {
        return markSessionId;
    }

    public String getExamModel() {
        return examModel;
    }

    /**
     * Same null-to-false folding as getEnabled, applied to static_paper.
     */
    public Boolean isStaticPaper() {
        return staticPaper == null? false : staticPaper;
    }

    public String getStaticPaperPath() {
        return staticPaperPath;
    }
}

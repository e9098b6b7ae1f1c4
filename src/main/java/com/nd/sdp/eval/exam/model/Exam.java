/*
 * Carries the full settings of one exam as read from JSON through Gson: name and cover, time
 * window and answer duration, attempt count, pass rules (mode, score, accuracy, correct-question
 * count), nested answer, paper, marking, analysis and answer-config strategy objects, plus audit
 * fields. It exposes only getters, and nothing in this class assigns its fields. Three Boolean
 * flags, enabled, staticPaper and skipStaticResultPage, are read through getters that turn a
 * missing value into false; the other fields are returned as stored, with times kept as raw
 * strings.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 考场详情
 */
public class Exam implements Serializable {
    // 考场名字
    @SerializedName("name")
    private String name;
    // 描述
    @SerializedName("description")
    private String description;

    /**
     * The cover value and the separate cover URL both come straight from JSON; nothing here builds
     * one from the other.
     */
    @SerializedName("cover")
    private String cover;

    @SerializedName("cover_url")
    private String coverUrl;

    // 考场开始时间
    @SerializedName("start_time")
    private String startTime;
    // 考场结束时间
    @SerializedName("end_time")
    private String endTime;
    // 考场答题时间
    @SerializedName("answer_time")
    private long answerTime;
    // 状态
    @SerializedName("status")
    private int status;
    // 每人可参加次数设置
    @SerializedName("chance")
    private int chance;
    // 答案策略
    @SerializedName("answer_strategy")
    private AnswerStrategy answerStrategy;
    @SerializedName("enabled")
    private Boolean enabled;

    //是否显示静态试卷
    @SerializedName("static_paper")
    private Boolean staticPaper;

    @SerializedName("static_paper_path")
    private String staticPaperPath;

    // 试卷策略
    @SerializedName("exam_paper_strategy")
    private ExamPaperStrategy examPaperStrategy;
    // 阅卷策略
    @SerializedName("mark_strategy")
    private MarkStrategy markStrategy;
    // 分析策略
    @SerializedName("analysis_strategy")
    private AnalysisStrategy analysisStrategy;
    //答题配置
    @SerializedName("answer_config")
    private AnswerConfig answerConfig;
    @SerializedName("id")
    private String id;

    /**
     * Stored as a long, so a project_id absent from the JSON reads as 0 rather than null.
     */
    @SerializedName("project_id")
    private long projectId;

    @SerializedName("context_id")
    private String contextId;

    /**
     * Scores are doubles here, so fractional totals and pass scores are kept, and getTotalScore
     * and getPassScore return them unrounded.
     */
    @SerializedName("total_score")
    private double totalScore;

    //考场模式
    @SerializedName("exam_model")
    private String examModel;

    //Mark场次ID
    @SerializedName("mark_session_id")
    private String markSessionId;

    //通过模式
    @SerializedName("pass_model")
    private int passModel;

    // 通过分数
    @SerializedName("pass_score")
    private double passScore;

    // 通过正确率
    @SerializedName("pass_accuracy")
    private int passAccuracy;

    @SerializedName("skip_static_result_page")
    private Boolean skipStaticResultPage;

    @SerializedName("source")
    private String source;

    //更新人、时间
    @SerializedName("update_time")
    private String updateTime;
    /**
     * Audit user ids are longs and their times are strings; neither is parsed or validated here.
     */
    @SerializedName("update_user")
    private long updateUser;

    //创建人、时间
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("create_user")
    private long createUser;

    //通过条件正确题数
    @SerializedName("pass_correct_question_number")
    private int passCorrectQuestionNumber;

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
     * Maps an absent enabled value to false, so this getter never returns null even though its
     * type is Boolean.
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
     * Same null-to-false fallback as getEnabled, applied to skip_static_result_page.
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
     * Null-to-false fallback again; getStaticPaperPath is independent of this flag, so a path may
     * be present while the flag reads false.
     */
    public Boolean isStaticPaper() {
        return staticPaper == null ? false : staticPaper;
    }

    public String getStaticPaperPath() {
        return staticPaperPath;
    }
}

/*
 * Holds one exam as Gson reads it from JSON: identity and texts, pass rules, timing, status,
 * answering settings, and the nested strategies for paper choice, answering, analysis and marking.
 * Every field has only a getter, so deserialization fills the object and the rest of the code only
 * reads it. Each getter returns its field as stored, except getAnswerTime, which replaces a
 * missing or non-positive value with a fixed default.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamVo implements Serializable {
    /**
     * 考试id
     */
    @SerializedName("id")
    private String id;

    /**
     * 考试名称
     */
    @SerializedName("name")
    private String name;

    /**
     * 考试海报
     */
    @SerializedName("cover")
    private String cover;

    /**
     * 考试海报链接
     */
    @SerializedName("cover_url")
    private String coverUrl;

    /**
     * 考试来源
     */
    @SerializedName("source")
    private String source;

    /**
     * 考试说明
     */
    @SerializedName("description")
    private String description;

    /**
     * 考试模式 自定义考试：custom，同步课堂考试：classroom
     */
    @SerializedName("exam_model")
    private String examModel;

    /**
     * 及格判定方式，对应于passScore、passAccuracy、passCorrectQuestionNumber
     */
    @SerializedName("pass_model")
    private int passModel;

    /**
     * 按得分判定及格成绩的分数
     */
    @SerializedName("pass_score")
    private double passScore;

    /**
     * 按正确率百分比判定及格成绩
     */
    @SerializedName("pass_accuracy")
    private int passAccuracy;

    /**
     * 按正确小题个数判定及格成绩
     */
    @SerializedName("pass_correct_question_number")
    private int passCorrectQuestionNumber;

    /**
     * 考试总分
     */
    @SerializedName("total_score")
    private double totalScore;

    /**
     * 开始时间
     */
    @SerializedName("start_time")
    private String startTime;

    /**
     * 结束时间
     */
    @SerializedName("end_time")
    private String endTime;

    /**
     * 答题时间
     */
    @SerializedName("answer_time")
    private int answerTime;

    /**
     * 考试状态
     */
    @SerializedName("status")
    private int status;

    /**
     * 考试机会
     */
    @SerializedName("chance")
    private int chance;

    /**
     * 是否启用
     */
    @SerializedName("enabled")
    private boolean enabled;

    /**
     * 是否静态试卷
     */
    @SerializedName("static_paper")
    private boolean staticPaper;

    /**
     * 静态试卷地址
     */
    @SerializedName("static_paper_path")
    private String staticPaperPath;

    /**
     * 出题策略
     */
    @SerializedName("exam_paper_strategy")
    private ExamPaperStrategyVo paperStrategy;

    /**
     * 作答策略
     */
    @SerializedName("answer_strategy")
    private ExamAnswerStrategyVo answerStrategy;

    /**
     * 解析策略
     */
    @SerializedName("analysis_strategy")
    private ExamAnalysisStrategyVo analysisStrategy;

    /**
     * 批阅设置
     */
    @SerializedName("mark_strategy")
    private ExamMarkStrategyVo markStrategy;

    /**
     * 批阅任务session id
     */
    @SerializedName("mark_session_id")
    private String markSessionId;

    /**
     * 作答设置
     */
    @SerializedName("answer_config")
    private ExamAnswerConfigVo answerConfig;

    /**
     * 创建人
     */
    @SerializedName("create_user")
    private long createUser;

    /**
     * 创建时间
     */
    @SerializedName("create_time")
    private String createTime;

    /**
     * 更改人
     */
    @SerializedName("update_user")
    private long updateUser;

    /**
     * 更改时间
     */
    @SerializedName("update_time")
    private String updateTime;

    /**
     * 上下文id
     */
    @SerializedName("context_id")
    private String contextId;
    /**
     * 受控上报时间间隔
     */
    @SerializedName("controlled_report_interval")
    private int controlledReportInterval;

    /**
     * 是否跳过静态试卷结果页
     */
    @SerializedName("skip_static_result_page")
    private boolean skipStaticResultPage;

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


    public String getSource() {
        return source;
    }

    public String getDescription() {
        return description;
    }


    public String getExamModel() {
        return examModel;
    }


    /**
     * Picks which of passScore, passAccuracy and passCorrectQuestionNumber decides a pass. The
     * mapping from values to fields is not encoded in this class, so every getter returns its
     * field whatever passModel holds.
     */
    public int getPassModel() {
        return passModel;
    }


    public double getPassScore() {
        return passScore;
    }


    /**
     * An int percentage, unlike passScore, which is a double.
     */
    public int getPassAccuracy() {
        return passAccuracy;
    }


    public int getPassCorrectQuestionNumber() {
        return passCorrectQuestionNumber;
    }


    public double getTotalScore() {
        return totalScore;
    }


    /**
     * Times are kept as the strings sent in the JSON; no parsing or format check happens here.
     */
    public String getStartTime() {
        return startTime;
    }


    public String getEndTime() {
        return endTime;
    }


    /**
     * 未设置答题时间时返回默认上限值
     */
    public int getAnswerTime() {
        // answerTime stays 0 when the answer_time key is absent, and this line turns 0 or any
        // negative value into 2147483. For example, 0 and -5 both yield 2147483, while 90 yields
        // 90, so callers never receive a value below 1.
        return answerTime > 0 ? answerTime : 2147483;
    }


    public int getStatus() {
        return status;
    }


    /**
     * Stays 0 when chance is absent; unlike getAnswerTime, this getter does not substitute a
     * default.
     */
    public int getChance() {
        return chance;
    }


    public boolean isEnabled() {
        return enabled;
    }


    /**
     * staticPaper, staticPaperPath and skipStaticResultPage are read independently, and this class
     * does not require the path to be set when staticPaper is true.
     */
    public boolean isStaticPaper() {
        return staticPaper;
    }

    public String getStaticPaperPath() {
        return staticPaperPath;
    }


    /**
     * The paper strategy and the other nested strategy objects are null when their keys are
     * missing, so callers must null-check them before use.
     */
    public ExamPaperStrategyVo getPaperStrategy() {
        return paperStrategy;
    }


    public ExamAnswerStrategyVo getAnswerStrategy() {
        return answerStrategy;
    }


    public ExamAnalysisStrategyVo getAnalysisStrategy() {
        return analysisStrategy;
    }


    public ExamMarkStrategyVo getMarkStrategy() {
        return markStrategy;
    }


    public String getMarkSessionId() {
        return markSessionId;
    }


    /**
     * Its exportV3Object turns these settings into the data layer's AnswerConfig.
     */
    public ExamAnswerConfigVo getAnswerConfig() {
        return answerConfig;
    }


    /**
     * User ids are longs that default to 0 when absent, while createTime and updateTime stay raw
     * strings.
     */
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

    public String getContextId() {
        return contextId;
    }


    /**
     * Returned as stored, so it is 0 when controlled_report_interval is absent; no default is
     * substituted.
     */
    public int getControlledReportInterval() {
        return controlledReportInterval;
    }


    public boolean isSkipStaticResultPage(){
        return skipStaticResultPage;
    }

}

/*
 * Holds one exam's settings as Jackson binds them from JSON: each private field receives the value
 * of the snake_case key named in its @JsonProperty annotation, and since the class has no setters
 * nothing in it changes a field after binding. Nested strategy and config objects are handed out
 * exactly as bound, while a few getters add logic: nullable Boolean flags become defaults,
 * isShowQuestionScore delegates to the analysis strategy, and getAttachmentNameStr folds the
 * attachment list into one string. OnlineExamDetail and OnlineExamDetailV5 reach this object
 * through getOnlineExam and read its name, business type, answer config, analysis strategy and
 * score flag.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.AnswerConfig;
import com.nd.ele.android.exp.data.model.AnswerStrategy;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.RetrainingStrategy;

import java.io.Serializable;
import java.util.List;

/**
 * 考试模型
 */
public class OnlineExam implements Serializable {
    //考试类型：线上
    public static final int TYPE_ONLINE = 0;
    //考试类型：线下
    public static final int TYPE_OFFLINE = 1;

    /**
     * 考试唯一ID
     */
    @JsonProperty(value = "id")
    private String id;
    /**
     * 周期性考试ID
     */
    @JsonProperty(value = "periodic_exam_id")
    private String periodicExamId;
    /**
     * 考试名称
     */
    @JsonProperty(value = "name")
    private String name;
    /**
     * cover id
     */
    @JsonProperty(value = "cover")
    private String cover;
    /**
     * cover url
     */
    @JsonProperty(value = "cover_url")
    private String coverUrl;
    /**
     * 考试描述
     */
    @JsonProperty(value = "description")
    private String description;
    /**
     * 及格类型
     */
    @JsonProperty(value = "pass_model")
    private int passModel;
    /**
     * 及格率
     */
    @JsonProperty(value = "pass_accuracy")
    private int passAccuracy;
    /**
     * 补考信息-分数线
     */
    @JsonProperty(value = "pass_score")
    private int passScore;
    /**
     * 可配置考试总分，各题目分值总和
     */
    @JsonProperty(value = "total_score")
    private int totalScore;

    /**
     * 开始时间
     */
    @JsonProperty(value = "start_time")
    private String startTime;

    /**
     * 结束时间
     */
    @JsonProperty(value = "end_time")
    private String endTime;

    /***
     * 答题时间
     */
    @JsonProperty(value = "answer_time")
    private long answerTime;

    /**
     * 补考相关-考次
     */
    @JsonProperty(value = "chance")
    private int chance;

    /**
     * 下一场次开始时间
     */
    @JsonProperty(value = "next_session_start_time")
    private String nextSessionStartTime;

    /**
     * 考试次数策略
     */
    @JsonProperty(value = "retraining_strategy")
    private RetrainingStrategy retrainingStrategy;

    /**
     * 答题策略
     */
    @JsonProperty(value = "answer_strategy")
    private AnswerStrategy answerStrategy;


    /**
     * 分析、解析策略
     */
    @JsonProperty(value = "analysis_strategy")
    private AnalysisStrategy analysisStrategy;

    /**
     * 阅卷策略
     */
    @JsonProperty(value = "mark_strategy")
    private MarkStrategy mMarkStrategy;

    /**
     * 组卷策略
     */
    @JsonProperty(value = "exam_paper_strategy")
    private ExamPaperStrategy examPaperStrategy;

    /**
     * 周期考试相关配置
     */
    @JsonProperty(value = "period_config")
    private PeriodConfig periodConfig;

    /**
     * 考试关联组织节点
     */
    @JsonProperty(value = "affiliated_org_node")
    private long affiliatedOrgNode;

    /**
     * 考试关联组织根节点
     */
    @JsonProperty(value = "affiliated_org_root")
    private long affiliatedOrgRoot;

    /**
     * 发布类型+时间配置
     */
    @JsonProperty(value = "visible_config")
    private VisibleConfig visibleConfig;

    /**
     * 是否可用
     */
    @JsonProperty(value = "enable")
    private Boolean enable;

    /**
     * 题目数量
     */
    @JsonProperty(value = "question_number")
    private int questionNumber;

    /**
     * 创建人id
     */
    @JsonProperty(value = "create_user")
    private long createUser;

    /**
     * 创建时间
     */
    @JsonProperty(value = "create_time")
    private String createTime;

    /**
     * 更新人id
     */
    @JsonProperty(value = "update_user")
    private long updateUser;

    /**
     * 更新时间
     */
    @JsonProperty(value = "update_time")
    private String updateTime;

    /**
     * 场景Id
     */
    @JsonProperty(value = "context_id")
    private String contextId;

    /**
     * 项目id
     */
    @JsonProperty(value="project_id")
    private long projectId;

    /**
     *  考试类型：线上、线下
     */
    @JsonProperty(value="business_type")
    private String businessType;

    /**
     * 考试区域
     */
    @JsonProperty(value = "exam_area")
    private String examArea;

    /**
     * 附件
     */
    @JsonProperty(value = "attachments")
    private List<Attachment> attachments;

    /**
     * 考试规则
     */
    @JsonProperty(value = "action_rule_link")
    private String actionRuleLink;

    /**
     * 参与考试人数
     */
    @JsonProperty(value = "participant_user_number")
    private int participantUserNumber;
    /**
     * 参与考试合格人数
     */
    @JsonProperty(value = "qualified_user_number")
    private int qualifiedUserNumber;
    /**
     * 答案配置
     */
    @JsonProperty(value = "answer_config")
    private AnswerConfig answerConfig;

    /**
     * 试题工具类型
     */
    @JsonProperty(value = "exam_tool_type")
    private int examToolType;

    /**
     * 加入错题本类型
     */
    @JsonProperty(value = "join_wrong_question_type")
    private int joinWrongQuestionType;

    /**
     * 学分
     */
    @JsonProperty(value = "credit")
    private double credit;

    /**
     * 是否显示期内排名
     */
    @JsonProperty(value = "show_rank")
    private Boolean showRank;

    /**
     *班级交流评论是否开启
     **/
    @JsonProperty(value = "show_comments")
    private Boolean showComments;

    /**
     * 老师问答
     */
    @JsonProperty(value = "show_fqa")
    private Boolean showFqa;


    /**
     * 显示准备页面(默认显示)
     */
    @JsonProperty(value = "show_prepare_page")
    private Boolean showPreparePage;


    /**
     * 是否显示分数(默认显示)
     * 用于答题是否配置了不显示分数的
     */
    @JsonProperty(value = "show_score")
    private Boolean showScore;

    /**
     * 开放的场次数
     */
    @JsonProperty(value = "enabled_session_count")
    private int enabledSessionCount;

    /**
     * Jackson needs this public no-argument constructor to create an empty instance before it
     * fills the annotated fields; any key missing from the JSON leaves its field at the Java
     * default, so null for objects, strings and Boolean flags and 0 for numbers.
     */
    public OnlineExam() {
    }

    public String getId() {
        return id;
    }

    public String getPeriodicExamId() {
        return periodicExamId;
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

    public int getPassScore() {
        return passScore;
    }

    /**
     * Total score as sent by the server; this class does not recompute it from the questions.
     */
    public int getTotalScore() {
        return totalScore;
    }

    /**
     * Times are returned as the raw strings from the JSON; nothing in this class parses or
     * compares them.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returned as the bound long with no unit conversion in this class.
     */
    public long getAnswerTime() {
        return answerTime;
    }

    public int getChance() {
        return chance;
    }

    public String getNextSessionStartTime() {
        return nextSessionStartTime;
    }

    public RetrainingStrategy getRetrainingStrategy() {
        return retrainingStrategy;
    }

    public AnswerStrategy getAnswerStrategy() {
        return answerStrategy;
    }

    public AnalysisStrategy getAnalysisStrategy() {
        return analysisStrategy;
    }

    /**
     * The getter keeps the field's m prefix, so callers must use getmMarkStrategy even though the
     * JSON key is mark_strategy.
     */
    public MarkStrategy getmMarkStrategy() {
        return mMarkStrategy;
    }

    public ExamPaperStrategy getExamPaperStrategy() {
        return examPaperStrategy;
    }

    public PeriodConfig getPeriodConfig() {
        return periodConfig;
    }

    public long getAffiliatedOrgNode() {
        return affiliatedOrgNode;
    }

    public long getAffiliatedOrgRoot() {
        return affiliatedOrgRoot;
    }

    public VisibleConfig getVisibleConfig() {
        return visibleConfig;
    }

    /**
     * Returns false when the enable key was absent or null, so the result is never null and
     * callers can unbox it without a check.
     */
    public Boolean getEnable() {
        if (enable == null) {
            return false;
        }
        return enable;
    }

    public int getQuestionNumber() {
        return questionNumber;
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

    public String getContextId() {
        return contextId;
    }

    public long getProjectId() {
        return projectId;
    }

    /**
     * Both detail classes compare this string with "online_exam" in isOnlineExamType, so null or
     * any other value counts as not online.
     */
    public String getBusinessType() {
        return businessType;
    }


    public String getExamArea() {
        return examArea;
    }

    /**
     * Returns the bound list itself, or null when the attachments key is absent.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getActionRuleLink() {
        return actionRuleLink;
    }

    public int getParticipantUserNumber() {
        return participantUserNumber;
    }

    public int getQualifiedUserNumber() {
        return qualifiedUserNumber;
    }

    /**
     * Null when answer_config is absent; both detail classes check for that before asking it for
     * isSingleResponse.
     */
    public AnswerConfig getAnswerConfig() {
        return answerConfig;
    }

    public int getExamToolType() {
        return examToolType;
    }


    public int getJoinWrongQuestionType() {
        return joinWrongQuestionType;
    }


    public double getCredit() {
        return credit;
    }

    /**
     * A missing show_rank reads as false, as do missing show_comments and show_fqa below, while
     * the prepare-page and score flags fall back to true instead.
     */
    public Boolean getShowRank() {
        return showRank == null ? false : showRank;
    }


    public Boolean getShowComments() {
        return showComments == null ? false : showComments;
    }


    public Boolean getShowFqa() {
        return showFqa == null ? false : showFqa;
    }

    /**
     * Unlike the get-prefixed flags, a missing show_prepare_page defaults to true, so the page is
     * hidden only when the server sends false.
     */
    public Boolean isShowPreparePage() {
        return showPreparePage == null ? true : showPreparePage;
    }

    /**
     * Null defaults to true; the detail classes also return true when the whole exam is missing,
     * so scores are hidden only when show_score is explicitly false.
     */
    public Boolean isShowScore() {
        return showScore == null ? true : showScore;
    }

    public int getEnabledSessionCount() {
        return enabledSessionCount;
    }

    /**
     * Unlike the flag getters this gives null, not a default, when analysis_strategy is absent, so
     * a caller unboxing it to boolean must test for null first.
     */
    public Boolean isShowQuestionScore(){
        if(analysisStrategy == null){
            return null;
        }
        return analysisStrategy.isShowQuestionScore();
    }

    /***
     * 附件类
     */
    public static class Attachment implements Serializable {
        /**
         * Each attachment holds just a name; with no setter, Jackson writes this private field
         * directly through the annotation.
         */
        @JsonProperty(value = "name")
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Joins attachment names for display, each followed by a newline. A null list returns null and
     * an empty list an empty string; for the names "a", a null entry and "b" the result is "a",
     * newline, "b", newline.
     */
    public String getAttachmentNameStr(){
        if(attachments == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for(Attachment attachment : attachments){
            // Skipping null entries avoids a NullPointerException, and skipping null names stops
            // StringBuilder from appending the literal text null.
            if(attachment== null || attachment.getName() == null) {
                continue ;
            }
            sb.append(attachment.getName());
            // The newline goes after every name rather than between names, so any non-empty result
            // ends with one.
            sb.append("\n");

        }
        return sb.toString();
    }

}

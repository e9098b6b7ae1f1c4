/*
 * Describes one exam as deserialized by Gson: identity and display data, pass rules, time window
 * and answer duration, attempt chances and retraining, organization and period settings, nested
 * strategy objects, audience and statistics counts, and display switches. Fields are private and
 * exposed through read methods only, with no setters. Several Boolean getters replace a missing
 * value with a default: false for enable, show_rank, show_comments and show_fqa, and true for
 * show_prepare_page and show_score. isShowQuestionScore forwards to the analysis strategy and may
 * return null. isOfflineMode and getAttachmentNameStr derive values from examModel and the
 * attachment list.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * TYPE_ONLINE and TYPE_OFFLINE are not compared with any field in this class; offline mode is
 * decided by isOfflineMode from examModel.
 */
public class OnlineExam implements Serializable {

    /**
     * 在线考场
     */
    public static final int TYPE_ONLINE = 0;
    /**
     * 离线考场
     */
    public static final int TYPE_OFFLINE = 1;

    // 考场相关属性
    /**
     * 唯一标识Id
     */
    @SerializedName("id")
    private String id;

    /**
     * 周期性考试id
     */
    @SerializedName("periodic_exam_id")
    private String periodicExamId;
    /**
     * 考场名字
     */
    @SerializedName("name")
    private String name;

    /**
     * 封面id
     */
    @SerializedName("cover")
    private String cover;

    @SerializedName("cover_url")
    private String coverUrl;

    /**
     * 考试描述
     */
    @SerializedName("description")
    private String description;

    /* 考场通过类型 */
    @SerializedName("pass_model")
    private int passModel;

    /**
     * 通过正确率
     */
    @SerializedName("pass_accuracy")
    private int passAccuracy;

    /**
     * 最低通过分数
     */
    @SerializedName("pass_score")
    private int passScore;

    /**
     * 总分
     */
    @SerializedName("total_score")
    private int totalScore;

    /**
     * 生效时间
     */
    @SerializedName("start_time")
    private String startTime;

    /**
     * 考场结束时间
     */
    @SerializedName("end_time")
    private String endTime;

    /**
     * 答题时长
     */
    @SerializedName("answer_time")
    private long answerTime;


    // 可考性相关属性
    /**
     * 可考次数
     */
    @SerializedName("chance")
    private int chance;

    /**
     * 重训策略
     */
    @SerializedName("retraining_strategy")
    private RetrainingStrategy retrainingStrategy;

    /**
     * 下次可考时间
     */
    @SerializedName("next_session_start_time")
    private String nextSessionStartTime;

    // 创建相关属性

    /**
     * 所属机构根节点
     */
    @SerializedName("affiliated_org_root")
    private long affiliatedOrgRoot;

    /**
     * 所属机构节点
     */
    @SerializedName("affiliated_org_node")
    private long affiliatedOrgNode;

    /**
     * 生效周期配置
     */
    @SerializedName("period_config")
    private PeriodConfig periodConfig;

    /**
     * 答案策略
     */
    @SerializedName("answer_strategy")
    private AnswerStrategy answerStrategy;

    /**
     * 分析策略
     */
    @SerializedName("analysis_strategy")
    private AnalysisStrategy analysisStrategy;

    /**
     * 阅卷策略
     */
    @SerializedName("mark_strategy")
    private MarkStrategy mMarkStrategy;

    /**
     * 试卷选择策略
     */
    @SerializedName("exam_paper_strategy")
    private ExamPaperStrategy examPaperStrategy;

    @SerializedName("visible_config")
    private VisibleConfig visibleConfig;

    /**
     * Mapped from the key enable, whereas Exam reads enabled, so the two classes do not share this
     * key.
     */
    @SerializedName("enable")
    private Boolean enable;

    // 题目个数
    @SerializedName("question_number")
    private int questionNumber;

    // end 创建相关属性

    //更新人、时间
    @SerializedName("update_time")
    private String updateTime;
    /**
     * Audit times stay as raw strings and user ids as longs; nothing here parses them.
     */
    @SerializedName("update_user")
    private long updateUser;

    //创建人、时间
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("create_user")
    private long createUser;

    //所属项目id
    @SerializedName("project_id")
    private long projectId;

    @SerializedName("context_id")
    private String contextId;

    //考场业务类型
    @SerializedName("business_type")
    private String businessType;

    //学分
    @SerializedName("credit")
    private double credit;

    //考场地点
    @SerializedName("exam_area")
    private String examArea;

    //考场附件
    @SerializedName("attachments")
    private List<Attachment> attachments;

    //考场详情页行动规则链接
    @SerializedName("action_rule_link")
    private String actionRuleLink;
    //考生参与人数
    @SerializedName("participant_user_number")
    private int participantUserNumber;
    //考生合格人数
    @SerializedName("qualified_user_number")
    private int qualifiedUserNumber;

    @SerializedName("answer_config")
    private AnswerConfig answerConfig;

    //工具类型
    @SerializedName("exam_tool_type")
    private int examToolType;

    //废题类型
    @SerializedName("join_wrong_question_type")
    private int joinWrongQuestionType;

    //是否展示排名
    @SerializedName("show_rank")
    private Boolean showRank;

    //是否开启评论
    @SerializedName("show_comments")
    private Boolean showComments;

    //是否开启常见问题
    @SerializedName("show_fqa")
    private Boolean showFqa;

    /**
     * 是否显示准备屏，默认显示
     */
    @SerializedName("show_prepare_page")
    private Boolean showPreparePage;

    /**
     * 是否显示考场得分，默认显示
     */
    @SerializedName("show_score")
    private Boolean showScore;

    /**
     * Primitive, so it reads 0 when the JSON omits it.
     */
    @SerializedName("enabled_session_count")
    private int enabledSessionCount;

    /**
     * Has no getter of its own; isOfflineMode compares it case-insensitively with local.
     */
    @SerializedName("exam_model")
    private String examModel;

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

    /**
     * Scores are ints here, unlike the double scores in Exam.
     */
    public int getPassScore() {
        return passScore;
    }

    public int getTotalScore() {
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

    public int getChance() {
        return chance;
    }

    /**
     * The next allowed start time is a raw string, null when the JSON omits it.
     */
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
     * The getter name mirrors the field mMarkStrategy; the JSON key is mark_strategy.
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
     * Returns false instead of null when enable is absent, so the Boolean result can be unboxed
     * directly.
     */
    public Boolean getEnable() {
        return enable == null ? false : enable;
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

    public String getBusinessType() {
        return businessType;
    }

    public String getExamArea() {
        return examArea;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getActionRuleLink() {
        return actionRuleLink;
    }

    /**
     * Participant and qualified counts are taken as given; nothing here checks one against the
     * other.
     */
    public int getParticipantUserNumber() {
        return participantUserNumber;
    }

    public int getQualifiedUserNumber() {
        return qualifiedUserNumber;
    }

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
     * The rank, comments and FAQ switches all fall back to false when absent, the opposite of the
     * prepare-page and score switches below.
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
     * 是否显示准备屏，默认显示
     */
    public Boolean isShowPreparePage() {
        // Falls back to true, so only an explicit false hides the prepare page.
        return showPreparePage == null ? true : showPreparePage;
    }

    /**
     * 是否显示考场得分，默认显示
     */
    public Boolean isShowScore() {
        // Same true fallback: a missing show_score leaves the score shown.
        return showScore == null ? true : showScore;
    }

    public int getEnabledSessionCount() {
        return enabledSessionCount;
    }

    /**
     * 获取考场设置的是否显示题目得分
     *
     * @return 是否显示题目得分
     */
    public Boolean isShowQuestionScore() {
        // Unlike the other display switches, this returns null when no analysis strategy is
        // present, so callers must check before unboxing; otherwise the strategy's own answer is
        // returned.
        return analysisStrategy == null ? null : analysisStrategy.isShowQuestionScore();
    }

    /**
     * 考场模式为 local 时为离线模式
     */
    public Boolean isOfflineMode() {
        // equalsIgnoreCase returns false for a null argument, so a missing examModel means not
        // offline, while LOCAL or Local count as offline; the Boolean result is never null.
        return "local".equalsIgnoreCase(examModel);
    }

    /**
     * Joins attachment names, each followed by a newline including the last, skipping null entries
     * and null names. For example, names a, null, b give a, newline, b, newline. A null list
     * returns null, while an empty list or one with no names returns an empty string.
     */
    public String getAttachmentNameStr() {
        if (attachments == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Attachment entity : attachments) {
            if (entity != null && entity.getName() != null) {
                builder.append(entity.getName()).append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * Only the name key is mapped; Gson ignores any other keys in an attachment's JSON.
     */
    public static class Attachment implements Serializable {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}

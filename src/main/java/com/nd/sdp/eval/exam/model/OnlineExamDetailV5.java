/*
 * Holds the exam-level part of an exam detail that Gson maps from JSON: the online exam, the
 * current and next online sessions, enrolment, action rules, plugins, pass and rank settings.
 * User-specific state lives in OnlineExamDetailV5UserData, which reads the enrolment from here in
 * its isNeedEnroll. The exam id and context id are read through onlineExamSession and its Exam,
 * while the name, score display, answer mode, analysis and business type come from onlineExam.
 * serverTime is the only field with a public setter besides the session.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * eval Module OnlineExamModel (evaEverExam).
 */
public class OnlineExamDetailV5 implements Serializable{
    /**
     * The business type that isOnlineExamType compares against.
     */
    private static final String ONLINE_EXAM_TYPE = "online_exam";
    @SerializedName("online_exam")
    private OnlineExam onlineExam;
    @SerializedName("online_exam_session")
    private OnlineExamSession onlineExamSession;
    @SerializedName("next_online_exam_session")
    private OnlineExamSession nextOnlineExamSession;
    @SerializedName("enroll")
    private Enroll enroll;
    @SerializedName("share_link")
    private ShareLink shareLink;
    @SerializedName("action_rules")
    private List<ActionRuleV5> actionRules;
    @SerializedName("plugin_infos")
    private List<PluginInfo> pluginInfos;
    @SerializedName("pre_gen_paper_path")
    private String preGenPaperPath;
    @SerializedName("show_wrong_question")
    private boolean showWrongQuestion;
    @SerializedName("pass_rule")
    private PassRule passRule;
    @SerializedName("enable_pass_rule")
    private boolean enablePassRule;
    @SerializedName("rank_configs")
    private List<RankConfig> rankConfigs;
    @SerializedName("biz_view_config")
    private HashMap bizViewConfig;
    /**
     * This field has no SerializedName, so its JSON key follows the field name under the Gson
     * instance's naming policy. It is a long here, whereas OnlineExamDetail stores server time as
     * a String, and it can also be set through setServerTime.
     */
    private long serverTime;

    public OnlineExam getOnlineExam() {
        return onlineExam;
    }

    public OnlineExamSession getOnlineExamSession() {
        return onlineExamSession;
    }

    public void setOnlineExamSession(OnlineExamSession onlineExamSession) {
        this.onlineExamSession = onlineExamSession;
    }

    public OnlineExamSession getNextOnlineExamSession() {
        return nextOnlineExamSession;
    }

    public Enroll getEnroll() {
        return enroll;
    }

    public ShareLink getShareLink() {
        return shareLink;
    }

    public List<RankConfig> getRankConfigs() {
        return rankConfigs;
    }

    public HashMap getBizViewConfig() {
        return bizViewConfig;
    }

    public PassRule getPassRule() {
        return passRule;
    }

    public boolean isEnablePassRule() {
        return enablePassRule;
    }

    public List<PluginInfo> getPluginInfos() {
        return pluginInfos;
    }

    public String getPreGenPaperPath() {
        return preGenPaperPath;
    }

    public boolean isShowWrongQuestion() {
        return showWrongQuestion;
    }

    public List<ActionRuleV5> getActionRules() {
        return actionRules;
    }

    /**
     * 考试ID
     * @return 考试ID
     */
    public String getExamId() {
        // Returns null if the session or its Exam is absent. It does not fall back to onlineExam.
        OnlineExamSession onlineExamSession = getOnlineExamSession();
        if (onlineExamSession != null) {
            Exam exam = onlineExamSession.getExam();
            if (exam != null) {
                return exam.getId();
            }
        }

        return null;
    }

    /**
     * 考试名称
     * @return 考试名称
     */
    public String getExamName() {
        if (onlineExam != null) {
            return onlineExam.getName();
        }
        return null;
    }

    /**
     * get资源Id
     * @return
     */
    public String getContextId() {
        // Returns null when there is no session. OnlineExamSession.getContextId also returns null
        // when the session has no Exam.
        OnlineExamSession onlineExamSession = getOnlineExamSession();
        if (onlineExamSession == null) {
            return null;
        } else {
            return onlineExamSession.getContextId();
        }
    }

    /**
     * 是否显示分数
     * @return 是否显示分数
     */
    public boolean isShowScore() {
        // A missing exam defaults to showing the score.
        if (onlineExam == null) {
            return true;
        }

        return onlineExam.isShowScore();
    }

    /**
     * 是否单选题
     * @return 是否单选题
     */
    public boolean isSingleResponse() {
        // Returns false unless both the exam and its answer config are present.
        if(onlineExam == null){
            return false;
        }
        if(onlineExam.getAnswerConfig() == null){
            return false;
        }
        return  onlineExam.getAnswerConfig().isSingleResponse();
    }
    /*
    * 判断online_exam_session是否为普通ever考试
    * */
    public boolean isOnlineExamType() {
        if (onlineExam != null) {
            // The constant comes first in the comparison, so a null business type gives false
            // instead of throwing.
            return ONLINE_EXAM_TYPE.equals(onlineExam.getBusinessType());
        }
        return false;
    }

    /**
     * 是否可以解析
     * @return
     */
    public boolean canAnalyse() {
        // The outer check covers a null onlineExam. The catch covers a null analysis strategy.
        // Either case leaves the false default, and a strategy of 0 also gives false.
        boolean canAnalyse = false;
        if (onlineExam != null) {
            try {
                canAnalyse = onlineExam.getAnalysisStrategy().getStrategy() != 0;
            } catch (NullPointerException e) {
                canAnalyse = false;
            }
        }
        return canAnalyse;
    }

    /**
     * 获取考试类别
     * @return 考试类别，无考试信息时为空串
     */
    public String getBusinessType() {
        if (onlineExam != null) {
            return onlineExam.getBusinessType();
        }
        // Returns an empty string rather than null when no exam was sent.
        return "";
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}

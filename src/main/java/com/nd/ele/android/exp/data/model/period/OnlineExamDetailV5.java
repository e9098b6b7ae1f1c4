/*
 * Carries the V5 form of the exam detail response: the OnlineExam definition, current and next
 * OnlineExamSession, enrollment, share link, ranking, pass rule, plugin and action rule data,
 * bound by Jackson from the keys in the @JsonProperty annotations. Its derived getters follow
 * OnlineExamDetail but read exam id and context id from onlineExamSession, with the same null,
 * false, true and empty-string fallbacks.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.ActionRuleV5;
import com.nd.ele.android.exp.data.model.Enroll;
import com.nd.ele.android.exp.data.model.Exam;
import com.nd.ele.android.exp.data.model.PassRule;
import com.nd.ele.android.exp.data.model.RankConfig;
import com.nd.ele.android.exp.data.model.ShareLink;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class OnlineExamDetailV5 implements Serializable{
    /**
     * Compared in isOnlineExamType; it is the same literal OnlineExamDetail compares inline.
     */
    private static final String ONLINE_EXAM_TYPE = "online_exam";

    @JsonProperty("online_exam")
    private OnlineExam onlineExam;

    @JsonProperty("online_exam_session")
    private OnlineExamSession onlineExamSession;

    @JsonProperty("next_online_exam_session")
    private OnlineExamSession nextOnlineExamSession;

    @JsonProperty("enroll")
    private Enroll enroll;

    @JsonProperty("share_link")
    private ShareLink shareLink;

    @JsonProperty("rank_configs")
    private List<RankConfig> rankConfigs;

    @JsonProperty("biz_view_config")
    private HashMap bizViewConfig;

    @JsonProperty("pass_rule")
    private PassRule passRule;

    @JsonProperty("enable_pass_rule")
    private boolean enablePassRule;

    @JsonProperty("plugin_infos")
    private List<PluginInfo> pluginInfos;

    /**
     * 预生成paper地址
     */

    @JsonProperty("pre_gen_paper_path")
    private String preGenPaperPath;

    @JsonProperty("show_wrong_question")
    private boolean showWrongQuestion;

    @JsonProperty("action_rules")
    private List<ActionRuleV5> actionRules;

    private long serverTime;

    public OnlineExam getOnlineExam() {
        return onlineExam;
    }

    public OnlineExamSession getOnlineExamSession() {
        return onlineExamSession;
    }

    /**
     * Swapping the session changes getExamId and getContextId, which read it on every call.
     */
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
     * The id comes from the current session's Exam; null when the session or its exam is missing.
     */
    public String getExamId() {
        if (onlineExamSession != null) {
            Exam exam = onlineExamSession.getExam();
            if (exam != null) {
                return exam.getId();
            }
        }
        return null;
    }

    public String getExamName() {
        if (onlineExam != null) {
            return onlineExam.getName();
        }
        return null;
    }

    public String getContextId() {
        if (onlineExamSession == null) {
            return null;
        }
        return onlineExamSession.getContextId();
    }

    /**
     * True when onlineExam is absent; otherwise OnlineExam.isShowScore, which also treats a
     * missing show_score as true.
     */
    public boolean isShowScore() {
        if (onlineExam == null) {
            return true;
        }
        return onlineExam.isShowScore();
    }

    public boolean isSingleResponse() {
        if (onlineExam == null) {
            return false;
        }
        if (onlineExam.getAnswerConfig() == null) {
            return false;
        }
        return onlineExam.getAnswerConfig().isSingleResponse();
    }

    public boolean isOnlineExamType() {
        if(onlineExam != null) {
            return ONLINE_EXAM_TYPE.equals(onlineExam.getBusinessType());
        }
        return false;
    }

    /**
     * Checks onlineExam first, then lets a NullPointerException from a missing analysis strategy
     * fall through to false; true only for a non-zero strategy, so 0 gives false and 1 gives true.
     */
    public boolean canAnalyse() {
        if (onlineExam != null) {
            try {
                if (onlineExam.getAnalysisStrategy().getStrategy() != 0) {
                    return true;
                }
            } catch (NullPointerException e) {
            }
        }
        return false;
    }

    /**
     * An absent exam gives an empty string, but a null business type inside a present exam comes
     * back as null.
     */
    public String getBusinessType() {
        if (onlineExam != null) {
            return onlineExam.getBusinessType();
        }
        return "";
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}

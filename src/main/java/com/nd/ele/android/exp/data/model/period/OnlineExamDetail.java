/*
 * Wraps the server's answer about one user's periodic exam: the OnlineExam definition, the current
 * and next sessions, the user's own and highest-scoring sessions, ranking, pass rule and plugin
 * data, each bound by Jackson from the key in its @JsonProperty. Most members are plain getters; a
 * few setters let the caller replace the session, user session, status code, paper path or
 * reminder flag after binding. The derived methods either test periodicExamUserStatus against
 * fixed codes or walk into onlineExam and periodicExamSession, returning null, false, true or an
 * empty string when a link in that chain is missing.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.PassRule;
import com.nd.ele.android.exp.data.model.RankConfig;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperMarkStat;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 实体类
 */
public class OnlineExamDetail implements Serializable {

    /**
     * 周期性考试
     */
    @JsonProperty(value = "periodic_exam")
    private PeriodicExam periodicExam;

    /**
     * 考试场次
     */
    @JsonProperty(value = "periodic_exam_session")
    private PeriodicExamSession periodicExamSession;

    /**
     * 考试用户
     */
    @JsonProperty(value = "user_exam_session")
    private UserExamSession userExamSession;

    /**
     * 最高的考试结果
     */
    @JsonProperty(value = "highest_score_user_exam_session")
    private UserExamSession highestScoreUserExamSession;

    /**
     * 下一次考试
     */
    @JsonProperty(value = "next_periodic_exam_session")
    private PeriodicExamSession nextPeriodicExamSession;

    /**
     * 剩余考试次数
     */
    @JsonProperty(value = "periodic_exam_session_user")
    private PeriodicExamSessionUser periodicExamSessionUser;

    /**
     * 考试用户状态
     */
    @JsonProperty(value = "periodic_exam_user_status")
    private int periodicExamUserStatus;
    /**
     * 服务器时间
     */
    @JsonProperty(value = "server_time")
    private String serverTime;

    /**
     * 线上考试模型
     */
    @JsonProperty(value = "online_exam")
    private OnlineExam onlineExam;

    /**
     * 是否需要报名
     */
    @JsonProperty(value = "need_enroll")
    private boolean needEnroll;

    /**
     * 预生成paper地址
     */

    @JsonProperty(value = "pre_gen_paper_path")
    private String preGenPaperPath;

    public void setPreGenPaperPath(String preGenPaperPath) {
        this.preGenPaperPath = preGenPaperPath;
    }

    public String getPreGenPaperPath() {
        return preGenPaperPath;
    }

    /**
     * 模块设置
     */
    @JsonProperty(value = "module_settings")
    private List<NewModuleSetting> moduleSettings;

    /**
     * 自定义排名配置
     */
    @JsonProperty(value = "rank_configs")
    private List<RankConfig> rankConfigs;

    /**
     * 是否展示错题统计
     */
    @JsonProperty(value = "show_wrong_question")
    private boolean showWrongQuestion;

    /**
     * Declared as a raw HashMap, so Jackson fills it with plain maps, lists, strings and numbers
     * as found in the JSON, and getBizViewConfig returns it uncast.
     */
    @JsonProperty(value = "biz_view_config")
    private HashMap bizViewConfig;

    @JsonProperty(value = "pass_rule")
    private PassRule passRule;

    /**
     * Boxed Boolean, so getPassed gives null rather than false when the passed key is absent.
     */
    @JsonProperty(value = "passed")
    private Boolean passed;

    @JsonProperty(value = "user_paper_mark_stat_vo")
    private UserPaperMarkStat userPaperMarkStat;

    @JsonProperty(value = "enable_pass_rule")
    private boolean enablePassRule;

    @JsonProperty(value = "next_user_exam_session")
    private UserExamSession nextUserExamSession;

    @JsonProperty(value = "share_link")
    private ShareLink shareLink;

    public boolean isShowHistorySession() {
        return showHistorySession;
    }

    @JsonProperty(value = "show_history_session")
    private boolean showHistorySession;


    @JsonProperty(value = "avg_score")
    private double avgScore;

    @JsonProperty("plugin_infos")
    private List<PluginInfo> pluginInfos;

    /**
     * 是否需要订阅考试时间
     */
    @JsonProperty(value = "enable_subscribe_exam_remind")
    private boolean enableSubscribeExamRemind;


    public boolean isEnableSubscribeExamRemind() {
        return enableSubscribeExamRemind;
    }

    public void setEnableSubscribeExamRemind(boolean enableSubscribeExamRemind) {
        this.enableSubscribeExamRemind = enableSubscribeExamRemind;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public boolean isEnablePassRule() {
        return enablePassRule;
    }


    public List<PluginInfo> getPluginInfos() {
        return pluginInfos;
    }

    /**
     * Replacing the session also changes what getExamId and getContextId return, since both read
     * this field on every call.
     */
    public void setPeriodicExamSession(PeriodicExamSession periodicExamSession) {
        this.periodicExamSession = periodicExamSession;
    }

    public PeriodicExam getPeriodicExam() {
        return periodicExam;
    }

    public PeriodicExamSession getPeriodicExamSession() {
        return periodicExamSession;
    }

    public PeriodicExamSessionUser getPeriodicExamSessionUser() {
        return periodicExamSessionUser;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public UserExamSession getHighestScoreUserExamSession() {
        return highestScoreUserExamSession;
    }

    public PeriodicExamSession getNextPeriodicExamSession() {
        return nextPeriodicExamSession;
    }

    /**
     * None of the status tests below caches anything, so a value set through
     * setPeriodicExamUserStatus affects them at once.
     */
    public int getPeriodicExamUserStatus() {
        return periodicExamUserStatus;
    }

    public void setPeriodicExamUserStatus(int periodicExamUserStatus) {
        this.periodicExamUserStatus = periodicExamUserStatus;
    }

    /**
     * True only for code 6. The four status tests use disjoint codes (6; 2 or 4; 1 or 5; 3), so at
     * most one is true, and 0, the value when the key is absent, makes all of them false.
     */
    public boolean isExamEnd() {
        return 6 == periodicExamUserStatus;
    }

    public String getServerTime() {
        return serverTime;
    }

    public OnlineExam getOnlineExam() {
        return onlineExam;
    }

    public boolean isNeedEnroll() {
        return needEnroll;
    }

    public boolean isNormal() {
        return periodicExamUserStatus == 4 || periodicExamUserStatus == 2;
    }

    public boolean isBeforeExam() {
        return periodicExamUserStatus == 1 || periodicExamUserStatus == 5;
    }

    public boolean isContinue() {
        return periodicExamUserStatus == 3;
    }

    public List<NewModuleSetting> getModuleSettings() {
        return moduleSettings;
    }


    public List<RankConfig> getRankConfigs() {
        return rankConfigs;
    }


    public boolean isShowWrongQuestion() {
        return showWrongQuestion;
    }


    public HashMap getBizViewConfig() {
        return bizViewConfig;
    }


    public PassRule getPassRule() {
        return passRule;
    }

    public Boolean getPassed() {
        return passed;
    }


    public UserPaperMarkStat getUserPaperMarkStat() {
        return userPaperMarkStat;
    }

    /**
     * The id comes from the session's nested Exam, not from onlineExam.getId(); null is returned
     * if either the session or its exam is missing.
     */
    public String getExamId() {
        if (periodicExamSession != null) {
            PeriodicExamSession.Exam exam = periodicExamSession.getExam();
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

    /**
     * False when onlineExam or its answer config is missing; otherwise the answer config decides.
     */
    public boolean isSingleResponse() {
        if (onlineExam == null) {
            return false;
        }
        if (onlineExam.getAnswerConfig() == null) {
            return false;
        }
        return onlineExam.getAnswerConfig().isSingleResponse();
    }

    /**
     * Defaults to true with no onlineExam, matching the true default OnlineExam.isShowScore uses
     * for a missing show_score.
     */
    public boolean showScore() {
        if (onlineExam == null) {
            return true;
        }
        return onlineExam.isShowScore();
    }


    /**
     * The context id is read from the periodic session, not from OnlineExam's own contextId field;
     * null when no session was bound.
     */
    public String getContextId() {
        if (periodicExamSession == null) {
            return null;
        }
        return periodicExamSession.getContextId();
    }


    /**
     * A missing onlineExam or analysis strategy throws NullPointerException inside the try, which
     * is swallowed so the method falls through to false. Example: a strategy of 0 gives false, 2
     * gives true, and no analysis_strategy key gives false.
     */
    public boolean canAnalyse() {
        try {
            if (onlineExam.getAnalysisStrategy().getStrategy() != 0) {
                return true;
            }
        } catch (NullPointerException e) {
        }
        return false;
    }

    public void setUserExamSession(UserExamSession userExamSession) {
        this.userExamSession = userExamSession;
    }

    public UserExamSession getNextUserExamSession() {
        return nextUserExamSession;
    }

    public ShareLink getShareLink() {
        return shareLink;
    }

    /**
     * Calling equals on the literal means a null business type yields false instead of throwing.
     */
    public boolean isOnlineExamType() {
        if(onlineExam != null) {
            return "online_exam".equals(onlineExam.getBusinessType());
        }
        return false;
    }

    /**
     * Gives an empty string when onlineExam is absent, but passes a null business type from a
     * present exam through unchanged.
     */
    public String getBusinessType() {
        if (onlineExam != null) {
            return onlineExam.getBusinessType();
        }
        return "";
    }

}

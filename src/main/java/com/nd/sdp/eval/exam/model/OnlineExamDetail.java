/*
 * Holds one exam-detail response that Gson fills from snake_case JSON keys: periodic exam and
 * session data, the user's latest, highest-scoring and next exam sessions, the online exam itself,
 * and flags for enrolment, pass rules, ranks and plugins. Most members are plain getters. The
 * derived methods read nested objects and fall back to a fixed value when a link is null. The exam
 * id comes from the periodic session, while the exam name, score display, answer mode, analysis
 * and business type come from onlineExam. Status predicates turn the integer user status into exam
 * phases.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class OnlineExamDetail implements Serializable{

    @SerializedName("periodic_exam")
    private PeriodicExam periodicExam;

    @SerializedName("periodic_exam_session")
    private PeriodicExamSession periodicExamSession;

    @SerializedName("periodic_exam_session_user")
    private PeriodicExamSessionUser periodicExamSessionUser;

    @SerializedName("user_exam_session")
    private UserExamSession userExamSession;   //最新一次考试记录 若无则为空

    @SerializedName("highest_score_user_exam_session")
    private UserExamSession highestScoreUserExamSession;

    @SerializedName("next_user_exam_session")
    private UserExamSession nextUserExamSession;

    @SerializedName("next_periodic_exam_session")
    private PeriodicExamSession  nextPeriodicExamSession;   //下一场周期性考试信息  若无则为空

    /**
     * A JSON payload without this key leaves 0, which none of the four status predicates accept.
     */
    @SerializedName("periodic_exam_user_status")
    private int periodicExamUserStatus;    //考试用户状态

    @SerializedName("server_time")
    private String serverTime;

    @SerializedName("online_exam")
    private OnlineExam onlineExam;

    @SerializedName("share_link")
    private ShareLink shareLink;

    @SerializedName("need_enroll")
    private boolean needEnroll;

    @SerializedName("module_settings")
    private List<NewModuleSetting> moduleSettings;

    @SerializedName("rank_configs")
    private List<RankConfig> rankConfigs;

    @SerializedName("show_wrong_question")
    private boolean showWrongQuestion;

    @SerializedName("plugin_infos")
    private List<PluginInfo> pluginInfos;

    /**
     * Being a raw map, its values arrive as Gson's generic types: numbers are Double by default
     * and nested objects are maps, so readers must cast.
     */
    @SerializedName("biz_view_config")
    private HashMap bizViewConfig;

    @SerializedName("pass_rule")
    private PassRule passRule;

    @SerializedName("enable_pass_rule")
    private boolean enablePassRule;

    /**
     * Boxed so that a missing key stays null and differs from an explicit false.
     */
    @SerializedName("passed")
    private Boolean passed;

    @SerializedName("user_paper_mark_stat_vo")
    private UserPaperMarkStat userPaperMarkStat;

    @SerializedName("show_history_session")
    private boolean showHistorySession;

    @SerializedName("enable_subscribe_exam_remind")
    private boolean enableSubscribeExamRemind;

    /**
     * A missing key leaves 0.0, which cannot be told apart from a real zero average.
     */
    @SerializedName("avg_score")
    private double avgScore;

    @SerializedName("pre_gen_paper_path")
    private String preGenPaperPath;

    public void setPreGenPaperPath(String preGenPaperPath) {
        this.preGenPaperPath = preGenPaperPath;
    }

    public String getPreGenPaperPath() {
        return preGenPaperPath;
    }

    public boolean isShowHistorySession() {
        return showHistorySession;
    }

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

    public int getPeriodicExamUserStatus() {
        return periodicExamUserStatus;
    }

    /**
     * The status predicates read this field on every call and cache nothing, so changing it
     * immediately changes what they report.
     */
    public void setPeriodicExamUserStatus(int periodicExamUserStatus) {
        this.periodicExamUserStatus = periodicExamUserStatus;
    }

    /**
     * The status code is split over four predicates: 1 or 5 for isBeforeExam, 2 or 4 for isNormal,
     * 3 for isContinue and 6 here. Each value matches at most one of them, and 0 or any other code
     * matches none.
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
        return periodicExamUserStatus == 4
                || periodicExamUserStatus == 2;
    }

    public boolean isBeforeExam() {
        return periodicExamUserStatus == 1
                || periodicExamUserStatus == 5;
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
     * 考试ID
     * @return 考试ID
     */
    public String getExamId() {
        // The id is taken from the periodic session's nested Exam, not from onlineExam. It is null
        // when either the session or its Exam is missing, even if getExamName still returns a
        // name.
        PeriodicExamSession periodicExamSession = getPeriodicExamSession();
        if (periodicExamSession != null) {
            PeriodicExamSession.Exam exam = periodicExamSession.getExam();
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
        // Returns null, not an empty string, when no online exam was sent, unlike getBusinessType.
        if (onlineExam != null) {
            return onlineExam.getName();
        }
        return null;
    }

    /**
     * 是否单选题
     * @return 是否单选题
     */
    public boolean isSingleResponse() {
        // Defaults to false when the exam or its answer config is missing, so multi-response
        // handling is assumed unless single response is stated.
        if(onlineExam == null){
            return false;
        }
        if(onlineExam.getAnswerConfig() == null){
            return false;
        }
        return  onlineExam.getAnswerConfig().isSingleResponse();
    }

    /**
     * 是否显示分数
     * @return 是否显示分数
     */
    public boolean showScore() {
        // Unlike isSingleResponse, a missing exam defaults to showing the score.
        if (onlineExam == null) {
            return true;
        }

        return onlineExam.isShowScore();
    }

    /**
     * get资源Id
     * @return
     */
    public String getContextId() {
        // Delegates to the session's own lookup, which reads the context id from the session's
        // Exam.
        PeriodicExamSession periodicExamSession = getPeriodicExamSession();
        if (periodicExamSession == null) {
            return null;
        } else {
            return periodicExamSession.getContextId();
        }
    }

    /**
     * 是否可以解析
     * @return
     */
    public boolean canAnalyse() {

        // Any null link from onlineExam to the analysis strategy throws a NullPointerException,
        // and the catch turns it into false. Otherwise a strategy of 0 gives false and any other
        // value, for example 1, gives true.
        try {
            return onlineExam.getAnalysisStrategy().getStrategy() != 0;
        } catch (NullPointerException e) {
            return false;
        }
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
     * 判断是否为普通ever考试
     */
    public boolean isOnlineExamType() {
        if (onlineExam != null) {
            // Calling equals on the literal keeps this from failing when the business type is
            // null; in that case it returns false.
            return "online_exam".equals(onlineExam.getBusinessType());
        }
        return false;
    }

    /**
     * 获取考试类别
     * @return 考试类别，无考试信息时为空串
     */
    public String getBusinessType() {
        if (onlineExam != null) {
            return onlineExam.getBusinessType();
        }
        // Returns an empty string rather than null when there is no exam, so callers can compare
        // the result without a null check.
        return "";
    }
}

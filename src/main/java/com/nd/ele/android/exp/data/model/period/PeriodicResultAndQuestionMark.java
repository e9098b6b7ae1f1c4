/*
 * Jackson model of a user's result page for one periodic exam session: the online exam and session
 * details, display module settings, the paper, question marks and mark stats, the current and
 * previous attempts, rank configs, a share link and a free-form view-config map. Derived accessors
 * walk into the nested online exam or periodic session and fall back to a fixed value when a link
 * is missing, and the fallback differs per method. Unlike the other models here it is not
 * Serializable.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.NewModuleSetting;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.RankConfig;
import com.nd.ele.android.exp.data.model.ShareLink;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperMarkStat;
import com.nd.ele.android.exp.data.model.UserQuestionMark;

import java.util.HashMap;
import java.util.List;

/**
 * 用户的场次相关数据
 */
public class PeriodicResultAndQuestionMark {

    /**
     * 场次详情
     */
    @JsonProperty("online_exam")
    private OnlineExam onlineExam;

    /**
     * 周期性考试场次
     */
    @JsonProperty("periodic_exam_session")
    private PeriodicExamSession periodicExamSession;

    /**
     * 前台展示配置
     */
    @JsonProperty("module_settings")
    private List<NewModuleSetting> moduleSettings;
    /**
     * 是否能分析成绩，还是只能看成绩
     */
    @JsonProperty("can_analysis")
    private boolean canAnalysis;
    /**
     * 试卷
     */
    @JsonProperty("paper")
    private Paper paper;

    /**
     * 用户题目标记
     */
    @JsonProperty("user_question_marks")
    private List<UserQuestionMark> userQuestionMarks;

    /**
     * 用户试卷标记统计表现层对象
     */
    @JsonProperty("user_paper_mark_stat_vo")
    private UserPaperMarkStat userPaperMarkStat;

    /**
     * 最近的上一次的用户的考试场次结果，包括成绩，对错等信息
     */
    @JsonProperty("last_user_exam_session")
    private UserExamSession lastUserExamSession;

    /**
     * 本次考试信息
     */
    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;

    /**
     * 排位配置集合
     */
    @JsonProperty("rank_configs")
    private List<RankConfig> rankConfigs;

    /**
     * 总考试场次
     */
    @JsonProperty("total_session_number")
    private int totalSessionNumber;
    /**
     * 用户的周期性考试状态
     */
    @JsonProperty("periodic_exam_user_status")
    private int periodicExamUserStatus;

    /**
     * 分享链接
     */
    @JsonProperty("share_link")
    private ShareLink shareLink;

    /**
     * 前台适配业务数据
     */
    @JsonProperty("biz_view_config")
    private HashMap bizViewConfig;

    /**
     * 获取考试名称
     */
    public String getExamName() {
        // Both the session and its nested exam may be missing; either case yields null rather than
        // an exception.
        if(periodicExamSession == null) return null;
        PeriodicExamSession.Exam exam = periodicExamSession.getExam();
        return exam == null ? null : exam.getName();
    }

    /**
     * 答题配置是否为单次作答
     */
    public boolean isSingleResponse(){
        // A missing exam or a missing answer config both count as not single-response, so the
        // default is false.
        if(onlineExam == null ) return false;
        if(onlineExam.getAnswerConfig()==null)return false;
        return onlineExam.getAnswerConfig().isSingleResponse();
    }

    public String getOnlineExamId() {
        return onlineExam != null ? onlineExam.getId() : null;
    }

    public OnlineExam getOnlineExam() {
        return onlineExam;
    }

    public ShareLink getShareLink() {
        return shareLink;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public int getTotalSessionNumber() {
        return totalSessionNumber;
    }

    public PeriodicExamSession getPeriodicExamSession() {
        return periodicExamSession;
    }

    public List<NewModuleSetting> getModuleSettings() {
        return moduleSettings;
    }

    public boolean isCanAnalysis() {
        return canAnalysis;
    }

    public Paper getPaper() {
        return paper;
    }

    public List<UserQuestionMark> getUserQuestionMarks() {
        return userQuestionMarks;
    }

    public List<RankConfig> getRankConfigs() {
        return rankConfigs;
    }

    public UserPaperMarkStat getUserPaperMarkStat() {
        return userPaperMarkStat;
    }

    public UserExamSession getLastUserExamSession() {
        return lastUserExamSession;
    }

    public int getPeriodicExamUserStatus() {
        return periodicExamUserStatus;
    }

    /**
     * 成绩是否面向学生公布
     * @return true是，false其他
     */
    public boolean showScore() {
        // The fallback is true: without online exam data the score is treated as published, the
        // opposite default to isSingleResponse.
        return onlineExam == null ? true : onlineExam.isShowScore();
    }

    /**
     * A raw, untyped HashMap: keys and values are whatever the JSON supplied, and the caller must
     * cast them.
     */
    public HashMap getBizViewConfig() {
        return bizViewConfig;
    }

    public int getTotalScore() {
        // Without an online exam the total score reads as 0, which looks the same as an exam whose
        // total really is 0.
        return onlineExam == null ? 0 : onlineExam.getTotalScore();
    }

    public boolean isOnlineExamType(){
        if (onlineExam != null){
            // Matches the exact, case-sensitive literal "online_exam"; calling equals on the
            // literal also gives false when the business type is null.
            return "online_exam".equals(onlineExam.getBusinessType());
        }

        return false;
    }

    public String getBusinessType(){
        if (onlineExam != null){
            return onlineExam.getBusinessType();
        }
        // Gives an empty string instead of null when the exam is missing, though a present exam
        // can still yield null from its own getter.
        return "";
    }
}

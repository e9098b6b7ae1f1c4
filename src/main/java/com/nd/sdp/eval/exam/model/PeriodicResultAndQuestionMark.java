/*
 * Bundles result data for one user in a periodic exam. It holds the current and last user exam
 * sessions, the session with its exam, the paper, per-question marks, rank settings, mark
 * statistics, an OnlineExam and a share link. Besides plain getters, it has helpers that reach
 * into nested objects and return a fixed default when the parent object is missing. The defaults
 * differ from helper to helper, so read each one before relying on it.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class PeriodicResultAndQuestionMark {
    @SerializedName("user_exam_session")
    private UserExamSession userExamSession;
    @SerializedName("total_session_number")
    private int totalSessionNumber;
    @SerializedName("periodic_exam_session")
    private PeriodicExamSession periodicExamSession;
    @SerializedName("module_settings")
    private List<NewModuleSetting> moduleSettings;
    @SerializedName("can_analysis")
    private boolean canAnalysis;
    @SerializedName("paper")
    private Paper paper;
    @SerializedName("user_question_marks")
    private List<UserQuestionMark> userQuestionMarks;
    @SerializedName("rank_configs")
    private List<RankConfig> rankConfigs;
    @SerializedName("user_paper_mark_stat_vo")
    private UserPaperMarkStat userPaperMarkStat;
    @SerializedName("last_user_exam_session")
    private UserExamSession lastUserExamSession;
    /**
     * Raw int status, 0 when the key is absent.
     */
    @SerializedName("periodic_exam_user_status")
    private int periodicExamUserStatus;
    @SerializedName("online_exam")
    private OnlineExam onlineExam;
    @SerializedName("share_link")
    private ShareLink shareLink;
    /**
     * Raw HashMap, so Gson fills untyped JSON into default Java types, for example numbers become
     * Double.
     */
    @SerializedName("biz_view_config")
    private HashMap bizViewConfig;

    /**
     * Goes from periodicExamSession to its Exam; if either is null the result is null.
     */
    public String getExamName() {
        if (periodicExamSession == null) {
            return null;
        }
        PeriodicExamSession.Exam exam = periodicExamSession.getExam();
        return exam != null ? exam.getName() : null;
    }

    /**
     * Returns false when onlineExam or its answer config is missing; otherwise it returns the
     * config's own flag.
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
     * Null without onlineExam.
     */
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
     * Defaults to true without onlineExam, the opposite of isSingleResponse's default, so scores
     * show unless an OnlineExam says otherwise.
     */
    public boolean showScore() {
        if (onlineExam == null) {
            return true;
        }
        return onlineExam.isShowScore();
    }

    public HashMap getBizViewConfig() {
        return bizViewConfig;
    }

    /**
     * 考试总分数
     */
    public int getTotalScore() {
        // Returns 0 without onlineExam. It reads OnlineExam, not the total score of
        // periodicExamSession's Exam.
        if (onlineExam == null) {
            return 0;
        }
        return onlineExam.getTotalScore();
    }

    /**
     * Exact, case-sensitive match on "online_exam"; calling equals on the literal means a null
     * business type gives false instead of throwing.
     */
    public boolean isOnlineExamType() {
        return onlineExam != null
                ? "online_exam".equals(onlineExam.getBusinessType())
                : false;
    }

    /**
     * Returns "" without onlineExam, but when onlineExam exists it passes on OnlineExam's value
     * unchanged, which may differ from "".
     */
    public String getBusinessType() {
        return onlineExam != null
                ? onlineExam.getBusinessType()
                : "";
    }
}

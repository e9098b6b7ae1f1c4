/*
 * Carries the per-user half of an exam detail: the session-user summary, the user record, the
 * paper, the answers, and the latest, next and highest-scoring exam sessions. Pass state is
 * derived from onlineExamUser. isNeedEnroll combines that record with the enrolment type held by
 * an OnlineExamDetailV5. An integer user status, set by Gson or through its setter, is mapped to
 * exam phases by four predicates.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 用户数据 (online_exam_session_user,onlineExamUserStatus,paper,user_paper_answer,user_exam_session)
 */
public class OnlineExamDetailV5UserData implements Serializable{

    @SerializedName("online_exam_session_user")
    private OnlineExamSessionUser onlineExamSessionUser;
    @SerializedName("online_exam_user_vo")
    private OnlineExamUser onlineExamUser;
    @SerializedName("paper")
    private Paper paper;
    @SerializedName("user_paper_answer_vo")
    private UserPaperAnswer userPaperAnswer;
    @SerializedName("user_exam_session")
    private UserExamSession userExamSession;   //最新一次考试记录 若无则为空
    @SerializedName("next_user_exam_session")
    private UserExamSession nextUserExamSession;
    @SerializedName("highest_score_user_exam_session")
    private UserExamSession highestScoreUserExamSession;
    @SerializedName("enable_subscribe_exam_remind")
    private boolean enableSubscribeExamRemind;
    @SerializedName("user_question_answer_and_questions")
    private List<UserAnswerAndQuestion> userAnswerAndQuestions;
    /**
     * This field has no SerializedName, so its JSON key follows the field name under the Gson
     * naming policy. A missing value leaves 0, which none of the phase predicates match.
     */
    private int onlineExamUserStatus;

    public OnlineExamSessionUser getOnlineExamSessionUser() {
        return onlineExamSessionUser;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public void setUserExamSession(UserExamSession userExamSession) {
        this.userExamSession = userExamSession;
    }

    public UserExamSession getNextUserExamSession() {
        return nextUserExamSession;
    }

    public UserExamSession getHighestScoreUserExamSession() {
        return highestScoreUserExamSession;
    }

    public boolean isEnableSubscribeExamRemind() {
        return enableSubscribeExamRemind;
    }

    public void setEnableSubscribeExamRemind(boolean enableSubscribeExamRemind) {
        this.enableSubscribeExamRemind = enableSubscribeExamRemind;
    }

    public List<UserAnswerAndQuestion> getUserAnswerAndQuestions() {
        return userAnswerAndQuestions;
    }

    public Paper getPaper() {
        return paper;
    }

    public UserPaperAnswer getUserPaperAnswer() {
        return userPaperAnswer;
    }

    /**
     * This is a three-state result: null when no user record was sent, otherwise whatever the
     * record reports, which may itself be null. Unboxing it in a boolean expression throws a
     * NullPointerException when it is null.
     */
    public Boolean isPassed() {
        return onlineExamUser != null ? onlineExamUser.isPassed() : null;
    }

    /**
     * Returns true only when no user record exists and the given detail has an enrolment whose
     * type is non-zero. For example, with a null onlineExamUser and enrolType 1 it returns true.
     * Once a user record is present, or the detail or its enrolment is null, it returns false.
     */
    public boolean isNeedEnroll(OnlineExamDetailV5 onlineExamDetail) {
        boolean needEnroll = false;
        if (onlineExamUser == null && onlineExamDetail != null) {
            Enroll enroll = onlineExamDetail.getEnroll();
            if (enroll != null && enroll.getEnrollType() != 0) {
                needEnroll = true;
            }
        }
        return needEnroll;
    }
    /**
     * Same code split as OnlineExamDetail: 6 ends the exam, 2 or 4 is normal, 1 or 5 is before the
     * exam and 3 continues it. Each code matches at most one predicate.
     */
    public boolean isEndExam(){
        return 6 == onlineExamUserStatus;
    }
    public boolean isNormalExam(){
        return 4 == onlineExamUserStatus
                ||  2 ==  onlineExamUserStatus;
    }
    public boolean isBeforeExam(){
        return  1 == onlineExamUserStatus
                || 5 ==  onlineExamUserStatus;
    }
    public boolean isContinueExam(){
        return 3 ==  onlineExamUserStatus;
    }

    public int getOnlineExamUserStatus() {
        return onlineExamUserStatus;
    }

    public void setOnlineExamUserStatus(int onlineExamUserStatus) {
        this.onlineExamUserStatus = onlineExamUserStatus;
    }
}

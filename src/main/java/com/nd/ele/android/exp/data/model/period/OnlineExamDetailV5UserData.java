/*
 * Holds one user's state for an online exam as read by Jackson: the paper, the current session
 * record, the whole-exam record, the previous, next and highest-scoring attempts, the answers
 * paired with questions, and a reminder flag. Most fields map from snake_case JSON keys, while the
 * status integer is filled through its setter and drives the four status checks. Those checks use
 * disjoint sets of codes, so at most one of them is true for any status value.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

import java.io.Serializable;
import java.util.List;

/**
 *  用户考试数据
 */

public class OnlineExamDetailV5UserData implements Serializable{

    @JsonProperty("paper")
    private Paper paper;
    @JsonProperty("online_exam_session_user")
    private OnlineExamSessionUser onlineExamSessionUser; //Exam当前场次

    @JsonProperty("online_exam_user_vo")
    private OnlineExamUser onlineExamUser; //ExamSession整个考试的状态

    @JsonProperty("next_user_exam_session")
    private UserExamSession nextUserExamSession;

    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;

    @JsonProperty("highest_score_user_exam_session")
    private UserExamSession highestScoreUserExamSession;

    @JsonProperty("enable_subscribe_exam_remind")
    private boolean enableSubscribeExamRemind;

    @JsonProperty("user_paper_answer_vo")
    private UserPaperAnswer userPaperAnswer;

    @JsonProperty("user_question_answer_and_questions")
    private List<UserAnswerAndQuestion> userAnswerAndQuestions;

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
     *
     * 是否合格
     */
    public Boolean isPassed() {
        // Returns a Boolean rather than boolean so the answer is three-way: null when there is no
        // whole-exam record, otherwise whatever that record reports, which may itself be null.
        if (onlineExamUser != null){
            return onlineExamUser.isPassed();
        }
        return null;
    }

    /**
     *
     * 是否需要报名
     */
    public boolean isNeedEnroll(OnlineExamDetailV5 onlineExamDetail) {
        // Enrollment is needed only when the user has no whole-exam record and the exam has an
        // enroll setting with a nonzero type; for example enroll type 2 with onlineExamUser null
        // gives true, while the same exam with a user record gives false. A null detail or enroll
        // gives false instead of throwing.
        return onlineExamUser == null && onlineExamDetail != null &&
                onlineExamDetail.getEnroll() != null && onlineExamDetail.getEnroll().getEnrollType() != 0;
    }

    /**
     *试卷已结束
     */
    public  boolean isEndExam() {
        return 6 == onlineExamUserStatus;
    }

    /**
     * 是否为正常考试状态
     */
    public boolean isNormalExam() {
        // Both code 4 and code 2 count as normal here.
        return 4 == onlineExamUserStatus || 2 == onlineExamUserStatus;
    }

    /**
     * 考试未开始或者未报名未开始
     */
    public boolean isBeforeExam() {
        // Both code 1 and code 5 count as before the exam.
        return 1 == onlineExamUserStatus
                || 5 == onlineExamUserStatus;
    }

    public boolean isContinueExam(){
        return 3 == onlineExamUserStatus;
    }

    public int getOnlineExamUserStatus() {
        return onlineExamUserStatus;
    }

    public void setOnlineExamUserStatus(int onlineExamUserStatus) {
        this.onlineExamUserStatus = onlineExamUserStatus;
    }
}

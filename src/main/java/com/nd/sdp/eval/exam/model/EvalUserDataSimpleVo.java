/*
 * Holds one user's exam state as a Gson-mapped value object: the current and highest-scoring
 * session objects with their ids, two nested online-exam user records, a frequency value, a
 * reminder flag and an integer status. The status predicates sort onlineExamUserStatus into
 * disjoint groups. isPassed forwards to the nested online-exam user record when one is present.
 * Fields without @SerializedName are matched by their Java names when Gson reads or writes them.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;

import java.io.Serializable;

public class EvalUserDataSimpleVo implements Serializable {

    /**
     * The session objects and the two id strings are stored and set independently; nothing in this
     * class derives one from the other.
     */
    @SerializedName("current_user_exam_session")
    private ExamUserSessionVo currentUserExamSession;
    @SerializedName("highest_score_user_exam_session")
    private ExamUserSessionVo highestScoreUserExamSession;
    @SerializedName("online_exam_session_user")
    private EvalOnlineExamSessionUserSimpleVo onlineExamSessionUser;
    @SerializedName("online_exam_user_vo")
    private EvalOnlineExamUserSimpleVo onlineExamUserSimpleVo;
    @SerializedName("current_user_exam_session_id")
    private String currentUserExamSessionId;
    @SerializedName("highest_score_user_exam_session_id")
    private String highestScoreUserExamSessionId;
    @SerializedName("frequency")
    private int frequency;

    @SerializedName("enable_subscribe_exam_remind")
    private boolean enableSubscribeExamRemind;
    /**
     * Boxed, so it stays null when never set, and isEnrolled returns that null as is.
     */
    private Boolean enrolled;
    /**
     * Defaults to 0, which none of the four status predicates accepts.
     */
    private int onlineExamUserStatus;
    /**
     * A primitive field behind a Boolean getter and setter: the getter never returns null, and
     * passing null to setRestoreFromDb throws a NullPointerException when it is unboxed.
     */
    private boolean restoreFromDb;

    public EvalUserDataSimpleVo() {
    }

    public EvalOnlineExamUserSimpleVo getOnlineExamUserSimpleVo() {
        return onlineExamUserSimpleVo;
    }

    public void setOnlineExamUserSimpleVo(EvalOnlineExamUserSimpleVo onlineExamUserSimpleVo) {
        this.onlineExamUserSimpleVo = onlineExamUserSimpleVo;
    }

    public EvalOnlineExamSessionUserSimpleVo getOnlineExamSessionUser() {
        return onlineExamSessionUser;
    }

    public void setOnlineExamSessionUser(EvalOnlineExamSessionUserSimpleVo onlineExamSessionUser) {
        this.onlineExamSessionUser = onlineExamSessionUser;
    }

    public String getCurrentUserExamSessionId() {
        return currentUserExamSessionId;
    }

    public void setCurrentUserExamSessionId(String currentUserExamSessionId) {
        this.currentUserExamSessionId = currentUserExamSessionId;
    }

    public String getHighestScoreUserExamSessionId() {
        return highestScoreUserExamSessionId;
    }

    public void setHighestScoreUserExamSessionId(String highestScoreUserExamSessionId) {
        this.highestScoreUserExamSessionId = highestScoreUserExamSessionId;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public boolean isEnableSubscribeExamRemind() {
        return enableSubscribeExamRemind;
    }

    public void setEnableSubscribeExamRemind(boolean enableSubscribeExamRemind) {
        this.enableSubscribeExamRemind = enableSubscribeExamRemind;
    }

    public ExamUserSessionVo getCurrentUserExamSession() {
        return currentUserExamSession;
    }

    public void setCurrentUserExamSession(ExamUserSessionVo currentUserExamSession) {
        this.currentUserExamSession = currentUserExamSession;
    }

    public ExamUserSessionVo getHighestScoreUserExamSession() {
        return highestScoreUserExamSession;
    }

    public void setHighestScoreUserExamSession(ExamUserSessionVo highestScoreUserExamSession) {
        this.highestScoreUserExamSession = highestScoreUserExamSession;
    }

    /**
     * Returns null, not false, when no online-exam user record is attached, so callers must check
     * for null before unboxing; otherwise it returns that record's own answer.
     */
    public Boolean isPassed() {
        if (onlineExamUserSimpleVo != null) {
            return onlineExamUserSimpleVo.isPassed();
        }
        return null;
    }

    public Boolean isEnrolled() {
        return enrolled;
    }

    public void setEnrolled(Boolean enrolled) {
        this.enrolled = enrolled;
    }

    /**
     * The four status predicates test disjoint values: 6 here, 2 or 4 for isNormalExam, 1 or 5 for
     * isBeforeExam and 3 for isContinueExam; for example status 5 makes only isBeforeExam true,
     * and 0 or 7 makes all four false.
     */
    public boolean isEndExam(){
        return 6 == onlineExamUserStatus;
    }

    public boolean isNormalExam(){
        return 4 == onlineExamUserStatus ||
                2 == onlineExamUserStatus;
    }

    public boolean isBeforeExam(){
        return 1 == onlineExamUserStatus ||
                5 == onlineExamUserStatus;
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

    public Boolean isRestoreFromDb() {
        return restoreFromDb;
    }

    public void setRestoreFromDb(Boolean restoreFromDb) {
        this.restoreFromDb = restoreFromDb;
    }
}

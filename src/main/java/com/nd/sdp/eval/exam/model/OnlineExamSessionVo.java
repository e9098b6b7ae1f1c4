/*
 * Describes one online exam session as decoded from JSON by Gson: ids linking it to an online
 * exam, a periodic exam session and an exam, start and end times as raw strings, and counts of
 * participants, qualified users, attempts and users still submitting. It implements Serializable,
 * and every field is a String, int or boolean, so an instance can pass through Java serialization
 * whole. No serialVersionUID is declared, so the JVM derives one from the class shape, and adding
 * or removing a field changes it.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OnlineExamSessionVo implements Serializable {

    /**
     * The session id is a String here, while the per-user summary keys its own row by a numeric
     * long id and refers to this session through a String.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("online_exam_id")
    private String onlineExamId;

    @SerializedName("periodic_exam_session_id")
    private String periodicExamSessionId;

    @SerializedName("exam_id")
    private String examId;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    /**
     * The counts are stored exactly as sent; nothing here checks that, for example,
     * qualifiedUserNumber stays at or below participantUserNumber, and a missing key reads as 0.
     */
    @SerializedName("participant_user_number")
    private int participantUserNumber;

    @SerializedName("qualified_user_number")
    private int qualifiedUserNumber;

    @SerializedName("user_exam_session_number")
    private int userExamSessionNumber;

    /**
     * Users currently submitting; this count is kept separately from the participant count and is
     * not derived from it.
     */
    @SerializedName("submitting_user_number")
    private int submittingUserNumber;

    /**
     * 合格的用户考试场次数
     */
    @SerializedName("qualified_user_exam_session_number")
    private int qualifiedUserExamSessionNumber;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("update_time")
    private String updateTime;

    /**
     * A primitive boolean, so a missing key decodes as false rather than null.
     */
    @SerializedName("enable")
    private boolean enable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOnlineExamId() {
        return onlineExamId;
    }

    public void setOnlineExamId(String onlineExamId) {
        this.onlineExamId = onlineExamId;
    }

    public String getPeriodicExamSessionId() {
        return periodicExamSessionId;
    }

    public void setPeriodicExamSessionId(String periodicExamSessionId) {
        this.periodicExamSessionId = periodicExamSessionId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getParticipantUserNumber() {
        return participantUserNumber;
    }

    public void setParticipantUserNumber(int participantUserNumber) {
        this.participantUserNumber = participantUserNumber;
    }

    public int getQualifiedUserNumber() {
        return qualifiedUserNumber;
    }

    public void setQualifiedUserNumber(int qualifiedUserNumber) {
        this.qualifiedUserNumber = qualifiedUserNumber;
    }

    public int getUserExamSessionNumber() {
        return userExamSessionNumber;
    }

    public void setUserExamSessionNumber(int userExamSessionNumber) {
        this.userExamSessionNumber = userExamSessionNumber;
    }

    public int getSubmittingUserNumber() {
        return submittingUserNumber;
    }

    public void setSubmittingUserNumber(int submittingUserNumber) {
        this.submittingUserNumber = submittingUserNumber;
    }

    public int getQualifiedUserExamSessionNumber() {
        return qualifiedUserExamSessionNumber;
    }

    public void setQualifiedUserExamSessionNumber(int qualifiedUserExamSessionNumber) {
        this.qualifiedUserExamSessionNumber = qualifiedUserExamSessionNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}

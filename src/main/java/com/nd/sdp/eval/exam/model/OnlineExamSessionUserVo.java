/*
 * Holds one user's results summary for a single online exam session, decoded from JSON by Gson,
 * with each field bound to a snake_case key through @SerializedName. It carries the best attempt
 * (highest score, accuracy, cost time and the attempt id that reached it), averages, the attempt
 * count and a pass flag. It also keeps timestamps as raw strings and the state of the latest
 * attempt and its attachment uploads. Every field has a plain getter and setter with no checks, so
 * any value the server sends, including zero or null, is stored as is.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

public class OnlineExamSessionUserVo {
    /**
     * Gson matches on the annotated key, not the Java name, so a field can be renamed freely, but
     * editing a key string silently stops that field from being filled. An absent key leaves a
     * primitive at 0 and a String at null.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("user_id")
    private long userId;

    @SerializedName("online_exam_session_id")
    private String onlineExamSessionId;

    @SerializedName("highest_score")
    private double highestScore;
    /**
     * Accuracy is an int here while averageAccuracy below is a double, so the two cannot be
     * compared without a conversion.
     */
    @SerializedName("highest_accuracy")
    private int highestAccuracy;

    /**
     * Declared ahead of its field; inside methods Java resolves fields across the whole class
     * body, so this order has no effect.
     */
    public void setHighestScoreCostTime(long highestScoreCostTime) {
        this.highestScoreCostTime = highestScoreCostTime;
    }

    @SerializedName("highest_score_cost_time")
    private long highestScoreCostTime;

    @SerializedName("highest_score_user_exam_session_id")
    private String highestScoreUserExamSessionId;

    @SerializedName("average_score")
    private double averageScore;

    @SerializedName("average_accuracy")
    private double averageAccuracy;

    /**
     * A Boolean wrapper rather than boolean, so a missing or JSON null key stays null and the flag
     * has three states: passed, not passed and unknown.
     */
    @SerializedName("passed")
    private Boolean passed;

    @SerializedName("user_exam_session_count")
    private int userExamSessionCount;

    /**
     * This and the other time fields are kept as unparsed strings; no format is checked on decode
     * or in the setters.
     */
    @SerializedName("evaluate_time")
    private String evaluateTime;

    @SerializedName("latest_submit_time")
    private String latestSubmitTime;

    @SerializedName("create_user")
    private long createUser;

    @SerializedName("create_time")
    private String createTime;


    @SerializedName("update_time")
    private String updateTime;

    @SerializedName("comment")
    private String comment;

    @SerializedName("latest_user_exam_session_id")
    private String latestUserExamSessionId;

    /**
     * An int status code whose values are not defined in this class; a missing key reads as 0.
     */
    @SerializedName("latest_user_paper_answer_status")
    private int latestUserPaperAnswerStatus;

    @SerializedName("latest_answer_attachment_uploading_count")
    private int latestAnswerAttachmentUploadingCount;

    @SerializedName("latest_answer_attachment_uploaded_count")
    private int latestAnswerAttachmentUploadedCount;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getOnlineExamSessionId() {
        return onlineExamSessionId;
    }

    public void setOnlineExamSessionId(String onlineExamSessionId) {
        this.onlineExamSessionId = onlineExamSessionId;
    }

    public double getHighestScore() {
        return highestScore;
    }

    public void setHighestScore(double highestScore) {
        this.highestScore = highestScore;
    }

    public int getHighestAccuracy() {
        return highestAccuracy;
    }

    public void setHighestAccuracy(int highestAccuracy) {
        this.highestAccuracy = highestAccuracy;
    }

    public long getHighestScoreCostTime() {
        return highestScoreCostTime;
    }

    public String getHighestScoreUserExamSessionId() {
        return highestScoreUserExamSessionId;
    }

    public void setHighestScoreUserExamSessionId(String highestScoreUserExamSessionId) {
        this.highestScoreUserExamSessionId = highestScoreUserExamSessionId;
    }

    public double getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }

    public double getAverageAccuracy() {
        return averageAccuracy;
    }

    public void setAverageAccuracy(double averageAccuracy) {
        this.averageAccuracy = averageAccuracy;
    }

    /**
     * Returns the wrapper itself, so assigning the result to a boolean or using it directly in a
     * condition throws NullPointerException when the flag was never set.
     */
    public Boolean isPassed() {
        return passed;
    }

    public void setPassed(Boolean passed) {
        this.passed = passed;
    }

    public int getUserExamSessionCount() {
        return userExamSessionCount;
    }

    public void setUserExamSessionCount(int userExamSessionCount) {
        this.userExamSessionCount = userExamSessionCount;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getLatestSubmitTime() {
        return latestSubmitTime;
    }

    public void setLatestSubmitTime(String latestSubmitTime) {
        this.latestSubmitTime = latestSubmitTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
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

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    public String getLatestUserExamSessionId() {
        return latestUserExamSessionId;
    }

    public void setLatestUserExamSessionId(String latestUserExamSessionId) {
        this.latestUserExamSessionId = latestUserExamSessionId;
    }

    public int getLatestUserPaperAnswerStatus() {
        return latestUserPaperAnswerStatus;
    }

    public void setLatestUserPaperAnswerStatus(int latestUserPaperAnswerStatus) {
        this.latestUserPaperAnswerStatus = latestUserPaperAnswerStatus;
    }

    public int getLatestAnswerAttachmentUploadingCount() {
        return latestAnswerAttachmentUploadingCount;
    }

    public void setLatestAnswerAttachmentUploadingCount(int latestAnswerAttachmentUploadingCount) {
        this.latestAnswerAttachmentUploadingCount = latestAnswerAttachmentUploadingCount;
    }

    public int getLatestAnswerAttachmentUploadedCount() {
        return latestAnswerAttachmentUploadedCount;
    }

    public void setLatestAnswerAttachmentUploadedCount(int latestAnswerAttachmentUploadedCount) {
        this.latestAnswerAttachmentUploadedCount = latestAnswerAttachmentUploadedCount;
    }
}

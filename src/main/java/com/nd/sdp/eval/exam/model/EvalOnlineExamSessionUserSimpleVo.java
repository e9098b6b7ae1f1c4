/*
 * Per-session user summary: score publish status, pass flag, highest score, session count and
 * evaluate time. Setters let it be built or adjusted in code. Boxed types let each value be null,
 * so callers must check before unboxing.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EvalOnlineExamSessionUserSimpleVo implements Serializable {

    /**
     * 成绩发布
     */
    @SerializedName("score_publish_status")
    private Integer scorePublishStatus;

    /**
     * 是否及格
     */
    @SerializedName("passed")
    private Boolean passed;

    /**
     * 最高成绩
     */
    @SerializedName("highest_score")
    private Double highestScore;

    /**
     * 答案考试次数
     */
    @SerializedName("user_exam_session_count")
    private Integer userExamSessionCount = 0;

    /**
     * 用户评测时间
     */
    @SerializedName("evaluate_time")
    private String evaluateTime;

    /**
     * Null when highest_score is absent; unboxing it into a double would throw.
     */
    public Double getHighestScore() {
        return highestScore;
    }

    public void setHighestScore(Double highestScore) {
        this.highestScore = highestScore;
    }

    /**
     * Can return null when passed is absent, so using it directly in an if statement would throw
     * on unboxing.
     */
    public Boolean isPassed() {
        return passed;
    }

    public void setPassed(Boolean passed) {
        this.passed = passed;
    }

    /**
     * Starts at 0 from the field initializer, but the setter accepts null, so callers who unbox
     * the result should still check.
     */
    public Integer getUserExamSessionCount() {
        return userExamSessionCount;
    }

    public void setUserExamSessionCount(Integer userExamSessionCount) {
        this.userExamSessionCount = userExamSessionCount;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    /**
     * Null when score_publish_status is missing from the JSON.
     */
    public Integer getScorePublishStatus() {
        return scorePublishStatus;
    }

    public void setScorePublishStatus(Integer scorePublishStatus) {
        this.scorePublishStatus = scorePublishStatus;
    }
}

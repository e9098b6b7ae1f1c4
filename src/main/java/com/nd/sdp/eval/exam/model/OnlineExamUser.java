/*
 * Holds one user's aggregate results for an online exam, including its periodic exam and project
 * links, as decoded from JSON by Gson. It offers getters only, so its values come solely from JSON
 * decoding or from Java deserialization through Serializable.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OnlineExamUser implements Serializable{

    @SerializedName("id")
    private long id;

    @SerializedName("user_id")
    private long userId;

    @SerializedName("online_exam_id")
    private String onlineExamId;

    @SerializedName("periodic_exam_id")
    private String periodicExamId;

    @SerializedName("highest_score")
    private double highestScore;

    @SerializedName("highest_accuracy")
    private int highestAccuracy;

    /**
     * The best-attempt cost time is an int here, while the per-session user summary stores the
     * same key as a long, so values must stay within int range.
     */
    @SerializedName("highest_score_cost_time")
    private int highestScoreCostTime;

    @SerializedName("highest_score_user_exam_session_id")
    private String highestScoreUserExamSessionId;

    @SerializedName("average_score")
    private double averageScore;

    @SerializedName("user_exam_session_count")
    private int userExamSessionCount;

    /**
     * A Boolean wrapper: null when the key is missing, so isPassed can return null.
     */
    @SerializedName("passed")
    private Boolean passed;

    @SerializedName("evaluate_time")
    private String evaluateTime;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("update_time")
    private String updateTime;

    /**
     * Numeric project id; a missing key reads as 0.
     */
    @SerializedName("project_id")
    private long projectId;

    @SerializedName("latest_submit_time")
    private String latestSubmitTime;

    /**
     * A raw string, like the other time fields; latestMarkTime has no counterpart in the
     * per-session user summary.
     */
    @SerializedName("latest_mark_time")
    private String latestMarkTime;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getOnlineExamId() {
        return onlineExamId;
    }

    public String getPeriodicExamId() {
        return periodicExamId;
    }

    public double getHighestScore() {
        return highestScore;
    }

    public int getHighestAccuracy() {
        return highestAccuracy;
    }

    public int getHighestScoreCostTime() {
        return highestScoreCostTime;
    }

    public String getHighestScoreUserExamSessionId() {
        return highestScoreUserExamSessionId;
    }

    public double getAverageScore() {
        return averageScore;
    }

    public int getUserExamSessionCount() {
        return userExamSessionCount;
    }

    public Boolean isPassed() {
        return passed;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getLatestSubmitTime() {
        return latestSubmitTime;
    }

    public String getLatestMarkTime() {
        return latestMarkTime;
    }


}

/*
 * Holds one user's aggregated results in a periodic exam session, keyed by userId and
 * periodicExamSessionId. It records the best score with its accuracy, time cost and source
 * attempt, the averages, a pass flag, the attempt count and timestamps. Gson fills it, and getters
 * only read it.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PeriodicExamSessionUser implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("periodic_exam_session_id")
    private String periodicExamSessionId;
    @SerializedName("highest_score")
    private float highestScore;
    /**
     * Int, while averageAccuracy is a float, so the best accuracy has no fractional part but the
     * average can.
     */
    @SerializedName("highest_accuracy")
    private int highestAccuracy;
    @SerializedName("highest_score_cost_time")
    private long highestScoreCostTime;
    /**
     * Points to the single attempt that produced highestScore, linking this summary back to that
     * user exam session.
     */
    @SerializedName("highest_score_user_exam_session_id")
    private String highestScoreUserExamSessionId;
    @SerializedName("average_score")
    private float averageScore;
    @SerializedName("average_accuracy")
    private float averageAccuracy;
    /**
     * Boxed so a missing or null passed value stays null, distinct from false; isPassed returns it
     * as is, and using it directly in an if statement throws on null.
     */
    @SerializedName("passed")
    private Boolean passed;
    @SerializedName("evaluate_time")
    private String evaluateTime;
    /**
     * Primitive int, 0 when user_exam_session_count is absent.
     */
    @SerializedName("user_exam_session_count")
    private int userExamSessionCount;
    @SerializedName("latest_submit_time")
    private String latestSubmitTime;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("create_user")
    private long createUser;

    public float getAverageAccuracy() {
        return averageAccuracy;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getPeriodicExamSessionId() {
        return periodicExamSessionId;
    }

    public float getHighestScore() {
        return highestScore;
    }

    public int getHighestAccuracy() {
        return highestAccuracy;
    }

    public long getHighestScoreCostTime() {
        return highestScoreCostTime;
    }

    public String getHighestScoreUserExamSessionId() {
        return highestScoreUserExamSessionId;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public Boolean isPassed() {
        return passed;
    }

    public int getUserExamSessionCount() {
        return userExamSessionCount;
    }

    public String getLatestSubmitTime() {
        return latestSubmitTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }
}

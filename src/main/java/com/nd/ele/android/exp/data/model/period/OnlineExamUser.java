/*
 * Jackson model of a user's aggregate result across a whole online exam: best score, accuracy and
 * cost time, the attempt that reached the best score, average score, attempt count, pass result,
 * and marking, submission and audit times. It is read through getters only.
 * OnlineExamDetailV5UserData holds one of these and forwards its isPassed result.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 线上考试用户数据, 用户一场考试里面的最好成绩
 */
public class OnlineExamUser implements Serializable{

    /**
     * id
     */
    @JsonProperty("id")
    private long id;
    /**
     * 用户id
     */
    @JsonProperty("user_id")
    private long userId;
    /**
     * 线上考试id
     */
    @JsonProperty("online_exam_id")
    private String onlineExamId;

    /**
     * 周期性考试id
     */
    @JsonProperty("periodic_exam_id")
    private String periodicExamId;
    /**
     * 线上考试的最高分
     */
    @JsonProperty("highest_score")
    private double highestScore;
    /**
     * 线上考试的最高正确率
     */
    @JsonProperty("highest_accuracy")
    private int highestAccuracy;
    /**
     * 达到考试场次的最高分的答题时长
     */
    @JsonProperty("highest_score_cost_time")
    private int highestScoreCostTime;
    /**
     * 用户考试场次id
     */
    @JsonProperty("highest_score_user_exam_session_id")
    private String highestScoreUserExamSessionId;
    /**
     * 考试场次的平均分
     */
    @JsonProperty("average_score")
    private double averageScore;
    /**
     * 用户线上考试次数
     */
    @JsonProperty("user_exam_session_count")
    private int userExamSessionCount;
    /**
     * 考试场次的成绩结果
     */
    @JsonProperty("passed")
    private Boolean passed;
    /**
     * 最后批改的考试时间
     */
    @JsonProperty("evaluate_time")
    private String evaluateTime;

    /**
     * 创建时间
     */
    @JsonProperty("create_time")
    private String createTime;
    /**
     * 更新时间
     */
    @JsonProperty("update_time")
    private String updateTime;
    /**
     * 项目id
     */
    @JsonProperty("project_id")
    private long projectId;

    /**
     * 最后一次考试提交时间
     */
    @JsonProperty("latest_submit_time")
    private String latestSubmitTime;

    /**
     * 最新的批改时间
     */
    @JsonProperty("latest_mark_time")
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

    /**
     * Here the cost time is an int, while OnlineExamSessionUser stores the same key as a long.
     */
    public int getHighestScoreCostTime() {
        return highestScoreCostTime;
    }

    public String getHighestScoreUserExamSessionId() {
        return highestScoreUserExamSessionId;
    }

    public double getAverageScore() {
        return averageScore;
    }

    /**
     * Counts attempts across the whole exam rather than one session; a missing key reads as 0.
     */
    public int getUserExamSessionCount() {
        return userExamSessionCount;
    }

    /**
     * May return null; OnlineExamDetailV5UserData.isPassed passes that null on, so to its callers
     * a null here looks the same as a missing user record.
     */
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

    /**
     * The project id is a primitive long that stays 0 when the key is missing.
     */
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

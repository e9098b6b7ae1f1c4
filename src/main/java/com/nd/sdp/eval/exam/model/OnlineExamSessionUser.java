/*
 * Summarises one user's results within one online exam session as Gson decodes it. It covers ids,
 * highest and average score and accuracy, pass state, the attempt count, the latest submit and
 * mark times, score publishing and check statuses, ranks, and counters for attachment uploads on
 * the latest answer. It only stores and returns values and derives nothing. Primitive fields read
 * as 0 when their keys are absent, while passed stays null.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * eval Module OnlineExamSessionUserModel (evaEverExam).
 */
public class OnlineExamSessionUser implements Serializable {
    /**
     * 每个在线考试执行人在某一场在线考试记录下的汇总
     */

    @SerializedName("id")
    private long id;

    /**
     * User and creator ids are longs, while exam, session and user-exam-session ids are Strings.
     */
    @SerializedName("user_id")
    private long userId;

    @SerializedName("online_exam_id")
    private String onlineExamId;

    @SerializedName("online_exam_session_id")
    private String onlineExamSessionId;

    @SerializedName("periodic_exam_session_id")
    private String periodicExamSessionId;


    /**
     * The score is a double. The highest accuracy is an int, but the average accuracy below is a
     * double.
     */
    @SerializedName("highest_score")
    private double highestScore;

    @SerializedName("highest_accuracy")
    private int highestAccuracy;

    @SerializedName("highest_score_cost_time")
    private long highestScoreCostTime;

    /**
     * Points to the user exam session that produced highestScore, whereas latestUserExamSessionId
     * points to the most recent attempt.
     */
    @SerializedName("highest_score_user_exam_session_id")
    private String highestScoreUserExamSessionId;

    @SerializedName("average_score")
    private double averageScore;

    @SerializedName("average_accuracy")
    private double averageAccuracy;

    /**
     * Boxed so that a missing pass result stays null and differs from false.
     */
    @SerializedName("passed")
    private Boolean passed;

    @SerializedName("user_exam_session_count")
    private int userExamSessionCount;

    @SerializedName("evaluate_time")
    private String evaluateTime;

    @SerializedName("latest_submit_time")
    private String latestSubmitTime;

    @SerializedName("latest_mark_time")
    private String latestMarkTime;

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
     * 成绩发布状态
     */
    @SerializedName("score_publish_status")
    private int scorePublishStatus;

    /**
     * 客观题回评状态
     */
    @SerializedName("score_check_status")
    private int scoreCheckStatus;

    /**
     * Ranks are kept as Strings, exactly as received.
     */
    @SerializedName("highest_rank")
    private String highestRank;

    @SerializedName("average_rank")
    private String averageRank;

    @SerializedName("latest_user_paper_answer_status")
    private int latestUserPaperAnswerStatus;

    /**
     * Together with the next field, these count the latest answer's attachments in the uploading
     * and uploaded states. Both read as 0 when absent.
     */
    @SerializedName("latest_answer_attachment_uploading_count")
    private int latestAnswerAttachmentUploadingCount;

    @SerializedName("latest_answer_attachment_uploaded_count")
    private int latestAnswerAttachmentUploadedCount;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getOnlineExamId() {
        return onlineExamId;
    }

    public String getOnlineExamSessionId() {
        return onlineExamSessionId;
    }

    public String getPeriodicExamSessionId() {
        return periodicExamSessionId;
    }

    public double getHighestScore() {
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

    public double getAverageScore() {
        return averageScore;
    }

    public double getAverageAccuracy() {
        return averageAccuracy;
    }

    /**
     * Can return null, so callers must check before unboxing it in a condition.
     */
    public Boolean isPassed() {
        return passed;
    }

    public int getUserExamSessionCount() {
        return userExamSessionCount;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public String getLatestSubmitTime() {
        return latestSubmitTime;
    }

    public String getLatestMarkTime() {
        return latestMarkTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getComment() {
        return comment;
    }

    public String getLatestUserExamSessionId() {
        return latestUserExamSessionId;
    }

    public int getScorePublishStatus() {
        return scorePublishStatus;
    }

    public int getScoreCheckStatus() {
        return scoreCheckStatus;
    }

    public String getHighestRank() {
        return highestRank;
    }

    public String getAverageRank() {
        return averageRank;
    }

    public int getLatestUserPaperAnswerStatus() {
        return latestUserPaperAnswerStatus;
    }

    public int getLatestAnswerAttachmentUploadingCount() {
        return latestAnswerAttachmentUploadingCount;
    }

    public int getLatestAnswerAttachmentUploadedCount() {
        return latestAnswerAttachmentUploadedCount;
    }
}

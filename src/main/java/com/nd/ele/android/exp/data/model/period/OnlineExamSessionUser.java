/*
 * Jackson model of one user's results within a single exam session: best and average score and
 * accuracy, rank strings, attempt count, pass result, marking and submission times, a comment,
 * status codes, and attachment upload counts for the latest answer. Every accessor is a plain
 * getter and there are no setters, so this class offers no way to change the object after it is
 * read. Ids mix types: the record and user ids are longs, while exam and session ids are strings.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 线上考试用户
 */
public class OnlineExamSessionUser implements Serializable{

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
     * 线上考试场次id
     */
    @JsonProperty("online_exam_session_id")
    private String onlineExamSessionId;
    /**
     * 线上考试id
     */
    @JsonProperty("online_exam_id")
    private String onlineExamId;

    /**
     * 周期性考试场次id
     */
    @JsonProperty("periodic_exam_session_id")
    private String periodicExamSessionId;
    /**
     * 考试场次的最高分
     */
    @JsonProperty("highest_score")
    private double highestScore;
    /**
     * 考试场次的最高正确率
     */
    @JsonProperty("highest_accuracy")
    private int highestAccuracy;
    /**
     * 达到考试场次的最高分的答题时长
     */
    @JsonProperty("highest_score_cost_time")
    private long highestScoreCostTime;
    /**
     * 考试场次的最高分的用户考试场次id
     */
    @JsonProperty("highest_score_user_exam_session_id")
    private String highestScoreUserExamSessionId;
    /**
     * 考试场次的平均分
     */
    @JsonProperty("average_score")
    private double averageScore;
    /**
     * 考试场次的平均正确率
     */
    @JsonProperty("average_accuracy")
    private double averageAccuracy;
    /**
     * 考试场次的成绩结果
     */
    @JsonProperty("passed")
    private Boolean passed;
    /**
     * 用户考试次数
     */
    @JsonProperty("user_exam_session_count")
    private int userExamSessionCount;
    /**
     * 最后批改考试时间
     */
    @JsonProperty("evaluate_time")
    private String evaluateTime;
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

    /**
     * 最后一次批改后的考试场次id，当前考试的历史所有考试场次中最近一次批改的，不一定是highest_score_user_exam_session_id
     */
    @JsonProperty("latest_user_exam_session_id")
    private String latestUserExamSessionId;

    /**
     * 创建用户id
     */
    @JsonProperty("create_user")
    private long createUser;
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
     * 设置考试的评语
     */
    @JsonProperty("comment")
    private String comment;
    /**
     * 用户最后一次的试卷答题情况
     */
    @JsonProperty("latest_user_paper_answer_status")
    private int latestUserPaperAnswerStatus;
    /**
     *评分发布状态
     */
    @JsonProperty("score_publish_status")
    private int scorePublishStatus;
    /**
     * 评分员检查状态
     */
    @JsonProperty("score_check_status")
    private int scoreCheckStatus;
    /**
     * 最高的排位
     */
    @JsonProperty("highest_rank")
    private String highestRank;

    /**
     * 平均排位
     */
    @JsonProperty("average_rank")
    private String averageRank;
    /**
     * 作答附件上传中数量
     */
    @JsonProperty("latest_answer_attachment_uploading_count")
    private int latestAnswerAttachmentUploadingCount;
    /**
     * 最新作答附件上传成功数量
     */
    @JsonProperty("latest_answer_attachment_uploaded_count")
    private int latestAnswerAttachmentUploadedCount;

    /**
     * The record id is a primitive long, so a missing id reads as 0.
     */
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

    /**
     * Score fields are doubles; a missing score key leaves 0.0, the same value a real zero score
     * has.
     */
    public double getHighestScore() {
        return highestScore;
    }

    /**
     * Highest accuracy is an int while average accuracy is a double, so the best value carries no
     * fraction but the average can.
     */
    public int getHighestAccuracy() {
        return highestAccuracy;
    }

    /**
     * The cost time is returned as stored, with no unit conversion in this class.
     */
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
     * Passes the nullable Boolean through unchanged, so callers must handle null as well as true
     * and false.
     */
    public Boolean isPassed() {
        return passed;
    }


    /**
     * Number of the user's attempts in this session; it reads 0 both when there were none and when
     * the key is missing.
     */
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

    /**
     * Publish and check statuses are raw integer codes returned as received; this class gives them
     * no meaning.
     */
    public int getScorePublishStatus() {
        return scorePublishStatus;
    }

    public int getScoreCheckStatus() {
        return scoreCheckStatus;
    }

    /**
     * Ranks are strings, not numbers, so any numeric comparison needs parsing by the caller.
     */
    public String getHighestRank() {
        return highestRank;
    }

    public String getAverageRank() {
        return averageRank;
    }

    public int getLatestUserPaperAnswerStatus() {
        return latestUserPaperAnswerStatus;
    }

    /**
     * The uploading and uploaded counts are separate fields; neither is derived from the other
     * here.
     */
    public int getLatestAnswerAttachmentUploadingCount() {
        return latestAnswerAttachmentUploadingCount;
    }

    public int getLatestAnswerAttachmentUploadedCount() {
        return latestAnswerAttachmentUploadedCount;
    }
}

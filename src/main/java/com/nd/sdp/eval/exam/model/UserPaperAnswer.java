/*
 * Holds a user's answer record for one paper session as it arrives from JSON. Gson maps each
 * snake_case key named in @SerializedName onto a field, and the class exposes only getters, so its
 * state is set when the object is deserialized rather than through calls. Most times are kept as
 * strings. The status field is an int meant to be compared with UN_START, ANSWERING, FINISHED,
 * PAUSED and SUBMITTING, whose values jump from 3 to 9. The latest-answer-time helpers parse
 * latestAnswerTime through TimeUtils and fall back to submitTime. The config accessors walk
 * answerConfig down to per-question-type settings and return null or false when a level is absent.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.eval.exam.utils.TimeUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.Serializable;

/**
 * 用户答卷的答案
 *
 */
public class UserPaperAnswer implements Serializable{

    /**
     * "未开始"状态
     */
    public static final int UN_START = 0;
    /**
     * "答卷中"状态
     */
    public static final int ANSWERING = 1;
    /**
     * "已完成"状态
     */
    public static final int FINISHED = 2;
    /**
     * "已暂停"状态
     */
    public static final int PAUSED = 3;
    /**
     * 提交中 状态
     */
    public static final int SUBMITTING = 9;

    /**
     * 答题用时
     */
    @SerializedName("answer_time")
    private long answerTime;

    /**
     * 完成题目数量
     */
    @SerializedName("done_count")
    private int doneCount;

    /**
     * 创建时间
     */
    @SerializedName("create_time")
    private String createTime;

    /**
     * 提交时间
     */
    @SerializedName("submit_time")
    private String submitTime;

    /**
     * 暂停时间
     */
    @SerializedName("pause_time")
    private String pauseTime;

    /**
     * 答卷会话id
     */
    @SerializedName("session_id")
    private String sessionId;

    /**
     * 试卷id
     */
    @SerializedName("paper_id")
    private String paperId;

    /**
     * 试卷容器id
     */
    @SerializedName("paper_container_id")
    private String paperContainerId;

    /**
     * 开始时间
     */
    @SerializedName("start_time")
    private String startTime;

    /**
     * 更新时间
     */
    @SerializedName("update_time")
    private String updateTime;

    /**
     * 用户id
     */
    @SerializedName("user_id")
    private long userId;

    /**
     * 项目id
     */
    @SerializedName("project_id")
    private long projectId;

    /**
     * 业务标识
     */
    @SerializedName("context_id")
    private String contextId;

    /**
     * 答案id
     */
    @SerializedName("id")
    private String id;

    /**
     * 最近答题时间
     */
    @SerializedName("latest_answer_time")
    private String latestAnswerTime;

    /**
     * 暂停时间
     */
    @SerializedName("pause_last_time")
    private long pauseLastTime;

    /**
     * 状态
     */
    @SerializedName("status")
    private int status;

    /**
     * 试卷截止时间
     */
    @SerializedName("end_time")
    private String endTime;

    /**
     * Nested answering settings; getEnOralConfig, getPrConfig and isAttachmentsAllowed read
     * through it and treat a null value as no configuration.
     */
    @SerializedName("answer_config")
    private AnswerConfig answerConfig;

    /**
     * Upload parameters handed out unchanged by getCsUploadParam; nothing in this class reads
     * inside them.
     */
    @SerializedName("cs_upload_param")
    private CsUploadParam csUploadParam;

    /**
     * A primitive int with no initializer, so it stays 0 when the JSON has no
     * attachment_upload_progress_report_interval key.
     */
    @SerializedName("attachment_upload_progress_report_interval")
    private int  attachmentUploadProgressReportInterval;

    /**
     * 试卷中最终的（最新）回答时间；最近答题时间无效时使用提交时间。
     */
    public String getFinialLatestAnswerTimeStr() {
        // Parse the latest answer time to a long; a result of 0 or below counts as invalid and
        // triggers the fallback.
        long userLatestAnswerTime = TimeUtils.formatLong(this.getLatestAnswerTime());
        if (userLatestAnswerTime <= 0) {
            Logger.w("UserPaperAnswer","userLatestAnswerTime invalid. use submitTime replace.");
            // The fallback to submitTime is not checked, so if both times parse to 0 or below the
            // returned string is that non-positive value, e.g. "0".
            userLatestAnswerTime = TimeUtils.formatLong(this.getSubmitTime());
        }
        // Returns the decimal string of whichever long was chosen, e.g. a parsed value of
        // 1500000000000 gives "1500000000000".
        return String.valueOf(userLatestAnswerTime);
    }

    /**
     * 试卷中最终的（最新）回答时间；最近答题时间无效时使用提交时间。
     */
    @Deprecated
    public static long getFinialLatestAnswerTime(UserPaperAnswer userPaperAnswer) {
        // Same rule as the instance method, but the record is passed in; a null argument throws
        // NullPointerException at this call.
        long userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getLatestAnswerTime());
        if (userLatestAnswerTime <= 0) {
            Logger.w("UserPaperAnswer","userLatestAnswerTime invalid. use submitTime replace.");
            // Returns the parsed submitTime directly, even when it is also 0 or below.
            return TimeUtils.formatLong(userPaperAnswer.getSubmitTime());
        }else{
            return userLatestAnswerTime;
        }
    }

    /**
     * 试卷中最终的（最新）回答时间；最近答题时间无效时使用提交时间。
     */
    @Deprecated
    public static String getFinialLatestAnswerTimeStr(UserPaperAnswer userPaperAnswer) {
        // Delegates to the static long variant, so for the same record it yields the same string
        // as the instance getFinialLatestAnswerTimeStr.
        return String.valueOf(getFinialLatestAnswerTime(userPaperAnswer));
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getContextId() {
        return contextId;
    }

    public String getId() {
        return id;
    }

    public String getLatestAnswerTime() {
        return latestAnswerTime;
    }

    public long getPauseLastTime() {
        return pauseLastTime;
    }

    public int getStatus() {
        return status;
    }

    public String getEndTime() {
        return endTime;
    }

    public AnswerConfig getAnswerConfig() {
        return answerConfig;
    }

    public CsUploadParam getCsUploadParam() {
        return csUploadParam;
    }

    public String getPaperContainerId() {
        return paperContainerId;
    }

    /**
     * Returns null when either answerConfig or its question type config is null, so callers must
     * null-check before reading oral settings.
     */
    public AnswerConfig.QuestionTypeConfig.EnOralConfig getEnOralConfig() {
        if(null != answerConfig){
            final AnswerConfig.QuestionTypeConfig questionTypeConfig = answerConfig.getQuestionTypeConfig();
            if(null != questionTypeConfig) {
                return questionTypeConfig.getOralConfig();
            }
        }
        return null;
    }

    /**
     * Follows the same null checks as getEnOralConfig and ends at the question type config's PR
     * settings.
     */
    public AnswerConfig.QuestionTypeConfig.PrConfig getPrConfig() {
        if(null != answerConfig){
            final AnswerConfig.QuestionTypeConfig questionTypeConfig = answerConfig.getQuestionTypeConfig();
            if(null != questionTypeConfig) {
                return questionTypeConfig.getPrConfig();
            }
        }
        return null;
    }

    /**
     * Attachments count as not allowed when no answerConfig was received.
     */
    public boolean isAttachmentsAllowed(){
        return answerConfig != null && answerConfig.isAttachmentsAllowed();
    }

    public int getAttachmentUploadProgressReportInterval() {
        return attachmentUploadProgressReportInterval;
    }

    /**
     * Builds a one-line log string of the scalar fields. answerConfig, csUploadParam and
     * attachmentUploadProgressReportInterval are left out, and a null string prints as 'null'
     * inside quotes.
     */
    public String toLocalLog() {
        final StringBuilder sb = new StringBuilder("UserPaperAnswer{");
        sb.append("answerTime=").append(answerTime);
        sb.append(", doneCount=").append(doneCount);
        sb.append(", createTime='").append(createTime).append('\'');
        sb.append(", submitTime='").append(submitTime).append('\'');
        sb.append(", pauseTime='").append(pauseTime).append('\'');
        sb.append(", sessionId='").append(sessionId).append('\'');
        sb.append(", paperId='").append(paperId).append('\'');
        // Unlike the other string fields, paperContainerId is written without surrounding quotes.
        sb.append(", paperContainerId=").append(paperContainerId);
        sb.append(", startTime='").append(startTime).append('\'');
        sb.append(", updateTime='").append(updateTime).append('\'');
        sb.append(", userId=").append(userId);
        sb.append(", projectId=").append(projectId);
        sb.append(", contextId='").append(contextId).append('\'');
        sb.append(", id='").append(id).append('\'');
        sb.append(", latestAnswerTime='").append(latestAnswerTime).append('\'');
        sb.append(", pauseLastTime=").append(pauseLastTime);
        sb.append(", status=").append(status);
        sb.append(", endTime='").append(endTime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

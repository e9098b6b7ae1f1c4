/*
 * Holds one user's answer record for an exam paper, filled by Jackson from the snake_case JSON
 * keys named on each field. Most members are plain accessors. A few helpers derive values from the
 * raw fields: the final answer deadline falls back from latest_answer_time to submit_time, and the
 * nested answer_config is read through null-checked getters, so callers get null or false rather
 * than an exception. The class-level ignore-free layout means every annotated key is mapped, and
 * toLocalLog flattens the scalar fields into one text line for logging.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.sdp.eval.exam.utils.TimeUtils;

import java.io.Serializable;

/**
 * 描述：用户试卷。
 */
public class UserPaperAnswer implements Serializable {

    /**
     * These codes are not contiguous: SUBMITTING is 9, so a range test such as value <= PAUSED
     * leaves it out; test each constant by equality.
     */
    public static final int UN_START = 0;   //未开始.
    public static final int ANSWERING = 1;  //正在答题.
    public static final int FINISHED = 2;   //答题完成.
    public static final int PAUSED = 3;     //暂停.
    public static final int SUBMITTING = 9; //提交中


    /**
     * A key absent from the payload leaves the Java default: 0 for the numbers and null for the
     * strings and objects. The time values are declared as Strings, except answerTime and
     * pauseLastTime, which are longs.
     */
    @JsonProperty("answer_time")
    private long answerTime;
    @JsonProperty("done_count")
    private int doneCount;
    @JsonProperty("create_time")
    private String createTime;
    @JsonProperty("submit_time")
    private String submitTime;
    @JsonProperty("pause_time")
    private String pauseTime;
    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("paper_id")
    private String paperId;
    @JsonProperty("paper_container_id")
    private String paperContainerId;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("update_time")
    private String updateTime;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("project_id")
    private long projectId;
    @JsonProperty("context_id")
    private String contextId;
    @JsonProperty("id")
    private String id;
    @JsonProperty("latest_answer_time")
    private String latestAnswerTime;
    @JsonProperty("pause_last_time")
    private long pauseLastTime;
    @JsonProperty("status")
    private int status;
    @JsonProperty("end_time")
    private String endTime;
    /**
     * Nested config read by getEnOralConfig, getPrConfig and isAttachmentsAllowed, each of which
     * tolerates it being null.
     */
    @JsonProperty("answer_config")
    private AnswerConfig answerConfig;
    @JsonProperty("cs_upload_param")
    private CsUploadParam csUploadParam;

    /**
     * Kept as received; stays 0 when the key is missing, and toLocalLog does not print it.
     */
    @JsonProperty("attachment_upload_progress_report_interval")
    private int attachmentUploadProgressReportInterval;

    /**
     * 获取用户最终答题" 截至"时间
     */
    public String getFinialLatestAnswerTimeStr() {
        // Converts the latest-answer string through TimeUtils.formatLong; a result of zero or
        // below counts as unusable and triggers the fallback.
        long userLatestAnswerTime = TimeUtils.formatLong(getLatestAnswerTime());
        if (userLatestAnswerTime <= 0) {
            ExpLog.w("UserPaperAnswer", "userLatestAnswerTime invalid. use submitTime replace.");
            // The fallback value is returned without a second check. For example, if
            // latestAnswerTime converts to 0 and submitTime also converts to 0, the method returns
            // the string "0".
            userLatestAnswerTime = TimeUtils.formatLong(getSubmitTime());
        }
        return String.valueOf(userLatestAnswerTime);
    }

    /**
     * 获取用户最终答题" 截至"时间
     */
    @Deprecated
    public static long getFinialLatestAnswerTime(UserPaperAnswer userPaperAnswer) {
        // Same rule as the instance getFinialLatestAnswerTimeStr, but static and returning the
        // number. A null argument fails with NullPointerException on the first getter call.
        long userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getLatestAnswerTime());
        if (userLatestAnswerTime <= 0) {
            ExpLog.w("UserPaperAnswer", "userLatestAnswerTime invalid. use submitTime replace.");
            userLatestAnswerTime = TimeUtils.formatLong(userPaperAnswer.getSubmitTime());
        }
        return userLatestAnswerTime;
    }

    /**
     * 获取用户最终答题" 截至"时间
     */
    @Deprecated
    public static String getFinialLatestAnswerTimeStr(UserPaperAnswer userPaperAnswer) {
        // Delegates to the static long variant and turns it into a string, so this helper and the
        // instance method give the same digits for the same record.
        return String.valueOf(getFinialLatestAnswerTime(userPaperAnswer));
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(long answerTime) {
        this.answerTime = answerTime;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(String pauseTime) {
        this.pauseTime = pauseTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLatestAnswerTime() {
        return latestAnswerTime;
    }

    public void setLatestAnswerTime(String latestAnswerTime) {
        this.latestAnswerTime = latestAnswerTime;
    }

    public long getPauseLastTime() {
        return pauseLastTime;
    }

    public void setPauseLastTime(long pauseLastTime) {
        this.pauseLastTime = pauseLastTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public AnswerConfig getAnswerConfig() {
        return answerConfig;
    }

    public void setAnswerConfig(AnswerConfig answerConfig) {
        this.answerConfig = answerConfig;
    }

    public CsUploadParam getCsUploadParam() {
        return csUploadParam;
    }

    public void setCsUploadParam(CsUploadParam csUploadParam) {
        this.csUploadParam = csUploadParam;
    }

    public String getPaperContainerId() {
        return paperContainerId;
    }

    public void setPaperContainerId(String paperContainerId) {
        this.paperContainerId = paperContainerId;
    }

    /**
     * Walks answerConfig, then its question-type config, and returns null if either is missing;
     * callers therefore null-check the result instead of the chain.
     */
    public AnswerConfig.QuestionTypeConfig.EnOralConfig getEnOralConfig() {
        if (answerConfig != null) {
            AnswerConfig.QuestionTypeConfig questionTypeConfig = answerConfig.getQuestionTypeConfig();
            if (questionTypeConfig != null) {
                return questionTypeConfig.getOralConfig();
            }
        }
        return null;
    }


    /**
     * Same null-safe walk as getEnOralConfig, ending at the PR config.
     */
    public AnswerConfig.QuestionTypeConfig.PrConfig getPrConfig() {
        if (answerConfig != null) {
            AnswerConfig.QuestionTypeConfig questionTypeConfig = answerConfig.getQuestionTypeConfig();
            if (questionTypeConfig != null) {
                return questionTypeConfig.getPrConfig();
            }
        }
        return null;
    }
    public boolean isAttachmentsAllowed() {
        // False when answerConfig is null; otherwise defers to the config's own flag.
        return answerConfig != null && answerConfig.isAttachmentsAllowed();
    }

    public int getAttachmentUploadProgressReportInterval() {
        return attachmentUploadProgressReportInterval;
    }

    public void setAttachmentUploadProgressReportInterval(int attachmentUploadProgressReportInterval) {
        this.attachmentUploadProgressReportInterval = attachmentUploadProgressReportInterval;
    }

    /**
     * Builds a one-line text of the scalar fields for logs. It leaves out answerConfig,
     * csUploadParam and attachmentUploadProgressReportInterval, and prints paperContainerId
     * without the quotes the other strings get.
     */
    public String toLocalLog() {
        return "UserPaperAnswer{" +
                "answerTime=" + answerTime +
                ", doneCount=" + doneCount +
                ", createTime='" + createTime + '\'' +
                ", submitTime='" + submitTime + '\'' +
                ", pauseTime='" + pauseTime + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", paperId='" + paperId + '\'' +
                ", paperContainerId=" + paperContainerId +
                ", startTime='" + startTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userId=" + userId +
                ", projectId=" + projectId +
                ", contextId='" + contextId + '\'' +
                ", id='" + id + '\'' +
                ", latestAnswerTime='" + latestAnswerTime + '\'' +
                ", pauseLastTime=" + pauseLastTime +
                ", status=" + status +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}

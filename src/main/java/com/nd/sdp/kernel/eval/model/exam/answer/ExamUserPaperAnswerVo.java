/*
 * Holds one user's answer record for a whole exam paper and converts it into the UserPaperAnswer
 * form. The static build method fills the record from an ExamVo plus an ExamSessionPo and derives
 * its start time, latest-answer time and status code. Gson can also fill all fields from JSON
 * through the @SerializedName keys, including the upload and pause fields that build leaves at
 * their defaults. exportV3Object copies the fields out and delegates the nested answer config and
 * UploadParam to their own exportV3Object methods.
 */
package com.nd.sdp.kernel.eval.model.exam.answer;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.CsUploadParam;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.sdp.kernel.eval.model.exam.ExamAnswerConfigVo;
import com.nd.sdp.kernel.eval.model.exam.ExamVo;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.spanner.core.utils.CalendarUtils;

import java.io.Serializable;

/**
 * 用户试卷作答的信息
 */

public class ExamUserPaperAnswerVo implements Serializable {
    /**
     * build sets this to the session id, so it always equals sessionId on records made by build.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("context_id")
    private String contextId;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("paper_id")
    private String paperId;
    @SerializedName("paper_container_id")
    private String paperContainerId;

    // 作答时间默认是ISO时间
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("submit_time")
    private String submitTime;
    @SerializedName("finish_time")
    private String finishTime;
    @SerializedName("update_time")
    private String updateTime;

    /**
     * build never sets this, so it is non-null only when filled from JSON; exportV3Object skips it
     * when null.
     */
    @SerializedName("cs_upload_param")
    private UploadParam csUploadParam;
    /**
     * Not set by build; stays 0 unless deserialized.
     */
    @SerializedName("attachment_upload_progress_report_interval")
    private int uploadProgressReportInterval;
    /**
     * Not set by build; stays 0 unless deserialized.
     */
    @SerializedName("pause_last_time")
    private int pauseLastTime;
    /**
     * Derived in build from submitTime or updateTime; see the rule at the latestAnswerTime
     * assignment.
     */
    @SerializedName("latest_answer_time")
    private String latestAnswerTime;
    @SerializedName("pause_time")
    private String pauseTime;

    // 答题相关的信息
    @SerializedName("answer_time")
    private int answerTime;
    /**
     * build writes only 0, 1, 2, 3 or 9 here, chosen from the session status and whether
     * createTime still equals updateTime.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("done_count")
    private int doneCount;
    @SerializedName("answer_config")
    private ExamAnswerConfigVo answerConfig;

    /**
     * Returns null if either source is null. Otherwise it copies the session and exam fields and
     * then overrides startTime, updateTime, latestAnswerTime and status in that order. The order
     * matters because the latest-answer and status rules read updateTime after it may have been
     * replaced.
     */
    public static final ExamUserPaperAnswerVo build(ExamVo exam, ExamSessionPo session, long paperCreateTime) {
        if ( session == null || exam == null ) {
            return null;
        }

        ExamUserPaperAnswerVo answer = new ExamUserPaperAnswerVo();
        answer.id = session.getSessionId();
        answer.sessionId = session.getSessionId();
        answer.contextId = exam.getContextId();
        answer.userId = session.getUserId();
        answer.paperId = session.getPaperId();
        answer.paperContainerId = session.getContainerId();
        answer.createTime = session.getCreateTime();
        // Starts as the session create time and is replaced below only when a usable
        // paperCreateTime is given.
        answer.startTime = session.getCreateTime();
        answer.endTime = session.getExpireTime();
        answer.submitTime = session.getSubmitTime();
        // finishTime and submitTime both come from the session submit time.
        answer.finishTime = session.getSubmitTime();
        answer.updateTime = session.getUpdateTime();
        answer.answerTime = exam.getAnswerTime();
        answer.answerConfig = exam.getAnswerConfig();
        answer.doneCount = session.getAnswerQuestionNumber();

        // 答题 - 以试卷创建时间为作答开始时间
        if ( paperCreateTime > 0 ) {
            String createTime = CalendarUtils.formatToISO(paperCreateTime);
            if (!TextUtils.isEmpty(createTime)) {
                answer.startTime = createTime;
                // Equal create and update strings mean the session has not been updated since
                // creation, and TextUtils.equals also counts two nulls as equal. createTime still
                // holds the session value here, so only updateTime moves to the new start time.
                // Afterwards the status checks below see differing values unless the formatted
                // string equals createTime.
                if (TextUtils.equals(answer.createTime, answer.updateTime) ) {
                    // 初始时,同步更新session的更新时间
                    answer.updateTime = createTime;
                }
            }
        }
        // Prefers the submit time. With no submit time it uses updateTime, but only when startTime
        // is non-empty. If both are empty the field stays null. Example: submitTime empty,
        // startTime set and updateTime set gives latestAnswerTime = updateTime.
        if (!TextUtils.isEmpty(answer.submitTime)) {
            answer.latestAnswerTime = answer.submitTime;
        } else if ( !TextUtils.isEmpty(answer.startTime)){
            answer.latestAnswerTime = answer.updateTime;
        }

        // 根据session的状态进行更新
        switch (session.getSessionStatus() ) {
            case 0:
                if (TextUtils.equals(answer.createTime, answer.updateTime) ) {
                    answer.status = 0;
                } else {
                    answer.status = 1;
                }
                break;
            case 1:
                answer.status = 9;
                break;
            case 2:
                answer.status = 2;
                break;
            default:
                // Any other session status gives 0 when untouched and 3 otherwise. Example:
                // session status 5 with create "A" and update "B" gives status 3.
                if (TextUtils.equals(answer.createTime, answer.updateTime) ) {
                    answer.status = 0;
                } else {
                    answer.status = 3;
                }
                break;
        }

        return answer;
    }

    /**
     * 作答ID
     * @return sessionID
     */
    public String getId() {
        return id;
    }

    /**
     * 作答会话ID
     * @return sessionID
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 作答上下文ID
     * @return contextId
     */
    public String getContextId() {
        return contextId;
    }

    /**
     * 用户ID
     * @return userId
     */
    public long getUserId() {
        return userId;
    }

    /**
     * 试卷ID
     * @return paperId
     */
    public String getPaperId() {
        return paperId;
    }

    /**
     * 试卷容器ID
     * @return paperContainerId
     */
    public String getPaperContainerId() {
        return paperContainerId;
    }

    /**
     * 创建时间
     * @return createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 开始时间
     * @return
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * 结束时间
     * @return
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * 暂停时间
     * @return
     */
    public String getPauseTime() {
        return pauseTime;
    }

    /**
     * 提交时间
     * @return
     */
    public String getSubmitTime() {
        return submitTime;
    }

    /**
     * 完成时间
     * @return
     */
    public String getFinishTime() {
        return finishTime;
    }

    /**
     * 作答更新时间
     * @return
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * 最新作答时间
     * 1.如果已提交，等于submit_time
     * 2.如果已作答，等于update_time
     * @return
     */
    public String getLatestAnswerTime() {
        return latestAnswerTime;
    }

    /**
     * 上传参数
     * @return
     */
    public UploadParam getCsUploadParam() {
        return csUploadParam;
    }

    /**
     * 获取试卷容器作答的配置
     * @return
     */
    public ExamAnswerConfigVo getAnswerConfig() {
        return answerConfig;
    }

    /**
     * 附件上传进度回调间隔
     * @return
     */
    public int getUploadProgressReportInterval() {
        return uploadProgressReportInterval;
    }

    /**
     * 答题暂停剩余时间
     * @return
     */
    public int getPauseLastTime() {
        return pauseLastTime;
    }

    /**
     * 已作答时长
     * @return
     */
    public int getAnswerTime() {
        return answerTime;
    }

    /**
     * 答案完成量
     * @return
     */
    public int getDoneCount() {
        return doneCount;
    }

    /**
     * 试卷容器答题的流程结果
     * @return
     */
    public int getStatus() {
        return status;
    }

    /**
     * Copies the scalar fields one to one, but finishTime and the upload param's expire are not
     * carried over. uploadProgressReportInterval goes to
     * setAttachmentUploadProgressReportInterval.
     */
    public UserPaperAnswer exportV3Object(){
        UserPaperAnswer answer = new UserPaperAnswer();
        answer.setId(id);
        answer.setSessionId(sessionId);
        answer.setContextId(contextId);
        answer.setUserId(userId);
        answer.setPaperId(paperId);
        answer.setPaperContainerId(paperContainerId);
        answer.setCreateTime(createTime);
        answer.setStartTime(startTime);
        answer.setEndTime(endTime);
        answer.setPauseTime(pauseTime);
        answer.setSubmitTime(submitTime);
        answer.setUpdateTime(updateTime);
        answer.setAttachmentUploadProgressReportInterval(uploadProgressReportInterval);
        answer.setLatestAnswerTime(latestAnswerTime);
        answer.setPauseLastTime(pauseLastTime);
        answer.setAnswerTime(answerTime);
        answer.setDoneCount(doneCount);
        answer.setStatus(status);
        // The nested objects are converted only when present; otherwise the target's fields stay
        // unset.
        if (answerConfig != null) {
            answer.setAnswerConfig(answerConfig.exportV3Object());
        }
        if (csUploadParam != null) {
            answer.setCsUploadParam(csUploadParam.exportV3Object());
        }
        return answer;
    }

    /*
     通用附件上传cs参数
     */
    public static class UploadParam implements Serializable {
        /**
         * Upload settings for attachments, filled only from JSON because the class has no setters.
         * The JSON key server_url maps to serviceUrl.
         */
        @SerializedName("bypass_enable")
        private boolean bypassEnable;
        @SerializedName("service_id")
        private String serviceId;
        @SerializedName("service_name")
        private String serviceName;
        @SerializedName("session")
        private String session;
        @SerializedName("server_url")
        private String serviceUrl;
        @SerializedName("path")
        private String path;
        /**
         * Read from the expires key; exportV3Object does not pass it on.
         */
        @SerializedName("expires")
        private int expire;

        /**
         * 获取过期时间
         * @return
         */
        public int getExpire() {
            return expire;
        }

        /**
         * 获取资源路径
         * @return
         */
        public String getPath() {
            return path;
        }

        /**
         * 获取上传会话
         * @return
         */
        public String getSession() {
            return session;
        }

        /**
         * 获取上传服务ID
         * @return
         */
        public String getServiceId() {
            return serviceId;
        }

        /**
         * 获取上传服务URL
         * @return
         */
        public String getServiceUrl() {
            return serviceUrl;
        }

        /**
         * 获取上传服务名称
         * @return
         */
        public String getServiceName() {
            return serviceName;
        }

        /**
         * 是否启用bypass
         * @return
         */
        public boolean isBypassEnable() {
            return bypassEnable;
        }

        /**
         * Copies six of the seven fields into a new CsUploadParam, mapping serviceUrl to
         * setServerUrl and leaving expire out.
         */
        public CsUploadParam exportV3Object(){
            CsUploadParam param = new CsUploadParam();
            param.setPath(this.path);
            param.setSession(this.session);
            param.setServiceId(this.serviceId);
            param.setServerUrl(this.serviceUrl);
            param.setServiceName(this.serviceName);
            param.setBypassEnable(this.bypassEnable);
            return param;
        }
    }
}

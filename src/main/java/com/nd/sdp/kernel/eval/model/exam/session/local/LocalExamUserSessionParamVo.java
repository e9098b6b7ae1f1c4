package com.nd.sdp.kernel.eval.model.exam.session.local;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The body of a request for a local exam session: the session's own id, its exam, paper and start time, and the
 * session that it follows when the user tests again.
 */
public class LocalExamUserSessionParamVo implements Serializable {

    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("exam_id")
    private String examId;
    @SerializedName("paper_id")
    private String paperId;
    @SerializedName("paper_container_id")
    private String containerId;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("finished_session_id")
    private String finishedSessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFinishedSessionId() {
        return finishedSessionId;
    }

    public void setFinishedSessionId(String finishedSessionId) {
        this.finishedSessionId = finishedSessionId;
    }
}

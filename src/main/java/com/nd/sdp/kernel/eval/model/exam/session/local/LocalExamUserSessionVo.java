/*
 * Holds one user's exam session result as Gson reads it from JSON: session, user, exam, paper and
 * paper container ids, start and end times, score and status, exposed through getters only. No
 * code here sets the fields, so their values come from deserialization.
 */
package com.nd.sdp.kernel.eval.model.exam.session.local;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 考试成绩
 */
public class LocalExamUserSessionVo implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("exam_id")
    private String examId;
    @SerializedName("paper_id")
    private String paperId;
    @SerializedName("paper_container_id")
    private String containerId;
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("end_time")
    private String endTime;
    /**
     * Boxed so that a missing or null score stays null instead of becoming 0.0, and callers must
     * check it before unboxing.
     */
    @SerializedName("score")
    private Double score;
    @SerializedName("status")
    private int status;

    public String getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getExamId() {
        return examId;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getContainerId() {
        return containerId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Double getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }
}

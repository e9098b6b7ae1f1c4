/*
 * Flat view of a periodic exam session. It has the same keys as PeriodicExamSession except the
 * nested exam, and adds an enable flag. Unlike that class it does not implement Serializable, so
 * it cannot be used where Java serialization is required.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

public class PeriodicExamSessionVo {
    @SerializedName("id")
    private String id;
    @SerializedName("periodic_exam_id")
    private String periodicExamId;
    /**
     * 考试 ID
     */
    @SerializedName("exam_id")
    private String examId;
    /**
     * 合格的答题次数
     */
    @SerializedName("qualified_user_exam_session_number")
    private int qualifiedUserExamSessionNumber;

    @SerializedName("user_exam_session_number")
    private int userExamSessionNumber;
    /**
     * 考试参与人数
     */
    @SerializedName("participant_user_number")
    private int participantUserNumber;
    /**
     * 考试通过人数
     */
    @SerializedName("qualified_user_number")
    private int qualifiedUserNumber;
    /**
     * 是否启用
     */
    @SerializedName("enable")
    private boolean enable;
    /**
     * 考试开始时间
     */
    @SerializedName("start_time")
    private String startTime;
    /**
     * 考试结束时间
     */
    @SerializedName("end_time")
    private String endTime;
    /**
     * Both timestamps are raw strings, null when absent.
     */
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("update_time")
    private String updateTime;


    public int getUserExamSessionNumber() {
        return userExamSessionNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getQualifiedUserNumber() {
        return qualifiedUserNumber;
    }

    /**
     * Primitive boolean, false when enable is missing.
     */
    public boolean isEnable() {
        return enable;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Int counts read 0 when their keys are absent, which looks the same as a real zero.
     */
    public int getQualifiedUserExamSessionNumber() {
        return qualifiedUserExamSessionNumber;
    }

    public int getParticipantUserNumber() {
        return participantUserNumber;
    }

    public String getId() {
        return id;
    }

    public String getPeriodicExamId() {
        return periodicExamId;
    }

    public String getExamId() {
        return examId;
    }


}

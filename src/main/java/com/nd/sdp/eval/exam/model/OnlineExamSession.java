/*
 * Describes one online exam session as Gson decodes it. It holds its ids and links to the online
 * and periodic exam, the nested Exam, start and end times as strings, participant and qualified
 * counters, and a manual-time flag. OnlineExamDetailV5 reads the exam id and context id through
 * this class's getExam and getContextId.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * eval Module OnlineExamSessionModel (evaEverExam).
 */
public class OnlineExamSession implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("periodic_exam_session_id")
    private String periodicExamSessionId;

    @SerializedName("online_exam_id")
    private String onlineExamId;

    @SerializedName("periodic_exam_id")
    private String periodicExamId;

    @SerializedName("exam")
    private Exam exam;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    /**
     * This counter and the three below are primitive ints, so an absent key reads as 0.
     */
    @SerializedName("participant_user_number")
    private int participantUserNumber;

    @SerializedName("qualified_user_number")
    private int qualifiedUserNumber;

    @SerializedName("user_exam_session_number")
    private int userExamSessionNumber;

    @SerializedName("qualified_user_exam_session_number")
    private int qualifiedUserExamSessionNumber;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("update_time")
    private String updateTime;

    /**
     * Boxed so that an absent key can stay null. The getter below maps that null to false.
     */
    @SerializedName("manual_setting_time")
    private Boolean manualSettingTime;

    public String getId() {
        return id;
    }

    public String getPeriodicExamSessionId() {
        return periodicExamSessionId;
    }

    public String getOnlineExamId() {
        return onlineExamId;
    }

    public String getPeriodicExamId() {
        return periodicExamId;
    }

    public Exam getExam() {
        return exam;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getParticipantUserNumber() {
        return participantUserNumber;
    }

    public int getQualifiedUserNumber() {
        return qualifiedUserNumber;
    }

    public int getUserExamSessionNumber() {
        return userExamSessionNumber;
    }

    public int getQualifiedUserExamSessionNumber() {
        return qualifiedUserExamSessionNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Boolean isManualSettingTime() {
        // Although the return type is Boolean, the result is never null: a missing flag is
        // reported as false.
        return manualSettingTime == null ? false : manualSettingTime;
    }

    public String getContextId() {
        // Returns null when the session has no Exam. Otherwise the nested Exam supplies the
        // context id.
        if (exam == null) {
            return null;
        } else {
            return exam.getContextId();
        }
    }

}

/*
 * Read-only Jackson model of one online exam session: ids linking it to its online and periodic
 * exam, the nested exam, its time window, participant and pass counts, and audit times. Times stay
 * as raw strings with no parsing here. Two accessors add logic: the manual-time flag turns a
 * missing value into false, and getContextId reaches into the nested exam.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.Exam;

import java.io.Serializable;

/**
 * 线上考试-考试场次
 */
public class OnlineExamSession implements Serializable {

    /**
     * 考试场次id
     */
    @JsonProperty("id")
    private String id;

    /**
     * 周期性考试的考试场次id
     */
    @JsonProperty("periodic_exam_session_id")
    private String periodicExamSessionId;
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
     * 考试
     */
    @JsonProperty("exam")
    private Exam exam;

    /**
     * 考试开始时间
     */
    @JsonProperty("start_time")
    private String startTime;

    /**
     * 考试结束时间
     */
    @JsonProperty("end_time")
    private String endTime;
    /**
     * 参加考试人数
     */
    @JsonProperty("participant_user_number")
    private int participantUserNumber;
    /**
     * 合格人数
     */
    @JsonProperty("qualified_user_number")
    private int qualifiedUserNumber;

    /**
     * 用户考试场次数量
     */
    @JsonProperty("user_exam_session_number")
    private int userExamSessionNumber;
    /**
     * 用户合格考试场次数量
     */
    @JsonProperty("qualified_user_exam_session_number")
    private int qualifiedUserExamSessionNumber;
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
     * 是否使用手动改考试时间
     */
    @JsonProperty("manual_setting_time")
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

    /**
     * Counts are primitive ints, so a key missing from the JSON leaves 0, which looks the same as
     * a real zero.
     */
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
        // The field is a nullable Boolean; a missing or null manual_setting_time is reported as
        // false, so this method never returns null.
        return manualSettingTime == null ? false : manualSettingTime;
    }
    // 获取配置信息时的场景id
    public String getContextId() {
        // Without a nested exam there is no context id, so null is returned instead of
        // dereferencing exam.
        if (exam == null) return null;
        return exam.getContextId();
    }
}

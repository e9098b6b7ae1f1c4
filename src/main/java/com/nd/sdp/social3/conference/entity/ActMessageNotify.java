package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A notice about an activity (CofConst.MessageNotifyType).
 */
public class ActMessageNotify implements Serializable {
    @JsonProperty("activity_id")
    private String activityId;
    @JsonProperty("activity_name")
    private String activityName;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("notify_type")
    private int notifyType;
    @JsonProperty("notify_time")
    private long notifyTime;
    /** The notice's subject as shown, such as the applicant's name. */
    @JsonProperty("value")
    private String value;
    /** More about the notice (a review's remark and refuse type). */
    @JsonProperty("additional_info")
    private java.util.Map<String, Object> additionalInfo;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public java.util.Map<String, Object> getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(java.util.Map<String, Object> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}

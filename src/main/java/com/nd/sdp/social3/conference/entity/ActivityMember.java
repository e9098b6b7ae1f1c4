package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A member of an activity, with the times of signing in and out.
 */
public class ActivityMember implements Serializable {
    @JsonProperty("activity_id")
    private String activityId;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("status")
    private int status;
    @JsonProperty("sign_in_time")
    private long signInTime;
    @JsonProperty("sign_out_time")
    private long signOutTime;
    /** Shown name, filled in by the client. */
    @JsonIgnore
    private String showNickName;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(long signInTime) {
        this.signInTime = signInTime;
    }

    public long getSignOutTime() {
        return signOutTime;
    }

    public void setSignOutTime(long signOutTime) {
        this.signOutTime = signOutTime;
    }

    public String getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(CharSequence showNickName) {
        this.showNickName = showNickName == null ? null : showNickName.toString();
    }
}

/*
 * Three duration figures bound to JSON: the sign duration and the actual activity duration as
 * whole longs, and the total course hours as a float.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Nothing links the three values. Missing keys leave them at 0, and totalDuration can hold
 * fractions while the other two cannot.
 */
public class Statistics {
    /**
     * 签到时长
     * */
    @JsonProperty("sign_duration")
    private long signDuration;

    /**
     * 实际活动时长
     * */
    @JsonProperty("activity_duration")
    private long activityDuration;

    /**
     * 总课时
     * */
    @JsonProperty("all_duration")
    private float totalDuration;

    public long getSignDuration() {
        return signDuration;
    }

    public void setSignDuration(long signDuration) {
        this.signDuration = signDuration;
    }

    public long getActivityDuration() {
        return activityDuration;
    }

    public void setActivityDuration(long activityDuration) {
        this.activityDuration = activityDuration;
    }

    public float getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(float totalDuration) {
        this.totalDuration = totalDuration;
    }
}

package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A reminder about an activity (CofConst.ActRemindType).
 */
public class ActMessageRemind implements Serializable {
    @JsonProperty("activity_id")
    private String activityId;
    @JsonProperty("activity_name")
    private String activityName;
    @JsonProperty("poster")
    private String poster;
    @JsonProperty("mode")
    private int mode;
    @JsonProperty("begin_time")
    private long beginTime;
    @JsonProperty("end_time")
    private long endTime;
    @JsonProperty("geo_name")
    private String geoName;
    @JsonProperty("geo_lat")
    private String geoLat;
    @JsonProperty("geo_lng")
    private String geoLng;
    @JsonProperty("remind_type")
    private int remindType;
    @JsonProperty("remind_time")
    private long remindTime;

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

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public String getGeoLat() {
        return geoLat;
    }

    public void setGeoLat(String geoLat) {
        this.geoLat = geoLat;
    }

    public String getGeoLng() {
        return geoLng;
    }

    public void setGeoLng(String geoLng) {
        this.geoLng = geoLng;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }
}

package com.nd.social3.clockin.sdk.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 打卡记录: one user's record of a clock-in. status is 1 once the user has signed in (0 before); in_time is when,
 * and in_address with its coordinates where. name is the clock-in's name, for the list of the clock-ins a user
 * takes part in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClockInRecord {
    @JsonProperty("clock_id")
    private String clockId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("user_id")
    private long uid;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("status")
    private int status;
    @JsonProperty("in_time")
    private String inTime;
    @JsonProperty("in_address")
    private String inAddress;
    @JsonProperty("in_lat")
    private String inLatitude;
    @JsonProperty("in_lng")
    private String inLongitude;

    public String getClockId() {
        return clockId;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getInAddress() {
        return inAddress;
    }

    public void setInAddress(String inAddress) {
        this.inAddress = inAddress;
    }

    public String getInLatitude() {
        return inLatitude;
    }

    public void setInLatitude(String inLatitude) {
        this.inLatitude = inLatitude;
    }

    public String getInLongitude() {
        return inLongitude;
    }

    public void setInLongitude(String inLongitude) {
        this.inLongitude = inLongitude;
    }
}

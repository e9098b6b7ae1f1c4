package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The sign-in settings of an activity (CofConst.ActSignMode, the clock it uses, where and when).
 */
public class ActSign implements Serializable {
    @JsonProperty("clock_id")
    private long clockId;
    @JsonProperty("mode")
    private Integer mode;
    @JsonProperty("scope_type")
    private int scopeType;
    @JsonProperty("scope")
    private int scope;
    @JsonProperty("begin_time")
    private Long beginTime;
    @JsonProperty("end_time")
    private Long endTime;
    @JsonProperty("enable_sign_in")
    private boolean enableSignIn;
    @JsonProperty("ahead_sign_in")
    private int aheadSignIn;
    @JsonProperty("enable_sign_out")
    private boolean enableSignOut;
    @JsonProperty("delay_sign_out")
    private int delaySginOut;
    @JsonProperty("address")
    private String address;
    @JsonProperty("address_last")
    private String addressLast;
    @JsonProperty("lat")
    private String lat;
    @JsonProperty("lng")
    private String lng;

    public long getClockId() {
        return clockId;
    }

    public void setClockId(long clockId) {
        this.clockId = clockId;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public boolean isEnableSignIn() {
        return enableSignIn;
    }

    public void setEnableSignIn(boolean enableSignIn) {
        this.enableSignIn = enableSignIn;
    }

    public int getAheadSignIn() {
        return aheadSignIn;
    }

    public void setAheadSignIn(int aheadSignIn) {
        this.aheadSignIn = aheadSignIn;
    }

    public boolean isEnableSignOut() {
        return enableSignOut;
    }

    public void setEnableSignOut(boolean enableSignOut) {
        this.enableSignOut = enableSignOut;
    }

    public int getDelaySginOut() {
        return delaySginOut;
    }

    public void setDelaySginOut(int delaySginOut) {
        this.delaySginOut = delaySginOut;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressLast() {
        return addressLast;
    }

    public void setAddressLast(String addressLast) {
        this.addressLast = addressLast;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}

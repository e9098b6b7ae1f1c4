package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A user's sign-in and sign-out at an activity: when and where.
 */
public class UserSignDetail implements Serializable {
    @JsonProperty("in_time")
    private long inTime;
    @JsonProperty("in_address")
    private String inAddress;
    @JsonProperty("out_time")
    private long outTime;
    @JsonProperty("out_address")
    private String outAddress;

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public String getInAddress() {
        return inAddress;
    }

    public void setInAddress(String inAddress) {
        this.inAddress = inAddress;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public String getOutAddress() {
        return outAddress;
    }

    public void setOutAddress(String outAddress) {
        this.outAddress = outAddress;
    }
}

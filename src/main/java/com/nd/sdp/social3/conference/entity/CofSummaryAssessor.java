package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * An assessor of an activity summary and the answer given.
 */
public class CofSummaryAssessor implements Serializable {
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("status")
    private int status;
    @JsonProperty("remark")
    private String remark;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

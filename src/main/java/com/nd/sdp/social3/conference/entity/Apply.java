package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * The application settings of an activity: when one may apply, how many, from which nodes, and whether it is approved.
 */
public class Apply implements Serializable {
    @JsonProperty("begin_time")
    private long beginTime;
    @JsonProperty("end_time")
    private long endTime;
    @JsonProperty("apply_limit")
    private Integer applyLimit;
    @JsonProperty("node_limit")
    private List<String> nodeLimit;
    @JsonProperty("approve")
    private boolean approve;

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

    public Integer getApplyLimit() {
        return applyLimit;
    }

    public void setApplyLimit(Integer applyLimit) {
        this.applyLimit = applyLimit;
    }

    public List<String> getNodeLimit() {
        return nodeLimit;
    }

    public void setNodeLimit(List<String> nodeLimit) {
        this.nodeLimit = nodeLimit;
    }

    public boolean isApprove() {
        return approve;
    }

    public void setApprove(boolean approve) {
        this.approve = approve;
    }
}

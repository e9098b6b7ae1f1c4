/*
 * Carries one sign-up record as read from JSON: its ids, the applicant uid, applied and approved
 * times kept as raw strings, a model id and an integer status.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SignUpInfo {
    @JsonProperty("id")
    private String id;

    @JsonProperty("apply_id")
    private int applyId;

    @JsonProperty("activity_id")
    private String activityId;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("applied_at")
    private String signUpTime;

    @JsonProperty("approved_at")
    private String approvedTime;

    @JsonProperty("model_id")
    private String modelId;

    @JsonProperty("status")
    private int status;

    public String getId() {
        return id;
    }

    public int getApplyId() {
        return applyId;
    }

    public String getActivityId() {
        return activityId;
    }

    public long getUid() {
        return uid;
    }

    public String getSignUpTime() {
        return signUpTime;
    }

    public String getApprovedTime() {
        return approvedTime;
    }

    public String getModelId() {
        return modelId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * uid is the only field with a setter, so it can be replaced after parsing. Every other value
     * stays as Jackson read it, or at its Java default of null or 0 when its key is absent.
     */
    public void setUid(long uid) {
        this.uid = uid;
    }
}

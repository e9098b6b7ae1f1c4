package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Map;

/**
 * A person's application to an activity, with the form's answers.
 */
public class ApplyInfo implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("apply_id")
    private String applyId;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("name")
    private String name;
    @JsonProperty("mobile")
    private String mobile;
    @JsonProperty("status")
    private int status;
    @JsonProperty("applied_time")
    private long appliedTime;
    @JsonProperty("ext_fields")
    private Map<String, Object> extFields;
    /** Shown name, filled in by the client. */
    @JsonIgnore
    private String showNickName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAppliedTime() {
        return appliedTime;
    }

    public void setAppliedTime(long appliedTime) {
        this.appliedTime = appliedTime;
    }

    public Map<String, Object> getExtFields() {
        return extFields;
    }

    public void setExtFields(Map<String, Object> extFields) {
        this.extFields = extFields;
    }

    public String getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(String showNickName) {
        this.showNickName = showNickName;
    }
}

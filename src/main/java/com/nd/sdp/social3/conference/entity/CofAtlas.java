package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * An album of an activity: the pictures (content-service dentry ids) that a member uploaded.
 */
public class CofAtlas implements Serializable {
    @JsonProperty("id")
    private String atlasId;
    @JsonProperty("activity_id")
    private String activityId;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("dentry_ids")
    private List<String> dentryIdList;
    @JsonProperty("description")
    private String description;
    /** Shown name, filled in by the client. */
    @JsonIgnore
    private String userName;
    /** Shown name, filled in by the client. */
    @JsonIgnore
    private String showNickName;
    /** Shown name, filled in by the client. */
    @JsonIgnore
    private String deptName;

    public String getAtlasId() {
        return atlasId;
    }

    public void setAtlasId(String atlasId) {
        this.atlasId = atlasId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<String> getDentryIdList() {
        return dentryIdList;
    }

    public void setDentryIdList(List<String> dentryIdList) {
        this.dentryIdList = dentryIdList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(String showNickName) {
        this.showNickName = showNickName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}

package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A file attached to an activity or a summary (a content-service dentry).
 */
public class Attachment implements Serializable {
    @JsonProperty("dentry_id")
    private String dentryId;
    @JsonProperty("display_name")
    private String displayName;
    @JsonProperty("real_name")
    private String realName;
    @JsonProperty("type")
    private String type;
    @JsonProperty("size")
    private long size;
    @JsonProperty("upload_time")
    private long uploadTime;

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }
}

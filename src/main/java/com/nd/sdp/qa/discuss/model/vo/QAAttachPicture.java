package com.nd.sdp.qa.discuss.model.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A picture or file attached to a discussion or an answer: its content-service dentry, its download path and its media type.
 */
public class QAAttachPicture implements Serializable {
    @SerializedName("resource_id")
    private String resourceId;

    @SerializedName("resource_path")
    private String resourcePath;

    @SerializedName("resource_type")
    private int resourceType;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}

package com.nd.sdp.kernel.eval.model.cs;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The body of a request for a content service session: the path it opens, the role and user, and the service.
 */
public class CsSessionParam implements Serializable {

    @SerializedName("path")
    private String path;

    @SerializedName("role")
    private String role;

    @SerializedName("uid")
    private long uid;

    @SerializedName("service_id")
    private String serviceId;

    public void setPath(String path) {
        this.path = path;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}

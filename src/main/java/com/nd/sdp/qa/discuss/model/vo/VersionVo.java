package com.nd.sdp.qa.discuss.model.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * What the server answers to a created discussion or answer: its id and uuid.
 */
public class VersionVo implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("uuid")
    private String uuid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

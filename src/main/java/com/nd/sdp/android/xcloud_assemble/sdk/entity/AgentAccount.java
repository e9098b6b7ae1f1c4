package com.nd.sdp.android.xcloud_assemble.sdk.entity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 托管账号（应用配置 hs 列表中的一项）
 */
public class AgentAccount implements Serializable {
    @SerializedName("uid")
    private long uid;

    @SerializedName("name")
    private String name;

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
}

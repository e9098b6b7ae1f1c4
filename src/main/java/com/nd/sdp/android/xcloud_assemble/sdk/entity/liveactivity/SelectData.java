package com.nd.sdp.android.xcloud_assemble.sdk.entity.liveactivity;

import com.google.gson.annotations.SerializedName;

/**
 * 直播活动可选的班级
 */
public class SelectData {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

package com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend;

import com.google.gson.annotations.SerializedName;

/**
 * 亲属关系类型
 */
public class RelationType {
    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

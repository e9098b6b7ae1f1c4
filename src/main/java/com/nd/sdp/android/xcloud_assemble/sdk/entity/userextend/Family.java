package com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend;

import com.google.gson.annotations.SerializedName;

/**
 * 家庭
 */
public class Family {
    @SerializedName("family_id")
    private String familyId;

    @SerializedName("name")
    private String name;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

package com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend;

import com.google.gson.annotations.SerializedName;

/**
 * 监护关系
 */
public class Guardianship {
    @SerializedName("guardian_id")
    private Long guardianId;

    @SerializedName("child_id")
    private Long childId;

    @SerializedName("relation")
    private String relation;

    public Long getGuardianId() {
        return guardianId;
    }

    public void setGuardianId(Long guardianId) {
        this.guardianId = guardianId;
    }

    public Long getChildId() {
        return childId;
    }

    public void setChildId(Long childId) {
        this.childId = childId;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}

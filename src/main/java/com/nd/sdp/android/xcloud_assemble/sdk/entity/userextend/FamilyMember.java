package com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend;

import com.google.gson.annotations.SerializedName;

/**
 * 家庭成员
 */
public class FamilyMember {
    @SerializedName("member_id")
    private String memberId;

    @SerializedName("family_id")
    private String familyId;

    @SerializedName("user_id")
    private Long userId;

    @SerializedName("name")
    private String name;

    @SerializedName("role")
    private String role;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}

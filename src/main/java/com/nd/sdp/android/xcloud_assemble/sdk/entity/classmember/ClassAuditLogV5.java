/*
 * Bundles an applicant's user info, the audit record and the list of guardian-child entries, read
 * by Jackson or Gson from snake_case keys.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 审核信息V5实体
 *
 */
public class ClassAuditLogV5 implements Serializable{

    //用户信息
    @JsonProperty("user_info")
    @SerializedName("user_info")
    private UserInfo userInfo;
    //审核信息
    @JsonProperty("class_audit_log")
    @SerializedName("class_audit_log")
    private ClassAuditLog classAuditLog;
    //家长学生信息集合
    @JsonProperty("class_guardian_child_infos")
    @SerializedName("class_guardian_child_infos")
    private List<ClassGuardianChildInfo> classGuardianChildInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ClassAuditLog getClassAuditLog() {
        return classAuditLog;
    }

    /**
     * The field name is singular but it maps the plural key class_guardian_child_infos and holds a
     * list. It is null when the key is absent.
     */
    public List<ClassGuardianChildInfo> getClassGuardianChildInfo() {
        return classGuardianChildInfo;
    }

}

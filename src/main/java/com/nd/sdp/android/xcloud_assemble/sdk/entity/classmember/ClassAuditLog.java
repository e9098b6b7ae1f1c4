/*
 * Records one user's application to a class: the school, class and user ids, the requested role,
 * the kind of request, its review status, free-form extra data and the time of application. It is
 * mapped by Jackson and Gson from snake_case keys and has getters only, so deserialization is what
 * fills it.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * 用户申请班级信息实体类
 *
 */
public class ClassAuditLog implements Serializable{
    //学校ID
    @JsonProperty("school_id")
    @SerializedName("school_id")
    private long schoolId;
    //班级ID
    @JsonProperty("class_id")
    @SerializedName("class_id")
    private long classId;
    //用户ID
    @JsonProperty("user_id")
    @SerializedName("user_id")
    private Long userId;
    //用户所申请的角色
    @JsonProperty("user_role")
    @SerializedName("user_role")
    private String userRole;
    //操作类型
    @JsonProperty("apply_type")
    @SerializedName("apply_type")
    private String applyType;
    //审核状态
    @JsonProperty("audit_status")
    @SerializedName("audit_status")
    private String auditStatus;
    //扩展数据
    @JsonProperty("extend_data")
    @SerializedName("extend_data")
    private Map<String,String> extendData;
    //申请时间
    @JsonProperty("apply_time")
    @SerializedName("apply_time")
    private String applyTime;

    /**
     * schoolId and classId are primitives and read 0 when absent, while userId is a Long and reads
     * null.
     */
    public long getSchoolId() {
        return schoolId;
    }

    public long getClassId() {
        return classId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    /**
     * The extra data holds free-form string pairs and is null when the key is absent.
     */
    public Map<String, String> getExtendData() {
        return extendData;
    }

    /**
     * The application time is kept as the raw string from the JSON and is not parsed into a date.
     */
    public String getApplyTime() {
        return applyTime;
    }
}

/*
 * A ClassUser seen as a teacher, adding the class's audit statistics from the audit_statistics
 * key.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * 班级老师
 *
 */
public class ClassTeacher extends ClassUser {

    @JsonProperty("audit_statistics")
    @SerializedName("audit_statistics")
    private ClassAuditStatistics auditStatistics; // 审核统计

    /**
     * Null when the key is missing.
     */
    public ClassAuditStatistics getAuditStatistics() {
        return auditStatistics;
    }
}

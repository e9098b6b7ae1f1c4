/*
 * Join and exit counts for one class, read by Jackson or Gson from snake_case keys.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * 审核统计
 *
 */
public class ClassAuditStatistics {
    @JsonProperty("class_id")
    @SerializedName("class_id")
    private Long classId;               // 班级id
    @JsonProperty("join_count")
    @SerializedName("join_count")
    private int joinCount;              // 加入人数
    @JsonProperty("exit_count")
    @SerializedName("exit_count")
    private int exitCount;              // 退出人数

    /**
     * classId is a Long and may be null. The counts are primitives that read 0 when missing.
     */
    public Long getClassId() {
        return classId;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getExitCount() {
        return exitCount;
    }
}

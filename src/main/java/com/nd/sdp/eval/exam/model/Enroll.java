/*
 * Read-only enrollment settings for a project as returned by the server: type codes, audit and
 * time-limit types, a payment flag, a time window, a head-count limit, notes, form type, access
 * link, owning unit, and create and update audit fields. Times stay as raw strings and are not
 * parsed here. Primitive ids and codes read as 0 when their keys are missing.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Enroll implements Serializable {
    @SerializedName("project_id")
    private long projectId;
    @SerializedName("enroll_type")
    private int enrollType;
    @SerializedName("enroll_audit_type")
    private int enrollAuditType;
    @SerializedName("enroll_time_limit_type")
    private int enrollTimeLimitType;
    /**
     * Boxed so that absence can be detected; isNeedPay turns null into false.
     */
    @SerializedName("need_pay")
    private Boolean needPay;
    /**
     * Raw string from the JSON, with no format check here.
     */
    @SerializedName("enroll_start_time")
    private String enrollStartTime;
    @SerializedName("enroll_end_time")
    private String enrollEndTime;
    /**
     * Reads 0 when absent; this class gives 0 no special meaning.
     */
    @SerializedName("enroll_num_limit")
    private long enrollNumLimit;
    @SerializedName("enroll_attention")
    private String enrollAttention;
    @SerializedName("enroll_form_type")
    private int enrollFormType;
    @SerializedName("enroll_access_link")
    private String enrollAccessLink;
    @SerializedName("unit_id")
    private String unitId;
    @SerializedName("unit_type")
    private String unitType;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("create_user")
    private long createUser;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("update_user")
    private long updateUser;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitType() {
        return unitType;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public int getEnrollAuditType() {
        return enrollAuditType;
    }

    public int getEnrollTimeLimitType() {
        return enrollTimeLimitType;
    }

    /**
     * Returns a Boolean that is never null: a missing need_pay gives false, and an explicit true
     * stays true.
     */
    public Boolean isNeedPay() {
        return needPay == null ? false : needPay;
    }

    public String getEnrollStartTime() {
        return enrollStartTime;
    }

    public String getEnrollEndTime() {
        return enrollEndTime;
    }

    public long getEnrollNumLimit() {
        return enrollNumLimit;
    }

    public String getEnrollAttention() {
        return enrollAttention;
    }

    public int getEnrollFormType() {
        return enrollFormType;
    }

    public String getEnrollAccessLink() {
        return enrollAccessLink;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }
}

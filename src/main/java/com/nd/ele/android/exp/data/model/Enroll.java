/*
 * Read-only Jackson model of the enrollment settings for one unit. It holds the unit's id and
 * type, integer codes for the enroll, audit, time-limit and form types, and a pay flag. It also
 * has start and end times kept as strings, a count limit, attention text and an access link, plus
 * project, creator and updater fields. Only getters exist, so values come solely from
 * deserialization. Int and long fields default to 0 when their key is absent.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Enroll implements Serializable {

    @JsonProperty("unit_id")
    private String unitId;
    @JsonProperty("unit_type")
    private String unitType;

    @JsonProperty("enroll_type")
    private int enrollType;

    @JsonProperty("enroll_audit_type")
    private int enrollAuditType;

    @JsonProperty("enroll_time_limit_type")
    private int enrollTimeLimitType;

    /**
     * Boxed so that a missing need_pay stays null at the field level; isNeedPay folds that null
     * into false.
     */
    @JsonProperty("need_pay")
    private Boolean needPay;

    /**
     * Start and end times are kept as raw strings; no parsing or format check happens in this
     * class.
     */
    @JsonProperty("enroll_start_time")
    private String enrollStartTime;

    @JsonProperty("enroll_end_time")
    private String enrollEndTime;

    @JsonProperty("enroll_num_limit")
    private long enrollNumLimit;

    @JsonProperty("enroll_attention")
    private String enrollAttention;

    @JsonProperty("enroll_form_type")
    private int enrollFormType;

    @JsonProperty("enroll_access_link")
    private String enrollAccessLink;

    @JsonProperty("project_id")
    private long projectId;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("create_user")
    private long createUser;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("update_user")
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
     * Returns a Boolean but never null: a null field becomes false, while true or false pass
     * through. Callers can therefore unbox the result without a null check.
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

package com.brametra.remind.http.body.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The setting of a subscription as the remind service saved it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModifyRemindResp implements Serializable {

    @JsonProperty("id")
    private long id;
    @JsonProperty("tenant")
    private String tenant;
    @JsonProperty("if_accept")
    private boolean ifAccept;
    @JsonProperty("if_shake")
    private boolean ifShake;
    @JsonProperty("importance")
    private int importance;
    @JsonProperty("time_type")
    private int timeType;
    @JsonProperty("time")
    private String time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTenant() {
        return tenant;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public boolean isIfAccept() {
        return ifAccept;
    }

    public void setIfAccept(boolean ifAccept) {
        this.ifAccept = ifAccept;
    }

    public boolean isIfShake() {
        return ifShake;
    }

    public void setIfShake(boolean ifShake) {
        this.ifShake = ifShake;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}

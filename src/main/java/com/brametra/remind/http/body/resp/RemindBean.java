package com.brametra.remind.http.body.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A remind subscription: its name, the hours in which it may remind, whether its importance may be set, and the user's setting.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemindBean implements Serializable {

    @JsonProperty("message_subscription_name")
    private String messageSubName;

    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("end_time_type")
    private int endTimeType;

    @JsonProperty("importance_enabled")
    private boolean importanceEnabled;

    @JsonProperty("message_subscription_detail")
    private RemindDetailBean messageSubDetail;

    public String getMessageSubName() {
        return messageSubName;
    }

    public void setMessageSubName(String messageSubName) {
        this.messageSubName = messageSubName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEndTimeType() {
        return endTimeType;
    }

    public void setEndTimeType(int endTimeType) {
        this.endTimeType = endTimeType;
    }

    public boolean isImportanceEnabled() {
        return importanceEnabled;
    }

    public void setImportanceEnabled(boolean importanceEnabled) {
        this.importanceEnabled = importanceEnabled;
    }

    public RemindDetailBean getMessageSubDetail() {
        return messageSubDetail;
    }

    public void setMessageSubDetail(RemindDetailBean messageSubDetail) {
        this.messageSubDetail = messageSubDetail;
    }
}

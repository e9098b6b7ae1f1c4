package com.brametra.remind.http.body.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A message subscription that the user may set: its name, the window of times it allows, whether importance can be set, and the user's setting.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemindBean implements Serializable {

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String messageSubName;
    @JsonProperty("start_time")
    private String startTime;
    @JsonProperty("end_time")
    private String endTime;
    @JsonProperty("end_time_type")
    private int endTimeType;
    @JsonProperty("importance_enabled")
    private boolean importanceEnabled;
    @JsonProperty("message_sub_detail")
    private RemindDetailBean messageSubDetail;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

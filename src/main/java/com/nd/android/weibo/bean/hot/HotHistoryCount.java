package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * How often a user was on one kind of hot list, and when last.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotHistoryCount extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("type")
    private int type;
    @JsonProperty("value")
    private long value;
    @JsonProperty("latest_time")
    private long latestTime;

    @JsonProperty("type")
    public int getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.type = type;
    }

    @JsonProperty("value")
    public long getValue() {
        return value;
    }

    @JsonProperty("value")
    public void setValue(long value) {
        this.value = value;
    }

    @JsonProperty("latest_time")
    public long getLatestTime() {
        return latestTime;
    }

    @JsonProperty("latest_time")
    public void setLatestTime(long latestTime) {
        this.latestTime = latestTime;
    }
}

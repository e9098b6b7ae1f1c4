package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A row of the best-signature list that heads a group: its title, the kind of list (day, week, …), its time span and scope.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BestSignGroupHeaderInfo extends MicroblogInfoExt {
    private static final long serialVersionUID = 1L;
    @JsonProperty("title")
    private String title;
    @JsonProperty("page_type")
    private int pageType;
    @JsonProperty("type")
    private int type;
    @JsonProperty("start_time")
    private long startTime;
    @JsonProperty("end_time")
    private long endTime;

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("page_type")
    public int getPageType() {
        return pageType;
    }

    @JsonProperty("page_type")
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @JsonProperty("type")
    public int getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.type = type;
    }

    @JsonProperty("start_time")
    public long getStartTime() {
        return startTime;
    }

    @JsonProperty("start_time")
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @JsonProperty("end_time")
    public long getEndTime() {
        return endTime;
    }

    @JsonProperty("end_time")
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}

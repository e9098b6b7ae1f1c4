package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 视图配置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ViewInfo {
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("addition")
    private String addition;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddition() {
        return addition;
    }
}

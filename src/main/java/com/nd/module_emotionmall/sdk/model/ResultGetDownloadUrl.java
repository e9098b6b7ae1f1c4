/*
 * Reads the download_path JSON field into url; with no setter, Jackson fills the private field
 * through its annotation.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * * 获取下载地址
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetDownloadUrl {

    @JsonProperty("download_path")
    private String url;

    public String getUrl() {
        return url;
    }
}

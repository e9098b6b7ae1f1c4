package com.nd.setting.module.log.model.cs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The log record that the collector made: its id and the content-service path that the log file is uploaded to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsNewLogRecordResult {
    @JsonProperty("id")
    private String id;
    @JsonProperty("download")
    private String download;

    public String getId() {
        return id;
    }

    public String getDownload() {
        return download;
    }
}

package com.nd.setting.module.log.model.cs;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The outcome of a log record's upload: SUCCESS or FAIL.
 */
public class CsChangeLogStatusInfo {
    @JsonProperty("status")
    private final String status;

    public CsChangeLogStatusInfo(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}

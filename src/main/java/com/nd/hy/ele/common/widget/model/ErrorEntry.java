package com.nd.hy.ele.common.widget.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a server's error answer: its code and message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry {
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

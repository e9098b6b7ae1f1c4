package com.nd.hy.elearnig.certificate.sdk.request.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of the certificate service's error answer, handed on as the failure itself: its code and message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry extends Exception {

    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}

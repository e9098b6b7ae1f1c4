package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's answer to collecting an emotion (POST /fav/emotions): the code of the collected emotion.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostEmotion {

    @JsonProperty("code")
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

package com.nd.setting.module.log.model.cs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The keys with which the app signs its requests to the log collector (see TokenCreateUtil).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsMakeTokenInfo {
    @JsonProperty("app_id")
    private String appId;
    @JsonProperty("access_key")
    private String accessKey;
    @JsonProperty("secret_key")
    private String secretKey;

    public String getAppId() {
        return appId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }
}

/*
 * Carries the server's answer for one package as three JSON fields, error, available and pkgId,
 * each public and also reachable through getters and setters.
 */
package com.nd.module_emotionmall.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * * 验证表情包是否可以支持的结果返回
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostCheckEmotionAvailable {

    @JsonProperty("error")
    public String error;


    /**
     * A missing available field keeps the default false, so such a response reads as not
     * available.
     */
    @JsonProperty("available")
    public boolean available;

    @JsonProperty("pkgId")
    public String pkgId;

    public ResultPostCheckEmotionAvailable() {
    }


    public String getError() {
        return error;
    }

    public String getPkgId() {
        return pkgId;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }
}

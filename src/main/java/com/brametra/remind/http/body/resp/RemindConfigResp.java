package com.brametra.remind.http.body.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The push settings of a subscription code: whether pushes are on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemindConfigResp implements Serializable {

    @JsonProperty("code")
    private String code;
    @JsonProperty("enabled")
    private boolean enabled;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}

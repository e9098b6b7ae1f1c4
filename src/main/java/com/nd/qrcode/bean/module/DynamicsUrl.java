package com.nd.qrcode.bean.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The address that a dynamic QR code stands for. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicsUrl {
    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }
}

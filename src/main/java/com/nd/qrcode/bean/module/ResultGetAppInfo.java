package com.nd.qrcode.bean.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The QR-code service's redirect configuration of an address: the app that opens it, if one does. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetAppInfo {
    @JsonProperty("app_name")
    private String appName;

    @JsonProperty("app_package")
    private String appPackage;

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }
}

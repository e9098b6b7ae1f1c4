package com.nd.uc.account.internal.bean.response.auth;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Where the proxy of a third-party platform is.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdPlatTypeResponse {

    @JsonProperty("proxy_host")
    private String mProxyHost;

    public String getProxyHost() {
        return mProxyHost;
    }
}

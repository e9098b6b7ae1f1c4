package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.CsToken;

import java.io.Serializable;

/**
 * A content-service token as the UC server gives it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CsTokenInternal implements CsToken, Serializable {

    @JsonProperty("token")
    private String mToken;

    @JsonProperty("policy")
    private String mPolicy;

    @JsonProperty("date_time")
    private String mDataTime;

    @JsonProperty("expire_at")
    private long mExpiresAt;

    @Override
    public String getToken() {
        return mToken;
    }

    @Override
    public String getPolicy() {
        return mPolicy;
    }

    @Override
    public String getDataTime() {
        return mDataTime;
    }

    @Override
    public long getExpiresAt() {
        return mExpiresAt;
    }
}

package com.nd.uc.account.internal.bean.response.auth;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.bean.ISession;

/**
 * A session that the UC server opens for this device: its id, and the key with which the client
 * DES-encrypts credentials (mobile, password) that it sends under it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session implements ISession {

    @JsonProperty("session_id")
    private String mSessionId;

    @JsonProperty("session_key")
    private String mSessionKey;

    @JsonProperty("identify_code_required")
    private boolean mIdentifyCodeRequired;

    @Override
    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public String getSessionKey() {
        return mSessionKey;
    }

    @Override
    public boolean isIdentifyCodeRequired() {
        return mIdentifyCodeRequired;
    }
}

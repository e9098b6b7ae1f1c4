package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The parts of a MAC Authorization header for one request: the access token, the nonce and the
 * MAC over them.
 */
public class MacContent {

    @JsonProperty("access_token")
    private final String mAccessToken;

    @JsonProperty("nonce")
    private final String mNonce;

    @JsonProperty("mac")
    private final String mMac;

    public MacContent(String accessToken, String nonce, String mac) {
        mAccessToken = accessToken;
        mNonce = nonce;
        mMac = mac;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getNonce() {
        return mNonce;
    }

    public String getMac() {
        return mMac;
    }
}

/*
 * Request body for fetching a CS upload token. SocialCSUtils.getCSUploadToken fills it and posts
 * it. Jackson writes each field under the snake_case key named in its JsonProperty annotation.
 */
package com.nd.social.commonsdk.cs;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <p>Description:获取上传token</p>
 */
public class SocialCSGetUploadToken {
    @JsonProperty("token_type")
    private String mTokenType;
    @JsonProperty("path")
    private String mPath;
    @JsonProperty("dentry_id")
    private String mDentryId;
    /**
     * Kept as a long; getCSUploadToken never sets it, so it stays at its default of 0 there.
     */
    @JsonProperty("expire_at")
    private long mExpireAt;
    @JsonProperty("scope")
    private int mScope;
    @JsonProperty("params")
    private String mParams;

    public String getTokenType() {
        return mTokenType;
    }

    public void setTokenType(String tokenType) {
        mTokenType = tokenType;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public void setDentryId(String dentryId) {
        mDentryId = dentryId;
    }

    public long getExpireAt() {
        return mExpireAt;
    }

    public void setExpireAt(long expireAt) {
        mExpireAt = expireAt;
    }

    public int getScope() {
        return mScope;
    }

    public void setScope(int scope) {
        mScope = scope;
    }

    public String getParams() {
        return mParams;
    }

    public void setParams(String params) {
        mParams = params;
    }
}

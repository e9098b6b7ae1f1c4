/*
 * Gson mapping of an upload-token response in which snake_case keys fill m-prefixed fields, read
 * and changed through plain getters and setters.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.xcloud;

import com.google.gson.annotations.SerializedName;

public class XCloudCSGetUploadToken {
    /**
     * Only Gson annotations are present here, so a mapper that ignores them would look for the
     * field names instead of these keys.
     */
    @SerializedName("token_type")
    private String mTokenType;
    @SerializedName("path")
    private String mPath;
    @SerializedName("dentry_id")
    private String mDentryId;
    /**
     * Keys missing from the JSON leave the String fields null and mExpireAt and mScope at zero.
     */
    @SerializedName("expire_at")
    private long mExpireAt;
    @SerializedName("scope")
    private int mScope;
    @SerializedName("params")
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

/*
 * Gson form of a content-service token, which toCSToken copies field by field into a TokenInfo.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.xcloud;

import com.google.gson.annotations.SerializedName;
import com.nd.smartcan.content.base.authorize.TokenInfo;

public class XCloudCSTokenWrapper {
    @SerializedName("error_info")
    public String errorInfo;
    @SerializedName("expire_at")
    public String expireAt = "";
    @SerializedName("date_time")
    public String dateTime;
    @SerializedName("token")
    public String token;
    @SerializedName("policy")
    public String policy;

    public static TokenInfo toCSToken(XCloudCSTokenWrapper xCloudCSTokenWrapper) {
        // Builds a fresh TokenInfo on each call; a null wrapper throws NullPointerException at the
        // first field read.
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.errorInfo = xCloudCSTokenWrapper.errorInfo;
        tokenInfo.dateTime = xCloudCSTokenWrapper.dateTime;
        tokenInfo.token = xCloudCSTokenWrapper.token;
        tokenInfo.policy = xCloudCSTokenWrapper.policy;
        tokenInfo.expireAt = xCloudCSTokenWrapper.expireAt;
        return tokenInfo;
    }

}

/*
 * Read-only Gson model for a file token response: its fields are filled from JSON keys such as
 * expire_at and string_to_sign and exposed only through getters, and every value is kept as a
 * string.
 */
package com.nd.sdp.kernel.eval.model.cs;

import com.google.gson.annotations.SerializedName;

/**
 * 资源文件token信息
 */
public class CsTokenParam {
    /**
     * 当前时间
     */
    @SerializedName("date_time")
    private String dateTime;
    /**
     * 用户token
     */
    @SerializedName("token")
    private String token;
    /**
     * token策略
     */
    @SerializedName("policy")
    private String policy;
    /**
     * 过期时间
     */
    @SerializedName("expire_at")
    private String expireAt;

    /**
     * 原始值序列
     */
    @SerializedName("string_to_sign")
    private String stringToSign;

    /**
     * Returned as the raw string from date_time; no date parsing happens here.
     */
    public String getDateTime() {
        return dateTime;
    }

    public String getToken() {
        return token;
    }

    public String getPolicy() {
        return policy;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public String getStringToSign() {
        return stringToSign;
    }
}

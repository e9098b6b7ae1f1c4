/*
 * Wraps an order-status reply: Jackson writes the code, msg and data keys into private fields
 * without setters, and the three getters read them.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryOrderStatusResultInfoV2 {

    /**
     * The empty defaults keep getStatusCode and getMsg non-null when those keys are absent;
     * getStatusData returns null when data is missing.
     */
    @JsonProperty("code")
    private String mstrCode = "";
    @JsonProperty("msg")
    private String mstrMsg = "";
    @JsonProperty("data")
    private QueryOrderStatusResultInfo mStatusInfo;

    public String getMsg() {
        return mstrMsg;
    }

    public String getStatusCode() {
        return mstrCode;
    }

    public QueryOrderStatusResultInfo getStatusData() {
        return mStatusInfo;
    }
}

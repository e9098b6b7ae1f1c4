package com.nd.uc.account.internal.bean.response.auth;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.uc.account.internal.bean.serialize.ServiceTimeDeserialize;

/**
 * The UC server's clock, in epoch milliseconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerTimeResponse {

    @JsonProperty("sys_time")
    @JsonDeserialize(using = ServiceTimeDeserialize.class)
    private long mSysTime;

    public long getSysTime() {
        return mSysTime;
    }
}

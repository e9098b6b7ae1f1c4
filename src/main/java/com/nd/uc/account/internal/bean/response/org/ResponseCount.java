package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A count that the server reports.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseCount {

    @JsonProperty("count")
    private int mCount;

    public int getCount() {
        return mCount;
    }
}

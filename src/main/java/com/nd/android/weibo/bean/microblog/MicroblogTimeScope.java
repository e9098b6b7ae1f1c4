package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * The range of microblog ids posted within a time span.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogTimeScope extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("min_mid")
    private long minMid;
    @JsonProperty("max_mid")
    private long maxMid;

    @JsonProperty("min_mid")
    public long getMinMid() {
        return minMid;
    }

    @JsonProperty("min_mid")
    public void setMinMid(long minMid) {
        this.minMid = minMid;
    }

    @JsonProperty("max_mid")
    public long getMaxMid() {
        return maxMid;
    }

    @JsonProperty("max_mid")
    public void setMaxMid(long maxMid) {
        this.maxMid = maxMid;
    }
}

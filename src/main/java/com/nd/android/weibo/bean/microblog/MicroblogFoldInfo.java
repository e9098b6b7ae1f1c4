package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * A user's posts folded together in a list: the user, how many, and the range of their ids.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogFoldInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("count")
    private int count;
    @JsonProperty("max_mid")
    private long maxMid;
    @JsonProperty("min_mid")
    private long minMid;

    @JsonProperty("uid")
    public long getUid() {
        return uid;
    }

    @JsonProperty("uid")
    public void setUid(long uid) {
        this.uid = uid;
    }

    @JsonProperty("count")
    public int getCount() {
        return count;
    }

    @JsonProperty("count")
    public void setCount(int count) {
        this.count = count;
    }

    @JsonProperty("max_mid")
    public long getMaxMid() {
        return maxMid;
    }

    @JsonProperty("max_mid")
    public void setMaxMid(long maxMid) {
        this.maxMid = maxMid;
    }

    @JsonProperty("min_mid")
    public long getMinMid() {
        return minMid;
    }

    @JsonProperty("min_mid")
    public void setMinMid(long minMid) {
        this.minMid = minMid;
    }
}

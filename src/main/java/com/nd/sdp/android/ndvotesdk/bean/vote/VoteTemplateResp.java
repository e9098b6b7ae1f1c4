/*
 * One page of recommended templates: the "items" list plus a "count" number.
 */
package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 响应列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteTemplateResp implements Serializable {
    /**
     * 模板列表
     */
    @JsonProperty("items")
    List<VoteTemplate> items;

    /**
     * This field is package-private. It stays 0 when the JSON has no "count", e.g. a response to a
     * request that didn't ask for a count.
     */
    @JsonProperty("count")
    int count;

    public int getCount()
    {
        return count;
    }

    public List<VoteTemplate> getItems() {
        return items;
    }
}

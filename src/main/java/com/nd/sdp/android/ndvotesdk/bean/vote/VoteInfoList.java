package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of votes and how many there are in all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteInfoList implements Serializable {
    @JsonProperty("items")
    private List<VoteInfo> items;

    @JsonProperty("count")
    private int count;

    public List<VoteInfo> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}

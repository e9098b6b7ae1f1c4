package com.nd.sdp.android.ndvote.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Who a vote is published to, as a page is given it (the range param): the range's type (VoteConstants'
 * VOTE_PUBLISH_RANGE_TYPE_*) and the ids of the members, organisations or roles in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RangeRole implements Serializable {
    @JsonProperty("type")
    private int type;

    @JsonProperty("ids")
    private List<String> ids;

    public int getType() {
        return type;
    }

    public List<String> getIds() {
        return ids;
    }
}

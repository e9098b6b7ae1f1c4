package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An option of a vote: its text and the number of votes that it got.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteItem implements Serializable {
    @JsonProperty("id")
    private long id;

    @JsonProperty("item_text")
    private String itemText;

    @JsonProperty("vote_count")
    private int voteCount;

    public long getItemId() {
        return id;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public int getVoteCount() {
        return voteCount;
    }
}

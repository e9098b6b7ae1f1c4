package com.nd.sdp.android.ndvotesdk.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An option of a vote: its text (and its char, the same text, as the group publish pages keep it), its picture (the
 * content service's dentry id, or the picked file's path until it is published) and the number of votes that it got.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteItem implements Serializable {
    @JsonProperty("id")
    private long id;

    @JsonProperty("item_text")
    private String itemText;

    @JsonProperty("item_char")
    private String itemChar;

    @JsonProperty("dentry_id")
    private String dentryId;

    @JsonProperty("vote_count")
    private int voteCount;

    public long getItemId() {
        return id;
    }

    public void setItemId(long id) {
        this.id = id;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setItemChar(String itemChar) {
        this.itemChar = itemChar;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public int getVoteCount() {
        return voteCount;
    }
}

package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * A vote attached to a post.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("vote_id")
    private String voteId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("type")
    private int type;
    @JsonProperty("end_time")
    private long endTime;
    @JsonProperty("items")
    private List<VoteItem> items;

    @JsonProperty("vote_id")
    public String getVoteId() {
        return voteId;
    }

    @JsonProperty("vote_id")
    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("type")
    public int getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.type = type;
    }

    @JsonProperty("end_time")
    public long getEndTime() {
        return endTime;
    }

    @JsonProperty("end_time")
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @JsonProperty("items")
    public List<VoteItem> getItems() {
        return items;
    }

    @JsonProperty("items")
    public void setItems(List<VoteItem> items) {
        this.items = items;
    }
}

/*
 * Records one user's vote: the user id, the vote id, the chosen option ids and a "vote_at" value.
 * Jackson binds each field from JSON, and the getters and setters just read and replace them.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

/**
 * 用户投票数据
 */
public class VoteUser extends MicroblogBaseType {

	private static final long serialVersionUID = 4608557804520986178L;

	@JsonProperty("uid")
	private long uid;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	@JsonProperty("vote_id")
	private String voteId;

	public String getVoteId() {
		return voteId;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

	/**
	 * A list, so one user can hold several chosen options. Each entry is an option id of the kind
	 * VoteItem and VoteResult carry under "it_id". The list is null when the key is absent.
	 */
	@JsonProperty("it_ids")
	private List<Long> itIds;

	public List<Long> getItIds() {
		return itIds;
	}

	public void setItIds(List<Long> itIds) {
		this.itIds = itIds;
	}

    /**
     * Kept as a raw long, with no conversion to a date type here.
     */
    @JsonProperty("vote_at")
    private long voteAt;

    public long getVoteAt() {
        return voteAt;
    }

    public void setVoteAt(long voteAt) {
        this.voteAt = voteAt;
    }
}

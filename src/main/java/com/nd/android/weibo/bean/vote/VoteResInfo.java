/*
 * Bundles one vote's description with its list of per-option results, both bound by Jackson from
 * the "vote_info" and "vote_res" keys.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class VoteResInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 4607117804520986178L;

	@JsonProperty("vote_info")
	private VoteInfo voteInfo;

	public VoteInfo getVoteInfo() {
		return voteInfo;
	}

	public void setVoteInfo(VoteInfo voteInfo) {
		this.voteInfo = voteInfo;
	}

	/**
	 * The list is kept exactly as given and stays null when the response has no "vote_res" key.
	 */
	@JsonProperty("vote_res")
	private List<VoteResult> voteResList;

	public List<VoteResult> getVoteResList() {
		return voteResList;
	}

	public void setVoteResList(List<VoteResult> voteResList) {
		this.voteResList = voteResList;
	}

}

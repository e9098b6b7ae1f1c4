/*
 * Holds one option's tally: the option id under "it_id", the vote count under "num" and a "voted"
 * flag, each with a plain getter and setter.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class VoteResult extends MicroblogBaseType{

	private static final long serialVersionUID = 4607557804520986178L;
	
	/**
	 * Uses the same "it_id" key as VoteItem's option id, so a result is matched to its option by
	 * this value.
	 */
	@JsonProperty("it_id")
	private long itId;
		
	/**
	 * An int count; when the key is missing it stays 0.
	 */
	@JsonProperty("num")
	private int num;
	
	@JsonProperty("voted")
	private boolean voted;

	public long getItId() {
		return itId;
	}

	public void setItId(long itId) {
		this.itId = itId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public boolean isVoted() {
		return voted;
	}

	public void setVoted(boolean voted) {
		this.voted = voted;
	}
}

/*
 * Jackson bean for the location-sharing state, mapping snake_case keys onto camelCase fields:
 * joined or not, a count, member and interval limits, and a service status flag.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 开启关闭位置共享状态
 */
public class ShareStatus implements Serializable {
	private static final long serialVersionUID = -215452964666584689L;

	/**
	 * The JSON key is status, but the value is held as whether the user has joined; isJoin and
	 * setJoin are its accessors.
	 */
	@JsonProperty("status")
	private boolean isJoin;

	@JsonProperty("num")
	private int num;

	@JsonProperty("max_member")
	private int maxMember;

	/**
	 * A long here, while the same key in UserConfigInfo is read as an int.
	 */
	@JsonProperty("max_interval")
	private long maxInterval;

	@JsonProperty("slbs_status")
	private boolean slbsStatus;

	public boolean isSlbsStatus() {
		return slbsStatus;
	}

	public void setSlbsStatus(boolean slbsStatus) {
		this.slbsStatus = slbsStatus;
	}

	public boolean isJoin() {
		return isJoin;
	}

	public void setJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public long getMaxInterval() {
		return maxInterval;
	}

	public void setMaxInterval(long maxInterval) {
		this.maxInterval = maxInterval;
	}

	public int getMaxMember() {
		return maxMember;
	}

	public void setMaxMember(int maxMember) {
		this.maxMember = maxMember;
	}
}

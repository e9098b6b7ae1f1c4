/*
 * Represents one topic as sent in JSON: a string id, numeric uid and tid, heat, name, creation
 * time and last time, each read back through plain getters and setters.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.Date;

public class MicroblogTopic extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;
	@JsonProperty("id")
	private String mId;

	@JsonProperty("uid")
	private long mUid;

	@JsonProperty("tid")
	private long mTid;

	@JsonProperty("heat")
	private String mHeat;
	
	@JsonProperty("name")
	private String mName;

	/**
	 * create_at is kept as the raw String from JSON with no parsing, unlike last_time, which
	 * Jackson turns into a Date.
	 */
	@JsonProperty("create_at")
	private String mCreateAt;
	
	@JsonProperty("last_time")
	private Date mLastTime;
	
	

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public long getUid() {
		return mUid;
	}

	public void setUid(long uid) {
		this.mUid = uid;
	}

	public long getTid() {
		return mTid;
	}

	public void setTid(long tid) {
		this.mTid = tid;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getHeat() {
		return mHeat;
	}

	public void setHeat(String heat) {
		this.mHeat = heat;
	}	
	
	public String getCreateAt() {
		return mCreateAt;
	}

	public void setCreateAt(String createAt) {
		this.mCreateAt = createAt;
	}
	public Date getLastTime() {
		// Returns a copy, and setLastTime stores one, so the held Date never shares state with a
		// caller's Date; null passes through both ways.
		if (mLastTime != null) {
			return (Date) mLastTime.clone();
		} else {
			return null;
		}
	}

	public void setLastTime(Date lastTime) {
		if (lastTime != null) {
			this.mLastTime = (Date) lastTime.clone();
		} else {
			this.mLastTime = null;
		}
	}

}

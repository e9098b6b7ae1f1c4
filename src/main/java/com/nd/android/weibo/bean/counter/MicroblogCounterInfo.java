/*
 * Counter data for one microblog, parsed from JSON: its id plus how many retweets and views it
 * has.
 */
package com.nd.android.weibo.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * 微博计数信息
 * 
 */
public class MicroblogCounterInfo extends MicroblogBaseType {
	private static final long serialVersionUID = -6448602647538416137L;
	/**
	 * The id arrives as a JSON string and is kept as a String, not a number.
	 */
	@JsonProperty("id")
	private String mId;
	@JsonProperty("retweet_num")
	private int mRetweetNum;
	@JsonProperty("glance_num")
	private int mGlanceNum;

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public int getRetweetNum() {
		return mRetweetNum;
	}

	public void setRetweetNum(int retweetNum) {
		this.mRetweetNum = retweetNum;
	}

	public int getGlanceNum() {
		return mGlanceNum;
	}

	public void setGlanceNum(int glanceNum) {
		this.mGlanceNum = glanceNum;
	}

}

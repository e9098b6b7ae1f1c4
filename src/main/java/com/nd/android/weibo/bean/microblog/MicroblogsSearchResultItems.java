/*
 * Pairs one search hit's MicroblogInfo, read from the microblogs JSON key, with a SpannableString
 * that Jackson ignores and that only setContentSS fills.
 */
package com.nd.android.weibo.bean.microblog;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogsSearchResultItems extends MicroblogBaseType{

	private static final long serialVersionUID = -6036376931191162156L;
	
	@JsonProperty("microblogs")
	private MicroblogInfo mMicroblogInfo;
	
	/**
	 * Not part of the JSON, so it stays null until a caller sets it.
	 */
	@JsonIgnore
	private SpannableString mContentSS;

	public MicroblogInfo getMicroblogInfo() {
		return mMicroblogInfo;
	}

	public void setMicroblogInfo(MicroblogInfo mMicroblogInfo) {
		this.mMicroblogInfo = mMicroblogInfo;
	}

	public SpannableString getContentSS() {
		return mContentSS;
	}

	public void setContentSS(SpannableString contentSS) {
		this.mContentSS = contentSS;
	}
}

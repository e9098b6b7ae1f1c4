/*
 * Holds the category and user type read from a push message's JSON keys category and user_type;
 * the fields are public and their accessors just read and write them.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Push消息中的易通discuss/vdds消息的cf信息
 */
public class PushDataContentInfo {

	@JsonProperty("category")
	public String category;
	@JsonProperty("user_type")
	public String userType;
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public void setUserType(String userType) {
		this.userType = userType;
	}
	
	public String getCategory() {
		return category;
	}
	
	public String getUserType() {
		return userType;
	}
}

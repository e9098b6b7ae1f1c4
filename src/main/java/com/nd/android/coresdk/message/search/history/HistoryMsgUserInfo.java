/*
 * Carries the user_id and user_name pair nested under a history message's user_info key; Jackson
 * fills it through the annotated fields and ignores any other keys.
 */
package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsgUserInfo {
	@JsonProperty("user_id")
	private String userId;
	@JsonProperty("user_name")
	private String userName;

	public HistoryMsgUserInfo() {
	}

	public String getUserId() {
		return this.userId;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}

/*
 * Wraps friendship records taken from the JSON "items" key together with a number from "count".
 * The count is stored as sent and is not computed from the list, so it need not equal the list's
 * size.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogFriendshipUserList extends MicroblogBaseType {
	private static final long serialVersionUID = 8277033148371276848L;
	
	@JsonProperty("count")
	private int mCount;
	
	@JsonProperty("items")
	private List<MicroblogFriendshipUserInfo> mItems;

	public List<MicroblogFriendshipUserInfo> getItems() {
		return mItems;
	}

	public void setItems(List<MicroblogFriendshipUserInfo> items) {
		this.mItems = items;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}
	
}

/*
 * Holds a search response: a count and a list of MicroblogsSearchResultItems, each wrapping one
 * MicroblogInfo, filled by Jackson from the count and items keys.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogSearchList extends MicroblogBaseType {
	private static final long serialVersionUID = 6596006937968801272L;

	@JsonProperty("count")
	private int mCount;
	
	@JsonProperty("items")
	private List<MicroblogsSearchResultItems> mItems;
	
	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public List<MicroblogsSearchResultItems> getItems() {
		return mItems;
	}

	public void setItems(List<MicroblogsSearchResultItems> items) {
		this.mItems = items;
	}
	

}

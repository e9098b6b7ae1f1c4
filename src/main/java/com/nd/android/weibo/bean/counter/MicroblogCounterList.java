/*
 * Batch of microblog counters as parsed from JSON: the "items" list of MicroblogCounterInfo and a
 * separate "count" value.
 */
package com.nd.android.weibo.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

/**
 * 微博计数列表
 * 
 */
public class MicroblogCounterList extends MicroblogBaseType {
	private static final long serialVersionUID = 1L;
	@JsonProperty("items")
	private List<MicroblogCounterInfo> mItems;
	/**
	 * Read from JSON on its own, so it is not kept equal to the size of mItems.
	 */
	@JsonProperty("count")
	private int mCount;

	public List<MicroblogCounterInfo> getItems() {
		return mItems;
	}

	public void setItems(List<MicroblogCounterInfo> items) {
		this.mItems = items;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}
}

/*
 * Holds one page of MicroblogInterActionExt items mapped from JSON, where the "items" array fills
 * mItems and "count" fills mCount.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogInterActionExtList extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;
	
	@JsonProperty("items")
	private List<MicroblogInterActionExt> mItems; 

	/**
	 * mCount comes straight from the payload and is not derived from the list size, so the two can
	 * differ.
	 */
	@JsonProperty("count")
	private int mCount;

	public List<MicroblogInterActionExt> getItems() {
		return mItems;
	}

	public void setItems(List<MicroblogInterActionExt> items) {
		this.mItems = items;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}
}

/*
 * Holds a topic list response: Jackson fills the MicroblogTopic list from items and the int from
 * count, and callers read both back through plain accessors.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogTopicList extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("items")
	private List<MicroblogTopic> mItems;

	@JsonProperty("count")
	private int mCount;

	public List<MicroblogTopic> getItems() {
		return this.mItems;
	}

	public void setItems(List<MicroblogTopic> items) {
		this.mItems = items;
	}

	public int getCount() {
		return this.mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

}

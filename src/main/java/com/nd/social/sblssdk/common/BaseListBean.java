/*
 * Holds the paging fields shared by list responses. Jackson maps the JSON keys count and is_end
 * onto these fields, and subclasses inherit them along with their accessors.
 */
package com.nd.social.sblssdk.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class BaseListBean implements Serializable {

	protected static final long serialVersionUID = -215452964666584689L;

	@JsonProperty("count")
	protected int mCount;// 数量

	@JsonProperty("is_end")
	protected boolean mIsEnd;// 是否结束

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public boolean isEnd() {
		return mIsEnd;
	}

	public void setIsEnd(boolean isEnd) {
		mIsEnd = isEnd;
	}

}

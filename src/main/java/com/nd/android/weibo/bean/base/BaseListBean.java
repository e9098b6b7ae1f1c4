/*
 * Base for paged list responses: it reads the end-of-list flag "is_end" and the "count" total from
 * JSON.
 */
package com.nd.android.weibo.bean.base;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BaseListBean extends MicroblogBaseType {
	@JsonProperty("is_end")
	private boolean mIsEnd ;
	@JsonProperty("count")
	private long mCount ;
	
	public long getCount() {
		return mCount;
	}
	public void setCount(long count) {
		this.mCount = count;
	}
	public boolean isEnd() {
		return mIsEnd;
	}
	public void setIsEnd(boolean isEnd) {
		this.mIsEnd = isEnd;
	}
	
	
}

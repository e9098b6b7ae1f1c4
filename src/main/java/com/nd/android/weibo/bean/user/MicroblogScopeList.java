package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.Date;
import java.util.List;

public class MicroblogScopeList extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;

	@JsonProperty("expires")
	private Date mExpires;

	/**
	 * Returns the expires time.
	 * 
	 * @return expires time.
	 */
	public Date getExpiresTime() {
		if (mExpires != null) {
			// Date is mutable, so it is copied both in and out. Changing a returned or passed Date
			// never changes this list's expiry.
			return (Date) mExpires.clone();
		} else {
			return null;
		}
	}

	/**
	 * Set expires time.
	 * 
	 * @param expiresTime expires time
	 */
	public void setExpiresTime(Date expiresTime) {
		if (expiresTime != null) {
			mExpires = (Date) expiresTime.clone();
		} else {
			mExpires = null;
		}
	}

	@JsonProperty("defaults")
	private MicroblogScope mDefault;

	/**
	 * Returns the default scope item.
	 * 
	 * @return default scope item.
	 */
	public MicroblogScope getDefaultScope() {
		// Unlike the expiry, the default scope and the item list are held by reference and are not
		// copied.
		return mDefault;
	}

	/**
	 * Set default scope item.
	 * 
	 * @param defaultScope default scope item.
	 */
	public void setDefaultScope(MicroblogScope defaultScope) {
		mDefault = defaultScope;
	}

	@JsonProperty("items")
	private List<MicroblogScope> mItems;

	/**
	 * Returns the scope items.
	 * 
	 * @return scope items.
	 */
	public List<MicroblogScope> getItems() {
		return mItems;
	}

	/**
	 * Set scope items
	 * 
	 * @param items scope items
	 */
	public void setItems(List<MicroblogScope> items) {
		mItems = items;
	}

	/**
	 * count is taken from the JSON as sent and is never derived from items. It can differ from
	 * getItems().size(), and items may be null.
	 */
	@JsonProperty("count")
	private int mCount;

	/**
	 * Returns the count of items.
	 * 
	 * @return count of items.
	 */
	public int getCount() {
		return mCount;
	}

	/**
	 * Set count of items
	 * 
	 * @param count count of items
	 */
	public void setCount(int count) {
		mCount = count;
	}
}

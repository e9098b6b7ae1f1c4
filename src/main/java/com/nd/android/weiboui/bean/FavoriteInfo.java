/*
 * Favorite state of a microblog, read from JSON keys "isF", "fi" and "ct". The getters carry
 * @JsonIgnore, so the annotated fields alone define the JSON form.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * 微博收藏信息
 */
public class FavoriteInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;

	/**
	 * 是否被收藏
	 */
	@JsonProperty("isF")
	private boolean isFavorite;

	/**
	 * 收藏Id
	 */
	@JsonProperty("fi")
	private long mFavId;

	/**
	 * 收藏人数
	 */
	@JsonProperty("ct")
	private long mCount;

	@JsonIgnore
	public long getFavId() {
		return mFavId;
	}

	public void setFavId(long favId) {
		mFavId = favId;
	}

	@JsonIgnore
	public long getCount() {
		return mCount;
	}

	public void setCount(long count) {
		mCount = count;
	}


	@JsonIgnore
	public boolean isFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	/**
	 * Decides by the favorite id, not the isFavorite flag: null, or an id of 0 or below, gives
	 * false; e.g. id 12 gives true.
	 */
	public static boolean isFavorite(FavoriteInfo info) {
		return (info != null && info.mFavId > 0);
	}
}

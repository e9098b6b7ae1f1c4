/*
 * Wraps the JSON items array as a list of MicroblogImageLayout entries, implementing Serializable
 * directly instead of extending MicroblogBaseType.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 微博图片的位置信息列表
 */
public class MicroblogImageLayouts implements Serializable {

	private static final long serialVersionUID = 3732698134730204672L;

	@JsonProperty("items")
	private List<MicroblogImageLayout> mItems;

	public List<MicroblogImageLayout> getItems() {
		return mItems;
	}

	public void setItems(List<MicroblogImageLayout> items) {
		this.mItems = items;
	}

}

package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social.sblssdk.common.BaseListBean;

import java.util.List;

/**
 * Paged list of a user's location traces, read from "items".
 */
public class UserTraceList extends BaseListBean {

	@JsonProperty("items")
	protected List<UserTrace> items;

	public List<UserTrace> getItems() {
		return items;
	}

	public void setItems(List<UserTrace> items) {
		this.items = items;
	}
}

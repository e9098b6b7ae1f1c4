/*
 * A page of shared-location results whose items array maps to UserStatus entries; any other fields
 * come from BaseListBean.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social.sblssdk.common.BaseListBean;

import java.util.List;

public class ShareLocationInfo extends BaseListBean {

	@JsonProperty("items")
	protected List<UserStatus> items;

	public List<UserStatus> getItems() {
		return items;
	}

	public void setItems(List<UserStatus> items) {
		this.items = items;
	}

}

/*
 * Wraps the single company record that a response delivers under the JSON key Data.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class ReqCompany extends AbstractReq {
	// 公司信息
	private OrgCompany Data;


	/**
	 * 公司信息主实体对象
	 */
	@JSONField(name = "Data")
	public OrgCompany getData() {
		return Data;
	}

	@JSONField(name = "Data")
	public void setData(OrgCompany data) {
		Data = data;
	}
}

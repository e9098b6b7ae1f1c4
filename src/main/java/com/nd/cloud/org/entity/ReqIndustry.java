/*
 * Wraps the list of industries delivered under the JSON key Data. The list stays null if the key
 * is absent.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ReqIndustry extends AbstractReq {

	// 行业列表
	private List<CompanyIndustry> Data;


	/**
	 * 行业列表
	 */
	@JSONField(name = "Data")
	public List<CompanyIndustry> getData() {
		return Data;
	}

	@JSONField(name = "Data")
	public void setData(List<CompanyIndustry> data) {
		Data = data;
	}
}

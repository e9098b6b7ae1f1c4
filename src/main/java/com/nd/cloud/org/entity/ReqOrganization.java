/*
 * Wraps the departments delivered as a list under the JSON key Data, kept in the order parsed with
 * no filtering.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 功能：组织机构--部门列表<br>
 */
public class ReqOrganization extends AbstractReq {
	// 多个部门信息
	private List<OrgDepartment> Data;

	@JSONField(name = "Data")
	public List<OrgDepartment> getData() {
		return Data;
	}

	@JSONField(name = "Data")
	public void setData(List<OrgDepartment> data) {
		Data = data;
	}

}

/*
 * Wraps a single department delivered under the JSON key Data, holding it exactly as parsed.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class ReqDepartment extends AbstractReq {
	// 部门信息主实体对象
	private OrgDepartment Data;


	/**
	 * 数据获取
	 */
	@JSONField(name = "Data")
	public OrgDepartment getData() {
		return Data;
	}

	@JSONField(name = "Data")
	public void setData(OrgDepartment data) {
		Data = data;
	}

}

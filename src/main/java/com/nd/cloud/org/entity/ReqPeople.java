/*
 * Wraps a single person, as OrgPeople, delivered under the JSON key Data.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 功能：人员条目实体<br>
 */
public class ReqPeople extends AbstractReq {

	private OrgPeople Data;

	@JSONField(name = "Data")
	public OrgPeople getData() {
		return Data;
	}

	@JSONField(name = "Data")
	public void setData(OrgPeople data) {
		Data = data;
	}

}

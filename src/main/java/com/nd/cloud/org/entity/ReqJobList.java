/*
 * Wraps the list of jobs, as PeopleJob entries, delivered under the JSON key Data.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 功能：所属职位列表<br>
 */
public class ReqJobList extends AbstractReq {

	private List<PeopleJob> Data;


	/**
	 * 职位列表
	 */
	@JSONField(name = "Data")
	public List<PeopleJob> getData() {
		return Data;
	}

	@JSONField(name = "Data")
	public void setData(List<PeopleJob> data) {
		Data = data;
	}

}

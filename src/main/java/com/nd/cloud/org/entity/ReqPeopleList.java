/*
 * Wraps a list of people under the JSON key Data and provides a factory for an empty result.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ReqPeopleList extends AbstractReq {
	// 空人员列表
	private static final ArrayList<OrgPeople> EMPTY = new ArrayList<OrgPeople>();

	// 多个人员信息
	private List<OrgPeople> Data;

	/**
	 * 人员对象数据获取
	 */
	@JSONField(name = "Data")
	public List<OrgPeople> getData() {
		return Data;
	}

	@JSONField(name = "Data")
	public void setData(List<OrgPeople> data) {
		Data = data;
	}

	public static ReqPeopleList create() {
		ReqPeopleList peopleList = new ReqPeopleList();
		// Each result from create carries code 1 and the shared EMPTY list. Every such result
		// holds that same instance, so callers must not add to it.
		peopleList.setCode(1);
		peopleList.setData(EMPTY);

		return peopleList;
	}

}

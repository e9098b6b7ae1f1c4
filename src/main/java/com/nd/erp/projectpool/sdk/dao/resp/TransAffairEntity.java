/*
 * Wraps a list of TransDepartmentBean affair records together with a count. Jackson reads both
 * from JSON and ignores unknown keys.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 事务部门信息实体类
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class TransAffairEntity {

	/**
	 * The count is kept as sent, and nothing here ties it to the size of items.
	 */
	@JsonProperty("count")
    private int count;

	@JsonProperty("items")
	private List<TransDepartmentBean> items;

	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<TransDepartmentBean> getItems() {
		return items;
	}
	public void setItems(List<TransDepartmentBean> items) {
		this.items = items;
	}


}

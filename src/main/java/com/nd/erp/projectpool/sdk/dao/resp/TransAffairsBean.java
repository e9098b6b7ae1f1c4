/*
 * Serializable JSON wrapper that holds only the items list of TransDepartmentBean records; unlike
 * TransAffairEntity, it carries no count.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
public class TransAffairsBean implements Serializable {

	/**
	 * Fixed so that Java-serialized instances stay readable after this class is rebuilt.
	 */
	private static final long serialVersionUID = -3056352339272702000L;

	@JsonProperty("items")
    private List<TransDepartmentBean> items;

	public List<TransDepartmentBean> getItems() {
		return items;
	}

	public void setItems(List<TransDepartmentBean> items) {
		this.items = items;
	}

}

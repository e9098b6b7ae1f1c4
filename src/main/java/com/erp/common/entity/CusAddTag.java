/*
 * Serializable tag object for fastjson, where the JSONField annotations bind the keys dimid, lType
 * and sDimName to the fields. isSelected has no annotation and starts out false.
 */
package com.erp.common.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CusAddTag implements Serializable{

	@JSONField(name = "dimid")
	private long dimid;
	@JSONField(name = "lType")
	private int lType;
	@JSONField(name = "sDimName")
	private String sDimName;
	
	private boolean isSelected;

	public long getDimid() {
		return dimid;
	}

	public void setDimid(long dimid) {
		this.dimid = dimid;
	}

	public int getlType() {
		return lType;
	}

	public void setlType(int lType) {
		this.lType = lType;
	}

	public String getsDimName() {
		return sDimName;
	}

	public void setsDimName(String sDimName) {
		this.sDimName = sDimName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	
	
	
}

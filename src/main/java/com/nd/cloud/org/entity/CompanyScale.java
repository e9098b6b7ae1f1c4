/*
 * Models a company-size option with an id and a name. Equality and hashing use ScaId alone, and
 * toString returns SName.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**     
 *  类描述：公司规模  数据实体类
 */
public class CompanyScale {
	
	/** 
	 * 公司规模ID
     */
	private int ScaId;
	
	/** 
	 *公司规模name
     */
	private String SName;

	@JSONField(name = "ScaId")
	public int getScaId() {
		return ScaId;
	}

	@JSONField(name = "ScaId")
	public void setScaId(int scaId) {
		ScaId = scaId;
	}

	@JSONField(name = "SName")
	public String getSName() {
		return SName;
	}

	@JSONField(name = "SName")
	public void setSName(String sName) {
		SName = sName;
	}
	@Override
	public String toString() {
		return getSName();
	}
	
	/**
	 * Two scales with the same ScaId are equal even if their names differ. Anything else, null
	 * included, falls to Object.equals and is unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof CompanyScale) {
			return ((CompanyScale) o).getScaId() == this.getScaId();
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return ScaId;
	}
}

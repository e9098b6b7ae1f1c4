/*
 * Carries one job entry parsed from JSON, with its id, name, company and order, and bases identity
 * solely on ZwId.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 功能：各人员的所属职位实体<br>
 */
public class PeopleJob {
	// 所属职位ID
	private int ZwId;
	// 所属职位名称
	private String SZwName;
	// 所属公司ID
	private int ComId;
	// 职位顺序号
	private int LOrder;

	@JSONField(name = "ZwId")
	public int getZwId() {
		return ZwId;
	}

	@JSONField(name = "ZwId")
	public void setZwId(int zwId) {
		this.ZwId = zwId;
	}

	@JSONField(name = "SZwName")
	public String getSZwName() {
		return SZwName;
	}

	@JSONField(name = "SZwName")
	public void setSZwName(String sZwName) {
		this.SZwName = sZwName;
	}

	@JSONField(name = "ComId")
	public int getComId() {
		return ComId;
	}

	@JSONField(name = "ComId")
	public void setComId(int comId) {
		this.ComId = comId;
	}

	@JSONField(name = "LOrder")
	public int getLOrder() {
		return LOrder;
	}

	@JSONField(name = "LOrder")
	public void setLOrder(int lOrder) {
		this.LOrder = lOrder;
	}

	
	public PeopleJob() {}

	@Override
	public String toString() {
		// Returns the job name, which can be null, wherever the object is rendered through
		// toString.
		return SZwName;
	}

	@Override
	public boolean equals(Object o) {
		// Two jobs are equal when their ZwId matches, and hashCode returns ZwId directly, so the
		// two methods stay consistent.
		return (o instanceof PeopleJob) && (((PeopleJob) o).getZwId() == getZwId());
	}

	@Override
	public int hashCode() {
		return ZwId;
	}
}

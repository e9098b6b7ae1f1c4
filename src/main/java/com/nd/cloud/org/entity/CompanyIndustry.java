/*
 * Models an industry entry returned by the server, is Serializable, and is bound to its JSON keys
 * through fastjson annotations. Equality and hashing rest on IndId alone, and toString gives
 * SName.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**     
 *  类描述：服务器响应   数据实体类
 */
public class CompanyIndustry implements Serializable {

	/** 
	 * 行业ID
	 */
	private int IndId ;
	
	 /**
	  * 行业名称
	  */
	private String SName;
	
	/**
	 * 上层id
	 */
	private int Fid;
	
	/** 
	 * 排序
	 */
	private int LOrder;
	
	/**
	 * 是否系统行业<br/>
     * 0非系统行业<br/>
     * 1系统行业<br/>
	 */
	private int BInit;
	
	@JSONField(name = "IndId")
	public int getIndId() {
		return IndId;
	}
	
	@JSONField(name = "IndId")
	public void setIndId(int indId) {
		IndId = indId;
	}
	
	@JSONField(name = "SName")
	public String getSName() {
		return SName;
	}
	
	@JSONField(name = "SName")
	public void setSName(String sName) {
		SName = sName;
	}
	
	@JSONField(name = "Fid")
	public int getFid() {
		return Fid;
	}
	
	@JSONField(name = "Fid")
	public void setFid(int fid) {
		Fid = fid;
	}
	
	@JSONField(name = "LOrder")
	public int getLOrder() {
		return LOrder;
	}
	
	@JSONField(name = "LOrder")
	public void setLOrder(int lOrder) {
		LOrder = lOrder;
	}
	
	@JSONField(name = "BInit")
	public int getBInit() {
		return BInit;
	}
	
	@JSONField(name = "BInit")
	public void setBInit(int bInit) {
		BInit = bInit;
	}
	
	@Override
	public String toString() {
		return getSName();
	}
	
	/**
	 * Entries with the same IndId are equal whatever their SName, Fid or LOrder. Other types and
	 * null fall through to Object.equals and yield false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof CompanyIndustry) {
			return ((CompanyIndustry) o).getIndId() == this.getIndId();
		}
		return super.equals(o);
	}
	
	/**
	 * Uses IndId directly to match equals, so industry 7 hashes to 7.
	 */
	@Override
	public int hashCode() {
		return getIndId();
	}
	
	
}

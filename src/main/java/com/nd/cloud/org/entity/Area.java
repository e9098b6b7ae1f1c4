/*
 * Models one region record from the server, with fastjson annotations tying each accessor to its
 * exact JSON key, and implements Serializable for Java serialization. Identity rests on the
 * numeric ID alone: equals and hashCode both use it, so two records with the same ID but different
 * names count as the same area in sets and maps, and toString yields sName.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 
 * <b>功能描述：</b> 地区数据实体类<br>
 * <b>功能详细描述：</b> 服务器返回的数据实体类<br>
 * <b>注意事项：</b>无<br>
 */
public class Area implements Serializable {

	private int ID;
	private int PID ;
	private int lLevel ;
	private String sPath;
	private String sName ;
	private String sShortName;
	private String sMergeName ;
	private String sShortMergeName ;	
	private String sPinYin ;
	private String sMergePinYin ;
	private String sJianPin ;	
	private String sMergeJianPin ;
	private String sShouPin ;
	
	@JSONField(name = "ID")
	public int getID() {
		return ID;
	}
	
	@JSONField(name = "ID")
	public void setID(int iD) {
		ID = iD;
	}

	@JSONField(name = "PID")
	public int getPID() {
		return PID;
	}

	@JSONField(name = "PID")
	public void setPID(int pID) {
		PID = pID;
	}
	
	/**
	 * The annotation fixes the JSON key to "lLevel" no matter how a property name would otherwise
	 * be derived from the accessor spelling getlLevel.
	 */
	@JSONField(name = "lLevel")
	public int getlLevel() {
		return lLevel;
	}
	
	@JSONField(name = "lLevel")
	public void setlLevel(int lLevel) {
		this.lLevel = lLevel;
	}
	
	@JSONField(name = "sPath")
	public String getsPath() {
		return sPath;
	}
	
	@JSONField(name = "sPath")
	public void setsPath(String sPath) {
		this.sPath = sPath;
	}
	
	@JSONField(name = "sName")
	public String getsName() {
		return sName;
	}

	@JSONField(name = "sName")
	public void setsName(String sName) {
		this.sName = sName;
	}
	
	@JSONField(name = "sShortName")
	public String getsShortName() {
		return sShortName;
	}
	
	@JSONField(name = "sShortName")
	public void setsShortName(String sShortName) {
		this.sShortName = sShortName;
	}

	@JSONField(name = "sMergeName")
	public String getsMergeName() {
		return sMergeName;
	}
	
	@JSONField(name = "sMergeName")
	public void setsMergeName(String sMergeName) {
		this.sMergeName = sMergeName;
	}
	
	@JSONField(name = "sShortMergeName")
	public String getsShortMergeName() {
		return sShortMergeName;
	}
	
	@JSONField(name = "sShortMergeName")
	public void setsShortMergeName(String sShortMergeName) {
		this.sShortMergeName = sShortMergeName;
	}
	
	@JSONField(name = "sPinYin")
	public String getsPinYin() {
		return sPinYin;
	}

	@JSONField(name = "sPinYin")
	public void setsPinYin(String sPinYin) {
		this.sPinYin = sPinYin;
	}

	@JSONField(name = "sMergePinYin")
	public String getsMergePinYin() {
		return sMergePinYin;
	}
	
	@JSONField(name = "sMergePinYin")
	public void setsMergePinYin(String sMergePinYin) {
		this.sMergePinYin = sMergePinYin;
	}
	
	@JSONField(name = "sJianPin")
	public String getsJianPin() {
		return sJianPin;
	}
	
	@JSONField(name = "sJianPin")
	public void setsJianPin(String sJianPin) {
		this.sJianPin = sJianPin;
	}
	
	@JSONField(name = "sMergeJianPin")
	public String getsMergeJianPin() {
		return sMergeJianPin;
	}
	
	@JSONField(name = "sMergeJianPin")
	public void setsMergeJianPin(String sMergeJianPin) {
		this.sMergeJianPin = sMergeJianPin;
	}
	
	@JSONField(name = "sShouPin")
	public String getsShouPin() {
		return sShouPin;
	}
	
	@JSONField(name = "sShouPin")
	public void setsShouPin(String sShouPin) {
		this.sShouPin = sShouPin;
	}

	/**
	 * Returns sName unchanged, so it returns null when no name was set.
	 */
	@Override
	public String toString() {
		return getsName();
	}
	
	/**
	 * Any Area is compared by ID only. Any other argument, null included, falls through to
	 * Object.equals, which compares references and so gives false here.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Area) {
			return ((Area) o).getID() == this.getID();
		}
		return super.equals(o);
	}

	/**
	 * Returning the ID keeps hashCode consistent with equals: two areas with ID 12 are equal and
	 * both hash to 12.
	 */
	@Override
	public int hashCode() {
		return ID;
	}
}

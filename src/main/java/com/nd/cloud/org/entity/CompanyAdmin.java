/*
 * Holds one company administrator entry as bound by fastjson, identified for equality and hashing
 * by PersonId alone.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**     
 *  类描述：服务器响应   数据实体类
 */
public class CompanyAdmin {
	
	/**
	 * 管理员ID
	 *将成员设置为管理员的时候才有效
     */
	private int AdminId;
	
	/** 
	 *企业ID
     */
	private int ComId;
	
	/**
	 * 成员ID
     */
	private long PersonId ;
	
	/**
	 *成员name
	 */
	private String PersonName ;
	

	@JSONField(name = "AdminId")
	public int getAdminId() {
		return AdminId;
	}

	@JSONField(name = "AdminId")
	public void setAdminId(int adminId) {
		AdminId = adminId;
	}

	@JSONField(name = "ComId")
	public int getComId() {
		return ComId;
	}

	@JSONField(name = "ComId")
	public void setComId(int comId) {
		ComId = comId;
	}

	@JSONField(name = "PersonId")
	public long getPersonId() {
		return PersonId;
	}

	@JSONField(name = "PersonId")
	public void setPersonId(long personId) {
		PersonId = personId;
	}

	@JSONField(name = "PersonName")
	public String getPersonName() {
		return PersonName;
	}

	@JSONField(name = "PersonName")
	public void setPersonName(String personName) {
		PersonName = personName;
	}

	@Override
	public String toString() {
		return getPersonName();
	}
	
	/**
	 * Two entries with the same PersonId are equal even if AdminId or ComId differ. Arguments that
	 * are not a CompanyAdmin, null included, fall to Object.equals and give false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof CompanyAdmin) {
			return ((CompanyAdmin) o).getPersonId() == this.getPersonId();
		}
		return super.equals(o);
	}

	/**
	 * Folds the 64-bit id into an int the same way Long.hashCode does. For PersonId 4294967297,
	 * the high word 1 XOR the low word 1 leaves a low 32 bits of 0, so the hash is 0.
	 */
	@Override
	public int hashCode() {
		return (int) (PersonId ^ (PersonId >>> 32));
	}
}

/*
 * Serializable holder for one user's IDs, the names of the person, company and department, an
 * admin flag, a department rules string and a few codes. Every getter returns its field and every
 * setter assigns it with no checks, so unset fields read as 0, false or null.
 */
package com.erp.service.entity;

import java.io.Serializable;

public class UserRule implements Serializable {

	/**
	 * IDs are longs, so an ID never set reads 0 rather than null.
	 */
	private long UcUid;
	private long UcOid; //团队的id
	private long PersonId;
	private long ComId;
	private long DeptId;
	private long NodeId;
	private String PersonName; //用户名
	private String ComName;   //公司名
	private String DeptName;  //部门名
	/**
	 * Its getter is isIsAdmin, which Java bean introspection reads as a property named isAdmin.
	 */
	private boolean IsAdmin;
	/**
	 * Kept as one unparsed string; nothing here splits or checks it.
	 */
	private String DeptRules;
	private String MNo;
	/**
	 * LPassportCode and LState are ints and, like the IDs, read 0 until set.
	 */
	private int LPassportCode;
	private String PersonCode;
	private int LState;


	public long getUcUid() {
		return UcUid;
	}

	public void setUcUid(long ucUid) {
		UcUid = ucUid;
	}

	public long getUcOid() {
		return UcOid;
	}

	public void setUcOid(long ucOid) {
		UcOid = ucOid;
	}

	public long getPersonId() {
		return PersonId;
	}

	public void setPersonId(long personId) {
		PersonId = personId;
	}

	public long getComId() {
		return ComId;
	}

	public void setComId(long comId) {
		ComId = comId;
	}

	public long getDeptId() {
		return DeptId;
	}

	public void setDeptId(long deptId) {
		DeptId = deptId;
	}

	public long getNodeId() {
		return NodeId;
	}

	public void setNodeId(long nodeId) {
		NodeId = nodeId;
	}

	public String getPersonName() {
		return PersonName;
	}

	public void setPersonName(String personName) {
		PersonName = personName;
	}

	public String getComName() {
		return ComName;
	}

	public void setComName(String comName) {
		ComName = comName;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public boolean isIsAdmin() {
		return IsAdmin;
	}

	public void setIsAdmin(boolean isAdmin) {
		IsAdmin = isAdmin;
	}

	public String getDeptRules() {
		return DeptRules;
	}

	public void setDeptRules(String deptRules) {
		this.DeptRules = deptRules;
	}

	public String getMNo() {
		return MNo;
	}

	public void setMNo(String MNo) {
		this.MNo = MNo;
	}

	public int getLPassportCode() {
		return LPassportCode;
	}

	public void setLPassportCode(int LPassportCode) {
		this.LPassportCode = LPassportCode;
	}

	public String getPersonCode() {
		return PersonCode;
	}

	public void setPersonCode(String personCode) {
		PersonCode = personCode;
	}

	public int getLState() {
		return LState;
	}

	public void setLState(int LState) {
		this.LState = LState;
	}
}

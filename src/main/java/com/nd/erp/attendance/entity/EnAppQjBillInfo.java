/*
 * Holds one bill record as a JSON-mapped, Java-serializable bean with an AutoCode number, three
 * code strings (sKCode, sDepCode, sPersoncode), several date strings, an int state, a memo and
 * lcode. Each accessor pair carries @JSONField with the field's own name, so keys keep their exact
 * casing, and getLcode and setLcode still map to "lcode". Nothing is parsed or validated: dates
 * stay strings, and the ints default to 0 when their keys are absent.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class EnAppQjBillInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization of stored instances compatible across
	 * recompiles as long as the fields stay compatible; change it only when the serialized form
	 * must break.
	 */
	private static final long serialVersionUID = 1L;
	private int AutoCode;
	private String sKCode;
	private String sDepCode;
	private String sPersoncode;
	private String dDate;
	private String dSDate;
	private String dEDate;
	/**
	 * lState is a plain int with no range check, and an absent key leaves it at 0, so a 0 cannot
	 * be told apart from a missing value.
	 */
	private int lState;
	private String dLastDate;
	private String sMemo;
	private int lcode;

	@JSONField(name = "AutoCode")
	public int getAutoCode() {
		return AutoCode;
	}

	@JSONField(name = "AutoCode")
	public void setAutoCode(int autoCode) {
		this.AutoCode = autoCode;
	}

	@JSONField(name = "sKCode")
	public String getsKCode() {
		return sKCode;
	}

	@JSONField(name = "sKCode")
	public void setsKCode(String sKCode) {
		this.sKCode = sKCode;
	}

	@JSONField(name = "sDepCode")
	public String getsDepCode() {
		return sDepCode;
	}

	@JSONField(name = "sDepCode")
	public void setsDepCode(String sDepCode) {
		this.sDepCode = sDepCode;
	}

	@JSONField(name = "sPersoncode")
	public String getsPersoncode() {
		return sPersoncode;
	}

	@JSONField(name = "sPersoncode")
	public void setsPersoncode(String sPersoncode) {
		this.sPersoncode = sPersoncode;
	}

	@JSONField(name = "dDate")
	public String getdDate() {
		return dDate;
	}

	@JSONField(name = "dDate")
	public void setdDate(String dDate) {
		this.dDate = dDate;
	}

	@JSONField(name = "dSDate")
	public String getdSDate() {
		return dSDate;
	}

	@JSONField(name = "dSDate")
	public void setdSDate(String dSDate) {
		this.dSDate = dSDate;
	}

	@JSONField(name = "dEDate")
	public String getdEDate() {
		return dEDate;
	}

	@JSONField(name = "dEDate")
	public void setdEDate(String dEDate) {
		this.dEDate = dEDate;
	}

	@JSONField(name = "lState")
	public int getlState() {
		return lState;
	}

	@JSONField(name = "lState")
	public void setlState(int lState) {
		this.lState = lState;
	}

	@JSONField(name = "dLastDate")
	public String getdLastDate() {
		return dLastDate;
	}

	@JSONField(name = "dLastDate")
	public void setdLastDate(String dLastDate) {
		this.dLastDate = dLastDate;
	}

	@JSONField(name = "sMemo")
	public String getsMemo() {
		return sMemo;
	}

	@JSONField(name = "sMemo")
	public void setsMemo(String sMemo) {
		this.sMemo = sMemo;
	}

	@JSONField(name = "lcode")
	public int getLcode() {
		return lcode;
	}

	@JSONField(name = "lcode")
	public void setLcode(int lcode) {
		this.lcode = lcode;
	}
}

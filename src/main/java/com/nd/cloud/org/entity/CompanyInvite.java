/*
 * Holds one company-invitation record, bound field by field to JSON keys through fastjson
 * annotations, with the setters grouped before the getters. Unlike the other entities, it defines
 * no equals, hashCode or toString and is not Serializable, so instances compare by reference and
 * print in Object's default form.
 */
package com.nd.cloud.org.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**     
 *  类描述：服务器响应   数据实体类
 */
public class CompanyInvite {

	/**
	 * 企业公司id
	 */
	private int LBeInviter;
	
	private String SBeInviter;
	
	/** 
	 * 手机号
	 */
	private String SMobile;
	
	/** 
	 *企业公司名称
	 */
	private String SComName;
	
	/** 
	 *企业公司人数 
	 */
	private int LComPeoNum;
	
	private String SInviter;
	
	private int LInviterNum;
	
	private int LCurrCom;
	
	
	/**
	 * 企业公司id
	 */
	private int comId;
	
	private String SComIdPw;
	
	private String dAddDate;
	
	/**
	 * 企业公司ID<br/>
	 * 设置对方的id<br/>
	 * 注册公司就是 受邀人的id<br/>
	 * @param lBeInviter
	 */
	@JSONField(name = "LBeInviter")
	public void setLBeInviter(int lBeInviter) {
		LBeInviter = lBeInviter;
	}
	
	@JSONField(name = "SBeInviter")
	public void setSBeInviter(String sBeInviter) {
		SBeInviter = sBeInviter;
	}
	
	@JSONField(name = "SMobile")
	public void setSMobile(String sMobile) {
		SMobile = sMobile;
	}
	
	@JSONField(name = "SComName")
	public void setSComName(String sComName) {
		SComName = sComName;
	}
	
	@JSONField(name = "LComPeoNum")
	public void setLComPeoNum(int lComPeoNum) {
		LComPeoNum = lComPeoNum;
	}
	
	@JSONField(name = "SInviter")
	public void setSInviter(String sInviter) {
		SInviter = sInviter;
	}
	
	@JSONField(name = "LInviterNum")
	public void setLInviterNum(int lInviterNum) {
		LInviterNum = lInviterNum;
	}
	
	@JSONField(name = "LCurrCom")
	public void setLCurrCom(int lCurrCom) {
		LCurrCom = lCurrCom;
	}
	
	/**
	 * The annotation pins this property to the lowercase key "comId". Every other key in this
	 * class starts with a capital letter, except "dAddDate".
	 */
	@JSONField(name = "comId")
	public void setComId(int comId) {
		this.comId = comId;
	}
	
	@JSONField(name = "SComIdPw")
	public void setSComIdPw(String sComIdPw) {
		SComIdPw = sComIdPw;
	}
	
	/**
	 * The accessor is spelled setDAddDate, but the annotation keeps the key "dAddDate" with a
	 * lowercase d, matching the field.
	 */
	@JSONField(name = "dAddDate")
	public void setDAddDate(String dAddDate) {
		this.dAddDate = dAddDate;
	}
	
	/**
	 * Each getter repeats its setter's key, so output written by fastjson uses the same names it
	 * reads.
	 */
	@JSONField(name = "LBeInviter")
	public int getLBeInviter() {
		return LBeInviter;
	}
	
	@JSONField(name = "SBeInviter")
	public String getSBeInviter() {
		return SBeInviter;
	}
	
	@JSONField(name = "SMobile")
	public String getSMobile() {
		return SMobile;
	}
	
	@JSONField(name = "SComName")
	public String getSComName() {
		return SComName;
	}
	
	@JSONField(name = "LComPeoNum")
	public int getLComPeoNum() {
		return LComPeoNum;
	}
	
	@JSONField(name = "SInviter")
	public String getSInviter() {
		return SInviter;
	}
	
	@JSONField(name = "LInviterNum")
	public int getLInviterNum() {
		return LInviterNum;
	}
	
	@JSONField(name = "LCurrCom")
	public int getLCurrCom() {
		return LCurrCom;
	}
	
	@JSONField(name = "comId")
	public int getComId() {
		return comId;
	}
	
	@JSONField(name = "SComIdPw")
	public String getSComIdPw() {
		return SComIdPw;
	}
	
	@JSONField(name = "dAddDate")
	public String getDAddDate() {
		return dAddDate;
	}
}

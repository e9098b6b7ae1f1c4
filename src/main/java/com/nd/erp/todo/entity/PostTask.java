/*
 * Holds the request body for publishing a task: title, publisher code, end date, text, recipient
 * and copy lists, two project codes, a status, an auto-end flag, related affairs and uploaded
 * attachments. Every field is private and has a capitalized name, and each getter/setter pair
 * carries @JSONField so fastjson reads and writes exactly those capitalized keys. No field has a
 * default or any validation, and the lists stay null until they are set.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PostTask   {
	private String Title;
	/**
	 * 发布者PersonCode
	 */
	private String UserId;
	private String Source;
	private String EndDate;
	private String Content;
	private String Notice;
	/**
	 * Recipients and copy targets are plain string lists, passed through as given with no
	 * deduplication.
	 */
	private List<String> ToPersons;
	private List<String> Copys;
	private String XmCode1;
	private String XmCode2;
	private String Fettle;
	/**
	 * AutoEnd is an int, so it is 0 unless set; nothing in this class gives meaning to other
	 * values.
	 */
	private int AutoEnd;
	private List<EnTodoAffair> Affairs;
	private List<EnUploadResult> UploadResultList;


	public PostTask() {

	}

	
	/**
	 * The annotation fixes the key as "UserId"; without it, fastjson would derive the key from the
	 * getter name. The setter's parameter is named personCode, which matches the Javadoc on the
	 * field.
	 */
	@JSONField(name = "UserId")
	public String getUserId() {
		return UserId;
	}
	@JSONField(name = "UserId")
	public void setUserId(String personCode) {
		this.UserId = personCode;
	}
	
	@JSONField(name = "EndDate")
	public String getEndDate() {
		return EndDate;
	}
	/**
	 * EndDate is kept as a string, so its date format is whatever the caller supplies; nothing
	 * here parses or checks it.
	 */
	@JSONField(name = "EndDate")
	public void setEndDate(String endTime) {
		this.EndDate = endTime;
	}
	
	@JSONField(name = "Content")
	public String getContent() {
		return Content;
	}
	@JSONField(name = "Content")
	public void setContent(String content) {
		this.Content = content;
	}
	
	
	@JSONField(name = "Notice")
	public String getNotice() {
		return Notice;
	}
	@JSONField(name = "Notice")
	public void setNotice(String notice) {
		this.Notice = notice;
	}
	
	
	@JSONField(name = "UploadResultList")
	public List<EnUploadResult> getUploadResultList() {
		return UploadResultList;
	}
	@JSONField(name = "UploadResultList")
	public void setUploadResultList(List<EnUploadResult> uploadResultList) {
		this.UploadResultList = uploadResultList;
	}
	
	
	@JSONField(name = "Title")
	public String getTitle() {
		return Title;
	}
	@JSONField(name = "Title")
	public void setTitle(String title) {
		this.Title = title;
	}
	
	
	@JSONField(name = "Source")
	public String getSource() {
		return Source;
	}
	@JSONField(name = "Source")
	public void setSource(String source) {
		this.Source = source;
	}
	
	@JSONField(name = "ToPersons")
	public List<String> getToPersons() {
		return ToPersons;
	}
	@JSONField(name = "ToPersons")
	public void setToPersons(List<String> toPersons) {
		this.ToPersons = toPersons;
	}
	
	@JSONField(name = "Copys")
	public List<String> getCopys() {
		return Copys;
	}
	@JSONField(name = "Copys")
	public void setCopys(List<String> copys) {
		this.Copys = copys;
	}

	
	@JSONField(name = "XmCode1")
	public String getXmCode1() {
		return XmCode1;
	}
	@JSONField(name = "XmCode1")
	public void setXmCode1(String xmCode1) {
		this.XmCode1 = xmCode1;
	}
	

	@JSONField(name = "XmCode2")
	public String getXmCode2() {
		return XmCode2;
	}
	@JSONField(name = "XmCode2")
	public void setXmCode2(String xmCode2) {
		this.XmCode2 = xmCode2;
	}
	
	@JSONField(name = "Fettle")
	public String getFettle() {
		return Fettle;
	}
	@JSONField(name = "Fettle")
	public void setFettle(String fettle) {
		this.Fettle = fettle;
	}

	@JSONField(name = "AutoEnd")
	public int getAutoEnd() {
		return AutoEnd;
	}
	@JSONField(name = "AutoEnd")
	public void setAutoEnd(int autoEnd) {
		this.AutoEnd = autoEnd;
	}


	@JSONField(name = "Affairs")
	public List<EnTodoAffair> getAffairs() {
		return Affairs;
	}
	@JSONField(name = "Affairs")
	public void setAffairs(List<EnTodoAffair> affairs) {
		this.Affairs = affairs;
	}
	
}

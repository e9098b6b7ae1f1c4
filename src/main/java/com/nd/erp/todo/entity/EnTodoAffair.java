/*
 * Carries a user's post plus a root and a child affair, each as a code and name pair, in a
 * serialisable bean. Every accessor is bound by a fastjson annotation to a JSON key equal to the
 * field name. Feedback nests this type, so these keys also shape that payload.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class EnTodoAffair implements Serializable {
	private String UserId ;
	private String PostCode ;
	private String PostName ;
	private String RootAffairCode ;
	private String RootAffairName ;
	private String ChildAffairCode ;
	private String ChildAffairName ;


	/**
	 * Leaves all seven fields null, to be filled later through the setters.
	 */
	public EnTodoAffair(){

	}


	/**
	 * Takes all seven values in field order; every parameter is a String, so two swapped arguments
	 * still compile without any error.
	 */
	public EnTodoAffair(String userId, String postCode, String postName, String rootAffairCode, String rootAffairName, String childAffairCode, String childAffairName) {
		UserId = userId;
		PostCode = postCode;
		PostName = postName;
		RootAffairCode = rootAffairCode;
		RootAffairName = rootAffairName;
		ChildAffairCode = childAffairCode;
		ChildAffairName = childAffairName;
	}

	/**
	 * The key is UserId, with a lower-case d, unlike the UserID key that EnToDoListItem uses.
	 */
	@JSONField(name = "UserId")
	public String getUserId() {
		return UserId;
	}

	@JSONField(name = "UserId")
	public void setUserId(String userId) {
		UserId = userId;
	}

	@JSONField(name = "PostCode")
	public String getPostCode() {
		return PostCode;
	}

	@JSONField(name = "PostCode")
	public void setPostCode(String postCode) {
		PostCode = postCode;
	}

	@JSONField(name = "PostName")
	public String getPostName() {
		return PostName;
	}

	@JSONField(name = "PostName")
	public void setPostName(String postName) {
		PostName = postName;
	}

	@JSONField(name = "RootAffairCode")
	public String getRootAffairCode() {
		return RootAffairCode;
	}

	@JSONField(name = "RootAffairCode")
	public void setRootAffairCode(String rootAffairCode) {
		RootAffairCode = rootAffairCode;
	}

	@JSONField(name = "RootAffairName")
	public String getRootAffairName() {
		return RootAffairName;
	}

	@JSONField(name = "RootAffairName")
	public void setRootAffairName(String rootAffairName) {
		RootAffairName = rootAffairName;
	}

	@JSONField(name = "ChildAffairCode")
	public String getChildAffairCode() {
		return ChildAffairCode;
	}

	@JSONField(name = "ChildAffairCode")
	public void setChildAffairCode(String childAffairCode) {
		ChildAffairCode = childAffairCode;
	}

	@JSONField(name = "ChildAffairName")
	public String getChildAffairName() {
		return ChildAffairName;
	}

	@JSONField(name = "ChildAffairName")
	public void setChildAffairName(String childAffairName) {
		ChildAffairName = childAffairName;
	}

	
}

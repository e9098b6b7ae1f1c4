/*
 * Describes one configurable field as a bean of plain getters and setters: an id, control and
 * field type strings, a list of rely-condition field strings, and nested Desc and FieldMenu
 * objects.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import java.io.Serializable;
import java.util.List;

/**
 * There are no Jackson annotations, so a bean-based mapper binds these properties under their
 * camelCase names such as controlType, unlike the snake_case keys of the sibling classes.
 */
public class ConfigObj implements Serializable {
	
	private String           id;
	private String           controlType;
	private String           fieldType;
	private List<String>     relyConditionFields;
	private Desc             desc;
	private FieldMenu fieldMenu;


	public void setId(String id){
		this.id=id;
	}
	public String getId(){
		return this.id;
	}

	public void setControlType(String controlType){
		this.controlType=controlType;
	}
	public String getControlType(){
		return this.controlType;
	}

	public void setFieldType(String fieldType){
		this.fieldType=fieldType;
	}
	public String getFieldType(){
		return this.fieldType;
	}

	public void setRelyConditionFields(List<String> relyConditionFields){
		this.relyConditionFields=relyConditionFields;
	}
	public List<String> getRelyConditionFields(){
		return this.relyConditionFields;
	}

	public void setDesc(Desc desc){
		this.desc=desc;
	}
	public Desc getDesc(){
		return this.desc;
	}

	public void setFieldMenu(FieldMenu fieldMenu){
		this.fieldMenu=fieldMenu;
	}
	public FieldMenu getFieldMenu(){
		return this.fieldMenu;
	}
}

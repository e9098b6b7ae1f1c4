/*
 * Describes one affair record with its related company, its department and its preceding affair,
 * mapped from snake_case JSON keys by Jackson. Identity rests on id alone, because equals and
 * hashCode both read only that string. As a result, sets and maps treat two beans as the same
 * entry when their ids match, whatever their other fields hold.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Keys not listed among the fields are dropped instead of raising an error.
 */
@JsonIgnoreProperties( ignoreUnknown = true )
public class TransDepartmentBean implements Serializable {

	/**
	 * Fixed so that Java serialization of this bean stays compatible when fields are added.
	 */
	private static final long serialVersionUID = -2148957394549015240L;

	/**
	 *ID :主键值，唯一值
	 */
	@JsonProperty("id")
	private String id;

	/**
	 * 	关联公司ID
	 */
	@JsonProperty("relation_id")
	private long relationId;

	/**
	 * 	关联公司名称
	 */
	@JsonProperty("relation_name")
	private String relationName;

	/**
	 * 	关联部门ID
	 */
	@JsonProperty("duty_id")
	private long dutyId;

	/**
	 * 	关联部门名字
	 */
	@JsonProperty("duty_name")
	private String dutyName;


	/**
	 * 	前置事务关联公司ID
	 */
	@JsonProperty("pre_affair_id")
	private long preAffairId;


	/**
	 * 	前置事务关联公司CODE
	 */
	@JsonProperty("pre_affair_code")
	private String preAffairCode;

	/**
	 * 	前置事务关联公司名字
	 */
	@JsonProperty("pre_affair_name")
	private String preAffairName;

	/**
	 * 	事务编号
	 */
	@JsonProperty("affair_code")
	private String affairCode;

	/**
	 * 	事务名称
	 */
	@JsonProperty("affair_name")
	private String affairName;

	/**
	 * 	事务说明
	 */
	@JsonProperty("affair_comment")
	private String affairComment;

	/**
	 * 	事务优先级
	 */
	@JsonProperty("affair_priority")
	private int affairPriority;

	/**
	 * 	事务工期
	 */
	@JsonProperty("affair_period")
	private int affairPeriod;

	/**
	 * 	触发类型
	 */
	@JsonProperty("trigger_type")
	private int triggerType;

	/**
	 * 	是否自定义
	 */
	@JsonProperty("is_custom")
	private boolean isCustom;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getRelationId() {
		return relationId;
	}

	public void setRelationId(long relationId) {
		this.relationId = relationId;
	}
	public String getRelationName() {
		return relationName;
	}

	public void setRelationName(String relationName) {
		this.relationName = relationName;
	}

	public long getDutyId() {
		return dutyId;
	}

	public void setDutyId(long dutyId) {
		this.dutyId = dutyId;
	}

	public String getDutyName() {
		return dutyName;
	}

	public void setDutyName(String dutyName) {
		this.dutyName = dutyName;
	}

	public long getPreAffairId() {
		return preAffairId;
	}

	public void setPreAffairId(long preAffairId) {
		this.preAffairId = preAffairId;
	}

	public String getPreAffairCode() {
		return preAffairCode;
	}

	public void setPreAffairCode(String preAffairCode) {
		this.preAffairCode = preAffairCode;
	}

	public String getPreAffairName() {
		return preAffairName;
	}

	public void setPreAffairName(String preAffairName) {
		this.preAffairName = preAffairName;
	}

	public String getAffairCode() {
		return affairCode;
	}

	public void setAffairCode(String affairCode) {
		this.affairCode = affairCode;
	}

	public String getAffairName() {
		return affairName;
	}

	public void setAffairName(String affairName) {
		this.affairName = affairName;
	}

	public String getAffairComment() {
		return affairComment;
	}

	public void setAffairComment(String affairComment) {
		this.affairComment = affairComment;
	}

	public int getAffairPriority() {
		return affairPriority;
	}

	public void setAffairPriority(int affairPriority) {
		this.affairPriority = affairPriority;
	}

	public int getAffairPeriod() {
		return affairPeriod;
	}

	public void setAffairPeriod(int affairPeriod) {
		this.affairPeriod = affairPeriod;
	}

	public int getTriggerType() {
		return triggerType;
	}

	public void setTriggerType(int triggerType) {
		this.triggerType = triggerType;
	}

	/**
	 * The name isIsCustom lets Jackson derive the internal name isCustom, which matches the field,
	 * so both read and write is_custom. A missing key leaves false.
	 */
	public boolean isIsCustom() {
		return isCustom;
	}



	public void setIsCustom(boolean isCustom) {
		this.isCustom = isCustom;
	}



	/**
	 * Two beans are equal when their id strings match, even if every other field differs. For
	 * example, two beans with id "a" and different dutyName values compare equal, so a HashSet
	 * keeps only the first one added.
	 */
	@Override
	public boolean equals(Object obj) {
		// The same-reference check returns before any field is touched.
		if (this == obj)
			return true;
		// The instanceof check also rejects null, so equals(null) returns false without reaching
		// id.
		if (!(obj instanceof TransDepartmentBean))
			return false;
		TransDepartmentBean o = (TransDepartmentBean)obj;
		// This needs this.id to be non-null, otherwise a NullPointerException is thrown. A null
		// o.id simply makes the result false.
		return id.equals(o.id);
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, so equal beans always share a hash code. The id
		// must be set before the bean goes into a HashMap or HashSet.
		return id.hashCode();
	}
}

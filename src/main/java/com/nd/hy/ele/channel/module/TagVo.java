/*
 * Node of a tag tree parsed from JSON: each TagVo can hold children of the same type and also
 * records a parentId. Keys in snake_case are bound for both Gson and Jackson, while the other
 * fields bind under their Java names. The class only stores data and never walks, sorts or checks
 * the tree, so child order and agreement between children and parentId rest with whoever builds or
 * reads it.
 */
package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TagVo implements Serializable {

	/**
	 * A fixed string equal to the class's simple name.
	 */
	public static final String NAME = "TagVo";

	private String id;
	private String idKeuForMap;
	private String title;
	@SerializedName("parent_id")
	@JsonProperty("parent_id")
	private String parentId;
	/**
	 * An int that reads 0 when sort_number is absent, so unnumbered tags tie with tags explicitly
	 * numbered 0.
	 */
	@SerializedName("sort_number")
	@JsonProperty("sort_number")
	private int sortNumber;
	/**
	 * Stored and returned as given, not copied; null when the key is missing, so code walking the
	 * tree must check before iterating.
	 */
	@SerializedName("children")
	@JsonProperty("children")
	private List<TagVo> children;

	@SerializedName("custom_type")
	@JsonProperty("custom_type")
	private String customType;
	@SerializedName("custom_id")
	@JsonProperty("custom_id")
	private String customId;
	@SerializedName("next_level_name")
	@JsonProperty("next_level_name")
	private String nextLevelName;
	private String code;
	@SerializedName("filter_mode")
	@JsonProperty("filter_mode")
	private int filterMode;
	private int type;
	/**
	 * Plain boolean with no annotation; it defaults to false, and its accessors are isAll and
	 * setAll.
	 */
	private boolean isAll;

	public boolean isAll() {
		return isAll;
	}

	public void setAll(boolean isAll) {
		this.isAll = isAll;
	}

	public String getIdKeuForMap() {
		return idKeuForMap;
	}

	public void setIdKeuForMap(String idKeuForMap) {
		this.idKeuForMap = idKeuForMap;
	}

	public String getAnThirdNameTitle() {
		return anThirdNameTitle;
	}

	public void setAnThirdNameTitle(String anThirdNameTitle) {
		this.anThirdNameTitle = anThirdNameTitle;
	}

	public String getAnotherNameTitle() {
		return anotherNameTitle;
	}

	public void setAnotherNameTitle(String anotherNameTitle) {
		this.anotherNameTitle = anotherNameTitle;
	}

	/**
	 * Two further title strings besides title; nothing in this class chooses between them.
	 */
	private String anThirdNameTitle;
	private String anotherNameTitle;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getSortNumber() {
		return sortNumber;
	}

	public void setSortNumber(int sortNumber) {
		this.sortNumber = sortNumber;
	}

	public List<TagVo> getChildren() {
		return children;
	}

	public void setChildren(List<TagVo> children) {
		this.children = children;
	}

	public String getCustomType() {
		return customType;
	}

	public void setCustomType(String customType) {
		this.customType = customType;
	}

	public String getCustomId() {
		return customId;
	}

	public void setCustomId(String customId) {
		this.customId = customId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getFilterMode() {
		return filterMode;
	}

	public void setFilterMode(int filterMode) {
		this.filterMode = filterMode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Only a getter exists for nextLevelName, so it is set from next_level_name during parsing.
	 */
	public String getNextLevelName() {
		return nextLevelName;
	}
}

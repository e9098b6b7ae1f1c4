package com.nd.sdp.android.safetycompliance.sdk.contentlib.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** A node of a library's catalog tree, with its children. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagVo implements Serializable {
    private String id;
    private String title;
    @JsonProperty("parent_id")
    private String parentId;
    @JsonProperty("sort_number")
    private int sortNumber;
    @JsonProperty("children")
    private List<TagVo> children;
    @JsonProperty("custom_type")
    private String customType;
    @JsonProperty("custom_id")
    private String customId;
    @JsonProperty("next_level_name")
    private String nextLevelName;
    private String code;
    @JsonProperty("filter_mode")
    private int filterMode;
    private int type;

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

    public String getNextLevelName() {
        return nextLevelName;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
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
}

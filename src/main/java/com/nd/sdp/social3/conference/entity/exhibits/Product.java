/*
 * Describes one submitted work: its name, its introduction, the list of file entry ids it
 * contains, and the id of the file used as its preview, all mapped to JSON by field annotations.
 */
package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 作品
 */
public class Product implements Serializable{
    /**
     * name
     * 作品name
     */
    @JsonProperty("name")
    private String name;

    /**
     * introduction
     * 作品说明
     */
    @JsonProperty("introduction")
    private String introduction;

    /**
     * 包含文件列表
     */
    @JsonProperty("dentry_ids")
    private List<String> dentryIdList;

    /**
     * 预览文件ID
     */
    @JsonProperty("preview")
    private String previewDentryId;

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this product; it
     * is null if dentry_ids was absent.
     */
    public List<String> getDentryIdList() {
        return dentryIdList;
    }

    public void setDentryIdList(List<String> dentryIdList) {
        this.dentryIdList = dentryIdList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * No check ties this preview id to an entry in dentryIdList.
     */
    public String getPreviewDentryId() {
        return previewDentryId;
    }

    public void setPreviewDentryId(String previewDentryId) {
        this.previewDentryId = previewDentryId;
    }

}

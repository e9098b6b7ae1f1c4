/*
 * Holds one learning resource item: its identifier, cover, title, brief, download note, and
 * separate web and mobile download and in-app link addresses. It is a plain bean that Jackson
 * fills from JSON and writes back to JSON using the snake_case key set on each field. It is
 * Serializable so instances can pass through Java serialization.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Every field is a nullable String with no defaults or checks, so any key missing from the JSON
 * leaves its field null, and callers must handle that.
 */
public class LearningResource implements Serializable{
    /**
     * 资料ID
     */
    @JsonProperty("resource_id")
    private String id;

    /**
     * 封面图片
     */
    @JsonProperty("cover_url")
    private String cover;

    /**
     * 标题
     */
    @JsonProperty("title")
    private String title;

    /**
     * 简介
     */
    @JsonProperty("brief")
    private String brief;

    /**
     * 下载说明
     */
    @JsonProperty("download_desc")
    private String downloadDesc;

    /**
     * 网页端下载链接
     */
    @JsonProperty("download_url_web")
    private String downloadUrlWeb;

    /**
     * 客户端下载链接
     */
    @JsonProperty("download_url_mobile")
    private String downloadUrlMobile;

    /**
     * 网页端内部跳转链接
     */
    @JsonProperty("link_url_web")
    private String linkUrlWeb;

    /**
     * 移动端内部跳转链接
     */
    @JsonProperty("link_url_mobile")
    private String linkUrlMobile;

    /**
     * The JSON key comes from the field's annotation, so this pair reads and writes resource_id
     * rather than id, and cover likewise maps to cover_url.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDownloadDesc() {
        return downloadDesc;
    }

    public void setDownloadDesc(String downloadDesc) {
        this.downloadDesc = downloadDesc;
    }

    public String getDownloadUrlWeb() {
        return downloadUrlWeb;
    }

    public void setDownloadUrlWeb(String downloadUrlWeb) {
        this.downloadUrlWeb = downloadUrlWeb;
    }

    public String getDownloadUrlMobile() {
        return downloadUrlMobile;
    }

    public void setDownloadUrlMobile(String downloadUrlMobile) {
        this.downloadUrlMobile = downloadUrlMobile;
    }

    public String getLinkUrlWeb() {
        return linkUrlWeb;
    }

    public void setLinkUrlWeb(String linkUrlWeb) {
        this.linkUrlWeb = linkUrlWeb;
    }

    public String getLinkUrlMobile() {
        return linkUrlMobile;
    }

    public void setLinkUrlMobile(String linkUrlMobile) {
        this.linkUrlMobile = linkUrlMobile;
    }
}

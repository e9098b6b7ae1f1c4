/*
 * Describes one block of a channel page as parsed from JSON: its id, channel, type, setting and
 * the data lists it shows, plus app-box data and a list of app items. It can also carry a
 * ChannelSectionVoV2 and two context values, sdpOrgId and siteCode, which have no JSON annotations
 * and are set through plain setters.
 */
package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 渠道区块实体
 */

public class ChannelSectionVo implements Serializable {
    //跳转更多的地址
    private String moreClickUrl;

    /**
     * Block type as a long with no annotation, so the key is type.
     */
    private long type;

    private String id;

    @SerializedName("channel_id")
    @JsonProperty("channel_id")
    private String channelId;

    @SerializedName("section_data_list")
    @JsonProperty("section_data_list")
    private List<SectionDataList> sectionDataList;

    /**
     * Window entries are kept apart from section_data_list, and both lists stay null when their
     * keys are absent.
     */
    @SerializedName("window_data_list")
    @JsonProperty("window_data_list")
    private List<WindowData> windowDataList;

    private Setting setting;
    /**
     * Unlike the other keys, the app item list further down maps to the camelCase key
     * categoryItemNoFormal rather than a snake_case one.
     */
    @SerializedName("app_box_data")
    @JsonProperty("app_box_data")
    private AppBoxData appBoxData;

    /**
     * 应用服务集合
     */
    @SerializedName("categoryItemNoFormal")
    @JsonProperty("categoryItemNoFormal")
    private List<Category.Item> allAppItems;
    /**
     * 第二版本
     */
    private ChannelSectionVoV2 v2Vo;

    /**
     * The org and site codes, like moreClickUrl, use their field names as keys and are plain
     * settable context for the block.
     */
    private String sdpOrgId;

    private String siteCode;

    public String getMoreClickUrl() {
        return moreClickUrl;
    }

    public void setMoreClickUrl(String moreClickUrl) {
        this.moreClickUrl = moreClickUrl;
    }

    public List<Category.Item> getAllAppItems() {
        return allAppItems;
    }

    public void setAllAppItems(List<Category.Item> allAppItems) {
        this.allAppItems = allAppItems;
    }

    public AppBoxData getAppBoxData() {
        return appBoxData;
    }

    public void setAppBoxData(AppBoxData appBoxData) {
        this.appBoxData = appBoxData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getType() {
        return type;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setWindowDataList(List<WindowData> windowDataList) {
        this.windowDataList = windowDataList;
    }

    public List<WindowData> getWindowDataList() {
        return windowDataList;
    }

    public void setSectionDataList(List<SectionDataList> sectionDataList) {
        this.sectionDataList = sectionDataList;
    }

    public List<SectionDataList> getSectionDataList() {
        return sectionDataList;
    }

    /**
     * Holds the second-version form of the block next to the first-version lists; nothing here
     * keeps the two in step.
     */
    public ChannelSectionVoV2 getV2Vo() {
        return v2Vo;
    }

    public void setV2Vo(ChannelSectionVoV2 v2Vo) {
        this.v2Vo = v2Vo;
    }

    public String getSdpOrgId() {
        return sdpOrgId;
    }

    public void setSdpOrgId(String sdpOrgId) {
        this.sdpOrgId = sdpOrgId;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }
}

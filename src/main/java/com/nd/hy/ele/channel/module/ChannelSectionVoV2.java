/*
 * Models the second version of a channel block: identity, setting, type, a more link, a reuse
 * value, a show type and the data to display. That data is either static lists or a DynamicData
 * request description inside DataConfig. Besides the parsed fields, it holds extra values with no
 * JSON annotation: the current TagVo, a LinkedHashMap of selected tags, and a SparseArray of
 * TagScrollInfo keyed by int.
 */
package com.nd.hy.ele.channel.module;

import android.util.SparseArray;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.channel.model.bo.TagScrollInfo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelSectionVoV2 implements Serializable {

    private String id;

    @SerializedName("channel_id")
    @JsonProperty("channel_id")
    private String channelId;

    private Setting setting;

    private long type;

    @SerializedName("more_url")
    @JsonProperty("more_url")
    private String moreUrl;//说明：区块更多跳转网址

    /**
     * Reuse setting kept as a long; it is 0 when the key is absent.
     */
    @SerializedName("view_reuse")
    @JsonProperty("view_reuse")
    private long viewReuse;

    /**
     * 数据配置,分为静态,动态数据
     */
    @SerializedName("data_config")
    @JsonProperty("data_config")
    private DataConfig dataConfig;

    /**
     * Show type is a string, unlike the numeric type and viewReuse.
     */
    @SerializedName("view_show_type")
    @JsonProperty("view_show_type")
    private String viewShowType;

    /**
     * Static block data can arrive here under section_data_list or inside dataConfig under
     * static_data. The two lists are separate fields, and neither is copied to the other.
     */
    @SerializedName("window_data_list")
    @JsonProperty("window_data_list")
    private List<WindowData> windowDataList;

    //静态区块
    @SerializedName("section_data_list")
    @JsonProperty("section_data_list")
    private List<SectionDataList> sectionDataList;

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public long getViewReuse() {
        return viewReuse;
    }

    public void setViewReuse(long viewReuse) {
        this.viewReuse = viewReuse;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public DataConfig getDataConfig() {
        return dataConfig;
    }

    public void setDataConfig(DataConfig dataConfig) {
        this.dataConfig = dataConfig;
    }

    public String getViewShowType() {
        return viewShowType;
    }

    public void setViewShowType(String viewShowType) {
        this.viewShowType = viewShowType;
    }

    public List<WindowData> getWindowDataList() {
        return windowDataList;
    }

    public void setWindowDataList(List<WindowData> windowDataList) {
        this.windowDataList = windowDataList;
    }

    public List<SectionDataList> getSectionDataList() {
        return sectionDataList;
    }

    public void setSectionDataList(List<SectionDataList> sectionDataList) {
        this.sectionDataList = sectionDataList;
    }

    public TagVo getTagVo() {
        return tagVo;
    }

    public void setTagVo(TagVo tagVo) {
        this.tagVo = tagVo;
    }

    /**
     * tagVo and selectTagMap have no annotations, so when serialized they use their field names as
     * keys.
     */
    private TagVo tagVo;
    /**
     * A LinkedHashMap iterates in insertion order, so selected tags come back in the order they
     * were put.
     */
    private LinkedHashMap<String, TagVo> selectTagMap;

    public LinkedHashMap<String, TagVo> getSelectTagMap() {
        return selectTagMap;
    }

    public void setSelectTagMap(LinkedHashMap<String, TagVo> selectTagMap) {
        this.selectTagMap = selectTagMap;
    }

    /**
     * SparseArray maps int keys to values without boxing, so each scroll entry is looked up by an
     * int; per the field comment, there is one entry per tab.
     */
    private SparseArray<TagScrollInfo> scrollInfoMap;//每个tab对应的滚动信息保存

    public SparseArray<TagScrollInfo> getScrollInfoMap() {
        return scrollInfoMap;
    }

    public void setScrollInfoMap(SparseArray<TagScrollInfo> scrollInfoMap) {
        this.scrollInfoMap = scrollInfoMap;
    }

    public static class DataConfig implements Serializable {
        @SerializedName("dynamic_data")
        @JsonProperty("dynamic_data")
        private DynamicData dynamicData;
        /**
         * The static_data key fills a list named sectionDataList, so this getter reads static
         * data, not section_data_list.
         */
        @SerializedName("static_data")
        @JsonProperty("static_data")
        private List<SectionDataList> sectionDataList;

        public DynamicData getDynamicData() {
            return dynamicData;
        }

        public void setDynamicData(DynamicData dynamicData) {
            this.dynamicData = dynamicData;
        }

        public List<SectionDataList> getSectionDataList() {
            return sectionDataList;
        }

        public void setSectionDataList(List<SectionDataList> sectionDataList) {
            this.sectionDataList = sectionDataList;
        }
    }

    public static class DynamicData implements Serializable {
        /**
         * url, method, body and header have no annotations and use their field names as keys.
         */
        private String url;                        //请求地址
        private String method;                     //请求方式
        /**
         * Body is Object, so any JSON value (object, array or scalar) is kept as parsed.
         */
        private Object body;               //请求体
        private Map<String, Object> header;        //请求头
        /**
         * Data type is a long with no fixed set of values defined here.
         */
        @SerializedName("data_type")
        @JsonProperty("data_type")
        private long dataType;//请求数据类型

        @SerializedName("data_mapping")
        @JsonProperty("data_mapping")
        private DataMapping dataMapping;

        public DataMapping getDataMapping() {
            return dataMapping;
        }

        public void setDataMapping(DataMapping dataMapping) {
            this.dataMapping = dataMapping;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public Object getBody() {
            return body;
        }

        public void setBody(Object body) {
            this.body = body;
        }

        public Map<String, Object> getHeader() {
            return header;
        }

        public long getDataType() {
            return dataType;
        }

        public void setDataType(long dataType) {
            this.dataType = dataType;
        }

        /**
         * This setter sits after getDataType; header and the other request parts can be set
         * independently, with no checks.
         */
        public void setHeader(Map<String, Object> header) {
            this.header = header;
        }
    }
}

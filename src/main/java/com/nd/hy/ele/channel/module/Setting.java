/*
 * Holds one channel setting parsed from JSON, split into data, display, auth and show-more parts,
 * with no logic beyond getters and setters. Each snake_case key is bound twice, through Gson's
 * SerializedName and Jackson's JsonProperty, so the same JSON maps to the same field whichever of
 * the two libraries parses it. Data is recursive: an entry can carry itemDataList of further Data
 * plus its own ShowMoreData, so one payload can describe a tree of nested entries. Keys missing
 * from the JSON leave Java defaults, null for objects and lists and 0 for the long codes, so
 * callers must check before use.
 */
package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable so the whole object graph can go through Java serialization, which works only if
 * Data, Display, Auth, ShowMoreData and every list element type are Serializable too. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * renaming a member makes copies serialized earlier unreadable.
 */
public class Setting implements Serializable {
    /**
     * Unannotated, like display and auth, so Gson binds it to the JSON key that equals the field
     * name.
     */
    private Data data;
    private Display display;
    private Auth auth;

    /**
     * This top-level show_more_data is separate from the one inside Data; both can arrive and
     * nothing here merges them or prefers one.
     */
    @com.google.gson.annotations.SerializedName("show_more_data")
    @JsonProperty("show_more_data")
    private ShowMoreData showMoreData;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    public Display getDisplay() {
        return display;
    }

    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    public void setShowMoreData(ShowMoreData showMoreData) {
        this.showMoreData = showMoreData;
    }

    public ShowMoreData getShowMoreData() {
        return showMoreData;
    }

    /**
     * One entry of the setting's data, grouping provider, adsorb-provider, catalog, library and
     * tag identifiers with type and order codes and picture fields. Children in itemDataList are
     * the same type, so code that walks the structure should recurse and stop at a null or empty
     * list.
     */
    public static class Data implements Serializable {
        @com.google.gson.annotations.SerializedName("adsorb_provider_object_key")
        @JsonProperty("adsorb_provider_object_key")
        private String adsorbProviderObjectKey;

        @com.google.gson.annotations.SerializedName("adsorb_provider_name")
        @JsonProperty("adsorb_provider_name")
        private String adsorbProviderName;

        @com.google.gson.annotations.SerializedName("catalog_id")
        @JsonProperty("catalog_id")
        private String catalogId;

        @com.google.gson.annotations.SerializedName("catalog_name")
        @JsonProperty("catalog_name")
        private String catalogName;

        /**
         * These accessors use channelId, which is declared further down; Java resolves fields
         * regardless of declaration order.
         */
        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelId() {
            return this.channelId;
        }

        @com.google.gson.annotations.SerializedName("content_types")
        @JsonProperty("content_types")
        private List<String> contentTypes;

        /**
         * A primitive long, so a missing data_type reads as 0, the same as an explicit 0;
         * orderType below behaves the same way.
         */
        @com.google.gson.annotations.SerializedName("data_type")
        @JsonProperty("data_type")
        private long dataType;

        /**
         * Kept as a plain String; nothing in this class parses or checks what is inside it, and
         * the same goes for adsorbExtParam.
         */
        @com.google.gson.annotations.SerializedName("ext_param")
        @JsonProperty("ext_param")
        private String extParam;

        public String getExtParam() {
            return extParam;
        }

        public void setExtParam(String extParam) {
            this.extParam = extParam;
        }

        public String getAdsorbExtParam() {
            return adsorbExtParam;
        }

        public void setAdsorbExtParam(String adsorbExtParam) {
            this.adsorbExtParam = adsorbExtParam;
        }

        @com.google.gson.annotations.SerializedName("adsorb_ext_param")
        @JsonProperty("adsorb_ext_param")
        private String adsorbExtParam;

        public String getAdsorbProviderObjectKey() {
            return adsorbProviderObjectKey;
        }

        public void setAdsorbProviderObjectKey(String adsorbProviderObjectKey) {
            this.adsorbProviderObjectKey = adsorbProviderObjectKey;
        }

        /**
         * No setter is declared for adsorbProviderName, so its value arrives through the annotated
         * field when the JSON is parsed.
         */
        public String getAdsorbProviderName() {
            return adsorbProviderName;
        }

        public String getProviderName() {
            return providerName;
        }

        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        public String getProviderObjectKey() {
            return providerObjectKey;
        }

        public void setProviderObjectKey(String providerObjectKey) {
            this.providerObjectKey = providerObjectKey;
        }

        @com.google.gson.annotations.SerializedName("provider_name")
        @JsonProperty("provider_name")
        private String providerName;

        @com.google.gson.annotations.SerializedName("provider_object_key")
        @JsonProperty("provider_object_key")
        private String providerObjectKey;

        /**
         * Unannotated, like resources and title below, so it binds to the JSON key equal to its
         * field name.
         */
        private String description;

        /**
         * Element type is DataResource, not Data; nested Data entries go in itemDataList instead.
         */
        private List<DataResource> resources;

        private String title;

        @com.google.gson.annotations.SerializedName("web_picture_url")
        @JsonProperty("web_picture_url")
        private String webPictureUrl;

        @com.google.gson.annotations.SerializedName("icon_url")
        @JsonProperty("icon_url")
        private String iconUrl;

        @com.google.gson.annotations.SerializedName("mobile_picture")
        @JsonProperty("mobile_picture")
        private String mobilePicture;

        @com.google.gson.annotations.SerializedName("mobile_picture_url")
        @JsonProperty("mobile_picture_url")
        private String mobilePictureUrl;

        @com.google.gson.annotations.SerializedName("channel_id")
        @JsonProperty("channel_id")
        private String channelId;

        @com.google.gson.annotations.SerializedName("order_type")
        @JsonProperty("order_type")
        private long orderType;

        @com.google.gson.annotations.SerializedName("tag_id")
        @JsonProperty("tag_id")
        private String tagId;

        @com.google.gson.annotations.SerializedName("tag_name")
        @JsonProperty("tag_name")
        private String tagName;

        @com.google.gson.annotations.SerializedName("show_more_data")
        @JsonProperty("show_more_data")
        private ShowMoreData showMoreData;

        /**
         * Each child can again hold its own itemDataList and showMoreData, so depth is limited
         * only by the payload.
         */
        @com.google.gson.annotations.SerializedName("item_data_list")
        @JsonProperty("item_data_list")
        private List<Data> itemDataList;

        /**
         * A list held alongside the single catalogId above; the two are separate fields and
         * nothing here keeps them in step.
         */
        @com.google.gson.annotations.SerializedName("catalogs_ids")
        @JsonProperty("catalogs_ids")
        private List<String> catalogsIds;

        @com.google.gson.annotations.SerializedName("group_names")
        @JsonProperty("group_names")
        private List<String> groupNames;

        @com.google.gson.annotations.SerializedName("library_id")
        @JsonProperty("library_id")
        private String libraryId;

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes show up in this
         * object; the other list getters work the same way.
         */
        public List<String> getCatalogsIds() {
            return catalogsIds;
        }

        public void setCatalogsIds(List<String> catalogsIds) {
            this.catalogsIds = catalogsIds;
        }

        public List<String> getContentTypes() {
            return contentTypes;
        }

        public void setContentTypes(List<String> contentTypes) {
            this.contentTypes = contentTypes;
        }

        public List<String> getGroupNames() {
            return groupNames;
        }

        public void setGroupNames(List<String> groupNames) {
            this.groupNames = groupNames;
        }

        public String getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public String getLibraryId() {
            return libraryId;
        }

        public void setLibraryId(String libraryId) {
            this.libraryId = libraryId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        /**
         * Only a getter exists for description, so its value comes from the JSON key during
         * parsing.
         */
        public String getDescription() {
            return description;
        }

        public void setDataType(long dataType) {
            this.dataType = dataType;
        }

        public void setMobilePicture(String mobilePicture) {
            this.mobilePicture = mobilePicture;
        }

        public String getMobilePicture() {
            return mobilePicture;
        }

        public void setMobilePictureUrl(String mobilePictureUrl) {
            this.mobilePictureUrl = mobilePictureUrl;
        }

        public String getMobilePictureUrl() {
            return mobilePictureUrl;
        }

        public long getDataType() {
            return dataType;
        }

        public void setOrderType(long orderType) {
            this.orderType = orderType;
        }

        public long getOrderType() {
            return orderType;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagId() {
            return tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagName() {
            return tagName;
        }

        public void setShowMoreData(ShowMoreData showMoreData) {
            this.showMoreData = showMoreData;
        }

        public ShowMoreData getShowMoreData() {
            return showMoreData;
        }

        public void setItemDataList(List<Data> itemDataList) {
            this.itemDataList = itemDataList;
        }

        public List<Data> getItemDataList() {
            return itemDataList;
        }

        public void setResources(List<DataResource> resources) {
            this.resources = resources;
        }

        public List<DataResource> getResources() {
            return resources;
        }

        /**
         * Read-only here like description; web_picture_url is filled through the field annotation.
         */
        public String getWebPictureUrl() {
            return webPictureUrl;
        }
    }
}

/*
 * Carries the show-more options attached either to a whole Setting or to one of its Data entries.
 * Only getters are declared, so every value comes from deserialization through the Gson and
 * Jackson annotations on each field, and a missing key leaves null, false or 0.
 */
package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ShowMoreData implements Serializable {
    @com.google.gson.annotations.SerializedName("catalog_id")
    @JsonProperty("catalog_id")
    private String catalogId;

    @com.google.gson.annotations.SerializedName("catalog_name")
    @JsonProperty("catalog_name")
    private String catalogName;

    @com.google.gson.annotations.SerializedName("channel_id")
    @JsonProperty("channel_id")
    private String channelId;

    @com.google.gson.annotations.SerializedName("content_types")
    @JsonProperty("content_types")
    private List<String> contentTypes;

    /**
     * Bound to the key is_sort_enabled; when the key is absent the value stays false.
     */
    @com.google.gson.annotations.SerializedName("is_sort_enabled")
    @JsonProperty("is_sort_enabled")
    private boolean isSortEnable;

    @com.google.gson.annotations.SerializedName("library_id")
    @JsonProperty("library_id")
    private String libraryId;

    @com.google.gson.annotations.SerializedName("mobile_url")
    @JsonProperty("mobile_url")
    private String mobileUrl;

    /**
     * An int here, while Data.orderType is a long, so moving a value from Data into this type
     * needs an explicit narrowing cast.
     */
    @com.google.gson.annotations.SerializedName("order_type")
    @JsonProperty("order_type")
    private int orderType;

    /**
     * The key show_more maps to showMoreType, whose name differs from the key; show_type below is
     * a separate code, and both read 0 when absent.
     */
    @com.google.gson.annotations.SerializedName("show_more")
    @JsonProperty("show_more")
    private int showMoreType;

    public int getShowMoreType() {
        return showMoreType;
    }

    @com.google.gson.annotations.SerializedName("show_type")
    @JsonProperty("show_type")
    private int showType;
    public int getShowType() {
        return showType;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public List<String> getContentTypes() {
        return contentTypes;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public boolean isSortEnable() {
        return isSortEnable;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getChannelId() {
        return channelId;
    }
}

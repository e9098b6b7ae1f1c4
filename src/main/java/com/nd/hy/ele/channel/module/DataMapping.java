package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * How the dynamic data of a section maps onto the fields that the section shows (its "data_mapping"): the JSON
 * path of the list in the answer (items_path) and, for each field of an item, its path inside the element (items).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataMapping implements Serializable {
    @SerializedName("items_path")
    @JsonProperty("items_path")
    private String itemsPath;
    @SerializedName("items")
    @JsonProperty("items")
    private Map<String, String> items;

    public String getItemsPath() {
        return itemsPath;
    }

    public Map<String, String> getItems() {
        return items;
    }
}

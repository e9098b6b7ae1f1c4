package com.nd.sdp.android.safetycompliance.sdk.contentlib.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.db.ContentLibDatabase;
import com.nd.sdp.android.safetycompliance.sdk.util.JsonUtils;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/** A library's resources (a page of them, or all), kept in the database under its key. */
@Table(database = ContentLibDatabase.class)
public class ChannelResItemListVo extends BaseModel {
    @PrimaryKey
    @JsonIgnore
    private String key;
    @Column
    @JsonProperty("total")
    private int total;
    @Column
    @JsonIgnore
    private String itemsJson;
    @JsonProperty("items")
    private List<ChannelResItem> items;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ChannelResItem> getItems() {
        if (items == null && itemsJson != null) {
            try {
                items = JsonUtils.jsonToList(itemsJson, ChannelResItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    public void setItems(List<ChannelResItem> items) {
        this.items = items;
        try {
            itemsJson = items == null ? null : JsonUtils.toJson(items);
        } catch (Exception e) {
            itemsJson = null;
        }
    }
}

package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.ele.channel.module.db.EleChannelDatabase;
import com.nd.hy.ele.channel.util.JacksonUtil;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/** A list of resources and their total, kept in the channel's database under its key (the items as JSON). */
@Table(database = EleChannelDatabase.class)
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
                items = JacksonUtil.json2list(itemsJson, ChannelResItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    public void setItems(List<ChannelResItem> items) {
        this.items = items;
        try {
            itemsJson = items == null ? null : JacksonUtil.obj2json(items);
        } catch (Exception e) {
            itemsJson = null;
        }
    }
}

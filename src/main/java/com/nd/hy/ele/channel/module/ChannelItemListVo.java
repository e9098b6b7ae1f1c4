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

/** The channels that a role sees, kept in the channel's database under its key (the items as JSON). */
@Table(database = EleChannelDatabase.class)
public class ChannelItemListVo extends BaseModel {
    @PrimaryKey
    @JsonIgnore
    private String key;
    @Column
    @JsonIgnore
    private String itemsJson;
    @JsonProperty("items")
    private List<ChannelItemVo> items;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<ChannelItemVo> getItems() {
        if (items == null && itemsJson != null) {
            try {
                items = JacksonUtil.json2list(itemsJson, ChannelItemVo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    public void setItems(List<ChannelItemVo> items) {
        this.items = items;
        try {
            itemsJson = items == null ? null : JacksonUtil.obj2json(items);
        } catch (Exception e) {
            itemsJson = null;
        }
    }
}

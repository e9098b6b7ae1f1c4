package com.nd.hy.ele.channel.module;

import com.nd.hy.ele.channel.module.db.EleChannelDatabase;
import com.nd.hy.ele.channel.util.JacksonUtil;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/** A library's catalog tags, kept in the channel's database under their key (the tags as JSON). */
@Table(database = EleChannelDatabase.class)
public class TagDbVo extends BaseModel {
    @PrimaryKey
    private String key;
    @Column
    private String tagJson;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public TagVo getTagVo() {
        try {
            return tagJson == null ? null : JacksonUtil.json2pojo(tagJson, TagVo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void setTagVo(TagVo tagVo) {
        try {
            tagJson = tagVo == null ? null : JacksonUtil.obj2json(tagVo);
        } catch (Exception e) {
            tagJson = null;
        }
    }
}

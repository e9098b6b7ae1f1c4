package com.nd.sdp.android.safetycompliance.sdk.contentlib.db;

import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.TagVo;
import com.nd.sdp.android.safetycompliance.sdk.util.JsonUtils;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/** A library's catalog tree, stored as JSON under its key. */
@Table(database = ContentLibDatabase.class)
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
            return JsonUtils.jsonToObject(tagJson, TagVo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void setTagVo(TagVo tagVo) {
        try {
            tagJson = tagVo == null ? null : JsonUtils.toJson(tagVo);
        } catch (Exception e) {
            tagJson = null;
        }
    }
}

package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * 广告位：服务端的广告及其条目，缓存在本地时带上用户、语言和范围
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "pagesdk_ad_simple")
public class AdSimple {
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private long id;
    @DatabaseField(columnName = "uid")
    private long uid;
    @JsonProperty("name")
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "locale")
    private String locale;
    @DatabaseField(columnName = "scope_type")
    private String scopeType;
    @DatabaseField(columnName = "scope_id")
    private String scopeId;
    @DatabaseField(columnName = "biz_context_id")
    private String bizContextId;
    @JsonProperty("items")
    private List<AdItem> items;

    public void setId(long id) {
        this.id = id;
    }

    public List<AdItem> getItems() {
        return items;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public void setBizContextId(String bizContextId) {
        this.bizContextId = bizContextId;
    }
}

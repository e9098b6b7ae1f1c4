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
    @JsonProperty("cached_deadline")
    @DatabaseField(columnName = "cached_deadline")
    private String cachedDeadline;
    @JsonProperty("close_flag")
    @DatabaseField(columnName = "close_flag")
    private int closeFlag;
    @JsonProperty("width")
    @DatabaseField(columnName = "width")
    private int width;
    @JsonProperty("height")
    @DatabaseField(columnName = "height")
    private int height;
    @JsonProperty("time_interval")
    @DatabaseField(columnName = "time_interval")
    private int timeInterval;
    @DatabaseField(columnName = "is_closed")
    private boolean isClosed;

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

    public long getId() {
        return id;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /** Until when the cached ad holds ("yyyy-MM-dd'T'HH:mm:ss.SSSZ"). */
    public String getCachedDeadline() {
        return cachedDeadline;
    }

    /** 1: the user may close the ad. */
    public int getCloseFlag() {
        return closeFlag;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Seconds between the ad's pages. */
    public int getTimeInterval() {
        return timeInterval;
    }

    /** Whether the user closed the ad. */
    public boolean isClosed() {
        return isClosed;
    }

    public void setIsClosed(boolean closed) {
        isClosed = closed;
    }
}

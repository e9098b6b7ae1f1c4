package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 广告条目，本地缓存时属于一个广告位
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "pagesdk_ad_item")
public class AdItem {
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField(foreign = true, columnName = "ad_simple_id")
    private AdSimple adSimple;
    @JsonProperty("dentry_id")
    @DatabaseField(columnName = "dentry_id")
    private String dentryId;
    @JsonProperty("url")
    @DatabaseField(columnName = "url")
    private String url;
    @JsonProperty("cmp")
    @DatabaseField(columnName = "cmp")
    private String cmp;

    public void setAdSimple(AdSimple adSimple) {
        this.adSimple = adSimple;
    }

    /** The picture's entry on the content service. */
    public String getDentryId() {
        return dentryId;
    }

    /** The web address that a tap opens. */
    public String getUrl() {
        return url;
    }

    /** The page (cmp://) that a tap opens, before the web address. */
    public String getCmp() {
        return cmp;
    }
}

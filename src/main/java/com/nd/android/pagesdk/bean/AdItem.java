package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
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

    public void setAdSimple(AdSimple adSimple) {
        this.adSimple = adSimple;
    }
}

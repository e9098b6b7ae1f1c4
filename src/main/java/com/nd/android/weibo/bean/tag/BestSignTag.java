/*
 * Holds one tag as Jackson maps it from JSON into public fields: user and article counts, name,
 * id, order, a custom marker, creator, and creation time kept as a string.
 */
package com.nd.android.weibo.bean.tag;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class BestSignTag implements Serializable {
    private static final long serialVersionUID = -991547907663429909L;

    @JsonProperty("user_count")
    public int userCount;
    @JsonProperty("name")
    public String name;
    @JsonProperty("article_count")
    public int articleCount;
    @JsonProperty("structuring")
    public ArrayList<String> structuring;
    @JsonProperty("id")
    public String id;
    @JsonProperty("order")
    public int order;
    /**
     * Stored as an int, so callers compare it with a number rather than test it as a boolean.
     */
    @JsonProperty("is_custom")
    public int isCustom;
    @JsonProperty("create_uid")
    public String createUid;
    @JsonProperty("create_time")
    public String createTime;
}

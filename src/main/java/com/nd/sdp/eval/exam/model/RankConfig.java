/*
 * Carries a ranking link along with its type, status and url type, all as strings parsed from
 * JSON; there are no setters, so values come only from deserialization.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RankConfig implements Serializable {

    /**
     * 排名url
     */
    @SerializedName("rank_url")
    private String rankUrl;

    /**
     * rank_url 类型
     */
    @SerializedName("type")
    private String type;

    /**
     * 状态
     */
    @SerializedName("status")
    private String status;

    /**
     * url 类型
     */
    @SerializedName("url_type")
    private String urlType;

    /**
     * Kept as the string "1" because urlType is a String, so it must be compared as text.
     */
    public static final String RANKING_URL_TYPE_RECT = "1";

    public RankConfig () {}

    public String getRankUrl() {
        return rankUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUrlType() {
        return urlType;
    }
}

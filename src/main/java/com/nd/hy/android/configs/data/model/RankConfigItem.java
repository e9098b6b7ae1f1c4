/*
 * Serializable, Jackson-bound entry for one ranking page: its URL pattern, ranking type, URL kind
 * and status, with plain getters and setters.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RankConfigItem implements Serializable {
    @JsonProperty("rank_url")
    private String rankUrl;              //URL地址，通配模式

    @JsonProperty("type")
    private String type;     //标识类型：person 个人排行 train 培训排行 exam 考试排行

    /**
     * A primitive int, so an absent url_type reads as 0, which is neither listed kind.
     */
    @JsonProperty("url_type")
    private int urlType;       // 1下载地址 2URL地址

    /**
     * An absent status also reads as 0, the same value as deleted.
     */
    @JsonProperty("status")
    private int status; //状态，1:正常 0：删除

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRankUrl() {
        return rankUrl;
    }

    public void setRankUrl(String rankUrl) {
        this.rankUrl = rankUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

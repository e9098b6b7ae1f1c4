/*
 * Holds the reply to a share-creation request as read by Jackson: the share id and key, link,
 * password, period and creation time. These are exposed through plain getters and setters with no
 * further logic.
 */
package com.nd.android.sdp.netdisk.sdk.model.result.share;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys are ignored. Any key absent from the reply leaves share_id and period at 0 and the
 * text fields null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPostCreateShares {
    @JsonProperty("share_id")
    private long share_id;
    @JsonProperty("link")
    private String link;
    @JsonProperty("share_key")
    private String share_key;
    @JsonProperty("pwd")
    private String pwd;
    @JsonProperty("period")
    private long period;
    /**
     * Kept as the text the server sent, with no parsing into a date.
     */
    @JsonProperty("create_time")
    private String create_time;

    public long getShare_id() {
        return share_id;
    }

    public void setShare_id(long share_id) {
        this.share_id = share_id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getShare_key() {
        return share_key;
    }

    public void setShare_key(String share_key) {
        this.share_key = share_key;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

}

package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * A user's relationship group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogGroupInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("gname")
    private String gname;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("type")
    private int type;
    @JsonProperty("source")
    private long source;
    @JsonProperty("order")
    private int order;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("gname")
    public String getGname() {
        return gname;
    }

    @JsonProperty("gname")
    public void setGname(String gname) {
        this.gname = gname;
    }

    @JsonProperty("uid")
    public long getUid() {
        return uid;
    }

    @JsonProperty("uid")
    public void setUid(long uid) {
        this.uid = uid;
    }

    @JsonProperty("type")
    public int getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.type = type;
    }

    @JsonProperty("source")
    public long getSource() {
        return source;
    }

    @JsonProperty("source")
    public void setSource(long source) {
        this.source = source;
    }

    @JsonProperty("order")
    public int getOrder() {
        return order;
    }

    @JsonProperty("order")
    public void setOrder(int order) {
        this.order = order;
    }
}

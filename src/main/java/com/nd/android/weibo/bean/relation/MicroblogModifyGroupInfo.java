package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * A change to a relationship group (its name or its place).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogModifyGroupInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private long id;
    @JsonProperty("gname")
    private String gname;
    @JsonProperty("order")
    private int order;

    @JsonProperty("id")
    public long getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(long id) {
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

    @JsonProperty("order")
    public int getOrder() {
        return order;
    }

    @JsonProperty("order")
    public void setOrder(int order) {
        this.order = order;
    }
}

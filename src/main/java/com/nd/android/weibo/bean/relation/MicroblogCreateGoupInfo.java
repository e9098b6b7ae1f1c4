package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * A relationship group to create.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogCreateGoupInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("gname")
    private String gname;
    @JsonProperty("type")
    private int type;
    @JsonProperty("source")
    private long source;

    @JsonProperty("gname")
    public String getGname() {
        return gname;
    }

    @JsonProperty("gname")
    public void setGname(String gname) {
        this.gname = gname;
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
}

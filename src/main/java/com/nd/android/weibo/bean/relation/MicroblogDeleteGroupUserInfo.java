package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * A user taken out of a relationship group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogDeleteGroupUserInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("gid")
    private long gid;
    @JsonProperty("uid")
    private long uid;

    @JsonProperty("gid")
    public long getGid() {
        return gid;
    }

    @JsonProperty("gid")
    public void setGid(long gid) {
        this.gid = gid;
    }

    @JsonProperty("uid")
    public long getUid() {
        return uid;
    }

    @JsonProperty("uid")
    public void setUid(long uid) {
        this.uid = uid;
    }
}

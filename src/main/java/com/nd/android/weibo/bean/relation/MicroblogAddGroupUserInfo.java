package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * The users put into a relationship group.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogAddGroupUserInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("uids")
    private List<Long> uids;

    @JsonProperty("uids")
    public List<Long> getUids() {
        return uids;
    }

    @JsonProperty("uids")
    public void setUids(List<Long> uids) {
        this.uids = uids;
    }
}

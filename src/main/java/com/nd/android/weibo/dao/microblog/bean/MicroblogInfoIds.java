package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import java.util.List;

/**
 * The ids of the posts whose counters are asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogInfoIds extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("object_ids")
    private List<String> objectIds;

    @JsonProperty("object_ids")
    public List<String> getObjectIds() {
        return objectIds;
    }

    @JsonProperty("object_ids")
    public void setObjectIds(List<String> objectIds) {
        this.objectIds = objectIds;
    }
}

package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.NodeInternal;

import java.util.List;

/**
 * A page of nodes and how many there are in all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseNodeListWithCount extends BaseListResponse<NodeInternal> {

    @JsonProperty("items")
    private List<NodeInternal> mItems;

    @JsonProperty("count")
    private int mCount;

    public int getCount() {
        return mCount;
    }

    @Override
    public List<NodeInternal> getItems() {
        return mItems;
    }
}

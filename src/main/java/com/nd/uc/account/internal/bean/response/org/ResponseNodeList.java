package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.NodeInternal;

import java.util.List;

/**
 * A page of nodes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseNodeList extends BaseListResponse<NodeInternal> {

    @JsonProperty("items")
    private List<NodeInternal> mItems;

    @Override
    public List<NodeInternal> getItems() {
        return mItems;
    }
}

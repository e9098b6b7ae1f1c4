package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.CountWithNodeIdInternal;

import java.util.List;

/**
 * The user counts of several nodes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseCountWithNodeIdList extends BaseListResponse<CountWithNodeIdInternal> {

    @JsonProperty("items")
    private List<CountWithNodeIdInternal> mItems;

    @Override
    public List<CountWithNodeIdInternal> getItems() {
        return mItems;
    }
}

package com.nd.uc.account.internal.bean.response.other;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.AreaInternal;
import com.nd.uc.account.internal.bean.response.org.BaseListResponse;

import java.util.List;

/**
 * A page of areas.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseAreaList extends BaseListResponse<AreaInternal> {

    @JsonProperty("items")
    private List<AreaInternal> mItems;

    @Override
    public List<AreaInternal> getItems() {
        return mItems;
    }
}

package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A list of ids.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseIdList extends BaseListResponse<Long> {

    @JsonProperty("items")
    private List<Long> mItems;

    @Override
    public List<Long> getItems() {
        return mItems;
    }
}

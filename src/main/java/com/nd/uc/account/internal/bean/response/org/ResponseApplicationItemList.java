package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.ApplicationItemInternal;

import java.util.List;

/**
 * A page of applications to join organisations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseApplicationItemList extends BaseListResponse<ApplicationItemInternal> {

    @JsonProperty("items")
    private List<ApplicationItemInternal> mItems;

    @Override
    public List<ApplicationItemInternal> getItems() {
        return mItems;
    }
}

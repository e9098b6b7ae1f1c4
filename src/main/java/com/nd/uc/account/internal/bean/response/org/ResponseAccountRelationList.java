package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.AccountRelationInternal;

import java.util.List;

/**
 * A page of the accounts related to a personal account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseAccountRelationList extends BaseListResponse<AccountRelationInternal> {

    @JsonProperty("items")
    private List<AccountRelationInternal> mItems;

    @Override
    public List<AccountRelationInternal> getItems() {
        return mItems;
    }
}

package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.IdentityInternal;

import java.util.List;

/**
 * The identities (roles) of a user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseIdentityList extends BaseListResponse<IdentityInternal> {

    @JsonProperty("items")
    private List<IdentityInternal> mItems;

    @Override
    public List<IdentityInternal> getItems() {
        return mItems;
    }
}

package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.OrgInternal;

import java.util.List;

/**
 * A page of organisations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseOrgList extends BaseListResponse<OrgInternal> {

    @JsonProperty("items")
    private List<OrgInternal> mItems;

    @Override
    public List<OrgInternal> getItems() {
        return mItems;
    }
}

package com.nd.uc.account.internal.bean.response.person;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.ThirdAccountInternal;
import com.nd.uc.account.internal.bean.response.org.BaseListResponse;

import java.util.List;

/**
 * The third-party accounts bound to an account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdAccountsResponse extends BaseListResponse<ThirdAccountInternal> {

    @JsonProperty("items")
    private List<ThirdAccountInternal> mItems;

    @Override
    public List<ThirdAccountInternal> getItems() {
        return mItems;
    }
}

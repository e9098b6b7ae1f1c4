package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.UserInternal;

import java.util.List;

/**
 * A page of organisation users.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseUserList extends BaseListResponse<UserInternal> {

    @JsonProperty("items")
    private List<UserInternal> mItems;

    @Override
    public List<UserInternal> getItems() {
        return mItems;
    }
}

package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.UserInternal;

import java.util.List;

/**
 * A page of organisation users and how many there are in all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseUserListWithCount extends BaseListResponse<UserInternal> {

    @JsonProperty("items")
    private List<UserInternal> mItems;

    @JsonProperty("count")
    private int mCount;

    public int getCount() {
        return mCount;
    }

    @Override
    public List<UserInternal> getItems() {
        return mItems;
    }
}

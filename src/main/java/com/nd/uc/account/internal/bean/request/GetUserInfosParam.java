package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The body of a batch user query: the user ids.
 */
public class GetUserInfosParam {

    @JsonProperty("user_ids")
    private final List<Long> mUserIds;

    public GetUserInfosParam(List<Long> userIds) {
        mUserIds = userIds;
    }
}

package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The body of a query by ids: the ids as "items".
 */
public class ParamList {

    @JsonProperty("items")
    private final List<String> mItems;

    public ParamList(List<String> items) {
        mItems = items;
    }
}

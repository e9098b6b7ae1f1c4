package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of guardians.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GuardianInternalInfos {

    @JsonProperty("items")
    private List<GuardianInternal> mItems;

    public List<GuardianInternal> getItems() {
        return mItems;
    }
}

package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.uc.account.internal.bean.entity.NodePathInternal;

import java.util.List;

/**
 * The node paths of a personal account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseNodePathList {

    @JsonProperty("items")
    private List<NodePathInternal> mItems;

    public List<NodePathInternal> getItems() {
        return mItems;
    }
}

// Stand-in for the maker's backpack SDK (not served by any registry): the valid counts of several people, in the order asked.
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowerValidCountInfoList {
    @JsonProperty("items")
    private List<FlowerValidCountInfo> items;

    public List<FlowerValidCountInfo> getItems() {
        return items;
    }
}

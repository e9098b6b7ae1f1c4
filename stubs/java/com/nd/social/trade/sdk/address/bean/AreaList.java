// Stand-in for the maker's trade address SDK (not served by any registry): the areas under an area.
package com.nd.social.trade.sdk.address.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AreaList {
    @JsonProperty("items")
    private List<Area> list;

    public List<Area> getList() {
        return list;
    }
}

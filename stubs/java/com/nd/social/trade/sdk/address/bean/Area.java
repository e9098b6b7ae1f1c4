// Stand-in for the maker's trade address SDK (not served by any registry): an area (province, city
// or county) of a country's area tree.
package com.nd.social.trade.sdk.address.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Area implements Serializable {
    @JsonProperty("area_id")
    private int areaId;
    @JsonProperty("parent_id")
    private int parentId;
    @JsonProperty("area_name")
    private String areaName;

    public int getArea_id() {
        return areaId;
    }

    public void setArea_id(int areaId) {
        this.areaId = areaId;
    }

    public int getParent_id() {
        return parentId;
    }

    public String getArea_name() {
        return areaName;
    }

    public void setArea_name(String areaName) {
        this.areaName = areaName;
    }
}

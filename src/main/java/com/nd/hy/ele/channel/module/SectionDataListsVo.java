package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** The section items that a section's dynamic data request answers ({"items": […]}). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SectionDataListsVo implements IDynamicData {
    @JsonIgnore
    public String idKey;
    @JsonProperty("items")
    private List<SectionDataList> items;

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public List<SectionDataList> getItems() {
        return items;
    }

    public void setItems(List<SectionDataList> items) {
        this.items = items;
    }
}

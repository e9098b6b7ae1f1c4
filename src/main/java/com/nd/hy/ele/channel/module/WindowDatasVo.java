package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** The window items (sub-plates) that a section's dynamic data request answers ({"items": […]}). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WindowDatasVo implements IDynamicData {
    @JsonIgnore
    public String idKey;
    @JsonProperty("items")
    private List<WindowData> items;

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public List<WindowData> getItems() {
        return items;
    }

    public void setItems(List<WindowData> items) {
        this.items = items;
    }
}

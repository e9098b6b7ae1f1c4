/*
 * Serializable, Jackson-bound wrapper for an "items" array of ResItem entries, exposed through a
 * plain getter and setter.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ResItemsVo implements Serializable {

    @JsonProperty("items")
    private List<ResItem> items; // 资源类型设置信息

    public List<ResItem> getItems() {
        return items;
    }

    public void setItems(List<ResItem> items) {
        this.items = items;
    }
}

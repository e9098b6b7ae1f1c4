package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The projects that the user takes part in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NDProjectVOBean implements Serializable {

    @JsonProperty("items")
    private List<NDProjectVO> items;

    @JsonProperty("count")
    private int count;

    public List<NDProjectVO> getItems() {
        return items;
    }

    public void setItems(List<NDProjectVO> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a list that the exam services send: its items and the count of all of them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerContainer<T> implements Serializable {

    @JsonProperty("items")
    private List<T> items;

    @JsonProperty("count")
    private int count;

    public List<T> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    @JsonProperty("total")
    private int total;

    public int getTotal() {
        return total;
    }
}

package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** A page of the user's collections and how many there are in all. */
public class CollectionList {
    @JsonProperty("items")
    private List<CollectionInfo> items;
    @JsonProperty("total")
    private int total;

    public List<CollectionInfo> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}

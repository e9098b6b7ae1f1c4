package com.nd.sdp.kernel.eval.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of search results: its items and the count of all of them.
 */
public class PagingResultVo<T> implements Serializable {

    @SerializedName("items")
    private List<T> items;

    @SerializedName("count")
    private int count;

    public List<T> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}

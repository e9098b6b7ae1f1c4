package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a list that the exam services send: its items and the total of all of them.
 */
public class PagerContainer<T> implements Serializable {

    @SerializedName("items")
    private List<T> items;

    @SerializedName("total")
    private int total;

    public List<T> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}

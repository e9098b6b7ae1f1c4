/*
 * Holds one page of results read from JSON by Gson: the value under "total" and the entries under
 * "items". Either field stays null when its key is missing.
 */
package com.nd.sdp.spanner.proj.normal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 分页的结果
 */

public class PagingResult<T> implements Serializable {

    @SerializedName("total")
    private Integer total;

    @SerializedName("items")
    private List<T> items;

    public Integer getTotal() {
        return total;
    }

    public List<T> getItems() {
        return items;
    }

}

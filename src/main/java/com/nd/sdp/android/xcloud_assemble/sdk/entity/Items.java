/*
 * A generic page of results: a total count plus the list of items, readable by Jackson or Gson.
 * The of factories never leave the list null.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Items<T> {
    //总数目
    @JsonProperty("total")
    @SerializedName("total")
    private int total;
    //返回数据
    @JsonProperty("items")
    @SerializedName("items")
    private List<T> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public static <T> Items<T> of(){
        return of(null);
    }

    /**
     * A null list becomes an empty one, and total is taken from the list size. So of() gives total
     * 0, and a list of three gives total 3.
     */
    public static <T> Items<T> of(List<T> list){

        if (list == null){
            list = Collections.emptyList();
        }
        return of(list,list.size());
    }

    /**
     * Total is kept as given and need not match the list size, e.g. a page of 20 items with total
     * 135.
     */
    public static <T> Items<T> of(List<T> list,int total){
        Items<T> items = new Items<T>();
        items.items = list !=null? list : Collections.<T>emptyList() ;
        items.total = total;
        return items;
    }
}

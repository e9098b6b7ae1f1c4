package com.nd.sdp.android.xcloud_assemble.sdk.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 分页结果：总数与本页数据
 */
public class Items2<T> {
    @SerializedName("count")
    private int count;

    @SerializedName("items")
    private List<T> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}

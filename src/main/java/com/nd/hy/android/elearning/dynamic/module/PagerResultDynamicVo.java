package com.nd.hy.android.elearning.dynamic.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A page of dynamics from the dynamics service.
 */
public class PagerResultDynamicVo implements Serializable {
    @SerializedName("items")
    private List<DynamicVo> items;

    public List<DynamicVo> getItems() {
        return items;
    }
}

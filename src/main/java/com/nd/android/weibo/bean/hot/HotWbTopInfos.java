/*
 * Wrapper that Jackson fills from the "items" array of a trending response; each element becomes a
 * HotWbTopInfo.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

/**
 * 热点(话题、搜索)列表数据
 *
 */
public class HotWbTopInfos extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<HotWbTopInfo> mItems;              // 具体数据类型内子类型数据列表

    @JsonProperty("items")
    public List<HotWbTopInfo> getItems() {
        return mItems;
    }

    @JsonProperty("items")
    public void setItems(List<HotWbTopInfo> items) {
        this.mItems = items;
    }
}

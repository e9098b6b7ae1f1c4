package com.nd.android.forum.bean.section;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;

import java.util.List;

/**
 * 版块列表
 */
public class ForumSectionList extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
    @JsonProperty("items")
    private List<ForumSectionInfo> mItems;
    @JsonProperty("count")
    private int mCount;

    public List<ForumSectionInfo> getItems() {
        return mItems;
    }

    public void setItems(List<ForumSectionInfo> items) {
        mItems = items;
    }

    public void setCount(int count) {
        mCount = count;
    }
}

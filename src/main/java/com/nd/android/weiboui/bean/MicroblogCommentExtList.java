/*
 * Page of extended comments read from JSON "items" and "count"; count is its own field and is not
 * derived from the size of items.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogCommentExtList extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;
    @JsonProperty("items")
    private List<MicroblogCommentExt> mItems;

    @JsonProperty("count")
    private int mCount;

    public List<MicroblogCommentExt> getItems() {
        return mItems;
    }

    public void setItems(List<MicroblogCommentExt> items) {
        mItems = items;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }
}

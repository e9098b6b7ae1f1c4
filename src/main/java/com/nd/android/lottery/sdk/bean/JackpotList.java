/*
 * Wrapper for a jackpot response: a "count" value and the "items" list of Jackpot entries, both
 * bound by Jackson.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class JackpotList {

    /**
     * Taken as sent, not computed from items.size(), so the two can differ.
     */
    @JsonProperty("count")
    private int mCount;

    @JsonProperty("items")
    private List<Jackpot> mItems;

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public List<Jackpot> getItems() {
        return mItems;
    }

    public void setItems(List<Jackpot> items) {
        this.mItems = items;
    }

}

package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of lottery records and the total count.
 */
public class LotteryRecordGroup {
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<LotteryRecord> items;

    public int getCount() {
        return count;
    }

    public List<LotteryRecord> getItems() {
        return items;
    }
}

package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The recent winners of a jackpot, one group per prize.
 */
public class LotteryRecordGroupWrapper {
    @JsonProperty("items")
    private List<LotteryRecentRecordGroup> items;

    public List<LotteryRecentRecordGroup> getItems() {
        return items;
    }
}

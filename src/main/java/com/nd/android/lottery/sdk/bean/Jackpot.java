/*
 * Jackson-mapped jackpot entry: a list of prize combinations plus turn id, total, section, lottery
 * type and unclaimed count. Each value comes from the JSON key named in its annotation. Unlike the
 * record and prize beans, it does not implement Serializable.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Jackpot {

    @JsonProperty("items")
    private List<PrizeComb> mItems;

    /**
     * "turnid" is held as a long here, while LotteryRecord and LotteryRecentRecordGroup store
     * their turn ids as int.
     */
    @JsonProperty("turnid")
    private long mTurnId;

    @JsonProperty("total")
    private int mTotal;

    @JsonProperty("section")
    private int mSection;

    /**
     * Kept as a raw int; this class defines no constants for its values.
     */
    @JsonProperty("lottery_type")
    private int mLotteryType;

    @JsonProperty("unclaimed_count")
    private int mUnclaimedCount;

    public List<PrizeComb> getItems() {
        return mItems;
    }

    public void setItems(List<PrizeComb> items) {
        this.mItems = items;
    }

    public long getTurnId() {
        return mTurnId;
    }

    public void setTurnId(long turnId) {
        this.mTurnId = turnId;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    public int getSection() {
        return mSection;
    }

    public void setSection(int section) {
        this.mSection = section;
    }

    public int getLotteryType() {
        return mLotteryType;
    }

    public void setLotteryType(int lotteryType) {
        this.mLotteryType = lotteryType;
    }

    public int getUnclaimedCount() {
        return mUnclaimedCount;
    }

    public void setUnclaimedCount(int unclaimedCount) {
        this.mUnclaimedCount = unclaimedCount;
    }

}

/*
 * Wrapper for a prize catalogue response: a "count" value and a list of PrizeListGroup. Each group
 * holds the prizes of one rank with its own count and sorts against other groups by rank.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PrizeList {

    /**
     * The JSON "count" is returned by getTotal and is not derived from the list size.
     */
    @JsonProperty("count")
    private int mTotal;

    @JsonProperty("items")
    private List<PrizeListGroup> mItems;

    public List<PrizeListGroup> getItems() {
        return mItems;
    }

    public void setItems(List<PrizeListGroup> items) {
        this.mItems = items;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    /**
     * One rank's worth of prizes; compareTo orders groups by mRank, while equals and hashCode stay
     * identity-based.
     */
    public static class PrizeListGroup implements Comparable<PrizeListGroup> {

        @JsonProperty("items")
        private List<Prize> mItems;

        @JsonProperty("rank")
        private int mRank;

        @JsonProperty("count")
        private int mCount;

        public List<Prize> getItems() {
            return mItems;
        }

        public void setItems(List<Prize> items) {
            this.mItems = items;
        }

        public int getRank() {
            return mRank;
        }

        public void setRank(int rank) {
            this.mRank = rank;
        }

        public int getCount() {
            return mCount;
        }

        public void setCount(int count) {
            this.mCount = count;
        }

        /**
         * Ascending by rank: 2 against 5 gives -3, so rank 2 comes first. A null argument returns
         * 1, so this group counts as greater than null.
         */
        @Override
        public int compareTo(PrizeListGroup another) {

            if (another == null) {
                return 1;
            }
            return this.mRank - another.mRank;
        }

        /**
         * Delegates to Object, so equality means identity: two groups with the same rank compare
         * as 0 but are not equal.
         */
        @Override
        public boolean equals(Object obj) {
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

    }
}

/*
 * Holds a balance query response, a count and an array of EmoneyBalanceItem. It also builds a
 * cached list that keeps only the items flagged for display.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 查询余额的bean
 */
public class ModuleWalletQueryEmoneyBalanceResultInfo {
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private EmoneyBalanceItem[] mItems;

    /**
     * Filled on the first non-empty call to getDisplayItems and never reset, so later changes to
     * mItems do not show up in it.
     */
    private List<EmoneyBalanceItem> mListItems;

    public ModuleWalletQueryEmoneyBalanceResultInfo() {
    }

    public ModuleWalletQueryEmoneyBalanceResultInfo(int count, EmoneyBalanceItem[] item) {
        // count is stored as given and is not checked against item.length.
        this.count = count;
        this.mItems = item;
    }

    public int getCount() {
        return count;
    }

    public EmoneyBalanceItem[] getItems() {
        return mItems;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<EmoneyBalanceItem> getDisplayItems () {
        // A null or empty array gives null, not an empty list.
        if (mItems == null || mItems.length == 0) return null;
        if (mListItems != null) return mListItems;

        // The items are copied into an ArrayList because the list from Arrays.asList cannot remove
        // elements. Example: display flags true, false, true leave the first and third items. If
        // every item is hidden, the result is an empty list, and that empty list is cached.
        mListItems = new ArrayList<EmoneyBalanceItem>();
        mListItems.addAll(Arrays.asList(mItems));
        Iterator<EmoneyBalanceItem> iterator = mListItems.iterator();
        EmoneyBalanceItem item;
        while (iterator.hasNext()) {
             item = iterator.next();
            if (!item.getIsDisplay()) {
                iterator.remove();
            }
        }
        return mListItems;
    }
}

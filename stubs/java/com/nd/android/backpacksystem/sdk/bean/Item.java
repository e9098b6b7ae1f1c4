// Stand-in for the maker's backpack SDK (not served by any registry): one kind of item in the
// user's backpack and how many of it the user holds.
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Item {
    @JsonProperty("item_id")
    private int itemId;
    @JsonProperty("amount")
    private int amount;

    public int getItemId() {
        return itemId;
    }

    public int getAmount() {
        return amount;
    }
}

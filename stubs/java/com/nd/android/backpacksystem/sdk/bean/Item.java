// Stand-in for the maker's backpack SDK (not served by any registry): one kind of item in the
// user's backpack and how many of it the user holds.
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Item {
    @JsonProperty("item_id")
    private int itemId;
    @JsonProperty("amount")
    private int amount;
    @JsonProperty("item_type_id")
    private int itemTypeId;
    /** 0: the item never expires. */
    @JsonProperty("expire_enable")
    private int expireEnable;
    @JsonProperty("expire_time")
    private long expireTime;

    public int getItemId() {
        return itemId;
    }

    public int getAmount() {
        return amount;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public int getExpireEnable() {
        return expireEnable;
    }

    public long getExpireTime() {
        return expireTime;
    }
}

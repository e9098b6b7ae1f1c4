// Stand-in for the maker's backpack SDK (not served by any registry): a request to send flowers to a person.
package com.nd.android.backpacksystem.sdk.bean.flower;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class FlowerSendRequest {
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("amount")
    private int amount;
    @JsonProperty("item_type_id")
    private int itemTypeId;
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("award")
    private String award;
    @JsonProperty("flower_limit")
    private Boolean flowerLimit;
    @JsonProperty("flower_rebate")
    private Boolean flowerRebate;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public int getItemTypeId() { return itemTypeId; }
    public void setItemTypeId(int itemTypeId) { this.itemTypeId = itemTypeId; }
    public void setAddition(String addition) { this.addition = addition; }
    public void setAward(String award) { this.award = award; }
    public void setFlowerLimit(Boolean flowerLimit) { this.flowerLimit = flowerLimit; }
    public void setFlowerRebate(Boolean flowerRebate) { this.flowerRebate = flowerRebate; }
}

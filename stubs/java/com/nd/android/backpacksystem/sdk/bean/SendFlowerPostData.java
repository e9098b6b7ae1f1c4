// Stand-in for the maker's backpack SDK (not served by any registry): a batch of flowers given back, one item a person.
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SendFlowerPostData {
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("platform")
    private String platFrom;
    @JsonProperty("language")
    private String language;
    @JsonIgnore
    private int rebateFlowerAmount;
    @JsonProperty("items")
    private List<SendFlowerPostDataItem> items;

    public String getAddition() { return addition; }
    public void setAddition(String addition) { this.addition = addition; }
    public String getPlatFrom() { return platFrom; }
    public void setPlatFrom(String platFrom) { this.platFrom = platFrom; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public int getRebateFlowerAmount() { return rebateFlowerAmount; }
    public void setRebateFlowerAmount(int rebateFlowerAmount) { this.rebateFlowerAmount = rebateFlowerAmount; }
    public List<SendFlowerPostDataItem> getItems() { return items; }
    public void setItems(List<SendFlowerPostDataItem> items) { this.items = items; }

    public static class SendFlowerPostDataItem {
        @JsonProperty("uid")
        private String uid;
        @JsonProperty("amount")
        private int amount;
        @JsonProperty("lasttime")
        private long lastTime;

        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public int getAmount() { return amount; }
        public void setAmount(int amount) { this.amount = amount; }
        public long getLastTime() { return lastTime; }
        public void setLastTime(long lastTime) { this.lastTime = lastTime; }
    }
}

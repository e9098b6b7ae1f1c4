/*
 * Holds the price details of a resource as parsed from JSON: current and original amounts as
 * doubles with matching display strings, a VIP flag, a free flag and a sales count, all read-only
 * through getters.
 */
package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

public class Commodity {

    private double amount;
    /**
     * Blank lines between these annotations and their fields do not matter; each annotation still
     * applies to the next field declared.
     */
    @SerializedName("is_vip")
    @JsonProperty("is_vip")

    private boolean isVip;

    @SerializedName("is_free")
    @JsonProperty("is_free")

    private boolean isFree;

    @SerializedName("original_amount")
    @JsonProperty("original_amount")

    private double originalAmount;

    @SerializedName("display_original_amount")
    @JsonProperty("display_original_amount")

    private String displayOriginalAmount;

    @SerializedName("sales_count")
    @JsonProperty("sales_count")

    private int salesCount;

    /**
     * Display amounts are strings kept alongside the numeric amounts; nothing here derives one
     * from the other.
     */
    @SerializedName("display_amount")
    @JsonProperty("display_amount")
    private String displayAmount;

    public double getAmount() {
        return amount;
    }

    public boolean isIsVip() {
        return isVip;
    }

    public boolean isIsFree() {
        return isFree;
    }

    public double getOriginalAmount() {
        return originalAmount;
    }

    public String getDisplayOriginalAmount() {
        return displayOriginalAmount;
    }

    public int getSalesCount() {
        return salesCount;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }
}

/*
 * Serializable extra detail attached to a prize, record or result: item type and group ids, item
 * type name, a link, a coupon list and two display flags, all bound from JSON by Jackson.
 * getCoupons returns the stored list itself, so changes made by callers show up in this object.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class PrizeDetail implements Serializable{

    /**
     * The type id is a long while the group id below is an int; keep these widths when mapping
     * larger values.
     */
    @JsonProperty("item_type_id")
    private long itemTypeId;

    @JsonProperty("item_group_id")
    private int itemGroupId;

    @JsonProperty("item_type_name")
    private String itemTypeName;
    
    /**
     * Stored as received; nothing here checks the link's format.
     */
    @JsonProperty("link_url")
    private String linkUrl;

    @JsonProperty("coupons")
    private List<PrizeCoupon> coupons;

    /**
     * Plain booleans; a key absent from the JSON leaves them at false.
     */
    @JsonProperty("show_detail")
    private boolean showDetail;

    @JsonProperty("show_url")
    private boolean showUrl;

    public long getItemTypeId() {
        return itemTypeId;
    }

    public void setItemTypeId(long itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    public int getItemGroupId() {
        return itemGroupId;
    }

    public void setItemGroupId(int itemGroupId) {
        this.itemGroupId = itemGroupId;
    }

    public String getItemTypeName() {
        return itemTypeName;
    }

    public void setItemTypeName(String itemTypeName) {
        this.itemTypeName = itemTypeName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public List<PrizeCoupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<PrizeCoupon> coupons) {
        this.coupons = coupons;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public boolean isShowUrl() {
        return showUrl;
    }

    public void setShowUrl(boolean showUrl) {
        this.showUrl = showUrl;
    }

}

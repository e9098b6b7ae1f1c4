package com.nd.social.auction.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/** Added: the auction SDK's missing class, with the members that the part calls. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BidInfo implements Serializable {
    /** A bid's state: it leads (guard), it was outbid, it holds the goods (won). */
    public static final int STATUS_GUARD = 1;
    public static final int STATUS_OUT = 2;
    public static final int STATUS_HOLD = 3;

    @JsonProperty("id")
    private long id;
    @JsonProperty("goods_id")
    private long auctionId;
    @JsonProperty("goods_name")
    private String name;
    @JsonProperty("goods_type")
    private int type;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("bidding_price")
    private String price;
    @JsonProperty("cur_price")
    private String curPrice;
    @JsonProperty("price_unit")
    private String priceUnit;
    @JsonProperty("bidding_seq")
    private int biddingSeq;
    @JsonProperty("guard_count")
    private long guardCount;
    @JsonProperty("time")
    private Date time;
    @JsonProperty("status")
    private int status;

    public long getId() {
        return id;
    }

    public long getAuctionId() {
        return auctionId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public String getPrice() {
        return price;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public int getBiddingSeq() {
        return biddingSeq;
    }

    public long getGuardCount() {
        return guardCount;
    }

    public Date getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isGuard() {
        return status == STATUS_GUARD;
    }

    public boolean isHold() {
        return status == STATUS_HOLD;
    }
}

package com.nd.social.auction.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social.auction.sdk.constant.AuctionState;

import java.io.Serializable;
import java.util.Date;

/** Added: the auction SDK's missing class, with the members that the part calls. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuctionInfo implements Serializable {
    @JsonProperty("id")
    private long id;
    @JsonProperty("type")
    private int type;
    @JsonProperty("status")
    private int status;
    @JsonProperty("start_time")
    private Date startTime;
    @JsonProperty("end_time")
    protected Date endTime;
    @JsonProperty("server_time")
    private Date serverTime;
    @JsonProperty("winner")
    private long winner;
    @JsonProperty("strike_price")
    private String strikePrice;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getServerTime() {
        return serverTime;
    }

    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
    }

    public long getWinner() {
        return winner;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    /** Ended: the auction's time is over, with or without a deal. */
    public boolean isEnd() {
        return status == AuctionState.AUCTION_STATE_END || status == AuctionState.AUCTION_STATE_LIU_PAI;
    }

    /** Dealt: a strike price was reached. */
    public boolean isDeal() {
        return strikePrice != null && !strikePrice.isEmpty();
    }
}

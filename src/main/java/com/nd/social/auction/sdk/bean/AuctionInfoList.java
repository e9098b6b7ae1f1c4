/*
 * Holds one page of auctions read from the list endpoints; the list DAOs walk items to mark unsold
 * auctions.
 */
package com.nd.social.auction.sdk.bean;

import java.util.List;

public class AuctionInfoList {

    private List<AuctionInfo> items;

    public List<AuctionInfo> getItems() {
        return items;
    }

    public void setItems(List<AuctionInfo> items) {
        this.items = items;
    }
}

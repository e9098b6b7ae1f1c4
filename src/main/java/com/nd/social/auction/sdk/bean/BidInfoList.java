/*
 * Holds one page of bid records, filled by both getBidList overloads in BidDao.
 */
package com.nd.social.auction.sdk.bean;

import java.util.List;

public class BidInfoList {

    private List<BidInfo> items;

    public List<BidInfo> getItems() {
        return items;
    }

    public void setItems(List<BidInfo> items) {
        this.items = items;
    }
}

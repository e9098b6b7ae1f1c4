package com.nd.social.auction.model.entity;

import com.nd.smartcan.accountclient.core.User;
import com.nd.social.auction.sdk.bean.AuctionInfo;

/** Added: the auction part's missing class, with the members that the part calls. */
public class TerminatedAuction {
    private User user;
    private AuctionInfo info;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public AuctionInfo getInfo() {
        return info;
    }

    public void setInfo(AuctionInfo info) {
        this.info = info;
    }
}

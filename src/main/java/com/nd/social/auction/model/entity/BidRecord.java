package com.nd.social.auction.model.entity;

import com.nd.smartcan.accountclient.core.User;
import com.nd.social.auction.sdk.bean.BidInfo;

/** Added: the auction part's missing class, with the members that the part calls. */
public class BidRecord {
    private User user;
    private BidInfo info;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public BidInfo getInfo() {
        return info;
    }

    public void setInfo(BidInfo info) {
        this.info = info;
    }
}

package com.nd.social.auction.module.main.view;

public interface IAuctionBidView {
    void setUserName(String name);
}

package com.nd.social.auction.module.myauction.view;

import com.nd.smartcan.accountclient.core.User;

public interface IAuctionEndItemView {
    void setUser(User user);
}

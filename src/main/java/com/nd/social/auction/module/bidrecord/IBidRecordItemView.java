package com.nd.social.auction.module.bidrecord;

import com.nd.smartcan.accountclient.core.User;

public interface IBidRecordItemView {
    void setUser(User user);
}

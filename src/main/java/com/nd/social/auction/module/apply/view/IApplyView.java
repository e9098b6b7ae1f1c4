package com.nd.social.auction.module.apply.view;

import com.nd.social.auction.model.entity.AddressInfo;
import com.nd.social.auction.sdk.bean.AuctionRule;

public interface IApplyView {
    void showProgress(String msg);

    void hideProgress();

    void showMsg(String msg);

    void setAddress(AddressInfo address);

    void setRule(AuctionRule rule);

    void notifyApplyResult(boolean success);
}

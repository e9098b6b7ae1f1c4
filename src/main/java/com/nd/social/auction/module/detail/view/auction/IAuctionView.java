package com.nd.social.auction.module.detail.view.auction;

import com.nd.social.auction.module.payment.entity.CurrencyMoney;
import com.nd.social.auction.sdk.bean.BidInfo;

public interface IAuctionView {
    void showProgress(String msg);

    void hideProgress();

    void showMsg(String msg);

    void setMoney(CurrencyMoney myMoney);

    void onCancelAutoBidFail(Throwable ex);

    void onCancelAutoBidSuccess();

    void setBidInfo(BidInfo info);
}

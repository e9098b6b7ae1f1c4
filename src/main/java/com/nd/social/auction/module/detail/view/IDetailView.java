package com.nd.social.auction.module.detail.view;

import com.nd.social.auction.model.entity.Auction;

public interface IDetailView {
    void showProgress(String msg);

    void hideProgress();

    void showMsg(String msg);

    /** 拍品已下架 */
    void showShelfView();

    void onAuctionInfoLoaded(Auction auction);
}

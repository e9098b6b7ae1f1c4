package com.nd.social.auction.module.detail.view.bidsetting;

import com.nd.social.auction.sdk.bean.AutoBidInfo;

public interface IBidSettingView {
    void showProgress(String message);

    void hideProgress();

    void showMsg(String msg);

    void showSetPriceDialog();

    void hideSetPriceDialog();

    void setError(Throwable throwable);

    void onGetAutoBidInfo(AutoBidInfo bidInfo);

    void onSetAutoBidInfo(AutoBidInfo bidInfo);

    void onCancelAutoBidInfo(AutoBidInfo bidInfo);
}

/*
 * Loads the auction service agreement and passes it to an IView. load shows progress and asks
 * AuctionManager for the agreement. The callback hides progress and hands either the data or an
 * error message to the view.
 */
package com.nd.social.auction.module.apply.presenter;

import com.nd.social.auction.AuctionErrorHelper;
import com.nd.social.auction.base.BasePresenter;
import com.nd.social.auction.base.IView;
import com.nd.social.auction.model.AuctionManager;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.sdk.bean.Agreement;

/**
 * 拍卖服务协议加载
 */
public class AgreementPresenter extends BasePresenter {

    private IView<Agreement> mView;
    private AuctionManager mAuctionMgr;

    public AgreementPresenter(IView<Agreement> view) {
        mView = view;
        mAuctionMgr = new AuctionManager();
    }

    /**
     * 加载服务协议
     */
    public void load() {
        // With no view there is nowhere to show results, so no request is sent.
        if (mView == null) {
            return;
        }

        mView.showProgress(null);
        mAuctionMgr.getAgreement(new IRequestCallback<Agreement>() {
            @Override
            public void onCompleted(boolean status, Agreement data, Exception exception) {
                // The view is checked again because the answer arrives later.
                if (mView == null) {
                    return;
                }

                // Progress is hidden before either branch, so the dialog closes on success and on
                // failure alike.
                mView.hideProgress();

                if (status) {
                    mView.setModel(data);
                } else {
                    // Failure text comes from the exception through AuctionErrorHelper rather than
                    // from the data.
                    mView.showMsg(AuctionErrorHelper.getExceptionErrorMsg(exception));
                }
            }
        });
    }
}

/*
 * Requests the rule text for an auction type through AuctionManager's callback API and hands the
 * result to the attached IIntroHelpView.
 */
package com.nd.social.auction.module.detail.presenter;

import com.nd.social.auction.base.BasePresenter;
import com.nd.social.auction.model.AuctionManager;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.module.detail.view.introhelp.IIntroHelpView;
import com.nd.social.auction.sdk.bean.AuctionRule;
import com.nd.social.auction.sdk.bean.request.AuctionRuleRequest;

/**
 * Description ：拍卖介绍，功能说明 presenter
 */
public class IntroHelpPresenter extends BasePresenter<IIntroHelpView> {

    private AuctionManager mAuctionMgr;

    public IntroHelpPresenter() {
        mAuctionMgr = new AuctionManager();
    }

    /**
     * The request is built from auctionType alone. The callback checks mView because the view may
     * detach before the reply arrives, and otherwise passes data to setRule as received.
     */
    public void getAuctionRule(int auctionType) {
        AuctionRuleRequest ruleRequest = new AuctionRuleRequest();
        ruleRequest.setAuctionType(auctionType);
        mAuctionMgr.getAuctionRule(ruleRequest, new IRequestCallback<AuctionRule>() {
            @Override
            public void onCompleted(boolean isSuccess, AuctionRule data, Exception exp) {
                if (mView == null) {
                    return ;
                }
                mView.setRule(data);
            }
        });
    }

}

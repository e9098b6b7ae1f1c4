/*
 * Pages the auction list for the balance detail screen: loadList builds a MyGuardListRequest from
 * the base class's mOffset and mLimit and passes it with the base callback to
 * AuctionManager.getGuardList. The extra params are not read, and both no-data hooks return null
 * instead of a message.
 */
package com.nd.social.auction.module.balance.detail;

import com.nd.social.auction.base.BaseListPresenter;
import com.nd.social.auction.model.AuctionManager;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.sdk.bean.request.MyGuardListRequest;

import java.util.List;

public class BalanceDetailPresenter extends BaseListPresenter<IBalanceDetailView, Auction> {

    public BalanceDetailPresenter(IBalanceDetailView view) {
        super(view);
    }

    @Override
    protected void loadList(final IRequestCallback<List<Auction>> callback, final Object... params) {
        MyGuardListRequest mgr = new MyGuardListRequest();
        mgr.setOffset(mOffset);
        mgr.setLimit(mLimit);
        AuctionManager.getInstance().getGuardList(mgr, callback);
    }

    @Override
    protected String getMsgForNoDataOnRefresh() {
        return null;
    }

    @Override
    protected String getMsgForNoDataOnLoadMore() {
        return null;
    }
}

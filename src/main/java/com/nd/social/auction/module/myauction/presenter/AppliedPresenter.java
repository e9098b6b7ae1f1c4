/*
 * Supplies the paged list of the current user's auctions that are still running to a list view,
 * through the base list presenter. The base class drives refresh and load-more and calls loadList
 * for each page. The two message methods give the texts shown when a refresh or a further page
 * brings no data.
 */
package com.nd.social.auction.module.myauction.presenter;

import com.nd.social.auction.R;
import com.nd.social.auction.base.BaseListPresenter;
import com.nd.social.auction.base.IListView;
import com.nd.social.auction.model.AuctionManager;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.utils.ResourceUtils;

import java.util.List;

///////////////////////////////////////////////////////////////////////////
// 竞拍中
///////////////////////////////////////////////////////////////////////////
public class AppliedPresenter extends BaseListPresenter<IListView, Auction> {
    /**
     * Serves every page request that loadList makes.
     */
    private AuctionManager mAuctionMgr = new AuctionManager();

    public AppliedPresenter(IListView<Auction> view) {
        super(view);
    }

    @Override
    public String getMsgForNoDataOnRefresh() {
        return ResourceUtils.getString(R.string.auction_myAuction_applied_list_refresh_no_data);
    }

    @Override
    public String getMsgForNoDataOnLoadMore() {
        return ResourceUtils.getString(R.string.auction_myAuction_applied_list_loadMore_no_data);
    }

    @Override
    public void loadList(IRequestCallback<List<Auction>> callback, Object... params) {
        // The page window comes from the inherited mOffset and mLimit fields, and the callback is
        // passed on unchanged, so the page reaches the base class exactly as the manager reports
        // it.
        mAuctionMgr.getAppliedList(mOffset, mLimit, callback);
    }


}

/*
 * Supplies the paged list of finished auctions to a list view, in the same way as the running list
 * but with TerminatedAuction items. The base list presenter handles refresh and load-more and
 * calls loadList for each page. The message methods give the empty-result text for each of those
 * two cases.
 */
package com.nd.social.auction.module.myauction.presenter;

import com.nd.social.auction.R;
import com.nd.social.auction.base.BaseListPresenter;
import com.nd.social.auction.base.IListView;
import com.nd.social.auction.model.AuctionManager;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.model.entity.TerminatedAuction;
import com.nd.social.auction.utils.ResourceUtils;

import java.util.List;

///////////////////////////////////////////////////////////////////////////
// 已结束
///////////////////////////////////////////////////////////////////////////
public class EndPresenter extends BaseListPresenter<IListView, TerminatedAuction> {
    /**竞拍管理*/
    private AuctionManager mAuctionMgr = new AuctionManager();

    public EndPresenter(IListView<TerminatedAuction> view) {
        super(view);
    }

    @Override
    protected String getMsgForNoDataOnRefresh() {
        return ResourceUtils.getString(R.string.auction_myAuction_end_list_refresh_no_data);
    }

    @Override
    protected String getMsgForNoDataOnLoadMore() {
        return ResourceUtils.getString(R.string.auction_myAuction_end_list_loadMore_no_data);
    }

    @Override
    protected void loadList(IRequestCallback<List<TerminatedAuction>> callback, Object... params) {
        // The offset and page size come from the inherited mOffset and mLimit, and the callback
        // goes to the manager unchanged, so this presenter adds no filtering or conversion of its
        // own.
        mAuctionMgr.getTerminatedList(mOffset, mLimit, callback);
    }


}

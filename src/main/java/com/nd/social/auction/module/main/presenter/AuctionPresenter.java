/*
 * Supplies the main auction list: BaseListPresenter drives paging and the view, while this class
 * builds an AuctionListRequest from the paging offset and limit plus a state filter and hands it,
 * with the caller's callback, to AuctionManager. It also supplies the messages shown when a
 * refresh or a load-more returns no data.
 */
package com.nd.social.auction.module.main.presenter;

import com.nd.social.auction.R;
import com.nd.social.auction.base.BaseListPresenter;
import com.nd.social.auction.base.IListView;
import com.nd.social.auction.model.AuctionManager;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.sdk.bean.request.AuctionListRequest;
import com.nd.social.auction.utils.ResourceUtils;

import java.util.List;

/**
 * 竞拍主页面Presenter
 *
 */

public class AuctionPresenter extends BaseListPresenter<IListView, Auction> {
    private AuctionManager mAuctionMgr;

    public AuctionPresenter(IListView<Auction> mainView) {
        super(mainView);
        mAuctionMgr = new AuctionManager();
    }

    @Override
    public String getMsgForNoDataOnRefresh() {
        return ResourceUtils.getString(R.string.auction_main_list_refresh_no_data);
    }

    @Override
    public String getMsgForNoDataOnLoadMore() {
        return ResourceUtils.getString(R.string.auction_main_list_loadMore_no_data);
    }

    //第一个参数为竞拍状态值，未传入时为-1，即竞拍主页面的全部竞拍
    @Override
    public void loadList(IRequestCallback<List<Auction>> callback, Object... params) {
        int mState = -1;  //竞拍主页面全部竞拍状态为-1
        if (params != null && (params[0] instanceof Integer)) {
            mState = (int) params[0];
        }
        // mOffset and mLimit are inherited fields of BaseListPresenter, read at call time;
        // AuctionFragment passes its mapped state, e.g. 1 for the in-progress tab.
        AuctionListRequest request = new AuctionListRequest();
        request.setOffset(mOffset);
        request.setLimit(mLimit);
        request.setState(mState);
        mAuctionMgr.getAuctionList(request, callback);
    }
}

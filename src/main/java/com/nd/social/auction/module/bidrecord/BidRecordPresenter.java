/*
 * Paged loader for an auction's bid records. BidRecordActivity passes the auction id as the load
 * parameter. loadList reads it back and asks BidManager for one page, using the offset and limit
 * kept by the base class. The two message methods supply the texts for an empty refresh and for a
 * load-more that returns nothing.
 */
package com.nd.social.auction.module.bidrecord;

import com.nd.social.auction.R;
import com.nd.social.auction.base.BaseListPresenter;
import com.nd.social.auction.base.IListView;
import com.nd.social.auction.model.BidManager;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.model.entity.BidRecord;
import com.nd.social.auction.utils.ResourceUtils;

import java.util.List;

/**
 * 出价记录分页逻辑实现
 * 
 */
public class BidRecordPresenter extends BaseListPresenter<IListView, BidRecord> {

	private BidManager mBidMgr;

	public BidRecordPresenter(IListView<BidRecord> listView) {
		super(listView);
		mBidMgr = new BidManager();
	}

	@Override
	protected String getMsgForNoDataOnRefresh() {
		return ResourceUtils.getString(R.string.auction_bid_record_list_refresh_no_data);
	}

	@Override
	protected String getMsgForNoDataOnLoadMore() {
		return ResourceUtils.getString(R.string.auction_bid_record_list_loadMore_no_data);
	}

	@Override
	protected void loadList(IRequestCallback<List<BidRecord>> callback,
			Object... params) {
		long id = 0;
		// If the first parameter is not a Long, the id stays 0 and records are requested for id 0.
		if (params != null && params[0] instanceof Long) {
			id = (Long) params[0];
		}
		// mOffset and mLimit are inherited paging state, so this call fetches the page that
		// follows whatever has already been loaded.
		mBidMgr.getBidRecords(id, mOffset, mLimit, callback);
	}

}

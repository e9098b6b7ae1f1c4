/*
 * List adapter that creates a new BidRecordItemView for every position and hands each one the
 * auction it was built with.
 */
package com.nd.social.auction.module.bidrecord;

import android.content.Context;

import com.nd.social.auction.base.BaseListAdapter;
import com.nd.social.auction.base.IViewProxy;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.model.entity.BidRecord;

public class BidRecordAdapter extends BaseListAdapter<BidRecord> {

	private Auction mAuction;

	public BidRecordAdapter(Context context, Auction auction) {
		super(context);

		this.mAuction = auction;
	}

	@Override
	public IViewProxy<BidRecord> getProxy(int pos) {
		return new BidRecordItemView(mContext);
	}

	@Override
	public Object getExtraData() {
		// Reaches each item's setData as extraData, where it is used for price display.
		return this.mAuction;
	}
}

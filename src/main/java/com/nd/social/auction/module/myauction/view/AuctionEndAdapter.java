/*
 * Adapter for the finished-auctions list with a single row type; getProxy builds a new
 * AuctionEndItemView for any position.
 */
package com.nd.social.auction.module.myauction.view;

import android.content.Context;

import com.nd.social.auction.base.BaseListAdapter;
import com.nd.social.auction.base.IViewProxy;
import com.nd.social.auction.model.entity.TerminatedAuction;

public class AuctionEndAdapter extends BaseListAdapter<TerminatedAuction> {

    public AuctionEndAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewProxy<TerminatedAuction> getProxy(int position) {
        return new AuctionEndItemView(mContext);
    }
}

/*
 * Adapter that hands every position a new BalanceDetailItemView as its view proxy, so all rows are
 * drawn by that one class.
 */
package com.nd.social.auction.module.balance.detail;

import android.content.Context;

import com.nd.social.auction.base.BaseListAdapter;
import com.nd.social.auction.base.IViewProxy;
import com.nd.social.auction.model.entity.Auction;

/**
 * 拍品跟踪detail adapter
 */
public class BalanceDetailAdapter extends BaseListAdapter<Auction> {

    public BalanceDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewProxy<Auction> getProxy(int position) {
        return new BalanceDetailItemView(mContext);
    }
}

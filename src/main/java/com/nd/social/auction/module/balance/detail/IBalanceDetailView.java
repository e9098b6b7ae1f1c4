package com.nd.social.auction.module.balance.detail;

import com.nd.social.auction.base.IListView;
import com.nd.social.auction.model.entity.Auction;

public interface IBalanceDetailView extends IListView<Auction> {
}

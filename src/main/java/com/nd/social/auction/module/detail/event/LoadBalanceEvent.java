/*
 * Empty EventBus marker whose arrival makes a registered AuctionPresenter reload the balance.
 */
package com.nd.social.auction.module.detail.event;

public class LoadBalanceEvent {
}

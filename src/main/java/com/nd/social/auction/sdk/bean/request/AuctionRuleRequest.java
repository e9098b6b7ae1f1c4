/*
 * Carries the auction type whose rules RuleDao fetches; the value goes into the rule URL's query
 * string.
 */
package com.nd.social.auction.sdk.bean.request;

/**
 * @描述 请求竞拍规则
 */
public class AuctionRuleRequest {
    /*请求参数*/
    private int auctionType;

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }
}

/*
 * Fetches the rule description for one auction type from the rule intro endpoint.
 */
package com.nd.social.auction.sdk.dao;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.auction.sdk.bean.AuctionRule;
import com.nd.social.auction.sdk.bean.request.AuctionRuleRequest;
import com.nd.social.auction.sdk.config.AuctionConfig;

import java.text.MessageFormat;

public class RuleDao extends RestDao<AuctionRule> {
    @Override
    protected String getResourceUri() {
        return AuctionConfig.BASE_URL;
    }


    /**
     * 加载竞拍规则
     *
     * @param request 请求参数
     * @return 竞拍规则
     * @throws DaoException
     */
    public AuctionRule getAuctionRule(AuctionRuleRequest request) throws DaoException {
        // The type goes into the query string as auctionType. Converting it to a String first
        // stops MessageFormat from grouping digits, which would otherwise happen for values of
        // 1000 or more.
        String url = getResourceUri() + MessageFormat.format(AuctionConfig.API_GET_AUCTION_RULE, "" + request.getAuctionType());
        AuctionRule auctionRule = get(url, null, AuctionRule.class);
        return auctionRule;
    }

}

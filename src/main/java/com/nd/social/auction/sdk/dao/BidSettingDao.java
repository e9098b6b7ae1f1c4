/*
 * Reads, saves and cancels a user's proxy-bidding setting for one auction. All three calls target
 * the same /bidding/goods/{id}/auto_bidding path and differ only in HTTP method: GET, POST and
 * DELETE.
 */
package com.nd.social.auction.sdk.dao;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.auction.sdk.bean.AutoBidInfo;
import com.nd.social.auction.sdk.bean.request.AutoBidSetRequest;
import com.nd.social.auction.sdk.config.AuctionConfig;

import java.text.MessageFormat;

/**
 * 竞拍(自动代理竞价)
 */
public class BidSettingDao extends RestDao<AutoBidInfo> {
    @Override
    protected String getResourceUri() {
        return AuctionConfig.BASE_URL;
    }


    /**
     * 提交自动代理竞价设置
     *
     * @param auctionId 竞拍id
     * @param request   自动代理竞价请求参数
     * @return AutoBidInfo
     * @throws DaoException
     */
    public AutoBidInfo setAutoBid(String auctionId, AutoBidSetRequest request) throws DaoException {
        // auctionId is a String, so MessageFormat inserts it without number formatting.
        String url = getResourceUri() + MessageFormat.format(AuctionConfig.API_POST_AUTO_BID, auctionId);

        return post(url, request, null, AutoBidInfo.class);
    }

    /**
     * 取消自动代理竞价
     *
     * @throws DaoException
     */
    public void cancelAutoBid(String auctionId) throws DaoException {
        String url = new StringBuilder(getResourceUri()).append(MessageFormat.format(AuctionConfig.API_CANCEL_AUTO_BIDDING, auctionId)).toString();
        // The response is read as a String and not returned.
        delete(url, null, String.class);
    }

    /**
     * 获取自动代理竞价设置
     *
     * @param auctionId
     * @return
     * @throws DaoException
     */
    public AutoBidInfo getAutoBidInfo(String auctionId) throws DaoException {
        // Unlike the list DAOs, this returns the result as read, with no status rewriting.
        String url = getResourceUri() + MessageFormat.format(AuctionConfig.API_GET_AUTO_BID_INFO, auctionId);
        return get(url, null, AutoBidInfo.class);
    }


}

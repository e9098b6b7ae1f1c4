/*
 * Fetches one auction's detail, registers the user for an auction and loads the agreement, each as
 * a single call against BASE_URL. Detail results pass through checkIsLiuPai, so an ended auction
 * without a deal arrives with status 3.
 */
package com.nd.social.auction.sdk.dao;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.auction.sdk.bean.Agreement;
import com.nd.social.auction.sdk.bean.AuctionInfo;
import com.nd.social.auction.sdk.bean.request.SignUpRequest;
import com.nd.social.auction.sdk.config.AuctionConfig;
import com.nd.social.auction.sdk.constant.AuctionState;

import java.text.MessageFormat;

/**
 * 竞拍接口
 */
public class AuctionDao extends RestDao<AuctionInfo> {

    @Override
    protected String getResourceUri() {
        return AuctionConfig.BASE_URL;
    }

    /**
     * 获取竞拍详情
     *
     * @param auctionId
     * @return
     * @throws DaoException
     */
    public AuctionInfo getAuctionInfo(long auctionId) throws DaoException {
        // The id is joined by plain string concatenation, so 1234 gives /auction/goods/1234 with
        // no digit grouping.
        String url = getResourceUri() + AuctionConfig.API_GET_AUCTION_DETAIL + auctionId;
        AuctionInfo auctionInfo = get(url, null, AuctionInfo.class);
        auctionInfo = checkIsLiuPai(auctionInfo);
        return auctionInfo;
    }


    /**
     * 报名参与竞价
     *
     * @param request
     * @throws DaoException
     */
    public void doSignUpAuction(SignUpRequest request) throws DaoException {
        // Passing the id as a String keeps MessageFormat from formatting a number with grouping,
        // which would turn 1234 into 1,234.
        String url = getResourceUri() + MessageFormat.format(AuctionConfig.API_REGISTER_AUCTION, "" + request.getAuctionId());
        // The response is read as a String and not returned.
        post(url, request, null, String.class);
    }

    /**
     * 获取竞拍协议
     *
     * @return
     * @throws DaoException
     */
    public Agreement getAgreement() throws DaoException {
        String url = getResourceUri() + AuctionConfig.API_AUCTION_AGREEMENT;
        return get(url, null, Agreement.class);
    }

    /**
     * 判断是不是流拍
     *
     * @param info
     * @return
     */
    private AuctionInfo checkIsLiuPai(AuctionInfo info) {
        if (info == null) {
            return info;
        }
        // Rewrites the status in place: an ended auction without a deal becomes
        // AUCTION_STATE_LIU_PAI (3), and any other keeps the status it was read with.
        if (info.isEnd() && !info.isDeal()) {
            info.setStatus(AuctionState.AUCTION_STATE_LIU_PAI);
        }
        return info;
    }
}

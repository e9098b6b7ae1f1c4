/*
 * Singleton facade over five data access objects for the auction SDK. Every method except
 * getBidListByPrice passes its arguments unchanged to one DAO, returns that DAO's result and lets
 * DaoException reach the caller. Rules go to the rule DAO, and the agreement, auction details and
 * sign-up go to the auction DAO. The auction lists go to the list DAO, bids, bid records and
 * payment checks to the bid DAO, and automatic-bid settings to the bid-setting DAO. All callers
 * share one instance and its DAO objects, created once when the holder class first loads.
 */
package com.nd.social.auction.sdk.service.impl;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.auction.sdk.bean.Agreement;
import com.nd.social.auction.sdk.bean.AuctionInfo;
import com.nd.social.auction.sdk.bean.AuctionInfoList;
import com.nd.social.auction.sdk.bean.AuctionRule;
import com.nd.social.auction.sdk.bean.AutoBidInfo;
import com.nd.social.auction.sdk.bean.BidInfo;
import com.nd.social.auction.sdk.bean.BidInfoList;
import com.nd.social.auction.sdk.bean.BidOrder;
import com.nd.social.auction.sdk.bean.BidResult;
import com.nd.social.auction.sdk.bean.request.AuctionListRequest;
import com.nd.social.auction.sdk.bean.request.AuctionRuleRequest;
import com.nd.social.auction.sdk.bean.request.AutoBidSetRequest;
import com.nd.social.auction.sdk.bean.request.BidRecordRequest;
import com.nd.social.auction.sdk.bean.request.BidRequest;
import com.nd.social.auction.sdk.bean.request.BidRequest2;
import com.nd.social.auction.sdk.bean.request.MyGuardListRequest;
import com.nd.social.auction.sdk.bean.request.SignUpRequest;
import com.nd.social.auction.sdk.dao.AuctionDao;
import com.nd.social.auction.sdk.dao.AuctionListDao;
import com.nd.social.auction.sdk.dao.BidDao;
import com.nd.social.auction.sdk.dao.BidSettingDao;
import com.nd.social.auction.sdk.dao.RuleDao;
import com.nd.social.auction.sdk.service.IAuctionService;

import java.text.MessageFormat;

/**
 * 拍卖接口实现
 *
 */
public class AuctionService implements IAuctionService {

    /**
     * These DAO fields are assigned only in the constructor and never replaced, so every caller of
     * the singleton works through the same objects.
     */
    private AuctionDao mAuctionDao;
    private AuctionListDao mAuctionListDao;
    private BidDao mBidDao;
    private BidSettingDao mBidSetDao;
    private RuleDao mRuleDao;

    public static AuctionService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE lazily and thread-safely on the first getInstance
     * call, without explicit locking.
     */
    private static class SingletonHolder {
        public static final AuctionService INSTANCE = new AuctionService();
    }

    /**
     * If a DAO constructor throws NoSuchMethodError, that field and the ones assigned after it
     * stay null and only a warning is logged; no other error is caught here.
     */
    private AuctionService() {
        try {
            mAuctionDao = new AuctionDao();
            mAuctionListDao = new AuctionListDao();
            mBidDao = new BidDao();
            mBidSetDao = new BidSettingDao();
            mRuleDao = new RuleDao();
        } catch (NoSuchMethodError e) {
            Logger.w("AuctionService", "NoSuchMethodError");
        }
    }

    @Override
    public AuctionRule getAuctionRule(AuctionRuleRequest request) throws DaoException {
        return mRuleDao.getAuctionRule(request);
    }

    @Override
    public Agreement getAgreement() throws DaoException {
        return mAuctionDao.getAgreement();
    }

    @Override
    public AuctionInfo getAuctionInfo(long auctionId) throws DaoException {
        return mAuctionDao.getAuctionInfo(auctionId);
    }

    @Override
    public AuctionInfoList getAuctionList(int pageNo, int pageSize) throws DaoException {
        return mAuctionListDao.getAuctionList(pageNo, pageSize);
    }

    @Override
    public AuctionInfoList getAuctionList(AuctionListRequest request) throws DaoException {
        return mAuctionListDao.getAuctionList(request);
    }

    @Override
    public AuctionInfoList getSignUpList(int pageNo, int pageSize) throws DaoException {
        return mAuctionListDao.getSignUpList(pageNo, pageSize);
    }

    @Override
    public AuctionInfoList getTerminatedList(int pageNo, int pageSize) throws DaoException {
        return mAuctionListDao.getTerminatedList(pageNo, pageSize);
    }

    @Override
    public void doSignUpAuction(SignUpRequest request) throws DaoException {
        mAuctionDao.doSignUpAuction(request);
    }

    @Override
    public BidInfo doBid(BidRequest request) throws DaoException {
        return mBidDao.doBid(request);
    }

    @Override
    public BidInfoList getBidList(long auctionId, int pageNo, int pageSize, String filter) throws DaoException {
        return mBidDao.getBidList(auctionId, pageNo, pageSize, filter);
    }

    @Override
    public BidInfoList getBidListByPrice(long auctionId, int pageNo, int pageSize, String price, String operator) throws DaoException {
        // Without both a price and an operator no filter is built, and the call is the same as
        // getBidList with a null filter.
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(operator)) {
            return mBidDao.getBidList(auctionId, pageNo, pageSize, null);
        }
        //过滤条件
        String filter = MessageFormat.format("bidding_price {0} {1}", operator, price);
        // MessageFormat inserts the operator and price as given, so operator ">=" and price "100"
        // produce the filter "bidding_price >= 100" passed to the DAO.
        return mBidDao.getBidList(auctionId, pageNo, pageSize, filter);
    }

    @Override
    public BidInfoList getBidList(BidRecordRequest bidRecordRequest) throws DaoException {
        return mBidDao.getBidList(bidRecordRequest);
    }

    @Override
    public AutoBidInfo setAutoBid(String auctionId, AutoBidSetRequest request) throws DaoException {
        return mBidSetDao.setAutoBid(auctionId, request);
    }

    @Override
    public AutoBidInfo getAutoBidInfo(String auctionId) throws DaoException {
        return mBidSetDao.getAutoBidInfo(auctionId);
    }

    @Override
    public AuctionInfoList getMyGuardList(MyGuardListRequest request) throws DaoException {
        return mAuctionListDao.getMyGuardList(request);
    }

    /**
     * Overload picked by request type: a BidRequest2 returns a BidOrder instead of the BidInfo
     * that a BidRequest returns.
     */
    @Override
    public BidOrder doBid(BidRequest2 request) throws DaoException {
        return mBidDao.doBid(request);
    }

    @Override
    public BidResult checkPayResult(String orderId) throws DaoException {
        return mBidDao.checkPayResult(orderId);
    }

    @Override
    public void cancelAutoBid(String auctionId) throws DaoException {
        mBidSetDao.cancelAutoBid(auctionId);
    }

}

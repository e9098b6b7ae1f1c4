package com.nd.social.auction.sdk.service;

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

/** Added: the auction SDK's missing class, with the members that the part calls. */
public interface IAuctionService {
    AuctionRule getAuctionRule(AuctionRuleRequest request) throws DaoException;
    Agreement getAgreement() throws DaoException;
    AuctionInfo getAuctionInfo(long auctionId) throws DaoException;
    AuctionInfoList getAuctionList(int pageNo, int pageSize) throws DaoException;
    AuctionInfoList getAuctionList(AuctionListRequest request) throws DaoException;
    AuctionInfoList getSignUpList(int pageNo, int pageSize) throws DaoException;
    AuctionInfoList getTerminatedList(int pageNo, int pageSize) throws DaoException;
    void doSignUpAuction(SignUpRequest request) throws DaoException;
    BidInfo doBid(BidRequest request) throws DaoException;
    BidInfoList getBidList(long auctionId, int pageNo, int pageSize, String filter) throws DaoException;
    BidInfoList getBidListByPrice(long auctionId, int pageNo, int pageSize, String price, String operator) throws DaoException;
    BidInfoList getBidList(BidRecordRequest bidRecordRequest) throws DaoException;
    AutoBidInfo setAutoBid(String auctionId, AutoBidSetRequest request) throws DaoException;
    AutoBidInfo getAutoBidInfo(String auctionId) throws DaoException;
    AuctionInfoList getMyGuardList(MyGuardListRequest request) throws DaoException;
    BidOrder doBid(BidRequest2 request) throws DaoException;
    BidResult checkPayResult(String orderId) throws DaoException;
    void cancelAutoBid(String auctionId) throws DaoException;
}

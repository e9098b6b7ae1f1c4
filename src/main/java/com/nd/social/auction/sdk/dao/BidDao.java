/*
 * Sends bids and reads bid records. Both doBid overloads sign the request with an MD5 of user id,
 * auction id and price, and put the sign in the query. The plain bid returns a BidInfo; a
 * BidRequest2 goes to the bid-and-order endpoint and returns a BidOrder. checkPayResult reads the
 * payment result for an order id, and getBidList pages records either from explicit arguments or
 * through BaseDao.getList.
 */
package com.nd.social.auction.sdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.auction.sdk.bean.BidInfo;
import com.nd.social.auction.sdk.bean.BidInfoList;
import com.nd.social.auction.sdk.bean.BidOrder;
import com.nd.social.auction.sdk.bean.BidResult;
import com.nd.social.auction.sdk.bean.request.BidRecordRequest;
import com.nd.social.auction.sdk.bean.request.BidRequest;
import com.nd.social.auction.sdk.bean.request.BidRequest2;
import com.nd.social.auction.sdk.config.AuctionConfig;
import com.nd.social.auction.sdk.util.EncryptionUtil;
import com.nd.social.auction.sdk.util.UserHelper;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 竞拍类
 */
public class BidDao extends BaseDao<String> {
    @Override
    protected String getResourceUri() {
        return AuctionConfig.BASE_URL;
    }

    /**
     * 提交出价信息
     *
     * @param request
     * @return
     * @throws DaoException
     */
    public BidInfo doBid(BidRequest request) throws DaoException {
        // The leading empty string forces string concatenation, so a numeric uid 7 and auction id
        // 42 are joined as 742 before hashing, not added to 49.
        String sign = EncryptionUtil.MD5("" + UserHelper.getUid() + request.getAuctionId() + request.getPrice());
        String url = getResourceUri() + MessageFormat.format(AuctionConfig.API_BID_REQUEST, sign);
        BidInfo bidInfo = post(url, request, null, BidInfo.class);
        return bidInfo;
    }

    /**
     * 提交出价信息
     *
     * @param request
     * @return
     * @throws DaoException
     */
    public BidOrder doBid(BidRequest2 request) throws DaoException {
        // Overloads resolve on the declared type, so a BidRequest2 passed as a BidRequest runs the
        // plain doBid above and posts to /bidding instead.
        String sign = EncryptionUtil.MD5("" + UserHelper.getUid() + request.getAuctionId() + request.getPrice());
        String url = getResourceUri() + MessageFormat.format(AuctionConfig.API_BID_ORDER_REQUEST, sign);
        BidOrder bidOrder = post(url, request, null, BidOrder.class);
        return bidOrder;
    }

    /**
     * 检查支付结果
     *
     * @throws DaoException
     */
    public BidResult checkPayResult(String orderId) throws DaoException {
        // orderId is a String, so MessageFormat inserts it as given.
        String url = new StringBuilder(getResourceUri()).append(MessageFormat.format(AuctionConfig.API_BID_ORDER_CHECK, orderId)).toString();
        BidResult bidResult = get(url, null, BidResult.class);
        return bidResult;
    }

    /**
     * 获取竞拍记录
     *
     * @param auctionId
     * @param offset
     * @param limit
     * @param filter
     * @return
     * @throws DaoException
     */
    public BidInfoList getBidList(long auctionId, int offset, int limit, String filter) throws DaoException {
        // Appending "" keeps MessageFormat from grouping digits, so 12345 stays 12345 instead of
        // becoming 12,345.
        String strUrl = getResourceUri() + MessageFormat.format(AuctionConfig.API_GET_BID_RECORDS, auctionId + "");
        // Count is fixed to false for bid records.
        strUrl += "?$count=false" + AuctionConfig.QUERY_OPTION_OFFSET + AuctionConfig.QUERY_OPTION_LIMIT;

        // The fragment and its map entry below use the same emptiness test, so the filter
        // placeholder is added only together with a value.
        if (!TextUtils.isEmpty(filter)) {
            strUrl += AuctionConfig.QUERY_OPTION_FILTER;
        }

        Map<String, Object> map = new HashMap<>();
        map.put(AuctionConfig.QUERY_KEY_OFFSET, offset);
        map.put(AuctionConfig.QUERY_KEY_LIMIT, limit);
        if (!TextUtils.isEmpty(filter)) {
            map.put(AuctionConfig.QUERY_KEY_FILTER, Uri.encode(filter));
        }
        return get(strUrl, map, BidInfoList.class);
    }

    /**
     * 获取竞拍记录
     *
     * @param request
     * @return
     * @throws DaoException
     */
    public BidInfoList getBidList(BidRecordRequest request) throws DaoException {
        // Unlike the overload above, this one drops limit when it is not positive and supports
        // orderBy, both through getList.
        String url = new StringBuilder(getResourceUri()).append(MessageFormat.format(AuctionConfig.API_GET_BID_RECORDS, request.getId())).toString();

        return getList(url, request, BidInfoList.class);
    }

}

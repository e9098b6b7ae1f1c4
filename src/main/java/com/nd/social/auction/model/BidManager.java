/*
 * Wraps the auction service's bidding operations: placing bids, cancelling automatic bids,
 * checking an order's bid result and reading bid history with bidder details attached. Several
 * operations come as a blocking method plus a callback overload whose RequestCommand calls that
 * blocking method in execute and forwards the result or exception to an IRequestCallback. Bid
 * history from either paging style goes through buildBidRecords, which joins each bid with cached
 * user details by uid. The service reference is fetched once when the singleton is built and
 * shared by every call.
 */
package com.nd.social.auction.model;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.social.auction.model.entity.BidRecord;
import com.nd.social.auction.sdk.AuctionSdkManager;
import com.nd.social.auction.sdk.bean.BidInfo;
import com.nd.social.auction.sdk.bean.BidInfoList;
import com.nd.social.auction.sdk.bean.BidOrder;
import com.nd.social.auction.sdk.bean.BidResult;
import com.nd.social.auction.sdk.bean.request.BidRecordRequest;
import com.nd.social.auction.sdk.bean.request.BidRequest;
import com.nd.social.auction.sdk.bean.request.BidRequest2;
import com.nd.social.auction.sdk.service.IAuctionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 出价管理
 */
public class BidManager {
    /**
     * Shared service handle, assigned once in the constructor.
     */
    private IAuctionService mAuctionService;

    public BidManager() {
        mAuctionService = AuctionSdkManager.getInstance().getAuctionService();
    }

    public static BidManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final BidManager INSTANCE = new BidManager();
    }

    /**
     * 压价
     *
     * @param request 压价接口新的参数
     * @return 压价结果
     */
    public BidOrder doBid(BidRequest2 request) throws Exception {
        // Returns the service's BidOrder for the new-style request; exceptions propagate to the
        // caller.
        return mAuctionService.doBid(request);
    }


    /**
     * 压价
     *
     * @param request  压价接口新的参数
     * @param callback 出价结果回调
     */
    public void doBid(final BidRequest2 request, final IRequestCallback<BidOrder>
            callback) {
        // Delegates to the blocking doBid so both overloads send the same request; the order
        // reaches onSuccess, any exception onFail.
        new RequestCommand<BidOrder>() {
            @Override
            public BidOrder execute() throws Exception {
                return doBid(request);
            }
        }.post(new CommandCallback<BidOrder>() {
            @Override
            public void onSuccess(BidOrder bidInfo) {
                callback.onCompleted(true, bidInfo, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }


    /**
     * 压价（不推荐使用）
     *
     * @param id        拍品ID
     * @param price     价格
     * @param callback  出价结果回调
     */
    @Deprecated
    public void doBid(final long id, final String price,
                      final IRequestCallback<BidInfo> callback) {
        // Older path: builds a BidRequest from the auction id and price text and returns the
        // service's BidInfo, not a BidOrder.
        new RequestCommand<BidInfo>() {
            @Override
            public BidInfo execute() throws Exception {
                BidRequest request = new BidRequest();
                request.setAuctionId(id);
                request.setPrice(price);
                return mAuctionService.doBid(request);
            }
        }.post(new CommandCallback<BidInfo>() {
            @Override
            public void onSuccess(BidInfo bidInfo) {
                callback.onCompleted(true, bidInfo, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

    /**
     * 取消自动加价
     *
     * @param auctionId 拍品ID
     */
    public void cancelAutoBid(long auctionId) throws Exception {
        // The service takes the id as text, so the long is converted by string concatenation, e.g.
        // 1024 becomes "1024".
        mAuctionService.cancelAutoBid(auctionId + "");
    }

    /**
     * 取消自动加价
     *
     * @param auctionId 拍品ID
     * @param callback  出价结果回调
     */
    public void cancelAutoBid(final long auctionId,
                              final IRequestCallback callback) {
        new RequestCommand() {
            @Override
            public Object execute() throws Exception {
                cancelAutoBid(auctionId);
                return null;
            }
        }.post(new CommandCallback() {
            @Override
            public void onSuccess(Object o) {
                // Success always reports null data, since execute returns null after the cancel
                // call.
                callback.onCompleted(true, null, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

    /**
     * 查询订单出价结果
     *
     * @param orderId 订单ID
     * @param callback 出价结果回调
     */
    public void queryOrder(final String orderId, final IRequestCallback<BidResult> callback) {
        // With no callback there is nowhere to report the result, so no request is made at all.
        if (callback == null) {
            return;
        }
        new RequestCommand<BidResult>() {
            @Override
            public BidResult execute() throws Exception {
                return mAuctionService.checkPayResult(orderId);
            }
        }.post(new CommandCallback<BidResult>() {
            @Override
            public void onSuccess(BidResult bidInfo) {
                callback.onCompleted(true, bidInfo, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }


    /**
     * 按价格获取竞拍列表（不推荐使用）
     */
    @Deprecated
    public void getBidRecords(final long id, final String lastPriceNum, final int limit,
                              final IRequestCallback<List<BidRecord>> callback) {
        // Wraps the price-cursor variant of getBidRecords; callback wiring is identical to the
        // offset variant below.
        new RequestCommand<List<BidRecord>>() {
            @Override
            public List<BidRecord> execute() throws Exception {
                return getBidRecords(id, lastPriceNum, limit);
            }
        }.post(new CommandCallback<List<BidRecord>>() {
            @Override
            public void onSuccess(List<BidRecord> result) {
                callback.onCompleted(true, result, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

    /**
     * 获取竞拍列表
     */
    public void getBidRecords(final long id, final int offset, final int limit,
                              final IRequestCallback<List<BidRecord>> callback) {
        // Calls the blocking offset/limit variant inside execute, so user lookup and record
        // building also run in the command and their exceptions reach onFail.
        new RequestCommand<List<BidRecord>>() {
            @Override
            public List<BidRecord> execute() throws Exception {
                return getBidRecords(id, offset, limit);
            }
        }.post(new CommandCallback<List<BidRecord>>() {
            @Override
            public void onSuccess(List<BidRecord> result) {
                callback.onCompleted(true, result, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

    /**
     * 获取出价列表
     */
    public List<BidRecord> getBidRecords(long id, int offset, int limit) throws Exception {
        // The request carries the auction id as text plus offset and limit; the returned list is
        // then joined with user details.
        BidRecordRequest request = new BidRecordRequest();
        request.setId(id + "");
        request.setOffset(offset);
        request.setLimit(limit);
        BidInfoList bidInfoList = mAuctionService.getBidList(request);
        return buildBidRecords(bidInfoList);
    }

    /**
     * 获取低于指定价格的出价列表
     *
     * @param id           拍品id
     * @param lastPriceNum 上一页最后值
     * @param limit        获取数量
     * @return
     */
    public List<BidRecord> getBidRecords(long id, String lastPriceNum, int limit) throws Exception {
        // Offset stays 0 because the next page is chosen by lastPriceNum with the "lt" comparison
        // rather than by position; pass the last price of the previous page to continue.
        BidInfoList bidInfoList = mAuctionService.getBidListByPrice(id, 0, limit, lastPriceNum, "lt");
        return buildBidRecords(bidInfoList);
    }

    /**
     * Returns null when the service gives no list or no items; otherwise exactly one BidRecord per
     * bid in service order, with a user attached only when the cache lookup returned one for that
     * bid's uid.
     */
    private static List<BidRecord> buildBidRecords(BidInfoList bidInfoList) {
        if (bidInfoList == null || bidInfoList.getItems() == null) {
            return null;
        }
        List<BidInfo> items = bidInfoList.getItems();
        // Bids whose uid is not positive leave their slot at 0, e.g. uids [7, -1, 7] become [7, 0,
        // 7].
        long[] uids = new long[items.size()];
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUid() > 0) {
                uids[i] = items.get(i).getUid();
            }
        }
        List<User> cacheUserDetails = User.getUserInfoDetailCacheList(uids);
        // Duplicate uids collapse into one map entry, so several bids by the same bidder share the
        // same User object.
        HashMap<Long, User> userMap = new HashMap<>();
        if (cacheUserDetails != null && cacheUserDetails.size() > 0) {
            for (int i = 0; i < cacheUserDetails.size(); i++) {
                User user = cacheUserDetails.get(i);
                userMap.put(user.getUid(), user);
            }
        }

        List<BidRecord> record = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            BidInfo info = items.get(i);
            BidRecord data = new BidRecord();
            // A bid whose bidder was not found gets no user, but its BidRecord still carries the
            // bid info.
            if (userMap.containsKey(info.getUid())) {
                data.setUser(userMap.get(info.getUid()));
            }
            data.setInfo(info);
            record.add(data);
        }

        return record;
    }
}

/*
 * Gives the auction feature access to the trade service: payment vouchers, confirming receipt of
 * goods, order details and the user's order list. Every call passes the same TradeConfigParam
 * built with "auction", so all requests share that configuration. Blocking methods return the
 * service result directly. Callback overloads run a RequestCommand and forward its result or
 * exception to an IRequestCallback as (true, data, null) or (false, null, error).
 */
package com.nd.social.auction.model;

import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.social.trade.sdk.trade.TradeSdkManager;
import com.nd.social.trade.sdk.trade.bean.DeliverInfo;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;
import com.nd.social.trade.sdk.trade.bean.OrderInfoList;
import com.nd.social.trade.sdk.trade.bean.PayVoucher;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;
import com.nd.social.trade.sdk.trade.bean.request.OrderListRequestParam;
import com.nd.social.trade.sdk.trade.service.ITradeService;

import java.util.List;

/**
 * 交易模块管理
 */
public class TradeManager {
    /**
     * Trade service handle, set once in the constructor.
     */
    private ITradeService mTradeService;
    /**
     * Config passed to every trade call; created once in the constructor and not changed
     * afterwards.
     */
    private TradeConfigParam mParam;

    public TradeManager() {
        mTradeService = TradeSdkManager.getInstance().getTradeService();
        mParam = new TradeConfigParam("auction");
    }

    public static TradeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static final TradeManager INSTANCE = new TradeManager();
    }

    /**
     * 获取支付凭证
     *
     * @param orderId 订单号
     */
    public PayVoucher getPayVoucher(String orderId) throws Exception {
        // Blocking lookup; service exceptions reach the caller unchanged.
        return mTradeService.getPayVoucher(mParam, orderId);
    }

    /**
     * 获取支付凭证
     *
     * @param orderId  订单号
     * @param callback 回调
     */
    public void getPayVoucher(final String orderId, final IRequestCallback<PayVoucher> callback) {
        new RequestCommand<PayVoucher>() {
            @Override
            public PayVoucher execute() throws Exception {
                // Reuses the blocking overload so both paths pass the same config and order id.
                return getPayVoucher(orderId);
            }
        }.post(new CommandCallback<PayVoucher>() {
            @Override
            public void onSuccess(PayVoucher payVoucher) {
                callback.onCompleted(true, payVoucher, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

    /**
     * 收货
     *
     * @param orderId  订单号
     * @param callback 回调
     */
    public void doReceiveGood(final String orderId, final IRequestCallback<DeliverInfo> callback) {
        new RequestCommand<DeliverInfo>() {
            @Override
            public DeliverInfo execute() throws Exception {
                // Confirms receipt for the order and hands the service's DeliverInfo to the
                // callback.
                return mTradeService.doReceiveGood(mParam, orderId);
            }
        }.post(new CommandCallback<DeliverInfo>() {
            @Override
            public void onSuccess(DeliverInfo payVoucher) {
                callback.onCompleted(true, payVoucher, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

    /**
     * 获取订单详情
     *
     * @param orderId  订单ID
     * @param callback 回调
     */
    public void getOrderInfo(final String orderId, final IRequestCallback<OrderInfo> callback) {
        new RequestCommand<OrderInfo>() {
            @Override
            public OrderInfo execute() throws Exception {
                // Order details are fetched with the shared config and the given order id.
                return mTradeService.getOrderInfo(mParam, orderId);
            }
        }.post(new CommandCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo payVoucher) {
                callback.onCompleted(true, payVoucher, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

    /**
     * 获取我的订单
     *
     * @param offset 偏移量
     * @param limit  获取条数
     */
    public List<OrderInfo> getMyOrderList(int offset, int limit) throws Exception {
        // Builds the paging request; the order text asks for status ascending, then update_time
        // descending.
        OrderListRequestParam param= new OrderListRequestParam();
        param.setOffset(offset);
        param.setLimit(limit);
        param.setOrder("status asc and update_time desc");
        OrderInfoList list = mTradeService.getMyOrderList(mParam, param);
        // A null list from the service gives a null result rather than an empty list; otherwise
        // its items are returned as given.
        if (list != null) {
            return list.getItems();
        }
        return null;
    }

    /**
     * 获取我的订单
     * @param offset 偏移量
     * @param limit 分页大小
     * @param callback 获取完成之后的回调
     */
    public void getMyOrderList(final int offset, final int limit, final IRequestCallback<List<OrderInfo>> callback) {
        new RequestCommand<List<OrderInfo>>() {
            @Override
            public List<OrderInfo> execute() throws Exception {
                // Delegates to the blocking method so paging and ordering stay identical for both
                // paths.
                return getMyOrderList(offset, limit);
            }
        }.post(new CommandCallback<List<OrderInfo>>() {
            @Override
            public void onSuccess(List<OrderInfo> payVoucher) {
                callback.onCompleted(true, payVoucher, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
            }
        });
    }

}

/*
 * Polls TradeManager for the OrderInfo of mOrderId and accepts it once the data is non-null with a
 * status other than 0, the same test OrderPayManager.getResult uses.
 */
package com.nd.social.auction.module.payment.pay;

import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.model.TradeManager;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;

/**
 * 订单支付状态查询
 */
public class OrderPayQuery extends BaseOrderQuery<OrderInfo> {

    @Override
    protected boolean valid(OrderInfo orderInfo) {
        if (orderInfo != null && orderInfo.getStatus() != 0) {
            return true;
        }
        return false;
    }

    @Override
    protected void queryOrder(IRequestCallback<OrderInfo> callback) {
        TradeManager.getInstance().getOrderInfo(mOrderId, callback);
    }
}

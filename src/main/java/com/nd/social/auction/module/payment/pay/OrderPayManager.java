/*
 * Pays for an existing order identified by its id string: the charge comes from the order's pay
 * voucher, and the polled OrderInfo decides the final code. Like BidPayManager, it is a
 * holder-based singleton that reuses one lazily created OrderPayQuery.
 */
package com.nd.social.auction.module.payment.pay;

import com.nd.social.auction.config.AuctionConfig;
import com.nd.social.auction.model.TradeManager;
import com.nd.social.auction.module.payment.entity.PayRequest;
import com.nd.social.auction.module.payment.entity.Request;
import com.nd.social.auction.module.payment.entity.Result;
import com.nd.social.auction.module.payment.entity.StartStatus;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;
import com.nd.social.trade.sdk.trade.bean.PayVoucher;

public class OrderPayManager extends BasePayManager<String, OrderPayQuery, OrderInfo> {

    private static class SingletonHolder {

        public static final OrderPayManager INSTANCE = new OrderPayManager();
    }

    public static OrderPayManager instance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected BaseOrderQuery getOrderQuery() {
        if (mOrderQuery == null) {
            mOrderQuery = new OrderPayQuery();
        }
        return mOrderQuery;
    }

    @Override
    protected Request getRequest(String orderId) throws Exception {
        // The voucher's charge string is passed on unchanged; PayHandler later converts it from
        // JSON into a map.
        PayVoucher payVoucher = TradeManager.getInstance().getPayVoucher(orderId);
        PayRequest payRequest = new PayRequest();
        payRequest.setComponentId(AuctionConfig.PAY_SOURCE_COMPONENT_ID);
        payRequest.setCharge(payVoucher.getCharge());
        Request request = new Request();
        // The caller's id is used as is, so polling checks the same order the voucher was fetched
        // for.
        request.setOrderId(orderId);
        request.setRequest(payRequest);
        return request;
    }

    @Override
    protected Result<OrderInfo> getResult(OrderInfo orderInfo) {
        Result<OrderInfo> result = new Result<>();
        result.setData(orderInfo);
        // Same test as OrderPayQuery.valid: any status other than 0 gives PAY_SUCCESS, while null
        // data or status 0 gives PAY_SUCCESS_BUT_QUERY_TIMEOUT.
        if (orderInfo != null && orderInfo.getStatus() != 0) {
            result.setCode(Result.PAY_SUCCESS);
            result.setSuccess(true);
        } else {
            result.setCode(Result.PAY_SUCCESS_BUT_QUERY_TIMEOUT);
        }
        return result;
    }

    @Override
    protected StartStatus getChargeStartStatus() {
        return StartStatus.buildGetChargeType();
    }

    @Override
    protected String getChargeFailCode() {
        return Result.FAILED_TO_GET_PAY_CHARGE;
    }
}

/*
 * Pays for a bid: placing the bid creates the order that is then paid, and the polled BidResult
 * decides the final code. It is a process-wide singleton created on the first instance() call
 * through a holder class, and it reuses one lazily created BidPayQuery across payments.
 */
package com.nd.social.auction.module.payment.pay;

import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.social.auction.config.AuctionConfig;
import com.nd.social.auction.model.BidManager;
import com.nd.social.auction.module.payment.entity.PayRequest;
import com.nd.social.auction.module.payment.entity.Request;
import com.nd.social.auction.module.payment.entity.Result;
import com.nd.social.auction.module.payment.entity.StartStatus;
import com.nd.social.auction.sdk.bean.BidOrder;
import com.nd.social.auction.sdk.bean.BidResult;
import com.nd.social.auction.sdk.bean.request.BidRequest2;

public class BidPayManager extends BasePayManager<BidRequest2, BidPayQuery, BidResult> {

    private static class SingletonHolder {
        public static final BidPayManager INSTANCE = new BidPayManager();
    }

    public static BidPayManager instance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    protected BaseOrderQuery getOrderQuery() {
        // Created once and reused, so destroy on the manager stops whichever poll is running on
        // it.
        if (mOrderQuery == null) {
            mOrderQuery = new BidPayQuery();
        }
        return mOrderQuery;
    }

    @Override
    protected Request getRequest(BidRequest2 request) throws Exception {
        BidOrder bidOrder = BidManager.getInstance().doBid(request);
        PayRequest payRequest = new PayRequest();
        payRequest.setComponentId(AuctionConfig.PAY_SOURCE_COMPONENT_ID);
        // The whole BidOrder is serialized to JSON as the charge, and its order id is the one the
        // query later polls.
        payRequest.setCharge(JsonUtils.obj2json(bidOrder));
        Request r = new Request();
        r.setRequest(payRequest);
        r.setOrderId(bidOrder.getOrderId());
        return r;
    }

    @Override
    protected Result<BidResult> getResult(BidResult bidResult) {
        Result<BidResult> result = new Result<>();
        result.setData(bidResult);
        // Unpaid or missing data still completes, but with PAY_SUCCESS_BUT_QUERY_TIMEOUT and
        // success false.
        if (bidResult != null && bidResult.isPaid()) {
            result.setSuccess(true);
            result.setCode(Result.PAY_SUCCESS);
        } else {
            result.setCode(Result.PAY_SUCCESS_BUT_QUERY_TIMEOUT);
        }
        return result;
    }

    @Override
    protected StartStatus getChargeStartStatus() {
        return StartStatus.buildCreateOrderType();
    }

    @Override
    protected String getChargeFailCode() {
        return Result.FAILED_TO_CREATE_ORDER;
    }

}

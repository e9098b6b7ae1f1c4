/*
 * Polls BidManager for the bid order named by mOrderId and accepts the returned BidResult only
 * when it is non-null and paid.
 */
package com.nd.social.auction.module.payment.pay;

import com.nd.social.auction.model.BidManager;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.sdk.bean.BidResult;

public class BidPayQuery extends BaseOrderQuery<BidResult> {

    @Override
    protected boolean valid(BidResult bidResult) {
        if (bidResult != null && bidResult.isPaid()) {
            return true;
        }
        return false;
    }

    @Override
    protected void queryOrder(IRequestCallback callback) {
        BidManager.getInstance().queryOrder(mOrderId, callback);
    }
}

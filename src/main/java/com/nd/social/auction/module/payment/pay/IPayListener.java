package com.nd.social.auction.module.payment.pay;

import com.nd.social.auction.module.payment.entity.Result;
import com.nd.social.auction.module.payment.entity.StartStatus;

/**
 * 支付过程监听
 */
public interface IPayListener<T> {
    void onStart(StartStatus status);

    void onCompleted(Result<T> result);
}

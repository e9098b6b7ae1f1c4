package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 商城服务：PayService
 */
public interface IPayService {
    OrderPostResult payOrderPost(String pay, String payType, String openid) throws DaoException;

    OrderPostResult payOrderPostVirtualCurrency(String pay, String payType) throws DaoException;
}

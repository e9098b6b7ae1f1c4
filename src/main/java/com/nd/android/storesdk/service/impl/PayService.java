/*
 * Implements the payment service by passing each call unchanged to one PayDao created with the
 * service, so results and any DaoException come straight from the data layer.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.android.storesdk.dao.PayDao;
import com.nd.android.storesdk.service.IPayService;
import com.nd.smartcan.frame.exception.DaoException;

public class PayService implements IPayService {
    private PayDao mPayDao = new PayDao();

    @Override
    public OrderPostResult payOrderPost(String pay, String payType, String openid) throws DaoException {
        return mPayDao.payOrderPost(pay, payType, openid);
    }

    @Override
    public OrderPostResult payOrderPostVirtualCurrency(String pay, String payType) throws DaoException {
        // Unlike payOrderPost, no openid is passed for virtual-currency payment.
        return mPayDao.payOrderPostVirtualCurrency(pay, payType);
    }
}

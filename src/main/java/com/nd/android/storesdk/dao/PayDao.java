// A plain stand-in for the store's payment (a billing service, which is not rebuilt): every payment answers
// unpaid.
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.order.OrderPostResult;
import com.nd.smartcan.frame.exception.DaoException;

public class PayDao {

    public OrderPostResult payOrderPost(String pay, String payType, String openid) throws DaoException {
        throw new DaoException(402, "unpaid: payment is not available");
    }

    public OrderPostResult payOrderPostVirtualCurrency(String pay, String payType) throws DaoException {
        throw new DaoException(402, "unpaid: payment is not available");
    }
}
